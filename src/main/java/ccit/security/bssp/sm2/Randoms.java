/*
 * Returns 32 fresh bytes on each call, all drawn from one SecureRandom shared by every caller.
 */
package ccit.security.bssp.sm2;

import java.security.SecureRandom;

/**
 * <p>
 * Description: 随机数
 * </p>
 */
public class Randoms {
	private static final SecureRandom random = new SecureRandom();

	/**
	 * @return 32 字节随机数
	 */
	public static byte[] getRandom() {
		byte[] r = new byte[32];
		random.nextBytes(r);
		return r;
	}
}
