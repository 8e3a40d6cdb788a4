/*
 * Account data from login or user-info requests: profile, work unit, certificate images, audit
 * state and token, plus the free departments and continuing-education info. state is the only
 * numeric field. dtList starts empty and sptInfos starts as a new SPTUserInfo, so neither is null
 * before the data is filled.
 */
package cn.obvolor.datacenter.medicalcenter.data;

import cn.obvolor.datacenter.hpucenter.data.DTInfo;
import cn.obvolor.datacenter.sptcenter.data.SPTUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录或获取用户信息得到的账号信息
 */
public class MDSAccountInfo {
	public String uid;
	public String headThumUrl;
	public String headPreviewUrl;
	public String nickName;
	public String mobile;
	public String mail;
	public String accountType;
	public String nube;
	public String qrCodeUrl;
	public String workUnit;//工作单位
	public String workUnitType;
	public String department;
	public String professional;
	public String creatTime;//取自 createTime
	public String officTel;//取自 officeTel
	/**
	 * Certificate thumbnail and preview images, paired the same way as headThumUrl and
	 * headPreviewUrl.
	 */
	public String certificateThum;
	public String certificatePreview;
	public int state;//审核状态
	public String stateDes;//审核状态描述
	public String reason;
	public String remarks;
	public String model;
	public String remarks2;
	public String remarks3;
	public String token;
	public List<DTInfo> dtList = new ArrayList<DTInfo>();//自由科室
	public SPTUserInfo sptInfos = new SPTUserInfo();//继续教育信息
}
