/*
 * Drives SplashActivity and WebViewActivity under Robolectric against a TestServer on loopback,
 * with a new server for each test. The splash tests cover the boot, which asks /nps for the
 * control URL, the shortcut when the app is already initialised, and the failures that end in a
 * dialog. The page tests reach the JavaScript bridge by reflection to call writeLog and uploadLog,
 * and check the title, the orientation, the back key and the connectivity receiver. stop
 * unregisters FileUploadManager's receiver and stops the server, so no registration carries over
 * to the next test.
 */
package cn.obvolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obvolor.MyApplication;
import cn.obvolor.R;
import cn.obvolor.TestServer;
import cn.obvolor.config.SettingData;
import cn.obvolor.dep.FileUploadManager;
import cn.obvolor.log.CustomLog;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * The control URL is only compared as text and handed to the Robolectric WebView, which
	 * records it as the last loaded URL.
	 */
	private static final String CONTROL = "http://127.0.0.1:9/control";
	private TestServer server;

	@Before
	public void start() throws Exception {
		server = new TestServer();
	}

	@After
	public void stop() {
		// This removes any connectivity receiver that uploadLog left registered, because the
		// receiver count is checked in a later test.
		FileUploadManager.getInstance().unregisterReceiver();
		server.stop();
	}

	/** Plays the splash and its 1 s delay; the boot then runs. */
	private SplashActivity splash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// idleFor advances the paused main looper by 1 s, so the delayed step that starts the boot
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return splash;
	}

	private WebViewActivity webPage(String url) {
		// A null url is allowed here; several tests open the page with no URL at all.
		Intent intent = new Intent().putExtra(WebViewActivity.LOAD_URL, url);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	private Object jsInterface(WebViewActivity page) {
		WebView view = page.findViewById(R.id.web_view);
		// The bridge is the object that the page registered on its WebView under
		// JS_INTERFACE_NAME.
		return shadowOf(view).getJavascriptInterface(WebViewActivity.JS_INTERFACE_NAME);
	}

	private static void call(Object target, String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		// Every parameter type is set to String, so call can only reach bridge methods that take
		// only Strings, matched by count, for example writeLog with 3 arguments.
		java.util.Arrays.fill(types, String.class);
		Method method = target.getClass().getMethod(name, types);
		// setAccessible lets invoke succeed even if the bridge's class is not public.
		method.setAccessible(true);
		method.invoke(target, (Object[]) args);
	}

	@Test
	public void startBootsFromNpsAndOpensTheControlPage() {
		server.answer("/nps", "{\"centerControlUrl\":\"" + CONTROL + "\"}");
		SplashActivity splash = splash();
		// The boot finishes asynchronously, so the test waits for the splash to finish instead of
		// checking it right after the delay.
		TestServer.waitFor(splash::isFinishing);
		assertEquals(CONTROL, SettingData.getInstance().CENTER_CONTROL_URL);
		assertTrue(MyApplication.shareInstance().getInitStatus());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		WebView view = page.findViewById(R.id.web_view);
		assertEquals(CONTROL, shadowOf(view).getLastLoadedUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
		assertNull("the page's own title bar is the only one", page.getSupportActionBar());
		// onPageFinished is called by hand because the Robolectric WebView does not fire it
		// itself.
		shadowOf(view).getWebViewClient().onPageFinished(view, CONTROL);
		// Robolectric's WebView gives the loaded URL as the page title.
		assertEquals(CONTROL, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void pageWithoutTitleShowsFixedTitle() {
		WebViewActivity page = webPage(null);
		WebView view = page.findViewById(R.id.web_view);
		shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
		// When the page has no title of its own, the title bar must show this fixed text.
		assertEquals("详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void alreadyInitialisedGoesStraightToThePage() {
		MyApplication.shareInstance().setInitStatus(true);
		SplashActivity splash = splash();
		assertTrue(splash.isFinishing());
		// A null path shows that no request reached the server at all.
		assertNull(server.path);
	}

	@Test
	public void bootFailureShowsDialogWhoseConfirmEndsTheProcess() {
		// Stopping the server first makes /nps unreachable, which fails the boot.
		server.stop();
		SplashActivity splash = splash();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(splash.isFinishing());
		TextView confirm = dialog.getWindow().findViewById(R.id.tv_dialog_confirm);
		SecurityManager before = System.getSecurityManager();
		// Throwing from checkExit turns System.exit(0) into an exception the test can catch. The
		// empty checkPermission lets every other permission check pass, including the one needed
		// to restore the old manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			SecurityException exit = assertThrows(SecurityException.class, confirm::performClick);
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void npsAnswerWithoutAddressFailsTheBoot() {
		// The two answers cover a missing centerControlUrl key and a null value, and both must
		// show a dialog and leave the init status false.
		for (String answer : new String[] {"{\"other\":1}", "{\"centerControlUrl\":null}"}) {
			server.answer("/nps", answer);
			// The dialog record is cleared so that the second pass waits for a dialog of its own.
			ShadowAlertDialog.reset();
			splash();
			TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertFalse(MyApplication.shareInstance().getInitStatus());
		}
	}

	@Test
	public void bootFailureAfterInitIsIgnored() throws Exception {
		try (ServerSocket nps = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Pointing npsUrl at a raw socket that never answers holds the boot request open until
			// the test closes the connection.
			System.setProperty("npsUrl", "http://127.0.0.1:" + nps.getLocalPort() + "/nps");
			splash();
			Socket request = nps.accept();
			// Init status is set to true before the connection is closed, so the resulting failure
			// arrives after init. It is expected to be logged only, with no dialog.
			MyApplication.shareInstance().setInitStatus(true);
			request.close();
		}
		TestServer.waitFor(() -> ShadowLog.getLogsForTag(SplashActivity.TAG).stream()
				.anyMatch(log -> log.msg.contains("不处理启动出错信息")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pageWritesLogAtItsLevel() throws Exception {
		Object bridge = jsInterface(webPage(null));
		String[] levels = {"1", "2", "3", "4", "5"};
		// Levels "1" to "5" are expected at VERBOSE through ERROR, so level "4" writes at WARN,
		// which is then checked in the log file.
		int[] priorities = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
		for (int i = 0; i < levels.length; i++) {
			call(bridge, "writeLog", levels[i], "PageTag", "message " + i);
			ShadowLog.LogItem last = ShadowLog.getLogsForTag("PageTag").get(i);
			assertEquals(priorities[i], last.type);
			assertEquals("message " + i, last.msg);
		}
		assertTrue(new String(Files.readAllBytes(CustomLog.getLogFile().toPath()), "UTF-8").contains("W/PageTag: message 3"));
		call(bridge, "writeLog", "9", "PageTag", "unknown level");
		// An unknown level such as "9" writes nothing, so the count stays at 5.
		assertEquals(5, ShadowLog.getLogsForTag("PageTag").size());
	}

	@Test
	public void pageUploadsLogUnderNubeAndDestroyReleasesReceiver() throws Exception {
		server.answer("/log/upload", "{\"code\":0}");
		ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
		CustomLog.i("PageTag", "line to upload");
		call(jsInterface(controller.get()), "uploadLog", "60001234");
		TestServer.waitFor(() -> server.body != null);
		assertEquals("/log/upload", server.path);
		assertTrue(server.contentType.startsWith("multipart/form-data"));
		assertTrue(server.body.contains("60001234"));
		assertTrue(server.body.contains("I/PageTag: line to upload"));
		// While the page is alive, exactly one receiver is registered for CONNECTIVITY_ACTION, and
		// destroying the page must remove it.
		assertEquals(1, shadowOf(MyApplication.shareInstance())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
		controller.destroy();
		assertEquals(0, shadowOf(MyApplication.shareInstance())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
	}

	@Test
	public void emptyNubeUploadsUnderTheModel() throws Exception {
		server.answer("/log/upload", "{\"code\":0}");
		CustomLog.i("PageTag", "line");
		call(jsInterface(webPage(null)), "uploadLog", "");
		TestServer.waitFor(() -> server.body != null);
		// An empty nube is replaced by Build.MODEL. The blank line ends the part's headers and the
		// following CRLF ends its value, so the model must be the whole value of a part.
		assertTrue(server.body.contains("\r\n\r\n" + Build.MODEL + "\r\n"));
	}

	@Test
	public void backWalksHistoryThenNeedsTwoPressesWithin2s() {
		WebViewActivity page = webPage(CONTROL);
		WebView view = page.findViewById(R.id.web_view);
		shadowOf(view).setCanGoBack(true);
		// While the WebView can go back, the back key calls goBack once instead of asking to exit.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		shadowOf(view).setCanGoBack(false);

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With no history left, the first press only shows the exit toast and leaves the page
		// open.
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void backAfter2sAsksAgain() throws Exception {
		WebViewActivity page = webPage(CONTROL);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The real sleep of 2100 ms goes just past the 2 s window, so the second press counts as a
		// new first press.
		Thread.sleep(2100);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		// Both presses showed the toast, so the second one was treated as a first press again.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
