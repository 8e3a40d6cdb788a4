package cn.obvolor.boot;

import android.content.Context;

import cn.obvolor.MyApplication;
import cn.obvolor.config.SettingData;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.GetTextHttp;

import org.json.JSONObject;

/**
 * Boot sequence: asks the NPS server for the central-control address
 * ({"centerControlUrl":"..."}), stores it and marks the app initialised.
 */
public abstract class BootManager {
	public static final String TAG = "BootManager";
	/** Step of the boot: fetching the central-control address from the NPS server. */
	public static final int STEP_GET_CENTER_CONTROL_URL = 1;
	/** Error level of a failure that stops the boot. */
	public static final int ERROR_LEVEL_FATAL = 1;

	public BootManager(Context context) {
	}

	public void start() {
		CustomLog.i(TAG, "start(), NPS url = " + ConstConfig.getNpsUrl());
		GetTextHttp npsRequest = new GetTextHttp() {
			@Override
			protected void onRequestFinished(int statusCode, String responseContent) {
				String url = "";
				try {
					JSONObject answer = new JSONObject(responseContent);
					url = answer.isNull("centerControlUrl") ? "" : answer.getString("centerControlUrl");
				} catch (Exception e) {
					CustomLog.e(TAG, "NPS answer unreadable: " + e);
				}
				if (url.isEmpty()) {
					onBootFailed(STEP_GET_CENTER_CONTROL_URL, ERROR_LEVEL_FATAL, "NPS服务器应答中没有中控地址");
					return;
				}
				SettingData.getInstance().CENTER_CONTROL_URL = url;
				MyApplication.shareInstance().setInitStatus(true);
				onBootSuccess();
			}

			@Override
			protected void onRequestFailed(int httpStatus) {
				onBootFailed(STEP_GET_CENTER_CONTROL_URL, ERROR_LEVEL_FATAL, "连接NPS服务器失败, httpStatus = " + httpStatus);
			}
		};
		npsRequest.setURL(ConstConfig.getNpsUrl());
		npsRequest.get();
	}

	public abstract void onBootSuccess();

	public abstract void onBootFailed(int step, int errorLevel, String errorMsg);
}
