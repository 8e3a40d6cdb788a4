package cn.obvolor.datacenter.collectcenter;

import cn.obvolor.datacenter.groupchat.GroupParse;

/**
 * The favourite service answers with the same "status"/"message" envelope as the group service.
 */
public class CollectionParser extends GroupParse {
}
