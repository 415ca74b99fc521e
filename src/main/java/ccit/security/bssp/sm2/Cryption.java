package ccit.security.bssp.sm2;

import java.math.BigInteger;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

/**
 * <p>
 * Description: SM2 公钥加密与私钥解密，密文为 C1||C3||C2
 * </p>
 */
public class Cryption {
	/**
	 * @param msg 明文
	 * @param xy 公钥 X||Y
	 * @param random 加密用随机数 k，为 null 时随机产生
	 * @return 密文 C1||C3||C2
	 */
	public static byte[] SM2Encrypt(byte[] msg, byte[] xy, byte[] random) throws Exception {
		SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
		ECPublicKeyParameters key = new ECPublicKeyParameters(KeyPair.toPoint(xy), KeyPair.DOMAIN);
		engine.init(true, new ParametersWithRandom(key, Signature.random(random)));
		return engine.processBlock(msg, 0, msg.length);
	}

	/**
	 * @param cipher 密文 C1||C3||C2
	 * @param d 私钥
	 * @return 明文
	 */
	public static byte[] SM2Decrypt(byte[] cipher, byte[] d) throws Exception {
		SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
		engine.init(false, new ECPrivateKeyParameters(new BigInteger(1, d), KeyPair.DOMAIN));
		return engine.processBlock(cipher, 0, cipher.length);
	}
}
