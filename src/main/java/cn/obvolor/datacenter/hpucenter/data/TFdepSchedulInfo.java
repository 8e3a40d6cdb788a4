/*
 * One department's schedule: its id, its name and its ranges.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个科室的排班
 */
public class TFdepSchedulInfo {
	public String id;
	public String name;
	public List<TFRangeType> types = new ArrayList<TFRangeType>();//号段

	public List<TFRangeType> getTypes() {
		return types;
	}

	/**
	 * Replaces the list reference rather than copying into it, so passing null leaves types null.
	 */
	public void setTypes(List<TFRangeType> types) {
		this.types = types;
	}
}
