/*
 * Encrypts and decrypts with SM4 in ECB mode with PKCS#5 padding, passing one Bouncy Castle
 * provider instance straight to Cipher.getInstance so no provider registration is needed. The two
 * public methods differ only in the mode they hand to process.
 */
package ccit.security.bssp.sm2;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * <p>
 * Description: SM4 分组密码，ECB 模式，PKCS#5 填充
 * </p>
 */
public class SMS4 {
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	public byte[] sms4encodeecbpkcs5padding(byte[] data, byte[] key) throws Exception {
		return process(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] sms4decodeecbpkcs5padding(byte[] data, byte[] key) throws Exception {
		return process(Cipher.DECRYPT_MODE, data, key);
	}

	private byte[] process(int mode, byte[] data, byte[] key) throws Exception {
		// Padding always adds 1 to 16 bytes: an 8-byte input gives 16 bytes of ciphertext, and a
		// 16-byte input gives 32.
		Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
		cipher.init(mode, new SecretKeySpec(key, "SM4"));
		return cipher.doFinal(data);
	}
}
