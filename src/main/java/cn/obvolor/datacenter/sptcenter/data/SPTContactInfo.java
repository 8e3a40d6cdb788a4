/*
 * The contacts of one base, held as one element of SPTContact.contactInfos. userInfos starts empty
 * and the string fields start as "".
 */
package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of one base.
 */
public class SPTContactInfo {

	public String baseId = "";
	public String baseName = "";
	public String associationName = "";
	public List<SPTContactUserInfo> userInfos = new ArrayList<SPTContactUserInfo>();
}
