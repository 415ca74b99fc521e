package ccit.security.bssp.common;

public class ErrorConstant {
	/**
	 * 操作成功 OK
	 */
	public static final int CE_OK = 0;

	/**
	 * 操作失败 Operation fail
	 */
	public static final int CE_FAIL = -2147483647;

	/**
	 * 操作失败 输出长度溢出 Operation fail The output length is not enough!
	 */
	public static final int CE_BUFFER_TO_SMALL = -2147483646;

	/**
	 * 连接 SOCKET 出错 Socket Error
	 */
	public static final int CE_SOCKET_ERROR = -2147483645;

	/**
	 * 参数有错 bad parameter
	 */
	public static final int CE_BAD_PARAMETER = -2147483644;

	/**
	 * 不支持的算法 Unsupport Algorithm
	 */
	public static final int CE_ALGRITHM_UNSPPORT = -2147483643;

	/**
	 * 不支持的模长度 Unsupport modulus length
	 */
	public static final int CE_MODULUS_UNSPPORT = -2147483642;

	/**
	 * 验证失败 Verification Fail
	 */
	public static final int CE_VERIFY_FAIL = -2147483641;

	/**
	 * 解密失败 Decrypt Fail
	 */
	public static final int CE_DECRYPT_FAIL = -2147483640;

	/**
	 * CA 错误 CA Error
	 */
	public static final int CE_CA_ERROR = -2147450879;

	/**
	 * 签名失败 Signature Fail
	 */
	public static final int CE_SIGN_FAIL = -2147450878;

	/**
	 * 摘要错误 Digest Fail
	 */
	public static final int CE_DIGEST_FAIL = -2147450877;
	/**
	 * 获取随机数失败
	 */
	public static final int CE_GETRANDOM_FAIL = -2147450876;
	/**
	 * 证书验证失败
	 */
	public static final int CE_CERTVERIFY_FAIL = -2147450875;
	/**
	 * 密钥解析失败
	 */
	public static final int CE_KEYPARSE_FAIL = -2147450874;

	public static final String DE_CE_OK = "Succeed";

	public static final String DE_CE_FAIL = "Operation Fail!";

	public static final String DE_CE_BUFFER_TO_SMALL = "Buffer too small";

	public static final String DE_CE_SOCKET_ERROR = "Socket Error";

	public static final String DE_CE_BAD_PARAMETER = "Parameter Error";

	public static final String DE_CE_ALGRITHM_UNSPPORT = "Don't Support Your Algorithms";

	public static final String DE_CE_MODULUS_UNSPPORT = "Don't Support Your Modulus Length!";

	public static final String DE_CE_VERIFY_FAIL = "Verify Fail";

	public static final String DE_CE_DECRYPT_FAIL = "Decrypt Fail";

	public static final String DE_CE_CA_ERROR = "Ca Error";

	public static final String DE_CE_SIGN_FAIL = "Sign Fail!";
}
