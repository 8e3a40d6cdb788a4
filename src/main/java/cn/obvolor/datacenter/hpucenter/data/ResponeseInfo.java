/*
 * One responding party on a triage form. CSLRoomDetailInfo.responeseInfos holds one of these for
 * each responder.
 */
package cn.obvolor.datacenter.hpucenter.data;

/**
 * 分诊单中的一个响应方
 */
public class ResponeseInfo {
	public String responseNubeNumber;
	public String responseHosp;
	public String responseDep;
	public String responseName;
	public String responseHeadThumUrl;
	public String responseProfessional;
	public String transferAuthFlg;
}
