package cn.obvolor.network.httprequest;

/**
 * Upload progress of a multipart post, in percent, on the main thread.
 */
public interface PostContentProgress {
	void onPostProgress(int progress);
}
