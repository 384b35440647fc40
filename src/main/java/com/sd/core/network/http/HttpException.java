/*
 * Checked exception that, when thrown from RequestCallback.process, makes RequestManager report
 * onError with code -200 instead of -999.
 */
package com.sd.core.network.http;

/**
 * Description: 自定义异常
 */

public class HttpException extends Exception {

	private static final long serialVersionUID = 4010634120321127684L;

	public HttpException() {
		super();
	}

	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

}
