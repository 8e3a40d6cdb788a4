package cn.obvolor.datacenter.offaccscenter.data;

/**
 * Playback info of a video or live content.
 */
public class PlayerInfo {

	public int previewType;
	/** 播放地址 */
	public String url = "";
	/** 封面 */
	public String poster = "";
}
