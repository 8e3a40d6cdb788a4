/*
 * One range in a department's schedule; docs starts as an empty list.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室排班中的一个号段
 */
public class TFRangeType {
	public String id;
	public String rangeFlg;
	public List<TFDoctorInfo> docs = new ArrayList<TFDoctorInfo>();//医生
}
