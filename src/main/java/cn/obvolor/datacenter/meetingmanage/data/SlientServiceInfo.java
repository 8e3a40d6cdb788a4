package cn.obvolor.datacenter.meetingmanage.data;

/**
 * Location and ISP of the client's IP. Fields stay "" when the reply has no resultJson.
 */
public class SlientServiceInfo {

	public String country = "";
	public String countryId = "";
	public String area = "";
	public String areaId = "";
	public String region = "";
	public String regionId = "";
	public String city = "";
	public String cityId = "";
	public String county = "";
	public String countyId = "";
	public String isp = "";
	public String ispId = "";
	public String ip = "";
}
