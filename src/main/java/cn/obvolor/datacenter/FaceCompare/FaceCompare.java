/*
 * Sends two base64 images, with an API key and secret, to the configured face-compare URL and maps
 * a JSON reply onto a FaceCompareResult. faceCompareInterface builds a form-encoded body and
 * passes it to the inherited execFaceCompare. parseContentBody reads a reply object into the
 * result fields, and getParser supplies a FaceCompareParser.
 */
package cn.obvolor.datacenter.FaceCompare;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class FaceCompare extends MDSAbstractBusinessData<FaceCompareResult> {

    public void faceCompareInterface(String APIKey, String APISecret, String image1, String image2) {
        String param = "";
        try {
            // Key and secret are appended as given, but both images are URL-encoded as UTF-8,
            // because base64 text can contain +, / and =, and form decoding reads + as a space.
            param = "api_key=" + APIKey + "&api_secret=" + APISecret +
                    "&image_base64_1=" + URLEncoder.encode(image1, "UTF-8") +
                    "&image_base64_2=" + URLEncoder.encode(image2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        execFaceCompare(ConstConfig.getFaceCompareURL(), param);
    }

    @Override
    protected FaceCompareResult parseContentBody(JSONObject jo) {
        //解析结果  begin
        FaceCompareResult faceCompareResult = new FaceCompareResult();
        if (jo != null) {
            faceCompareResult.requestId = jo.optString("request_id");
            // optDouble gives NaN for a missing confidence, so the float becomes NaN rather than
            // 0; a missing time_used gives 0 and a missing string gives an empty string.
            faceCompareResult.confidence = (float) jo.optDouble("confidence");
            faceCompareResult.timeUsed = jo.optInt("time_used");
            faceCompareResult.imageId1 = jo.optString("image_id1");
            faceCompareResult.imageId2 = jo.optString("image_id2");
            JSONObject thresholds = jo.optJSONObject("thresholds");
            // Without a thresholds object, all three threshold fields keep their defaults.
            if (thresholds != null) {
                faceCompareResult.thresholds1e3 = (float) thresholds.optDouble("1e-3");
                faceCompareResult.thresholds1e4 = (float) thresholds.optDouble("1e-4");
                faceCompareResult.thresholds1e5 = (float) thresholds.optDouble("1e-5");
            }
        }

        return faceCompareResult;
    }

    @Override
    protected Parser getParser() {
        return new FaceCompareParser();
    }
}
