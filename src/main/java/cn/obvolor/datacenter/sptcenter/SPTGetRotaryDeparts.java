/*
 * Fetches the courses rotated through at a base, each with its departments. getRotaryDeparts posts
 * the token and baseId to student/getDeptsByBase through the inherited exec. The parseContentBody
 * override reads the same subject and depts shape as SPTGetOutDepartList, but into SPTCourseInfo
 * objects, and getParser supplies a MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTCourseInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTRdepartInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：获取教学基地所轮转的课程及课程所属科室  </br>
 */
public class SPTGetRotaryDeparts extends MDSAbstractBusinessData<List<SPTCourseInfo>>
{
	
	
	public void getRotaryDeparts(String token,String baseId)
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
		String url = ConstConfig.getSptCenterUrl() + "student/getDeptsByBase";
		exec(url, jsonObject.toString());
	}
	
	@Override
	protected List<SPTCourseInfo> parseContentBody(JSONObject jo)
	{
		// Returns an empty list, not null, when the reply or its data array is missing.
		List<SPTCourseInfo> cInfos=new ArrayList<SPTCourseInfo>();
		
		if(jo!=null)
		{
			JSONArray array=jo.optJSONArray("data");
			if(array!=null)
			{
				for(int i=0;i<array.length();i++)
				{
					JSONObject jsonObject=array.optJSONObject(i);
					
					SPTCourseInfo cInfo=new SPTCourseInfo();
					if(jsonObject!=null)
					{
						
						// subjectId and subjectName in the reply fill courseId and courseName;
						// absent keys read as empty strings.
						cInfo.courseId=jsonObject.optString("subjectId");
						cInfo.courseName=jsonObject.optString("subjectName");
						
						JSONArray departs=jsonObject.optJSONArray("depts");
						if(departs!=null)
						{
							for(int j=0;j<departs.length();j++)
							{
								JSONObject departJson=departs.optJSONObject(j);
								SPTRdepartInfo departInfo=new SPTRdepartInfo();
								if(departJson!=null)
								{
									departInfo.deptId=departJson.optString("deptId");
									departInfo.deptName=departJson.optString("deptName");
								}
								
								// One SPTRdepartInfo per index of depts, empty when the element is
								// not an object. A missing depts array leaves the course with no
								// departments.
								cInfo.departs.add(departInfo);
							}
						}
						
					}
				
					// Every index of data adds a course, including a non-object element, which
					// gives an SPTCourseInfo with no id, name or departments.
					cInfos.add(cInfo);
				}

			}
		}
		
		return cInfos;
	}
	
	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
		
	}
	
}
