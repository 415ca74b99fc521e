package ccit.security.bssp.ex;

/**
 * <p>
 * Description: 证书解析、CRL 与 MAC 运算的异常
 * </p>
 */
public class CCITSecurityException extends Exception {
	public CCITSecurityException(String message, Throwable cause) {
		super(message, cause);
	}
}
