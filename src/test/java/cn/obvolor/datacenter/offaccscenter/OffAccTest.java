/*
 * Tests the official-account article list and the video info request, plus
 * MDSFocusPageInfo.analyze, which rebuilds a page from a stored answer. Answers are written with
 * single quotes and passed through q. articles and video register the answer on their path and
 * send fixed arguments: page 2 with size 10, and content c1. checkPage holds the field mapping
 * shared by the live parse and by analyze.
 */
package cn.obvolor.datacenter.offaccscenter;

import static org.junit.Assert.assertEquals;

import cn.obvolor.TestServer;
import cn.obvolor.TestServer.Outcome;
import cn.obvolor.datacenter.offaccscenter.data.MDSFocusPageInfo;
import cn.obvolor.datacenter.offaccscenter.data.MDSfocusOffAccArtcleInfo;
import cn.obvolor.datacenter.offaccscenter.data.PlayerInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Official account articles and video info. */
@RunWith(RobolectricTestRunner.class)
public class OffAccTest {
	private static final String LIST = "/mds/offacc/listoffaccarticles", VIDEO = "/mds/offacc/contentinfo";
	/**
	 * The whole envelope is used both as the live answer and as the saved JSON for analyze. The
	 * live parse keeps it as dataJson, which must print back to this exact string.
	 */
	private static final String PAGE = q("{'code':0,'message':'ok','data':{'totalSize':25,'articles':[{'id':'oa1','name':'T',"
			+ "'officialAccountName':'O','description':'a+b%2C','accessType':1,'playCount':3}]}}");
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String q(String json) {
		return json.replace('\'', '"');
	}

	private Outcome<MDSFocusPageInfo> articles(String answer) {
		server.answer(LIST, q(answer));
		Outcome<MDSFocusPageInfo> o = new Outcome<>();
		new MDSAppGetArticlesByOffAcc() {
			@Override
			protected void onSuccess(MDSFocusPageInfo t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.appGetArticlesByOffAcc("tk", "oa1", 2, 10);
		return o;
	}

	private Outcome<PlayerInfo> video(String answer, int type) {
		server.answer(VIDEO, q(answer));
		Outcome<PlayerInfo> o = new Outcome<>();
		new MDSAppGetVideoInfo() {
			@Override
			protected void onSuccess(PlayerInfo t) {
				o.success(t);
			}

			@Override
			protected void onFail(int code, String text) {
				o.fail(code, text);
			}
		}.appGetVideoInfo("tk", "c1", type);
		return o;
	}

	private static void checkPage(MDSFocusPageInfo page) {
		assertEquals(25, page.totalSize);
		assertEquals(1, page.focusList.size());
		MDSfocusOffAccArtcleInfo article = page.focusList.get(0);
		assertEquals("oa1", article.offaccId);
		assertEquals("T", article.articleTitle);
		assertEquals("O", article.offaccName);
		// description is decoded, 'a+b%2C' becoming "a b,", and stored in instroduction.
		// accessType becomes isEncipher.
		assertEquals("a b,", article.instroduction);
		assertEquals(1, article.isEncipher);
		assertEquals(3, article.playCount);
	}

	@Test
	public void appGetArticlesByOffAcc() throws Exception {
		MDSFocusPageInfo page = articles(PAGE).await();
		assertEquals(LIST, server.path);
		JSONObject body = new JSONObject(server.body);
		assertEquals("oa1", body.getString("officialAccountId"));
		assertEquals(2, body.getInt("pageNo"));
		assertEquals(10, body.getInt("pageSize"));
		checkPage(page);
		// dataJson holds the full answer, code and message included, and serializes back to the
		// same text.
		assertEquals(PAGE, page.dataJson.toString());
	}

	@Test
	public void articlesRules() {
		// When articles is missing, totalSize is 0 even though the answer says 5, and the list is
		// empty.
		MDSFocusPageInfo page = articles("{'code':0,'message':'ok','data':{'totalSize':5}}").await();
		assertEquals(0, page.totalSize);
		assertEquals(0, page.focusList.size());
		// A non-object article entry fails the whole request with -131074, rather than leaving a
		// placeholder entry.
		articles("{'code':0,'message':'ok','data':{'articles':[1]}}").awaitFail(-131074);
	}

	@Test
	public void appGetVideoInfoReadsFlvUrlForType2() throws Exception {
		String data = "{'code':0,'message':'ok','data':{'previewType':4,'url':'u','flvUrl':'f','poster':'p'}}";
		PlayerInfo info = video(data, 1).await();
		assertEquals(VIDEO, server.path);
		JSONObject body = new JSONObject(server.body);
		assertEquals("c1", body.getString("contentId"));
		assertEquals(1, body.getInt("contentType"));
		assertEquals("u", info.url);
		assertEquals(4, info.previewType);
		assertEquals("p", info.poster);
		// With contentType 2, url is filled from flvUrl instead of url.
		assertEquals("f", video(data, 2).await().url);
		// An answer without data fails with -131074.
		video("{'code':0,'message':'ok'}", 1).awaitFail(-131074);
	}

	@Test
	public void analyzeRebuildsSavedPage() throws Exception {
		MDSFocusPageInfo page = MDSFocusPageInfo.analyze(new JSONObject(PAGE));
		checkPage(page);
		// analyze leaves dataJson empty, unlike the live parse, while the fields that checkPage
		// reads match.
		assertEquals(0, page.dataJson.length());
		// Without articles, the total is 0 here too, and an empty object gives an empty list.
		assertEquals(0, MDSFocusPageInfo.analyze(new JSONObject(q("{'data':{'totalSize':5}}"))).totalSize);
		assertEquals(0, MDSFocusPageInfo.analyze(new JSONObject()).focusList.size());
	}
}
