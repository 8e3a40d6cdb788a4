package cn.obvolor.datacenter.hpucenter.data;

/**
 * 排班中的一位医生（TFRangeType.docs 的元素）
 */
public class TFDoctorInfo {
}
