package ccit.security.bssp.util;

public class Constants {
	/**
	 * SM2 默认用户标识
	 */
	public static final String UserID = "1234567812345678";

	/**
	 * SM3withSM2 签名算法 OID
	 */
	public static final String SM2_SIG_OID = "1.2.156.10197.1.501";

	/**
	 * 配置文件中 p12 证书文件路径的键名
	 */
	public static final String P12_CERT = "P12_CERT";

	/**
	 * 配置文件中 p12 证书密码的键名
	 */
	public static final String P12_PINCODE = "P12_PINCODE";
}
