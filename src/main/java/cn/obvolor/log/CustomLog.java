package cn.obvolor.log;

import android.content.Context;
import android.util.Log;

import cn.obvolor.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes to android.util.Log and appends each line to the app's log file, which the log upload
 * sends.
 */
public class CustomLog {

	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
		write("V", tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
		write("D", tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
		write("I", tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
		write("W", tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		write("E", tag, msg);
	}

	/**
	 * The log file in the app's files folder, or null before the application has started.
	 */
	public static File getLogFile() {
		Context context = MyApplication.getContext();
		return context == null ? null : new File(context.getFilesDir(), "log/app.log");
	}

	private static synchronized void write(String level, String tag, String msg) {
		File file = getLogFile();
		if (file == null) {
			return;
		}
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(TIME.format(new Date()) + " " + level + "/" + tag + ": " + msg + "\n");
		} catch (IOException e) {
			Log.e("CustomLog", "write log file failed: " + e);
		}
	}
}
