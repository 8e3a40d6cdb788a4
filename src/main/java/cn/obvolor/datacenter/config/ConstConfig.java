/*
 * Loads settings.properties from the classpath once, the first time the class is used, and hands
 * out each server address by key. A Java system property with the same name takes priority over
 * the file value.
 */
package cn.obvolor.datacenter.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses, read from settings.properties beside this app's classes. A Java system
 * property of the same name overrides a value.
 */
public class ConstConfig {

	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = ConstConfig.class.getResourceAsStream("/cn/obvolor/settings.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			// A read failure here aborts class initialisation, so every getter then fails instead
			// of returning an address that is missing.
			throw new IllegalStateException("settings.properties unreadable", e);
		}
	}

	private static String get(String key) {
		// The file value is only the fallback. For example, with -DnpsUrl=X set, getNpsUrl returns
		// X, and a key found in neither place gives null.
		return System.getProperty(key, SETTINGS.getProperty(key));
	}

	public static String getNpsUrl() {
		return get("npsUrl");
	}

	public static String getLogUploadUrl() {
		return get("logUploadUrl");
	}

	public static String getMedicalCenterUrl() {
		return get("medicalCenterUrl");
	}

	public static String getSptCenterUrl() {
		return get("sptCenterUrl");
	}

	public static String getSlientServiceUrl() {
		return get("slientServiceUrl");
	}

	public static String getOtherContactUrl() {
		return get("otherContactUrl");
	}

	public static String getGetOtherContact() {
		return get("getOtherContact");
	}

	public static String getFaceCompareURL() {
		return get("faceCompareURL");
	}

	public static String getFavoriteItemUrl() {
		return get("favoriteItemUrl");
	}

	public static String getGroupManagerUrl() {
		return get("groupManagerUrl");
	}
}
