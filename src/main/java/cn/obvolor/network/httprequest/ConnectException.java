package cn.obvolor.network.httprequest;

/**
 * Thrown by a blocking request when the server can't be reached or answers with an error status.
 */
public class ConnectException extends RuntimeException {

	public ConnectException(String message) {
		super(message);
	}
}
