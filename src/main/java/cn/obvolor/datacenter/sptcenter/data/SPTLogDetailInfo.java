package cn.obvolor.datacenter.sptcenter.data;

import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateBaseInfo;
import cn.obvolor.datacenter.sptcenter.data.template.SPTTemplateStaus;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one log: audit states, base info, log content and audits.
 */
public class SPTLogDetailInfo {

	/**
	 * 日志类型
	 */
	public String logType = "";
	/**
	 * 最终状态
	 */
	public String totalStatus = "";
	public String crossFlg = "";
	/**
	 * 各角色审核状态
	 */
	public List<SPTTemplateStaus> staus = new ArrayList<SPTTemplateStaus>();
	/**
	 * 基本信息
	 */
	public List<SPTTemplateBaseInfo> baseInfos = new ArrayList<SPTTemplateBaseInfo>();
	/**
	 * 日志内容
	 */
	public List<SPTTemplateBaseInfo> patientInfos = new ArrayList<SPTTemplateBaseInfo>();
	/**
	 * 审核信息
	 */
	public List<SPTAuditDetailInfo> auditInfos = new ArrayList<SPTAuditDetailInfo>();
}
