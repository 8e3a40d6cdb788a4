/*
 * Asks the server for a transfer's PDF name and download URL and returns them as a TFPdfInfo.
 * getPdf and getCslPdf send the same token-and-id body through the inherited exec, but to two
 * different paths. Both share parseContentBody and the HpuParser from getParser.
 */
package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.hpucenter.data.TFPdfInfo;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import org.json.JSONException;
import org.json.JSONObject;

/*获取转诊pdf下载地址*/
public class HPUGetPdfUrl extends MDSAbstractBusinessData<TFPdfInfo> {

    //普通转诊
    public void getPdf(String token, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("id", id);
        }
        catch (JSONException e) {
        }
        exec(ConstConfig.getMedicalCenterUrl()
                + "hpu/transfer/downloadpdf",
                json.toString());

    }

    //自由科室转诊
    public void getCslPdf(String token, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("id", id);
        }
        catch (JSONException e) {
        }
        exec(ConstConfig.getMedicalCenterUrl()
                + "hpu//csl/downloadpdf",
                json.toString());

    }

    @Override
    protected TFPdfInfo parseContentBody(JSONObject jo) {
        // A null response, or one without a data object, yields a TFPdfInfo whose fields are left
        // unset. A data object with missing keys gives empty strings.
        TFPdfInfo info = new TFPdfInfo();
        if (jo!=null){
            JSONObject json = jo.optJSONObject("data");
            if(json!=null){
                info.pdfName = json.optString("pdfName");
                info.pdfUrl = json.optString("pdfUrl");
            }
        }
        return info;
    }

    @Override
    protected Parser getParser() {
        return new HpuParser();
    }

}
