package cn.obvolor.datacenter.friendValidation.data;

/** Element type of friends.friendList; nothing reads its members yet. */
public class friendInfo {
}
