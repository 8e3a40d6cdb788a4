/*
 * Fetches a location record (country, area, region, city, county, ISP, each with its id, plus an
 * IP) from the URL in ConstConfig and maps it into a SlientServiceInfo. getSlientService starts
 * the request through the inherited exec, SlientServiceParse decodes the reply, and
 * parseContentBody reads the object's "resultJson" member.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.SlientServiceInfo;
import cn.obvolor.datacenter.meetingmanage.data.SlientServiceParse;

import org.json.JSONObject;

public class GetSlientService extends MDSAbstractBusinessData<SlientServiceInfo>{
	
	public void getSlientService() {
		// Sends an empty request body. The int returned by exec is dropped, so this method gives
		// its caller no status.
		exec(ConstConfig.getSlientServiceUrl(), "");
	}

	@Override
	protected SlientServiceInfo parseContentBody(JSONObject jo) {
		SlientServiceInfo info = new SlientServiceInfo();
		if(jo != null){
			JSONObject resultJson = jo.optJSONObject("resultJson");
			if(resultJson != null){
				info.country = resultJson.optString("country");
				info.countryId = resultJson.optString("country_id");
				info.area = resultJson.optString("area");
				info.areaId = resultJson.optString("area_id");
				info.region = resultJson.optString("region");
				info.regionId = resultJson.optString("region_id");
				info.city = resultJson.optString("city");
				info.cityId = resultJson.optString("city_id");
				info.county = resultJson.optString("county");
				info.countyId = resultJson.optString("county_id");
				info.isp = resultJson.optString("isp");
				info.ispId = resultJson.optString("isp_id");
				info.ip = resultJson.optString("ip");
			}
		}
		return info;
	}

	@Override
	protected Parser getParser() {
		return new SlientServiceParse();
	}

}
