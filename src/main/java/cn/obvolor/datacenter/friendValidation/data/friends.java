/*
 * Holds a sync timestamp, a code, a message and a list of friendInfo entries as public fields,
 * each with a plain getter and setter.
 */
package cn.obvolor.datacenter.friendValidation.data;

import java.util.ArrayList;
import java.util.List;

public class friends {
	public String synchronousTime;
	public String code;
	public String msg;
	public List<friendInfo> friendList;
	
	/**
	 * Starts every field empty instead of null, so a fresh object has an empty list ready for
	 * adding entries.
	 */
	public friends(){
		this.synchronousTime="";
		this.code = "";
		this.msg = "";
		this.friendList = new ArrayList<friendInfo>();
	}
	/**
	 * Copies the three strings but reuses the same friendList instance, so adding to or removing
	 * from one object's list changes the other's too.
	 */
	public friends(friends copy){
		this.synchronousTime = copy.synchronousTime;
		this.code = copy.code;
		this.msg =copy.msg;
		this.friendList = copy.friendList;
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getSynchronousTime() {
		return synchronousTime;
	}
	public void setSynchronousTime(String synchronousTime) {
		this.synchronousTime = synchronousTime;
	}
	public List<friendInfo> getFriendList() {
		return friendList;
	}
	public void setFriendList(List<friendInfo> friendList) {
		this.friendList = friendList;
	}
	
}
