package cn.obvolor.datacenter.sptcenter.data.template;

import java.util.ArrayList;
import java.util.List;

/**
 * One course with its clinical skill standards.
 */
public class SPTClinicalListInfo {

	public String courseId = "";
	public String courseName = "";
	public List<SPTClinicalInfo> clinicalInfos = new ArrayList<SPTClinicalInfo>();
}
