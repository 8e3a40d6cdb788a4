package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的全部会诊：seekList 进 seekInfos，cslList 进 cslInfos
 */
public class MyAllCslListInfo {
	public List<CSLInfo> seekInfos = new ArrayList<CSLInfo>();//我的申请
	public List<CSLInfo> cslInfos = new ArrayList<CSLInfo>();//我的会诊
}
