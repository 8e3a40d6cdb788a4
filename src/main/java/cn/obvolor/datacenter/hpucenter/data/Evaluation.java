/*
 * One evaluation to submit, with the score held as a String.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 提交的一条评价
 */
public class Evaluation {
	public String destUserId;
	public String review;
	public String score;
	public String advice;
}
