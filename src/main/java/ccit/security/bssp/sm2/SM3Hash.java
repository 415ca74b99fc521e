/*
 * Computes the SM3 digest of a whole array with a new digest object on each call, so calls share
 * no state; the output is 32 bytes.
 */
package ccit.security.bssp.sm2;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * <p>
 * Description: SM3 杂凑
 * </p>
 */
public class SM3Hash {
	/**
	 * @return 32 字节杂凑值
	 */
	public static byte[] GetHashValue(byte[] data) {
		SM3Digest digest = new SM3Digest();
		digest.update(data, 0, data.length);
		byte[] out = new byte[digest.getDigestSize()];
		digest.doFinal(out, 0);
		return out;
	}
}
