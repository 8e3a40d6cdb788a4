package cn.obvolor.datacenter.otherinterface.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts from the other system, one entry per LIST element.
 */
public class OtherContact {

	public List<OtherContactInfo> contactInfos = new ArrayList<OtherContactInfo>();
}
