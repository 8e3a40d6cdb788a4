/*
 * Asks another system for the contacts tied to a number and maps the reply into an OtherContact.
 * getOtherContacts builds a form-style query string and passes it, with the configured URL, to the
 * inherited execOther. parseContentBody walks DATA.LIST, and getParser supplies an
 * OtherInterfaceParser for the reply envelope.
 */
package cn.obvolor.datacenter.otherinterface;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.otherinterface.data.OtherContact;
import cn.obvolor.datacenter.otherinterface.data.OtherContactInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOtherContacts extends MDSAbstractBusinessData<OtherContact>{

	public void getOtherContacts(String fromSystem, String nube){
		// Values are inserted as given. For example, fromSystem "A" and nube "123" give
		// FROMSYSTEM=A&NUBENUMBER=123.
		String param = "FROMSYSTEM="+fromSystem+"&NUBENUMBER="+nube;
		execOther(ConstConfig.getOtherContactUrl()+ConstConfig.getGetOtherContact(), param);
	}
	@Override
	protected OtherContact parseContentBody(JSONObject jo) {
		OtherContact otherContact = new OtherContact();
		// Each missing level (null reply, no DATA object, no LIST array) yields an empty
		// OtherContact rather than null.
		if(jo==null){
			return otherContact;
		}
		JSONObject data = jo.optJSONObject("DATA");
		if(data == null){
			return otherContact;
		}
		JSONArray users = data.optJSONArray("LIST");
		if(users == null){
			return otherContact;
		}
		for (int i = 0; i < users.length(); i++) {
			OtherContactInfo contactInfo = new OtherContactInfo();
			JSONObject user = users.optJSONObject(i);
			// A non-object element still adds an OtherContactInfo with its fields unset, so the
			// result keeps one item per LIST position. Absent keys read as "".
			if (user!=null) {
				contactInfo.nube = user.optString("NUBENUMBER");
				contactInfo.name = user.optString("NAME");
				contactInfo.headUrl = user.optString("HEADURL");
			}
			otherContact.contactInfos.add(contactInfo);
		}
		return otherContact;
	}

	@Override
	protected Parser getParser() {
		return new OtherInterfaceParser();
	}

}
