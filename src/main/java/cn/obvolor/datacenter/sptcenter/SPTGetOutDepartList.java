/*
 * Fetches each subject with the departments listed for it in the reply's depts array.
 * getOutDepartList posts the token and baseId to student/getOutDepts through the inherited exec.
 * The parseContentBody override builds one SPTOutDepartInfo per subject, each holding
 * SPTRdepartInfo entries, and getParser supplies a MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTOutDepartInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTRdepartInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：获取各科目及其外出轮转科室列表  </br>
 * 
 */
public class SPTGetOutDepartList extends MDSAbstractBusinessData<List<SPTOutDepartInfo>>
{
	
	
	public void getOutDepartList(String token,String baseId)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
		}
		catch (Exception e)
		{
			
		}
		String url = ConstConfig.getSptCenterUrl() + "student/getOutDepts";
		exec(url,jsonObject.toString());
	}
	
	@Override
	protected List<SPTOutDepartInfo> parseContentBody(JSONObject jo)
	{
		// Returns an empty list, not null, when the reply or its data array is missing.
		List<SPTOutDepartInfo> departInfos=new ArrayList<SPTOutDepartInfo>();
		if(jo!=null)
		{
			JSONArray jsonArray=jo.optJSONArray("data");
			if(jsonArray!=null)
			{
				for(int i=0;i<jsonArray.length();i++)
				{
					
					JSONObject jsonObject=jsonArray.optJSONObject(i);
					
				    	SPTOutDepartInfo departInfo=new SPTOutDepartInfo();
					
					
					// A non-object subject element still adds an SPTOutDepartInfo, with no subject
					// fields and no departments.
					if(jsonObject!=null)
					{
					
						departInfo.subjectId=jsonObject.optString("subjectId");
						departInfo.subjectName=jsonObject.optString("subjectName");
					
						JSONArray array=jsonObject.optJSONArray("depts");
						
						// A missing depts array leaves departs as the fresh instance holds it,
						// while the subject itself is still listed.
						if(array!=null)
						{
							
							for(int j=0;j<array.length();j++)
							{
								JSONObject jsonObject1=array.optJSONObject(j);
								SPTRdepartInfo deptInfo=new SPTRdepartInfo();
								 
								if(jsonObject1!=null)
								{
									deptInfo.deptId=jsonObject1.optString("deptId");
									deptInfo.deptName=jsonObject1.optString("deptName");
								}
								
								// One SPTRdepartInfo per index of depts, empty for a non-object
								// element. So depts [a, null, b] gives three departments.
								departInfo.departs.add(deptInfo);
							}
						}
					   
					
					}
					departInfos.add(departInfo);
				}
			}
		}
		return departInfos;
	}
	
	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
		
	}
	
}
