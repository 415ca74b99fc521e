/*
 * Wraps a javax.crypto.Mac chosen by a TypeConstant code and keyed in the constructor. Callers
 * then feed data with update and read the tag with doFinal, which also resets the Mac, so the same
 * object can start a new message with the same key.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.common.TypeConstant;
import ccit.security.bssp.ex.CCITSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * Description: 消息认证码（HMAC）计算
 * </p>
 */
public class MAC {
	private Mac mac;

	/**
	 * @param algorithm TypeConstant.HMAC_MD5 … HMAC_SHA512
	 * @param key 密钥文本，取其字节作为密钥
	 */
	public MAC(int algorithm, String key) throws CCITSecurityException {
		String alg;
		// Any code outside the five HMAC values is refused before a key is built, and the
		// exception carries no cause.
		if (algorithm == TypeConstant.HMAC_MD5)
			alg = "HmacMD5";
		else if (algorithm == TypeConstant.HMAC_SHA1)
			alg = "HmacSHA1";
		else if (algorithm == TypeConstant.HMAC_SHA256)
			alg = "HmacSHA256";
		else if (algorithm == TypeConstant.HMAC_SHA384)
			alg = "HmacSHA384";
		else if (algorithm == TypeConstant.HMAC_SHA512)
			alg = "HmacSHA512";
		else
			throw new CCITSecurityException("Don't Support Your Algorithms", null);
		try {
			mac = Mac.getInstance(alg);
			// The key text is turned into bytes with the platform default charset.
			mac.init(new SecretKeySpec(key.getBytes(), alg));
		} catch (Exception e) {
			throw new CCITSecurityException("MAC init failed! " + e.getMessage(), e);
		}
	}

	public void update(byte[] data) {
		mac.update(data);
	}

	public byte[] doFinal() {
		return mac.doFinal();
	}
}
