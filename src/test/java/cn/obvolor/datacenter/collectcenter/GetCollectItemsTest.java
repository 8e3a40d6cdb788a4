/*
 * Checks GetCollectItems against a TestServer that answers /favorite. It covers the query sent and
 * how each userInfo element's string-encoded data becomes a CollectionInfo with DataBodyInfo
 * entries. It also checks which types are kept and in what order, and the per-type rules for names
 * and nested chat records. Helpers build elements and wrap them in a status 0 envelope; fetch runs
 * the request and waits for success.
 */
package cn.obvolor.datacenter.collectcenter;

import static org.junit.Assert.assertEquals;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GetCollectItems and the rules of its parsing. */
@RunWith(RobolectricTestRunner.class)
public class GetCollectItemsTest {
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A userInfo element whose "data" is the given JSON (' for ") as a string. */
	private static String item(String time, String data) {
		// data is quoted as a JSON string, so the parser must decode it a second time; item("1",
		// "{'type':2}") gives {"id":"c1","time":"1","data":"{\"type\":2}"}.
		return "{\"id\":\"c" + time + "\",\"time\":\"" + time + "\",\"data\":" + JSONObject.quote(data.replace('\'', '"')) + "}";
	}

	private static String typed(String time, int type) {
		// The smallest data that passes the type filter: operator op and a single empty body
		// entry.
		return item(time, "{'operatorNube':'op','type':" + type + ",'body':[{}]}");
	}

	private List<CollectionInfo> get(String... items) {
		return fetch("{\"status\":0,\"message\":\"ok\",\"userInfo\":[" + String.join(",", items) + "]}");
	}

	/**
	 * Uses await, so any onFail fails the test and reports its code and text.
	 */
	private List<CollectionInfo> fetch(String answer) {
		server.answer("/favorite", answer);
		Outcome<List<CollectionInfo>> o = new Outcome<>();
		new GetCollectItems() {
			@Override
			protected void onSuccess(List<CollectionInfo> t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.getCollectionItem("n1", "t1", 5L);
		return o.await();
	}

	@Test
	public void getCollectionItem() {
		List<CollectionInfo> list = get(item("100", "{'operatorNube':'op','type':2,'extinfo':'e','body':"
				+ "[{'remoteUrl':'r','photoWidth':4,'size':9,'ForwarderName':'F','GroupName':'G'}]}"));
		assertEquals("/favorite", server.path);
		// Parameters travel in the query string with an empty body, and startTime 5L is sent as 5.
		assertEquals("service=getItems&nubeNumber=n1&token=t1&startTime=5", server.query);
		assertEquals("", server.body);
		assertEquals(1, list.size());
		CollectionInfo info = list.get(0);
		assertEquals("op", info.operatorNube);
		assertEquals(2, info.type);
		assertEquals("100", info.time);
		assertEquals("e", info.extinfo);
		DataBodyInfo body = info.dataList.get(0);
		assertEquals("r", body.remoteUrl);
		// The JSON key photoWidth lands in photoWidh, and GroupName lands in groupName.
		assertEquals(4, body.photoWidh);
		assertEquals(9, body.size);
		assertEquals("F", body.ForwarderName);
		assertEquals("G", body.groupName);
		// Each body entry takes its collection's element id and time as collectionId and
		// collecTime.
		assertEquals("c100", body.collectionId);
		assertEquals("100", body.collecTime);
	}

	@Test
	public void keepsOnlyListedTypesNewestFirst() {
		// Types 5 and 21 and the element with empty data are dropped. The rest sort by time 12, 6,
		// 5, 4, 3, 2, 1, which gives types 8, 7, 31, 3, 30, 7, 2.
		List<CollectionInfo> list = get(typed("1", 2), typed("90", 5), typed("80", 21), typed("4", 3),
				"{\"id\":\"e\",\"time\":\"99\",\"data\":\"\"}", typed("2", 7), typed("12", 8), typed("3", 30), typed("5", 31),
				item("6", "{'type':7,'body':[]}"));
		List<Integer> types = new ArrayList<>();
		for (CollectionInfo info : list) {
			types.add(info.type);
		}
		// Numeric order: "12" is newer than "5"; a collection with an empty body sorts by its own time.
		assertEquals(Arrays.asList(8, 7, 31, 3, 30, 7, 2), types);
		// An envelope without userInfo yields an empty list rather than a failure.
		assertEquals(0, fetch("{\"status\":0,\"message\":\"ok\"}").size());
	}

	@Test
	public void forwarderNameFallsBackToOperatorNube() {
		// Times 3, 2, 1, 0 are already newest first, so the list indexes follow the argument
		// order.
		List<CollectionInfo> list = get(item("3", "{'operatorNube':'op','type':3,'body':[{'ForwarderName':'F'},{'duration':7}]}"),
				item("2", "{'operatorNube':'op','type':30,'body':[{'title':'T'}]}"),
				// Type 2 without either name gets an empty one, and the rest is kept.
				item("1", "{'type':2,'body':[{}]}"), typed("0", 8));
		assertEquals(4, list.size());
		assertEquals("", list.get(2).dataList.get(0).ForwarderName);
		List<DataBodyInfo> bodies = list.get(0).dataList;
		// The fallback applies per body entry: the entry with its own ForwarderName keeps it, and
		// the entry without one gets the operatorNube.
		assertEquals("F", bodies.get(0).ForwarderName);
		assertEquals("op", bodies.get(1).ForwarderName);
		assertEquals(7, bodies.get(1).duration);
		// Every body entry carries the collection id, not only the first.
		assertEquals("c3", bodies.get(1).collectionId);
		// Type 30 uses the same operatorNube fallback, and its title is read as well.
		assertEquals("op", list.get(1).dataList.get(0).ForwarderName);
		assertEquals("T", list.get(1).dataList.get(0).title);
	}

	@Test
	public void type31ReadsNestedChatRecords() {
		DataBodyInfo body = get(item("1", "{'operatorNube':'op','type':31,'body':[{'text':'t','ForwarderHeaderUrl':'h',"
				+ "'chatrecordInfo':[{'type':2,'thumbnail':'th','username':'u','width':3,'createtime':'ct'},{'type':8,'text':'b'},"
				+ "{'type':8,'txt':'a','text':'b'},{'type':30,'officeName':'o','articleId':'A'},{'type':99,'username':'x'}]}]}"))
				.get(0).dataList.get(0);
		assertEquals("t", body.text);
		// ForwarderHeaderUrl lands in combineHeadUrl. combineName and ForwarderName stay empty
		// even though operatorNube is op, so type 31 does not use the fallback.
		assertEquals("h", body.combineHeadUrl);
		assertEquals("", body.combineName);
		assertEquals("", body.ForwarderName);
		List<DataBodyInfo> records = body.combineInfoList;
		// All five chat records are kept in their order, the unknown type 99 included.
		assertEquals(5, records.size());
		assertEquals(2, records.get(0).type);
		// For a type 2 record, thumbnail, username, width and createtime fill thumbnailRemoteUrl,
		// ForwarderName, photoWidh and messageTime.
		assertEquals("th", records.get(0).thumbnailRemoteUrl);
		assertEquals("u", records.get(0).ForwarderName);
		assertEquals(3, records.get(0).photoWidh);
		assertEquals("ct", records.get(0).messageTime);
		// Type 8 records take txt from the 'txt' key when present and from 'text' otherwise.
		assertEquals("b", records.get(1).txt);
		assertEquals("a", records.get(2).txt);
		// Type 30 records map officeName to name and articleId to ArticleId.
		assertEquals("o", records.get(3).name);
		assertEquals("A", records.get(3).ArticleId);
		// An unlisted record type is read as 0, and its username is not read.
		assertEquals(0, records.get(4).type);
		assertEquals("", records.get(4).ForwarderName);
	}
}
