/*
 * Sends the app's log file as a multipart POST of the serial number and the file's bytes. init
 * must run first: it stores the application context and the serial number, and registers a
 * connectivity receiver once. startLogUpload uploads at once when a network is connected;
 * otherwise it sets a flag that the receiver checks on each connectivity broadcast. upload reads
 * the whole file into memory and hands it to PostTextHttp, whose answer is only logged.
 */
package cn.obvolor.dep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.PostTextHttp;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Uploads the app's log file to the log server as a multipart post: "serialNumber" and "file".
 * Without a network the upload waits until the connectivity broadcast reports one.
 */
public class FileUploadManager {
	public static final String TAG = "FileUploadManager";
	/**
	 * Built when the class loads; every caller shares this one object, its flag and its receiver.
	 */
	private static final FileUploadManager instance = new FileUploadManager();

	private Context context;
	private String serialNumber;
	/**
	 * Set only by startLogUpload when there is no network, and cleared at the start of upload.
	 */
	private boolean waitingForNetwork = false;
	private BroadcastReceiver networkReceiver;

	public static FileUploadManager getInstance() {
		return instance;
	}

	/**
	 * Must be called before startLogUpload, because isNetworkConnected reads context. Calling it
	 * again replaces the context and the serial number but keeps the receiver that is already
	 * registered.
	 */
	public void init(Context context, String serialNumber) {
		this.context = context.getApplicationContext();
		this.serialNumber = serialNumber;
		// The receiver is null only before the first init or after unregisterReceiver, so at most
		// one receiver is registered at a time.
		if (networkReceiver == null) {
			networkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Connectivity broadcasts also arrive when a network is lost, so an upload
					// starts only when one was asked for and a network is now up.
					if (waitingForNetwork && isNetworkConnected()) {
						upload();
					}
				}
			};
			this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public void startLogUpload() {
		if (isNetworkConnected()) {
			upload();
		} else {
			CustomLog.i(TAG, "no network, the log upload waits for one");
			waitingForNetwork = true;
		}
	}

	/**
	 * After this, no broadcast starts a waiting upload; a later init registers a new receiver.
	 */
	public void unregisterReceiver() {
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	/**
	 * Null active network info means there is no network at all, which counts as not connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private void upload() {
		// The flag is cleared before any check, so a missing file or a failed read also ends the
		// wait instead of being tried again on the next broadcast.
		waitingForNetwork = false;
		File logFile = CustomLog.getLogFile();
		if (logFile == null || !logFile.exists()) {
			CustomLog.w(TAG, "no log file to upload");
			return;
		}
		// Insertion order is kept, so the serialNumber part comes before the file part in the
		// body.
		Map<String, ContentBody> parts = new LinkedHashMap<String, ContentBody>();
		try {
			// A copy of the file as it is now, since logging goes on while it is sent.
			parts.put("serialNumber", new StringBody(serialNumber, ContentType.create("text/plain", "UTF-8")));
			// If the file is shorter than this length by the time it is read, readFully throws
			// EOFException, which the catch below handles as an IOException.
			byte[] content = new byte[(int) logFile.length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(logFile))) {
				in.readFully(content);
			}
			parts.put("file", new ByteArrayBody(content, logFile.getName()));
		} catch (IOException e) {
			CustomLog.e(TAG, "read log file failed: " + e);
			return;
		}
		// Both answers arrive on the main thread and are only logged; neither callback sets the
		// waiting flag again.
		PostTextHttp post = new PostTextHttp() {
			@Override
			protected void onRequestFinished(int statusCode, String responseContent) {
				CustomLog.i(TAG, "log upload done: " + responseContent);
			}

			@Override
			protected void onRequestFailed(int httpStatus) {
				CustomLog.e(TAG, "log upload failed, httpStatus = " + httpStatus);
			}
		};
		post.setURL(ConstConfig.getLogUploadUrl());
		CustomLog.i(TAG, "upload log of " + serialNumber + " to " + ConstConfig.getLogUploadUrl());
		// With a null progress, no progress callbacks are posted; the call returns at once and the
		// request runs on its own thread.
		post.postMultipartContent(parts, null);
	}
}
