/*
 * Builds a request for the other/getMailList endpoint under ConstConfig.getSptCenterUrl() and maps
 * the JSON reply into one SPTContact. getSptContacts and getSptContactSync build the same body
 * from a token and an update time. The first hands it to the inherited exec and returns nothing;
 * the second returns whatever execSync gives back. parseContentBody nests one SPTContactInfo per
 * results entry, each holding its own SPTContactUserInfo list.
 */
package cn.obvolor.datacenter.sptcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.sptcenter.data.SPTContact;
import cn.obvolor.datacenter.sptcenter.data.SPTContactInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTContactUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPTGetSptContacts extends MDSAbstractBusinessData<SPTContact> {

    /**
     * Sends updateTime as a JSON string, while getSptContactSync sends a number. So "0" here
     * becomes {"updateTime":"0"}, and 0 there becomes {"updateTime":0}.
     */
    public void getSptContacts(String token, String updateTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("updateTime", updateTime);
        } catch (Exception e) {

        }
        // If put throws, the exception is swallowed and the body goes out holding only the keys
        // added before it. With org.json, a null token or updateTime removes that key instead of
        // writing null.
        exec(ConstConfig.getSptCenterUrl() + "other/getMailList", jsonObject.toString());
    }

    public SPTContact getSptContactSync(String token, long updateTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("updateTime", updateTime);
        } catch (Exception e) {

        }
        return execSync(ConstConfig.getSptCenterUrl() + "other/getMailList", jsonObject.toString());
    }

    /**
     * Always returns a non-null SPTContact. A null jo, a missing data object or a missing results
     * array just leave its fields as the constructor set them.
     */
    @Override
    protected SPTContact parseContentBody(JSONObject jo) {
        SPTContact sptContact = new SPTContact();
        if (jo != null) {
            JSONObject joData = jo.optJSONObject("data");
            if (!(joData == null)) {
                // optString yields an empty string for an absent key and the value's text form
                // otherwise, so a numeric 42 arrives as "42".
                sptContact.updateTime = joData.optString("updateTime");
                JSONArray jaResults = joData.optJSONArray("results");
                if (jaResults != null) {
                    for (int i=0; i<jaResults.length(); i++){
                        // A non-object slot gives null here, yet an empty SPTContactInfo is still
                        // added, so contactInfos keeps the length and order of results. For
                        // example, [obj, 7] yields two entries, and the second has default fields.
                        JSONObject joResults = jaResults.optJSONObject(i);
                        SPTContactInfo contactInfo = new SPTContactInfo();
                        if (joResults != null){
                            contactInfo.baseId = joResults.optString("baseId");
                            contactInfo.baseName = joResults.optString("baseName");
                            contactInfo.associationName = joResults.optString("associationName");
                            JSONArray juUsers = joResults.optJSONArray("users");
                            if (juUsers != null){
                                for (int j=0; j<juUsers.length(); j++){
                                    JSONObject joUser = juUsers.optJSONObject(j);
                                    SPTContactUserInfo contactUserInfo = new SPTContactUserInfo();
                                    if (joUser != null){
                                        // Keys mix camel case with snake case (head_url,
                                        // hosp_name, role_bid) and must match the reply exactly; a
                                        // misspelled key silently maps to an empty string.
                                        contactUserInfo.name = joUser.optString("name");
                                        contactUserInfo.role = joUser.optString("role");
                                        contactUserInfo.headUrl = joUser.optString("head_url");
                                        contactUserInfo.nube = joUser.optString("nube");
                                        contactUserInfo.id = joUser.optString("id");
                                        contactUserInfo.hospName = joUser.optString("hosp_name");
                                        contactUserInfo.department = joUser.optString("department");
                                        contactUserInfo.professional = joUser.optString("professional");
                                        contactUserInfo.mobile = joUser.optString("mobile");
                                        contactUserInfo.mail = joUser.optString("mail");
                                        contactUserInfo.phone = joUser.optString("phone");
                                        contactUserInfo.roleBid = joUser.optString("role_bid");
                                    }
                                    contactInfo.userInfos.add(contactUserInfo);
                                }
                            }
                        }
                        sptContact.contactInfos.add(contactInfo);
                    }
                }
            }
        }

        return sptContact;
    }

    @Override
    protected Parser getParser() {
        return new MedicalParser();
    }


}
