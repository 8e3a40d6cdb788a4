package cn.obvolor.datacenter.collectcenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One favourite item: its type and the body entries parsed from its "body" array.
 */
public class CollectionInfo {

    /** 收藏者的nube号 */
    public String operatorNube = "";

    /** 收藏类型 */
    public int type;

    /** 收藏时间 */
    public String time = "";

    /** 扩展信息 */
    public String extinfo = "";

    /** 收藏内容,每个body元素一条 */
    public List<DataBodyInfo> dataList = new ArrayList<DataBodyInfo>();
}
