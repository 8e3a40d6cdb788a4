/*
 * Shows a splash image that grows and fades in over 1.5 s, then checks one second later whether
 * the application has finished initialising. If it has not, a BootManager is started; if it has,
 * the activity jumps straight to WebViewActivity with the configured control URL. A successful
 * boot opens that page and finishes the splash. A failed boot shows a dialog that cannot be
 * cancelled and whose confirm button exits the process, unless initialisation completed in the
 * meantime. onStop removes the pending check and onStart replays the animation, so the check is
 * posted again each time the splash becomes visible.
 */
package cn.obvolor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvolor.MyApplication;
import cn.obvolor.R;
import cn.obvolor.boot.BootManager;
import cn.obvolor.config.SettingData;
import cn.obvolor.log.CustomLog;

public class SplashActivity extends Activity {
	public static final String TAG = "SplashActivity";
	private ImageView iv_splash_bg;
	private TextView tv_version_name;
	private BootManager manager;
	/**
	 * One handler both posts and removes startBootRunnable, so removal only works because the same
	 * instance and runnable are used for both.
	 */
	private Handler mHandler = new Handler();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
		CustomLog.i(TAG, "onCreate()");
		iv_splash_bg = (ImageView) findViewById(R.id.iv_splash_bg);
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
    }

	@Override
	protected void onStart() {
		super.onStart();
		CustomLog.i(TAG, "onStart()");
		String text = "";
		tv_version_name.setText(text);
		// Runs on every onStart, not only the first, so returning to the splash schedules the boot
		// check again.
		startAnimation();
	}

	@SuppressWarnings("deprecation")
	private void startAnimation() {
		CustomLog.i(TAG, "startAnimation()");
		// False lets each child keep its own interpolator; the listener is on the set, so one end
		// event fires after both children finish.
		AnimationSet set = new AnimationSet(false);
		set.setAnimationListener(animationListener);
		// Scales from 0 to 1 on both axes around the view's own centre (pivot 0.5 of its width and
		// height), so the image grows out from the middle.
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(1500);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(1500);
		set.addAnimation(scale);
		set.addAnimation(alpha);
		iv_splash_bg.startAnimation(set);
	}

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
			CustomLog.i(TAG, "onAnimationEnd()");
			if(mHandler != null){
				// A 1000 ms wait after the 1500 ms animation places the boot check about 2.5 s
				// after onStart.
				mHandler.postDelayed(startBootRunnable, 1000);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		
	};
	
	@Override
	protected void onStop() {
		super.onStop();
		CustomLog.i(TAG, "onStop()");
		if (mHandler != null) {
			// Cancels a check that has not fired yet, so no boot starts while the splash is
			// hidden; the next onStart posts it again.
			mHandler.removeCallbacks(startBootRunnable);
		}
	}
	
	private Runnable startBootRunnable = new Runnable() {

		@Override
		public void run() {
			if (MyApplication.shareInstance().getInitStatus() == false) {
				CustomLog.i(TAG, "程序未启动，先执行启动逻辑");
				startBoot();
			} else {
				CustomLog.i(TAG, "程序已经启动，准备进入中控Web端页面");
				onBootSuccess();
			}
		}
	};
	
	private void startBoot() {
		CustomLog.i(TAG, "startBoot()");
		// A boot already started keeps running when the splash comes back, so none is added.
		if (manager != null) {
			return;
		}
		// The anonymous subclass forwards both outcomes back to this activity, which the manager
		// also receives as its context.
		manager = new BootManager(this) {
			@Override
			public void onBootSuccess() {
				SplashActivity.this.onBootSuccess();
			}

			@Override
			public void onBootFailed(int step, int errorLevel, String errorMsg) {
				SplashActivity.this.onBootFailed(step, errorLevel, errorMsg);
			}
		};
		manager.start();
	}

	private void onBootSuccess() {
		CustomLog.i(TAG, "onBootSuccess(), 启动成功，准备进入中控Web端页面");
		String controlUrl = SettingData.getInstance().CENTER_CONTROL_URL;
		CustomLog.i(TAG, "从NPS服务器获取到的中控地址：controlUrl =" + controlUrl + ", 进入WebViewActivity");
		Intent toWebViewIntent = new Intent(this, WebViewActivity.class);
		toWebViewIntent.putExtra(WebViewActivity.LOAD_URL, controlUrl);
		this.startActivity(toWebViewIntent);
		// Finishing removes the splash, so Back from the web page does not return to it.
		this.finish();
	}

	private void onBootFailed(int step, int errorLevel, String errorMsg) {
		CustomLog.e(TAG, "onBootFailed(), BootManager启动出错!  errorMsg: " + errorMsg + "  errorLevel: " + errorLevel + " step: " + step);
		// A failure reported after initialisation has already completed is only logged, so no
		// error dialog appears over a started app.
		if (MyApplication.shareInstance().getInitStatus()) {
			CustomLog.e(TAG, "BootManager启动已完成，不处理启动出错信息!");
			return;
		}
		showBootFailedDialog();
	}

	private void showBootFailedDialog() {
		CustomLog.i(TAG, "showBootFailedDialog()");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		// With both cancel paths off, the confirm view is the only way to close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set on the dialog's window after show(), and the confirm view is
		// looked up in that window rather than in the activity.
		window.setContentView(R.layout.alert_dialog_layout);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_dialog_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Ends the whole process, not just this activity.
				System.exit(0);
			}
		});
	}
}
