package ccit.security.bssp.util;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * <p>
 * Description: IDEA 加密解密（ECB 模式，PKCS#5 填充）
 * </p>
 */
public class Encrypt {
	public byte[] encrypt(byte[] key, byte[] data) throws Exception {
		return process(true, key, data);
	}

	public byte[] decrypt(byte[] key, byte[] data) throws Exception {
		return process(false, key, data);
	}

	/**
	 * @param key 密钥文本，取其字节作为密钥
	 */
	public byte[] encrypt(String key, byte[] data) throws Exception {
		return process(true, key.getBytes(), data);
	}

	public byte[] decrypt(String key, byte[] data) throws Exception {
		return process(false, key.getBytes(), data);
	}

	private byte[] process(boolean forEncryption, byte[] key, byte[] data) throws Exception {
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new IDEAEngine());
		cipher.init(forEncryption, new KeyParameter(key));
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int len = cipher.processBytes(data, 0, data.length, out, 0);
		len += cipher.doFinal(out, len);
		byte[] result = new byte[len];
		System.arraycopy(out, 0, result, 0, len);
		return result;
	}
}
