/*
 * Keeps the running Application in a static field set in onCreate, so static callers can reach it
 * and its context, and carries a boot flag that stays false until setInitStatus changes it.
 */
package cn.obvolor;

import android.app.Application;
import android.content.Context;

/**
 * The app; it knows whether the boot has succeeded.
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	private boolean initStatus = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication shareInstance() {
		return instance;
	}

	public static Context getContext() {
		// Returns null until onCreate has stored the instance.
		return instance == null ? null : instance.getApplicationContext();
	}

	public boolean getInitStatus() {
		return initStatus;
	}

	public void setInitStatus(boolean initStatus) {
		this.initStatus = initStatus;
	}
}
