/*
 * One evaluation on a triage form: scope, text, name and flag for both the triage side and the
 * response side, all held as Strings.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 分诊单中的一条评价
 */
public class EstimatesInfo {
	public String triageScope;
	public String triageEstimes;
	public String triageName;
	public String triageEstimateFlag;
	public String responeseScope;
	public String responeseEstimes;
	public String responeseName;
	public String responseEstimateFlg;
	public String advice;
	public String responseNube;
}
