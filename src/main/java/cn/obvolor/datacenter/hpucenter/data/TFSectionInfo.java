package cn.obvolor.datacenter.hpucenter.data;

/**
 * 排班的一个时段（TFSchedInfo.sectionInfos 的元素）
 */
public class TFSectionInfo {
}
