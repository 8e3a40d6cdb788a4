package cn.obvolor.datacenter.collectcenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One body entry of a favourite. Which fields are filled depends on the favourite's type; the
 * others keep these defaults: "" for strings, 0 for numbers and empty lists.
 */
public class DataBodyInfo {

    /** 收藏时间 */
    public String collecTime = "";
    /** 收藏id */
    public String collectionId = "";
    /** 合并记录内的消息类型 */
    public int type;

    public String localUrl = "";
    public String remoteUrl = "";
    public String thumbnailRemoteUrl = "";
    public int photoHeight;
    public int photoWidh;
    public long size;
    /** 时长 */
    public int duration;

    /** 文本 */
    public String txt = "";
    public String fileType = "";
    public String fileName = "";

    /** 转发者信息 */
    public String ForwarderHeaderUrl = "";
    public String ForwarderName = "";
    public String ForwarderNube = "";
    public String groupName = "";

    /** 公众号文章 */
    public String officialAccountId = "";
    public String name = "";
    public String ArticleId = "";
    public String title = "";
    public String introduction = "";
    public String previewUrl = "";
    public String offAccLogoUrl = "";
    public int articleType;
    public String createTime = "";
    public int isforwarded;

    /** 合并的聊天记录 */
    public String text = "";
    public String combineHeadUrl = "";
    public String combineName = "";
    public List<DataBodyInfo> combineInfoList = new ArrayList<DataBodyInfo>();
    /** 合并记录内消息的时间 */
    public String messageTime = "";

    /** 名片 */
    public String cardCode = "";
    public String cardname = "";
    public String cardUrl = "";

    /** 网页预览 */
    public List<WebDataInfo> webdatalist = new ArrayList<WebDataInfo>();
}
