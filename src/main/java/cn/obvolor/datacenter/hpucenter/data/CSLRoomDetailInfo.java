/*
 * Plain holder for one consultation or triage detail: patient and guardian, requesting and
 * responding doctors, the transfer of the case, the expected appointment and the consulting
 * doctor. Apart from the two lists, every field is a String that starts null, so age, height,
 * weight, scores and state all arrive as text. responeseInfos and estimatesInfos start as empty
 * lists, so they can be iterated before any answer fills them.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊（分诊）详情
 */
public class CSLRoomDetailInfo {
	public String patientId;
	public String guardId;
	public String state;
	public String curNum;
	public String patientName;
	public String patientCard;
	public String cardType;
	public String patientMobile;
	public String patientAge;
	public String patientSex;
	public String height;
	public String weight;
	public String chief;//主诉
	public String physical;//体检
	public String assCheckUrl;
	public String problem;//问题
	/**
	 * Guardian fields, parallel to the patient card, mobile and sex fields above.
	 */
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
	public String advice;//意见
	public String schedulDate;
	public String meetingNo;
	public String groupId;
	public String rangeNumber;
	/**
	 * The fields from here through transferAuthority describe the transfer of this case.
	 */
	public String transferFlg;
	public String transferNube;
	public String transferId;
	public String transferAdvice;
	public String transferHosp;
	public String transferDept;
	public String transferSchedulDate;
	public String transferRangeFlg;
	public String transferState;
	public String transferAuthority;
	public String sectionType;
	public String sectionName;
	public String expertName;
	public String logoUrL;
	public String printTransferUrl;
	public String confirmDate;
	/**
	 * The expect* fields hold the wished-for appointment, giving each place as both an id and a
	 * name.
	 */
	public String expectReason;
	public String expectRangeNumber;
	public String expectDate;
	public String expectUnionOrgId;
	public String expectDeptId;
	public String expectUnionOrgName;
	public String expectDeptName;
	public String triageType;//取自 triageFlg
	public String comment;
	/**
	 * The csl* fields describe the consulting doctor, kept apart from the request and response
	 * sides.
	 */
	public String cslNube;
	public String cslHosp;
	public String cslDep;
	public String cslName;
	public String cslHeadThumUrl;
	public String cslProfessional;
	public List<ResponeseInfo> responeseInfos = new ArrayList<ResponeseInfo>();//响应方
	public List<EstimatesInfo> estimatesInfos = new ArrayList<EstimatesInfo>();//评价
}
