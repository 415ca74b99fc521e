/*
 * A checked exception that carries one of the ErrorConstant codes, so callers such as the tests'
 * errorOf helper can branch on getErrorCode rather than on the message.
 */
package ccit.security.bssp.ex;

import ccit.security.bssp.common.ErrorConstant;

/**
 * <p>
 * Description: 密码运算异常，带有 ErrorConstant 中的错误码
 * </p>
 */
public class CrypException extends Exception {
	private int errorCode;

	public CrypException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * 包装另一个异常；原因是 CrypException 时沿用其错误码，否则为 CE_FAIL
	 */
	public CrypException(String message, Throwable cause) {
		super(message, cause);
		// A wrapped CrypException passes its code up unchanged; any other cause, including null,
		// yields CE_FAIL.
		this.errorCode = cause instanceof CrypException ? ((CrypException) cause).getErrorCode() : ErrorConstant.CE_FAIL;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
