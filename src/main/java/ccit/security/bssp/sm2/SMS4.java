package ccit.security.bssp.sm2;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * <p>
 * Description: SM4 分组密码，ECB 模式，PKCS#5 填充
 * </p>
 */
public class SMS4 {
	public byte[] sms4encodeecbpkcs5padding(byte[] data, byte[] key) throws Exception {
		return process(true, data, key);
	}

	public byte[] sms4decodeecbpkcs5padding(byte[] data, byte[] key) throws Exception {
		return process(false, data, key);
	}

	private byte[] process(boolean forEncryption, byte[] data, byte[] key) throws Exception {
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
		cipher.init(forEncryption, new KeyParameter(key));
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int len = cipher.processBytes(data, 0, data.length, out, 0);
		len += cipher.doFinal(out, len);
		byte[] result = new byte[len];
		System.arraycopy(out, 0, result, 0, len);
		return result;
	}
}
