package cn.obvolor.datacenter.otherinterface.data;

/**
 * One contact of the other system. Fields stay "" when the element is not an object.
 */
public class OtherContactInfo {

	public String nube = "";
	public String name = "";
	public String headUrl = "";
}
