package cn.obvolor.datacenter.sptcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One subject with its standard logs.
 */
public class SPTStandarInfo {

	public String subjectId = "";
	public String subjectName = "";
	public List<SPTStandardLog> standardLogs = new ArrayList<SPTStandardLog>();
}
