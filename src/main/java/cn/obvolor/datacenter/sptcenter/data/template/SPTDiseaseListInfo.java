/*
 * Groups the disease standards of one course under that course's id and name; the list starts
 * empty rather than null.
 */
package cn.obvolor.datacenter.sptcenter.data.template;

import java.util.ArrayList;
import java.util.List;

/**
 * One course with its disease standards.
 */
public class SPTDiseaseListInfo {

	public String courseId = "";
	public String courseName = "";
	public List<SPTDiseaseInfo> diseaseInfos = new ArrayList<SPTDiseaseInfo>();
}
