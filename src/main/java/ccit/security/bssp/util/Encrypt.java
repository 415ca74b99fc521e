/*
 * Runs IDEA in ECB mode with PKCS#5 padding through a Bouncy Castle provider held in a static
 * field. The four public methods only choose the mode and the key form before calling process.
 */
package ccit.security.bssp.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * <p>
 * Description: IDEA 加密解密（ECB 模式，PKCS#5 填充）
 * </p>
 */
public class Encrypt {
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	public byte[] encrypt(byte[] key, byte[] data) throws Exception {
		return process(Cipher.ENCRYPT_MODE, key, data);
	}

	public byte[] decrypt(byte[] key, byte[] data) throws Exception {
		return process(Cipher.DECRYPT_MODE, key, data);
	}

	/**
	 * @param key 密钥文本，取其字节作为密钥
	 */
	public byte[] encrypt(String key, byte[] data) throws Exception {
		// getBytes uses the platform default charset, so the same key text can give different key
		// bytes on different platforms; a key text of 16 ASCII characters gives 16 key bytes.
		return process(Cipher.ENCRYPT_MODE, key.getBytes(), data);
	}

	public byte[] decrypt(String key, byte[] data) throws Exception {
		return process(Cipher.DECRYPT_MODE, key.getBytes(), data);
	}

	private byte[] process(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("IDEA/ECB/PKCS5Padding", BC);
		cipher.init(mode, new SecretKeySpec(key, "IDEA"));
		return cipher.doFinal(data);
	}
}
