package cn.obvolor.datacenter.sptcenter.data;

/**
 * One student in a teacher's student list.
 */
public class StudentInfo {

	public String nube = "";
	public String name = "";
	public String headUrl = "";
	/**
	 * 日志完成率
	 */
	public String logRate = "";
	/**
	 * 科室
	 */
	public String dept = "";
	public String baseId = "";
}
