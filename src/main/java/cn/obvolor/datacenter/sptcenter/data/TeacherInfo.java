package cn.obvolor.datacenter.sptcenter.data;

/**
 * One teacher in a student's teacher list.
 */
public class TeacherInfo {

	public String nube = "";
	public String name = "";
	public String headUrl = "";
	/**
	 * 角色
	 */
	public String role = "";
	/**
	 * 课程(科室)名称
	 */
	public String courseName = "";
	public String baseId = "";
}
