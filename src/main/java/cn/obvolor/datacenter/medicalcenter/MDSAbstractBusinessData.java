/*
 * Runs one HTTP request per instance against the medical-center services and turns the reply into
 * a typed result. execSync posts JSON, blocks, and returns the one-argument parseContentBody
 * result or null. exec, execOther, execFaceCompare and exeu post, and exeg gets, asynchronously;
 * their callbacks parse the reply with getParser, call the two-argument parseContentBody, then
 * report onSuccess or onFail. The httpPost and httpGet fields double as busy flags: while one is
 * set, the matching async starters return -1 without sending, and only cancel clears httpPost.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.GetTextHttp;
import cn.obvolor.network.httprequest.PostContentProgress;
import cn.obvolor.network.httprequest.PostTextHttp;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;
import org.json.JSONObject;

/**************************************************************************
 * 类名: MDSAbstractBusinessData
 * 描述: 模板类，子类继承此类要注意：1.是否需要重写方法parseContentBody，以及是重写 parseContentBody(JSONObject jo)还是parseContentBody(int headerValue, JSONObject jo), 2.参数Parser，3.应答数据类 
 * 类型: JAVA
 ***************************************************************************/
public class MDSAbstractBusinessData<T> {


	/**
	 * this HTTP POST 请求用于发送协议内容
	 */
	private PostTextHttp httpPost;
	
	/**
	 * Holds exeg's GET request; nothing here sets it back to null, so each instance sends at most
	 * one GET.
	 */
	private GetTextHttp httpGet;
	
	/**
	 * Uses the runtime class name, so logs name the concrete subclass rather than this base.
	 */
	private String tag = this.getClass().getName();

	/**
	 * URL of the latest request, kept so onFail can log it.
	 */
	private String requestUrl;

	public MDSAbstractBusinessData() {
		super();
	}

	/**
	 * 同步请求
	 */
	protected T execSync(String absUrl, String contentBody) {
		T body = null;

		// A fresh request replaces any existing httpPost without a check. A later cancel() then
		// reaches this request, and the async POST starters see httpPost as busy afterward.
		httpPost = new PostTextHttp();
		httpPost.setURL(absUrl);
		requestUrl = absUrl;
		try {
			String responseContent = null;
			
			httpPost.setHttpHeader("Content-Type", "application/json");
			try {
				responseContent = httpPost.postCotentSync(contentBody,
						"utf-8");// 定义数据的编码方式
			} catch (UnsupportedEncodingException e) {
				// An encoding failure leaves responseContent null, which is still logged and
				// handed to the parser.
				e.printStackTrace();
			}

			CustomLog.d(tag, " ResponseContent = " + responseContent);

			Parser parser = this.getParser();
			if (parser != null) {
				parser.parse(responseContent);// 解析返回值
				try {
					// Calls the one-argument parseContentBody, and only when the header says
					// success; a server error returns null. A subclass that overrides only the
					// two-argument form gets its result only through the async paths.
					if (parser.isOk()) {
						body = this.parseContentBody(parser.getBody());// 提取应答数据
					}
				} catch (InvalidateResponseException e) {
					CustomLog.e(tag, "同步接口parseContentBody异常: " + e.toString());
				}
			}
		} catch (ConnectException e) {
			CustomLog.e(tag, "ConnectException");
			// Connection errors are logged and rethrown with the same message, so the caller must
			// handle them; parse errors only log and yield null.
			throw new ConnectException(e.getMessage());
		}

		return body;
	}
	
	/**
	 * 异步请求
	 * @param absUrl
	 * @param contentBody
	 */
	protected int exec(String absUrl, String contentBody) {
		// -1 means nothing was sent, either because a request is already held or because encoding
		// failed; otherwise the value comes from postJsonContent.
		int ret = -1;
		
		if(httpPost == null){
			
			requestUrl = absUrl;
			httpPost = new PostTextHttp() {
				@Override
				protected void onRequestFailed(int httpStatus) {
					// Transport failures pass the HTTP status through as the error code, with a
					// fixed retry-later message.
					onFail(httpStatus, "网络不给力,请稍后重试!");
				}

				@Override
				protected void onRequestFinished(int statusCode, String responseContent) {
					CustomLog.d(tag, "onRequestFinished: " + responseContent);

					Parser parser = getParser();
					if (parser == null) {
						// Local failures use these negative codes: -131073 no parser, -131074
						// InvalidateResponseException, -131075 ClassCastException, -131076
						// NumberFormatException, -131077 request encoding.
						onFail(-131073, "服务器数据异常!");
						return;
					}
					parser.parse(responseContent);// 解析返回值

					if (parser.isOk()) {
						T t;
						try {//解析返回数据时，由于数据返回的不规范有可能回报异常，需要捕获
							// A ClassCastException here comes from inside parseContentBody.
							t = parseContentBody(parser.getHeaderValue(),parser.getBody());
						} catch (InvalidateResponseException e) {
							onFail(-131074, "服务器数据异常!");
							return;
						} catch (ClassCastException e) {
							onFail(-131075, "服务器数据异常!");
							return;
						}catch(NumberFormatException e){
							onFail(-131076, "服务器数据异常!");
							return;
						}
						onSuccess(t);
					} else {
						// A header that is not OK reports the server's own code and text, so
						// onFail receives both server codes and the local negative ones.
						onFail(parser.getHeaderValue(), parser.getHeaderText());
					}
				}
			};
	
			httpPost.setURL(absUrl);
			
			try {
				ret = httpPost.postJsonContent(contentBody);
			} catch (UnsupportedEncodingException e) {
				onFail(-131077, "服务器数据异常!");
			}
		}
		
		return ret;
	}
	
	/**
	 * Same flow as exec, but contentBody is sent as is under a form-urlencoded UTF-8 content type
	 * instead of JSON.
	 */
	protected int execOther(String absUrl, String contentBody) {
		int ret = -1;
		
		if(httpPost == null){
			
			requestUrl = absUrl;
			httpPost = new PostTextHttp() {
				@Override
				protected void onRequestFailed(int httpStatus) {
					onFail(httpStatus, "网络不给力,请稍后重试!");
				}

				@Override
				protected void onRequestFinished(int statusCode, String responseContent) {
					CustomLog.d(tag, "onRequestFinished: " + responseContent);

					Parser parser = getParser();
					if (parser == null) {
						onFail(-131073, "服务器数据异常!");
						return;
					}
					parser.parse(responseContent);// 解析返回值

					if (parser.isOk()) {
						T t;
						try {//解析返回数据时，由于数据返回的不规范有可能回报异常，需要捕获
							t = parseContentBody(parser.getHeaderValue(),parser.getBody());
						} catch (InvalidateResponseException e) {
							onFail(-131074, "服务器数据异常!");
							return;
						} catch (ClassCastException e) {
							onFail(-131075, "服务器数据异常!");
							return;
						}catch(NumberFormatException e){
							onFail(-131076, "服务器数据异常!");
							return;
						}
						onSuccess(t);
					} else {
						onFail(parser.getHeaderValue(), parser.getHeaderText());
					}
				}
			};
	
			httpPost.setURL(absUrl);
			
			try {
				ret = httpPost.postCotentWithContentType(contentBody, "application/x-www-form-urlencoded; charset=UTF-8");
			} catch (UnsupportedEncodingException e) {
				onFail(-131077, "服务器数据异常!");
			}
		}
		
		return ret;
	}
	
	/**
	 * Same as execOther except on success: parseContentBody receives the whole reply parsed afresh
	 * rather than parser.getBody(). Any other exception, including a JSONException from that
	 * parse, is reported as -131075.
	 */
	protected int execFaceCompare(String absUrl, String contentBody) {
		int ret = -1;
		
		if(httpPost == null){
			
			requestUrl = absUrl;
			httpPost = new PostTextHttp() {
				@Override
				protected void onRequestFailed(int httpStatus) {
					onFail(httpStatus, "网络不给力,请稍后重试!");
				}

				@Override
				protected void onRequestFinished(int statusCode, String responseContent) {
					CustomLog.d(tag, "onRequestFinished: " + responseContent);

					Parser parser = getParser();
					if (parser == null) {
						onFail(-131073, "服务器数据异常!");
						return;
					}
					parser.parse(responseContent);// 解析返回值

					if (parser.isOk()) {
						T t;
						try {//解析返回数据时，由于数据返回的不规范有可能回报异常，需要捕获,所以必需要做全部异常的捕获
							
							JSONObject body = new JSONObject(responseContent);
							
							t = parseContentBody(parser.getHeaderValue(),body);
						} catch (InvalidateResponseException e) {
							onFail(-131074, "服务器数据异常!");
							return;
						} catch (ClassCastException e) {
							onFail(-131075, "服务器数据异常!");
							return;
						}catch(NumberFormatException e){
							onFail(-131076, "服务器数据异常!");
							return;
						}catch(Exception e){
							onFail(-131075, "服务器数据异常!");
							return;
						}
						onSuccess(t);
					} else {
						onFail(parser.getHeaderValue(), parser.getHeaderText());
					}
				}
			};
	
			httpPost.setURL(absUrl);
			
			try {
				ret = httpPost.postCotentWithContentType(contentBody,"application/x-www-form-urlencoded; charset=UTF-8");
			} catch (UnsupportedEncodingException e) {
				onFail(-131077, "服务器数据异常!");
			}
		}
		
		return ret;
	}
	
	/**
	 * Starts an asynchronous GET on absUrl with the same parse-and-callback flow as exec. Returns
	 * -1 if this instance already holds a GET, otherwise the value of get().
	 */
	protected int exeg(String absUrl, String param){
		if(httpGet != null){
			return 	-1;	
		}
		requestUrl = absUrl;

		httpGet = new GetTextHttp() {// 定义GET请求回调
			@Override
			protected void onRequestFailed(
					int httpStatus) {// 网络异常或http通信异常
				onFail(httpStatus, "网络不给力,请稍后重试!");
			}

			@Override
			protected void onRequestFinished(int statusCode,
					String responseContent) {// 服务器成功响应
				CustomLog.d(tag,"onRequestFinished: " + responseContent);

				Parser parser = getParser();
				if (parser == null) {
					onFail(-131073, "服务器数据异常!");
					return;
				}
				parser.parse(responseContent);// 解析返回值

				if (parser.isOk()) {
					T t;
					try {//解析返回数据时，由于数据返回的不规范有可能回报异常，需要捕获
						t = parseContentBody(parser.getHeaderValue(),parser.getBody());
					} catch (InvalidateResponseException e) {
						onFail(-131074, "服务器数据异常!");
						return;
					} catch (ClassCastException e) {
						onFail(-131075, "服务器数据异常!");
						return;
					}catch(NumberFormatException e){
						onFail(-131076, "服务器数据异常!");
						return;
					}
					onSuccess(t);// 成功回调
				} else {
					onFail(parser.getHeaderValue(), parser.getHeaderText());// sdk错误码和错误描述，参考具体协议
				}
			}
		};
		httpGet.setURL(absUrl);
		return httpGet.get(); 
	}
	
	/**
	 * Uploads named multipart parts and forwards each progress value to onUploadProgress. Returns
	 * -1 if httpPost is already set, including after exec or execSync on the same instance.
	 */
	protected int exeu(String requestUrl, Map<String, ContentBody> multipartEntity){
		if(httpPost != null){
			return 	-1;	
		}
		this.requestUrl = requestUrl;

		httpPost = new PostTextHttp() {
			@Override
			protected void onRequestFailed(
					int httpStatus) {// 网络异常或http通信异常
				onFail(httpStatus, "网络不给力,请稍后重试!");
			}

			@Override
			protected void onRequestFinished(int statusCode,
					String responseContent) {// 服务器成功响应
				CustomLog.d(tag,"onRequestFinished: " + responseContent);

				Parser parser = getParser();
				if (parser == null) {
					onFail(-131073, "服务器数据异常!");
					return;
				}
				parser.parse(responseContent);// 解析返回值

				if (parser.isOk()) {
					T t;
					try {//解析返回数据时，由于数据返回的不规范有可能回报异常，需要捕获
						t = parseContentBody(parser.getHeaderValue(),parser.getBody());
					} catch (InvalidateResponseException e) {
						onFail(-131074, "服务器数据异常!");
						return;
					} catch (ClassCastException e) {
						onFail(-131075, "服务器数据异常!");
						return;
					}catch(NumberFormatException e){
						onFail(-131076, "服务器数据异常!");
						return;
					}
					onSuccess(t);// 成功回调
				} else {
					onFail(parser.getHeaderValue(), parser.getHeaderText());// sdk错误码和错误描述，参考具体协议
				}
			}
		};
		httpPost.setURL(requestUrl);
		return httpPost.postMultipartContent(multipartEntity, new PostContentProgress() {
			
			@Override
			public void onPostProgress(int progress) {
				onUploadProgress(progress);
				
			}
		});
	}
	
	/**
	 * Cancels and drops only the POST request; httpGet is left as is. If cancel throws, the
	 * exception is logged and httpPost stays set, so the async POST starters keep returning -1.
	 */
	public void cancel() {
		if (httpPost != null) {
			try {
				httpPost.cancel();
				httpPost = null;
			} catch (Exception e) {
				CustomLog.e(tag, "cancel:" + e.toString());
			}
		}
	}

	/**
	 * 提取协议正文的内容
	 * 
	 * @param jo
	 *            已经Json封装过的字符串
	 * @return
	 * @throws InvalidateResponseException
	 */
	protected T parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		// With neither form overridden, the async paths call onSuccess(null) and execSync returns
		// null.
		return null;
	}
	
	protected T parseContentBody(int headerValue,JSONObject jo)
			throws InvalidateResponseException {
		// The async callbacks call this form; by default it drops the header value and delegates,
		// so overriding either form takes effect there.
		return parseContentBody(jo);
	}

	protected Parser getParser() {
		// Without an override, every async reply ends in onFail(-131073, ...) and execSync returns
		// null.
		return null;
	}
	
	protected void onSuccess(T t) {
	}

	protected void onUploadProgress(int progress) {
	}

	/**
	 * 错误回调
	 */
	protected void onFail(int statusCode, String statusInfo) {
		// The default only logs the code, message and requestUrl; overriding it is how a subclass
		// receives failures.
		CustomLog.e(tag, "onFail, statusCode = " + statusCode + " statusInfo = "
				+ statusInfo + "requestUrl =" + requestUrl);	
	}

}
