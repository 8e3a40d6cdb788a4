/*
 * Holds a disease standard's id and name, both empty strings by default.
 */
package cn.obvolor.datacenter.sptcenter.data.template;

/**
 * One disease standard.
 */
public class SPTDiseaseInfo {

	public String diseaseId = "";
	public String diseaseName = "";
}
