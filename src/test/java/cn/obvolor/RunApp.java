/*
 * Drives the app under Robolectric and prints what it sees instead of asserting. app starts the
 * manifest's launcher activity and lets its delayed work run. It then either reports a
 * boot-failure dialog, or opens the activity the splash started and reports that activity's web
 * view. libraryExample runs a login and delivers the answer through the main looper.
 */
package cn.obvolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obvolor.datacenter.medicalcenter.MDSappLogin;
import cn.obvolor.datacenter.medicalcenter.data.MDSAccountInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: starts the app, and runs the library example, against the stand-in server
 * (stubs/StubServer.java) on this machine, printing what each screen shows. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void app() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher is found through the package manager, so the test follows whichever
		// activity the manifest marks as launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("screen: " + launcher.getSimpleName() + " (splash animation played)");
		// Advances the main looper's clock by one second, so the splash's delayed posts run
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The splash either finishes to open the next screen or shows a dialog; waitFor keeps
		// idling the looper in real time, for up to 10 s, until one of the two happens.
		TestServer.waitFor(() -> splash.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog means boot failed; its confirm button is looked up in the dialog's own window.
		if (dialog != null) {
			TextView confirm = dialog.getWindow().findViewById(R.id.tv_dialog_confirm);
			System.out.println("dialog: boot failed, button \"" + confirm.getText() + "\" ends the app");
			return;
		}
		// Robolectric records the activity the splash asked to start but does not launch it, so it
		// is built here from that intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		WebView view = page.findViewById(R.id.web_view);
		String url = shadowOf(view).getLastLoadedUrl();
		// Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand
		// with the last URL to run the page-loaded code.
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		System.out.println("screen: " + page.getClass().getSimpleName() + ", orientation landscape: "
				+ (page.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
		System.out.println("loaded url: " + url);
		System.out.println("title: " + ((TextView) page.findViewById(R.id.tv_title)).getText());
	}

	@Test
	public void libraryExample() {
		// README's example, as it stands there.
		new MDSappLogin() {
			@Override
			protected void onSuccess(MDSAccountInfo info) {
				System.out.println("login: " + info.nickName + ", nube " + info.nube);
			}

			@Override
			protected void onFail(int code, String text) {
				System.out.println("login failed: " + code + " " + text);
			}
		}.applogin("token-abc", "60001234");
		// The answer comes on the main looper once the request's thread has ended.
		TestServer.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("http-request")));
		// The answer may be posted after waitFor's last idle of the looper, so one more idle
		// delivers it to onSuccess or onFail.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
