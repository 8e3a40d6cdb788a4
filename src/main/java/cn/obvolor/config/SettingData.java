package cn.obvolor.config;

/**
 * Values that the boot learns at run time.
 */
public class SettingData {

	private static final SettingData instance = new SettingData();

	/** Central-control web page address, from the NPS server. */
	public String CENTER_CONTROL_URL = "";

	public static SettingData getInstance() {
		return instance;
	}
}
