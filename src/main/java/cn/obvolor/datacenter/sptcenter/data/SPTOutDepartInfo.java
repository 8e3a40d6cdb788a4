package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One subject with its outside rotation departments.
 */
public class SPTOutDepartInfo {

	public String subjectId = "";
	public String subjectName = "";
	public List<SPTRdepartInfo> departs = new ArrayList<SPTRdepartInfo>();
}
