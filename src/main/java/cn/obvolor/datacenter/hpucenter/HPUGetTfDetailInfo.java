/*
 * Loads the full record of one transfer by id and copies it into a TFdetailInfo. getdetailInfo
 * posts token and id to hpu/transfer/info through the inherited exec. parseContentBody reads the
 * response's data object field by field: most values come through optString, transferType through
 * optInt, and the free-text fields are URL-decoded. getParser supplies the HpuParser used by the
 * other hpucenter requests.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.TFdetailInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取转诊详细信息
 */
public class HPUGetTfDetailInfo extends MDSAbstractBusinessData<TFdetailInfo> {
    public void getdetailInfo(String token, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("id", id);
        }
        catch (JSONException e) {
        }
        exec(ConstConfig.getMedicalCenterUrl() + "hpu/transfer/info", json.toString());
    }

    @Override
    protected TFdetailInfo parseContentBody(JSONObject jo) {
        // jo must not be null, because optJSONObject is called on it directly. If data is absent
        // or is not an object, a TFdetailInfo with no fields set is returned.
        JSONObject json = jo.optJSONObject("data");
        TFdetailInfo info = new TFdetailInfo();
        if (json != null) {
            // Missing keys become empty strings through optString rather than null, so callers see
            // "" for absent fields.
            info.patientId = json.optString("patientId");
            info.guardId = json.optString("guardId");
            info.state = json.optString("state");
            info.curNum = json.optString("curNum");
            info.patientName = json.optString("patientName");
            info.patientCard = json.optString("patientCard");
            info.cardType = json.optString("cardType");
            info.patientMobile = json.optString("patientMobile");
            info.patientAge = json.optString("patientAge");
            info.patientSex = json.optString("patientSex");
            info.height = json.optString("height");
            info.weight = json.optString("weight");
            // chief, physical, problem, advice, both reviews, transferAdvice and auditAdvice are
            // passed through URLDecoder.decode. The one-argument form uses the platform default
            // charset and turns '+' into a space. It throws IllegalArgumentException on a
            // malformed escape such as a trailing '%'.
            info.chief = URLDecoder.decode(json.optString("chief"));
            info.physical = URLDecoder.decode(json.optString("physical"));
            info.assCheckUrl = json.optString("assCheckUrl");
            info.problem = URLDecoder.decode(json.optString("problem"));
            info.guardCard = json.optString("guardCard");
            info.guardId = json.optString("guardId");
            info.guardMobile = json.optString("guardMobile");
            info.guardSex = json.optString("guardSex");
            info.requestName = json.optString("requestName");
            info.requestDep = json.optString("requestDep");
            info.requestHosp = json.optString("requestHosp");
            info.requestNubeNumber = json.optString("requestNubeNumber");
            info.responseNubeNumber = json.optString("responseNubeNumber");
            info.responseName = json.optString("responseName");
            info.responseHosp = json.optString("responseHosp");
            info.responseDep = json.optString("responseDep");
            info.advice = URLDecoder.decode(json.optString("advice"));
            info.requestHeadThumUrl = json.optString("requestHeadThumUrl");
            info.responseHeadThumUrl = json.optString("responseHeadThumUrl");
            info.schedulDate = json.optString("schedulDate");
            info.requestProfessional = json.optString("requestProfessional");
            info.responseProfessional = json.optString("responseProfessional");
            info.requestScore = json.optString("requestScore");
            info.requestReview = URLDecoder.decode(json.optString("requestReview"));
            info.responseReview = URLDecoder.decode(json.optString("responseReview"));
            info.responseScore = json.optString("responseScore");
            info.meetingNo = json.optString("meetingNo");
            info.groupId = json.optString("groupId");
            // The rangeName key is the one read into rangeNumber.
            info.rangeNumber = json.optString("rangeName");
            info.guardName = json.optString("guardName");
            info.transferHosp = json.optString("transferHosp");
            info.transferDept = json.optString("transferDept");
            info.expertName = json.optString("expertName");
            info.transferSchedulDate = json.optString("transferSchedulDate");
            info.transferRangeFlg = json.optString("transferRangeFlg");
            info.transferQrCode = json.optString("transferQrCode");
            info.sectionType = json.optString("sectionType");
            info.transferRangeName = json.optString("transferRangeName");
            info.confirmDate = json.optString("confirmDate");
            info.printTransferUrl = json.optString("printTransferUrl");
            info.curSystemTime = json.optString("curSystemTime");
            info.cardTypeName = json.optString("cardTypeName");
            info.transferAdvice = URLDecoder.decode(json.optString("transferAdvice"));
            info.transferFlg = json.optString("transferFlg");
            info.transferState = json.optString("transferState");
            info.reason = json.optString("reason");
            // Keys with a transfer prefix fill shorter field names: transferUnionOrgId goes to
            // unionOrgId and transferDeptId goes to deptId.
            info.unionOrgId = json.optString("transferUnionOrgId");
            info.deptId = json.optString("transferDeptId");
            info.transferSchedulId = json.optString("transferSchedulId");
            info.transferUserId = json.optString("transferUserId");
            info.dtId = json.optString("dtId");
            info.dtName = json.optString("dtName");
            info.appointDate = json.optString("appointDate");
            info.appointName = json.optString("appointName");
            info.appointHosp = json.optString("appointHosp");
            info.appointDept = json.optString("appointDept");
            // transferType is read as an int, so a missing or non-numeric value becomes 0.
            info.transferType = json.optInt("transferType");
            info.auditDoctor = json.optString("auditDoctor");
            info.auditAdvice = URLDecoder.decode(json.optString("auditAdvice"));//审核意见
            info.sectionName = json.optString("sectionName");
        }
        return info;
    }

    @Override
    protected Parser getParser() {
        // Each call creates a new HpuParser.
        return new HpuParser();
    }

}
