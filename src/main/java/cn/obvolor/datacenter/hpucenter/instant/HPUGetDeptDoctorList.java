/*
 * Fetches the doctors of one department. getDeptDoctorList sends token and deptId through exec to
 * hpu/instant/deptdoctorlist. parseContentBody maps the reply's data.doctorList array into a
 * DeptDoctorList of DeptDoctorInfo entries. getParser builds a new HpuParser on each call.
 */
package cn.obvolor.datacenter.hpucenter.instant;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.HpuParser;
import cn.obvolor.datacenter.hpucenter.instant.data.DeptDoctorInfo;
import cn.obvolor.datacenter.hpucenter.instant.data.DeptDoctorList;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
* 
* 获取科室医生列表 
*/
public class HPUGetDeptDoctorList extends MDSAbstractBusinessData<DeptDoctorList>{

	public void getDeptDoctorList(String token,String deptId){
		 JSONObject json = new JSONObject();
		    try {
		        json.put("token", token);
		        json.put("deptId", deptId);
		        
		    } catch (JSONException e) {
		    }
		    exec(ConstConfig.getMedicalCenterUrl() + "hpu/instant/deptdoctorlist", json.toString());
	}
	
	@Override
	protected DeptDoctorList parseContentBody(JSONObject jo) {
		
		JSONObject json=jo.optJSONObject("data");
		
		DeptDoctorList info=new DeptDoctorList();
		// If data or doctorList is missing, deptDoctorInfoList is never assigned, so callers get
		// the DeptDoctorList default rather than an empty list.
		if(json!=null){
			JSONArray doclist=json.optJSONArray("doctorList");
			if(doclist!=null){
				List<DeptDoctorInfo> infoList=new ArrayList<DeptDoctorInfo>();
				for (int i = 0; i <doclist.length(); i++) {
				 JSONObject jsonObject=doclist.optJSONObject(i);
					// Elements that are not JSON objects are skipped, so the list can be shorter
					// than the array. For example, [obj, 5, obj] yields two doctors.
					if(jsonObject!=null)
					{
					 DeptDoctorInfo doctorInfo=new DeptDoctorInfo();
					 // optString turns a missing key into an empty string and a number into its
					 // text.
					 doctorInfo.id=jsonObject.optString("id");
					 doctorInfo.name=jsonObject.optString("name");
					 doctorInfo.headThumUrl=jsonObject.optString("headThumUrl");
					 doctorInfo.nube=jsonObject.optString("nube");
					 infoList.add(doctorInfo);
					}
				}
				info.deptDoctorInfoList=infoList;
			}
		}
		
		return info;
		
	}

	@Override
	protected Parser getParser() {
		return new HpuParser();
	}


}
