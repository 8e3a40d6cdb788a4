/*
 * Holds a list of department schedules (mList) and section infos, with lookups that scan mList
 * linearly. The lookup methods return the stored lists themselves, not copies, so changes to a
 * result change this instance. They fall back to a new empty list when nothing matches.
 * getSchedInfoByRangeFlag instead builds a new, filtered TFSchedInfo.
 */
package cn.obvolor.datacenter.hpucenter.data;

import java.util.ArrayList;
import java.util.List;

public class TFSchedInfo {

	public List<TFdepSchedulInfo> mList;
	public List<TFSectionInfo> sectionInfos;
	
	public TFSchedInfo() {
		mList = new ArrayList<TFdepSchedulInfo>();
		sectionInfos = new ArrayList<TFSectionInfo>();
	}
	
	/**
	 * The loop does not stop at a match, so if two departments share an id, the last one's types
	 * are returned.
	 */
	public List<TFRangeType> getRangeTypesById(String id){
		List<TFRangeType> types = new ArrayList<TFRangeType>();
		if(mList.size()>0){
			for(int i=0;i<mList.size();i++){
				TFdepSchedulInfo info = mList.get(i);
				if(info.id.equals(id)){
					types = info.getTypes();
				}
			}
		}
		return types;
	}
	
	/**
	 * Matches on range-type id across every department. As above, the last matching type wins.
	 */
	public List<TFDoctorInfo> getDoctorInfosById(String id){
		List<TFDoctorInfo> doctorInfos = new ArrayList<TFDoctorInfo>();
		if(mList.size()>0){
			for(int i=0;i<mList.size();i++){
				TFdepSchedulInfo info = mList.get(i);
				if(info.types.size()>0){
					for(int j=0;j<info.types.size();j++){
						TFRangeType type = info.types.get(j);
						if(type.id.equals(id)){
							doctorInfos = type.docs;
						}
					}
				}
			}
		}
		return doctorInfos;
	}
	
	/**
	 * Each type whose rangeFlg matches becomes its own single-type copy of its department. For
	 * example, a department with types x (flag "1") and y (flag "2") filtered by "1" yields one
	 * entry holding only x. Two matching types in one department yield two entries with the same
	 * id. The TFRangeType objects are shared, and sectionInfos of the result stays empty.
	 */
	public TFSchedInfo getSchedInfoByRangeFlag(String rangFlg){
		TFSchedInfo schedInfo = new TFSchedInfo();
		List<TFdepSchedulInfo> infos = new ArrayList<TFdepSchedulInfo>();
		if(mList.size()>0){
			for(int i=0;i<mList.size();i++){
				TFdepSchedulInfo info = mList.get(i);
				if(info.getTypes().size()>0){
					for(int j=0;j<info.getTypes().size();j++){
						if (info.getTypes().get(j).rangeFlg.equals(rangFlg)) {
							TFdepSchedulInfo newinfo = new TFdepSchedulInfo();
							newinfo.id = info.id;
							newinfo.name = info.name;
							List<TFRangeType> newlist = new ArrayList<TFRangeType>();
							newlist.add(info.getTypes().get(j));
							newinfo.setTypes(newlist);
							infos.add(newinfo);
						}
					}
				}
			}
		}
		schedInfo.setmList(infos);
		return schedInfo;
	}
	
	/**
	 * Runs in two stages: it finds the department by id (last match), then the type by rangeFlg
	 * (last match). An unknown department leaves types empty, so the result is an empty list.
	 */
	public List<TFDoctorInfo> getDoctorsByRangeFlag(String rangFlg , String id){
		List<TFRangeType> types = new ArrayList<TFRangeType>();
		List<TFDoctorInfo> doctorInfos = new ArrayList<TFDoctorInfo>();
		if(mList.size()>0){
			for(int i=0;i<mList.size();i++){
				TFdepSchedulInfo info = mList.get(i);
				if(info.id.equals(id)){
					types = info.getTypes();
				}
			}
		}
		
		if(types.size()>0){
			for(int j=0;j<types.size();j++){
				TFRangeType type = types.get(j);
				if(type.rangeFlg.equals(rangFlg)){
					doctorInfos = type.docs;
				}
			}
		}
		return doctorInfos;
	}

	public List<TFSectionInfo> getSectionInfos() {
		return sectionInfos;
	}

	public void setSectionInfos(List<TFSectionInfo> sectionInfos) {
		this.sectionInfos = sectionInfos;
	}

	public List<TFdepSchedulInfo> getmList() {
		return mList;
	}

	public void setmList(List<TFdepSchedulInfo> mList) {
		this.mList = mList;
	}
	
}
