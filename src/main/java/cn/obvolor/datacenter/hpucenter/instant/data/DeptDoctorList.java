package cn.obvolor.datacenter.hpucenter.instant.data;

import java.util.List;

/**
 * 科室医生列表
 */
public class DeptDoctorList {
	public List<DeptDoctorInfo> deptDoctorInfoList;//没有 doctorList 时为 null
}
