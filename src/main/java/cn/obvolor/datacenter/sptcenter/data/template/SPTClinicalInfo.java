package cn.obvolor.datacenter.sptcenter.data.template;

/**
 * One clinical skill standard.
 */
public class SPTClinicalInfo {

	public String clinicalId = "";
	public String clinicalName = "";
}
