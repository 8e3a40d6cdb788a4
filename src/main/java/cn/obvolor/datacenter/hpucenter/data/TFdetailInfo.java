/*
 * Plain holder for one transfer's details: patient and guardian, requesting and responding
 * doctors, transfer target and schedule, free department, appointment and audit data. Apart from
 * transferType, every field is a String that starts null, curSystemTime included, so times and
 * states arrive as text. It shares most patient and doctor fields with CSLRoomDetailInfo but adds
 * target ids, a QR code and audit fields.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 转诊详情
 */
public class TFdetailInfo {
	public String patientId;
	public String guardId;
	public String state;
	public String curNum;
	public String patientName;
	public String patientCard;
	public String cardType;
	public String cardTypeName;
	public String patientMobile;
	public String patientAge;
	public String patientSex;
	public String height;
	public String weight;
	public String chief;
	public String physical;
	public String assCheckUrl;
	public String problem;
	public String guardCard;
	public String guardMobile;
	public String guardSex;
	public String guardName;
	public String requestName;
	public String requestDep;
	public String requestHosp;
	public String requestNubeNumber;
	public String requestHeadThumUrl;
	public String requestProfessional;
	public String requestScore;
	public String requestReview;
	public String responseNubeNumber;
	public String responseName;
	public String responseHosp;
	public String responseDep;
	public String responseHeadThumUrl;
	public String responseProfessional;
	public String responseScore;
	public String responseReview;
	public String advice;
	public String schedulDate;
	public String meetingNo;
	public String groupId;
	public String rangeNumber;//取自 rangeName
	public String curSystemTime;
	/**
	 * The transfer* fields describe the target: hospital, department, expert, schedule, QR code,
	 * advice and state.
	 */
	public String transferHosp;
	public String transferDept;
	public String expertName;
	public String transferSchedulDate;
	public String transferRangeFlg;
	public String transferQrCode;
	public String transferRangeName;
	public String transferAdvice;
	public String transferFlg;
	public String transferState;
	public String transferSchedulId;
	public String transferUserId;
	public String unionOrgId;//取自 transferUnionOrgId
	public String deptId;//取自 transferDeptId
	public String sectionType;
	public String sectionName;
	public String confirmDate;
	public String printTransferUrl;
	public String reason;
	public String dtId;
	public String dtName;
	/**
	 * The appoint* fields carry the appointment data; TFInfo fills its request fields from keys
	 * with these names.
	 */
	public String appointDate;
	public String appointName;
	public String appointHosp;
	public String appointDept;
	public int transferType;//转诊类型
	/**
	 * auditDoctor pairs with auditAdvice below to record the audit of this transfer.
	 */
	public String auditDoctor;
	public String auditAdvice;//审核意见
}
