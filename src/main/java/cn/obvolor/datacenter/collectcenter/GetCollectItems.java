/*
 * Requests a user's favorites from the configured favorites service and turns the reply into a
 * list of CollectionInfo objects, newest first. getCollectionItem sends the query through the
 * inherited exec. parseContentBody reads the reply's userInfo array and decodes each element's
 * data string as a second JSON object. It builds one DataBodyInfo per body entry, with fields
 * chosen by the collection's type, then drops unsupported types and sorts by time. The class is
 * abstract, so a subclass must be instantiated to use it.
 */
package cn.obvolor.datacenter.collectcenter;

import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏信息
 */
public abstract class GetCollectItems extends MDSAbstractBusinessData<List<CollectionInfo>> {

    /**
     * 获取收藏信息
     *
     * @param nubeNumber        用户的nube号
     * @param token             用户的token
     * @param startTime         起始时间
     */
    public int getCollectionItem(String nubeNumber, String token, long startTime) {
        // Parameters are appended to the query exactly as passed, and startTime is written as its
        // decimal long value, for example &startTime=0 when 0 is passed.
        String urlStr = "?service=getItems&nubeNumber=" + nubeNumber + "&token=" + token + "&startTime=" + startTime;
        // The full URL is the configured favorites base URL followed by this query; the second
        // argument to exec is empty, and exec's result is returned unchanged.
        return exec(ConstConfig.getFavoriteItemUrl() + urlStr, "");
    }

    /*
     *解析返回的数据 将收藏信息存入到List<CollectionInfo>数据结构中
     */
    @Override
    protected List<CollectionInfo> parseContentBody(JSONObject jo) {
        // Filled in parse order and returned even when parsing stops early, so malformed JSON can
        // yield a partial list instead of an exception.
        List<CollectionInfo> collectionList = new ArrayList<CollectionInfo>();
        try {
            // getJSONArray throws JSONException when userInfo is missing or not an array; the
            // catch below then leaves the list empty, and the filter and sort still run on it.
            JSONArray userInfo = jo.getJSONArray("userInfo");
            if (userInfo != null) {
                CollectionInfo info = null;
                for (int i = 0; i < userInfo.length(); i++) {
                    JSONObject json = userInfo.optJSONObject(i);
                    //过滤同步消息中空的裸体数据
                    if (!json.optString("data").isEmpty()) {
                        // The data field holds JSON as a string, so it is parsed a second time; if
                        // that text is not valid JSON, the constructor throws JSONException, which
                        // ends the whole loop while keeping the collections already added.
                        JSONObject firJson = new JSONObject(json.optString("data"));
                        if (firJson != null) {
                            // A fresh CollectionInfo per element, so entries in collectionList
                            // never share state even though info is declared outside the loop.
                            info = new CollectionInfo();
                            info.operatorNube = firJson.optString("operatorNube");
                            // type selects which body fields are read below and whether the
                            // collection survives the filter; a missing type reads as 0, which the
                            // filter removes.
                            info.type = firJson.optInt("type");
                            // time comes from the outer element, not from the decoded data, and
                            // the sort later parses it as an int.
                            info.time = json.optString("time");
                            info.extinfo = firJson.optString("extinfo");
                            //body为多类型收藏信息存储数据结构
                            JSONArray bodyArr = firJson.optJSONArray("body");
                            // Without a body array the collection is still added, with an empty
                            // dataList.
                            if (bodyArr != null) {
                                JSONObject secJson = new JSONObject();
                                for (int j = 0; j < bodyArr.length(); j++) {
                                    // Each body entry yields one DataBodyInfo, appended to
                                    // info.dataList in array order.
                                    secJson = bodyArr.optJSONObject(j);
                                    DataBodyInfo bodyInfo = new DataBodyInfo();
                                    // All body entries of one collection share the outer element's
                                    // time and id, which the collection itself keeps as time.
                                    bodyInfo.collecTime = json.optString("time");
                                    bodyInfo.collectionId = json.optString("id");

                                    // The type tests are separate ifs, but info.type holds one
                                    // value, so at most one branch runs; an unrecognized type
                                    // leaves the body with only its time and id.
                                    if (info.type == 2) {

                                        bodyInfo.localUrl = secJson.optString("localUrl");
                                        bodyInfo.remoteUrl = secJson.optString("remoteUrl");
                                        bodyInfo.thumbnailRemoteUrl = secJson.optString("thumbnailRemoteUrl");
                                        bodyInfo.photoHeight = secJson.optInt("photoHeight");
                                        // The JSON key photoWidth is stored in the field
                                        // photoWidh; the same mapping is used in the type 3 branch
                                        // and in nested records.
                                        bodyInfo.photoWidh = secJson.optInt("photoWidth");
                                        bodyInfo.size = secJson.optLong("size");
                                        bodyInfo.ForwarderHeaderUrl = secJson.optString("ForwarderHeaderUrl");
                                        // The forwarder name falls back to the collection's
                                        // operatorNube only when the ForwarderName key is absent;
                                        // an explicit empty value stays empty, because has()
                                        // checks only presence.
                                        if (secJson.has("ForwarderName")) {
                                            bodyInfo.ForwarderName = secJson.optString("ForwarderName");
                                        } else {
                                            bodyInfo.ForwarderName = firJson.optString("operatorNube");
                                        }
                                        bodyInfo.groupName = secJson.optString("GroupName");
                                    }
                                    if (info.type == 3) {
                                        // Type 3 reads the same fields as type 2, plus duration.
                                        bodyInfo.duration = secJson.optInt("duration");
                                        bodyInfo.localUrl = secJson.optString("localUrl");
                                        bodyInfo.remoteUrl = secJson.optString("remoteUrl");
                                        bodyInfo.photoHeight = secJson.optInt("photoHeight");
                                        bodyInfo.photoWidh = secJson.optInt("photoWidth");
                                        bodyInfo.thumbnailRemoteUrl = secJson.optString("thumbnailRemoteUrl");
                                        bodyInfo.size = secJson.optLong("size");
                                        bodyInfo.ForwarderHeaderUrl = secJson.optString("ForwarderHeaderUrl");
                                        if (secJson.has("ForwarderName")) {
                                            bodyInfo.ForwarderName = secJson.optString("ForwarderName");
                                        } else {
                                            bodyInfo.ForwarderName = firJson.optString("operatorNube");
                                        }
                                        bodyInfo.groupName = secJson.optString("GroupName");

                                    }
                                    if (info.type == 7) {
                                        // Type 7 reads duration, URLs, size and forwarder details,
                                        // but no thumbnail and no photo dimensions.
                                        bodyInfo.duration = secJson.optInt("duration");
                                        bodyInfo.localUrl = secJson.optString("localUrl");
                                        bodyInfo.remoteUrl = secJson.optString("remoteUrl");
                                        bodyInfo.size = secJson.optLong("size");
                                        bodyInfo.ForwarderHeaderUrl = secJson.optString("ForwarderHeaderUrl");
                                        if (secJson.has("ForwarderName")) {
                                            bodyInfo.ForwarderName = secJson.optString("ForwarderName");
                                        } else {
                                            bodyInfo.ForwarderName = firJson.optString("operatorNube");
                                        }
                                        bodyInfo.groupName = secJson.optString("GroupName");
                                    }
                                    if (info.type == 8) {
                                        // Type 8 reads the txt text.
                                        bodyInfo.txt = secJson.optString("txt");
                                        //新会话消息体内有ForwarderHeaderUrl等组群信息

                                        if (secJson.has("ForwarderHeaderUrl")) {
                                            bodyInfo.ForwarderHeaderUrl = secJson.optString("ForwarderHeaderUrl");
                                        }

                                        if (secJson.has("ForwarderName")) {
                                            bodyInfo.ForwarderName = secJson.optString("ForwarderName");
                                        } else {
                                            bodyInfo.ForwarderName = firJson.optString("operatorNube");
                                        }
                                        bodyInfo.groupName = secJson.optString("GroupName");
                                    }
                                    if (info.type == 21) {
                                        // Type 21 reads file details such as fileType and
                                        // fileName; this branch sets no groupName.
                                        bodyInfo.duration = secJson.optInt("duration");
                                        bodyInfo.fileType = secJson.optString("fileType");
                                        bodyInfo.fileName = secJson.optString("fileName");
                                        bodyInfo.localUrl = secJson.optString("localUrl");
                                        bodyInfo.remoteUrl = secJson.optString("remoteUrl");
                                        bodyInfo.size = secJson.optLong("size");
                                        bodyInfo.ForwarderHeaderUrl = secJson.optString("ForwarderHeaderUrl");
                                        if (secJson.has("ForwarderName")) {
                                            bodyInfo.ForwarderName = secJson.optString("ForwarderName");
                                        } else {
                                            bodyInfo.ForwarderName = firJson.optString("operatorNube");
                                        }
                                    }
                                    if (info.type == 30) {
                                        // Type 30 copies article fields under their JSON key
                                        // names, including ArticleId and ForwarderNube, with the
                                        // same ForwarderName fallback as the other branches.
                                        bodyInfo.officialAccountId = secJson.optString("officialAccountId");
                                        bodyInfo.name = secJson.optString("name");
                                        bodyInfo.ArticleId = secJson.optString("ArticleId");
                                        bodyInfo.title = secJson.optString("title");
                                        bodyInfo.introduction = secJson.optString("introduction");
                                        bodyInfo.previewUrl = secJson.optString("previewUrl");
                                        bodyInfo.offAccLogoUrl = secJson.optString("offAccLogoUrl");
                                        // articleType and isforwarded are read as ints and become
                                        // 0 when absent.
                                        bodyInfo.articleType = secJson.optInt("articleType");
                                        bodyInfo.createTime = secJson.optString("createTime");
                                        bodyInfo.isforwarded = secJson.optInt("isforwarded");
                                        bodyInfo.ForwarderNube = secJson.optString("ForwarderNube");
                                        bodyInfo.ForwarderHeaderUrl = secJson.optString("ForwarderHeaderUrl");

                                        if (secJson.has("ForwarderName")) {
                                            bodyInfo.ForwarderName = secJson.optString("ForwarderName");
                                        } else {
                                            bodyInfo.ForwarderName = firJson.optString("operatorNube");
                                        }
                                    }
                                    if (info.type == 31) {
                                        // Type 31 stores the sender of the combined record in
                                        // combineHeadUrl and combineName, with no operatorNube
                                        // fallback when ForwarderName is missing.
                                        bodyInfo.text = secJson.optString("text");
                                        bodyInfo.combineHeadUrl = secJson.optString("ForwarderHeaderUrl");
                                        bodyInfo.combineName = secJson.optString("ForwarderName");
                                        // Each element of chatrecordInfo becomes its own
                                        // DataBodyInfo in the body's combineInfoList.
                                        JSONArray arr = secJson.optJSONArray("chatrecordInfo");
                                        // Records are read only when chatrecordInfo is a non-empty
                                        // array; each array element, object or not, then adds
                                        // exactly one entry.
                                        if (arr != null && arr.length() > 0) {
                                            for (int k = 0; k < arr.length(); k++) {
                                                // Nested records use different key names from
                                                // top-level bodies: thumbnail, userheadUrl,
                                                // username, height, width, createtime, articleId and
                                                // officeName. An element that is not an object
                                                // adds a record with default fields.
                                                JSONObject tmpjson = arr.optJSONObject(k);
                                                if (tmpjson == null) {
                                                    tmpjson = new JSONObject();
                                                }
                                                int type = tmpjson.optInt("type");
                                                // Each nested record's type is printed to standard
                                                // output as it is read.
                                                System.out.println(type);
                                                DataBodyInfo tmpinfo = new DataBodyInfo();
                                                // tmpinfo.type is assigned only in the recognized
                                                // branches 2, 3, 8, 30 and 4, so a record of any
                                                // other type keeps the default type and fields.
                                                if (type == 2) {
                                                    tmpinfo.type = tmpjson.optInt("type");
                                                    tmpinfo.localUrl = tmpjson.optString("localUrl");
                                                    tmpinfo.remoteUrl = tmpjson.optString("remoteUrl");
                                                    tmpinfo.thumbnailRemoteUrl = tmpjson.optString("thumbnail");
                                                    tmpinfo.ForwarderHeaderUrl = tmpjson.optString("userheadUrl");
                                                    tmpinfo.ForwarderName = tmpjson.optString("username");
                                                    tmpinfo.photoHeight = tmpjson.optInt("height");
                                                    tmpinfo.photoWidh = tmpjson.optInt("width");
                                                    tmpinfo.messageTime = tmpjson.optString("createtime");
                                                }
                                                if (type == 3) {
                                                    tmpinfo.type = tmpjson.optInt("type");
                                                    tmpinfo.localUrl = tmpjson.optString("localUrl");
                                                    tmpinfo.remoteUrl = tmpjson.optString("remoteUrl");
                                                    tmpinfo.thumbnailRemoteUrl = tmpjson.optString("thumbnail");
                                                    tmpinfo.ForwarderHeaderUrl = tmpjson.optString("userheadUrl");
                                                    tmpinfo.ForwarderName = tmpjson.optString("username");
                                                    tmpinfo.photoHeight = tmpjson.optInt("height");
                                                    tmpinfo.photoWidh = tmpjson.optInt("width");
                                                    tmpinfo.duration = tmpjson.optInt("duration");
                                                    tmpinfo.messageTime = tmpjson.optString("createtime");
                                                }
                                                if (type == 8) {
                                                    tmpinfo.type = tmpjson.optInt("type");
                                                    // Text is taken from txt when that key exists, else
                                                    // from text; with neither key, txt stays unassigned.
                                                    if (tmpjson.has("txt")) {
                                                        tmpinfo.txt = tmpjson.optString("txt");
                                                    } else if (tmpjson.has("text")) {
                                                        tmpinfo.txt = tmpjson.optString("text");
                                                    }
                                                    tmpinfo.ForwarderHeaderUrl = tmpjson.optString("userheadUrl");
                                                    tmpinfo.ForwarderName = tmpjson.optString("username");
                                                    tmpinfo.messageTime = tmpjson.optString("createtime");

                                                }
                                                if (type == 30) {
                                                    tmpinfo.type = tmpjson.optInt("type");
                                                    tmpinfo.name = tmpjson.optString("officeName");
                                                    tmpinfo.title = tmpjson.optString("title");
                                                    tmpinfo.isforwarded = tmpjson.optInt("isforwarded");
                                                    tmpinfo.introduction = tmpjson.optString("introduction");
                                                    tmpinfo.articleType = tmpjson.optInt("articleType");
                                                    tmpinfo.previewUrl = tmpjson.optString("previewUrl");
                                                    tmpinfo.ArticleId = tmpjson.optString("articleId");
                                                    tmpinfo.ForwarderHeaderUrl = tmpjson.optString("userheadUrl");
                                                    tmpinfo.ForwarderName = tmpjson.optString("username");
                                                    tmpinfo.messageTime = tmpjson.optString("createtime");
                                                }
                                                // Type 4 is recognized only inside combined records;
                                                // a top-level collection of type 4 is removed by the
                                                // filter below.
                                                if (type == 4) {
                                                    tmpinfo.type = tmpjson.optInt("type");
                                                    tmpinfo.ForwarderHeaderUrl = tmpjson.optString("userheadUrl");
                                                    tmpinfo.ForwarderName = tmpjson.optString("username");
                                                    tmpinfo.cardCode = tmpjson.optString("cardCode");
                                                    tmpinfo.cardname = tmpjson.optString("cardname");
                                                    tmpinfo.cardUrl = tmpjson.optString("cardUrl");
                                                    tmpinfo.messageTime = tmpjson.optString("createtime");
                                                }
                                                bodyInfo.combineInfoList.add(tmpinfo);
                                            }
                                        }
                                    }
                                    if (info.type == 20) {
                                        // Type 20 reads txt and a webData array, building one
                                        // WebDataInfo per element; the JSON key imgUrl is stored
                                        // in imageUrl.
                                        bodyInfo.txt = secJson.optString("txt");
                                        JSONArray webarr = secJson.optJSONArray("webData");
                                        if (webarr != null) {

                                            for (int k = 0; k < webarr.length(); k++) {
                                                JSONObject webjson = webarr.optJSONObject(k);
                                                WebDataInfo webData = new WebDataInfo();
                                                webData.footStr = webjson.optString("footStr");
                                                webData.imageUrl = webjson.optString("imgUrl");
                                                webData.htmlStr = webjson.optString("htmlStr");
                                                webData.headStr = webjson.optString("headStr");
                                                webData.titleStr = webjson.optString("titleStr");
                                                // Web entries are appended to the body's webdatalist
                                                // in array order.
                                                bodyInfo.webdatalist.add(webData);
                                            }
                                        }
                                    }
                                    // Appended after all branches, so every body entry appears in
                                    // dataList even when no branch matched its type.
                                    info.dataList.add(bodyInfo);
                                }
                            }
                        }
                        // The collection is added whatever its type; unsupported types are removed
                        // only after the loop.
                        collectionList.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // The stack trace is printed and parsing stops; nothing is rethrown, so collections
            // built before the failure still go through filtering and sorting.
            e.printStackTrace();
        }
        //过滤无用的收藏消息 真正携带有效收藏消息的保存到collectionList当中
        for (int i = 0; i < collectionList.size(); i++) {
            CollectionInfo collectionInfo = collectionList.get(i);
            // Only types 2, 3, 7, 8, 30 and 31 are kept, so collections of type 20, 21, 0 or any
            // other value are dropped here.
            if (collectionInfo.type != 2 &&
                    collectionInfo.type != 3 &&
                    collectionInfo.type != 7 &&
                    collectionInfo.type != 8 &&
                    collectionInfo.type != 30 &&
                    collectionInfo.type != 31) {
                collectionList.remove(i);
                // Stepping i back after remove re-examines the element that shifted into slot i;
                // for types [5, 6, 2], 5 is removed at i=0, then 6, now at index 0, is checked and
                // removed, leaving [2].
                i--;
            }
        }

        //将所有收藏信息按照时间进行排序
        java.util.Collections.sort(collectionList, new Comparator<CollectionInfo>() {
            @Override
            public int compare(CollectionInfo arg0, CollectionInfo arg1) {
                // The collection's own time, so one with an empty body sorts too.
                int a = Integer.parseInt(arg0.time);
                // time must be a decimal integer within int range; otherwise parseInt throws
                // NumberFormatException, which this method does not catch.
                int b = Integer.parseInt(arg1.time);
                // The reversed comparison sorts in descending order: for times 5 and 9, compare
                // returns 1, so 9 comes first; Collections.sort is stable, so equal times keep
                // their parse order.
                return a < b ? 1 : (a == b ? 0 : -1);
            }
        });
        return collectionList;
    }

    @Override
    protected Parser getParser() {
        // Returns a new CollectionParser on every call rather than sharing one instance.
        return new CollectionParser();
    }

}
