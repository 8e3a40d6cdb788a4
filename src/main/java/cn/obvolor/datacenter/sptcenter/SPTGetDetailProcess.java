/*
 * Fetches a student's study progress from the SPT center and turns the reply into a list of
 * stages, each carrying its detail lines. getDetailProcess sends token and baseId through the
 * inherited exec. parseContentBody maps the reply's data array, and getParser hands the base class
 * a new MedicalParser.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTDetailProcessInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTProcessInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetDetailProcess extends MDSAbstractBusinessData<List<SPTProcessInfo>>{

	public void getDetailProcess(String baseId, String token){
		// org.json's put drops a key whose value is null, so a null argument leaves that field out
		// of the body. Any exception from put is ignored and the request is still sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("baseId", baseId);
		} catch (Exception e) {

		}
		exec(ConstConfig.getSptCenterUrl() + "student/getStudyInfo", jsonObject.toString());
	}

	@Override
	protected List<SPTProcessInfo> parseContentBody(JSONObject jo) {
		List<SPTProcessInfo> infos = new ArrayList<SPTProcessInfo>();
		if(jo != null){
			JSONArray data = jo.optJSONArray("data");
			if(data != null){
				for(int i = 0; i < data.length(); i ++){
					JSONObject tmpJson = data.optJSONObject(i);
					// An entry is appended for every slot, object or not, so positions follow the
					// array. For example, three slots with a null middle one give three entries,
					// and the middle entry keeps its constructed fields.
					SPTProcessInfo processInfo = new SPTProcessInfo();
					if(tmpJson != null){
						processInfo.trainStart = tmpJson.optString("trainStart");
						processInfo.trainEnd = tmpJson.optString("trainEnd");
						processInfo.timeEvent = tmpJson.optString("logDesc");
						processInfo.processStaus = tmpJson.optString("state");
						JSONArray array = tmpJson.optJSONArray("logDetail");
						if(array != null){
							for(int j = 0; j < array.length(); j ++){
								JSONObject detailJson = array.optJSONObject(j);
								SPTDetailProcessInfo detail = new SPTDetailProcessInfo();
								if(detailJson != null){
									detail.detailDesc = detailJson.optString("detail");
								}
								processInfo.detailProcessInfos.add(detail);
							}
						}
					}
					infos.add(processInfo);
				}
			}
		}
		return infos;
	}
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
