package ccit.security.bssp.sm2;

import ccit.security.bssp.util.Constants;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.prng.FixedSecureRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;

/**
 * <p>
 * Description: SM2 签名与验签（GB/T 32918，杂凑算法 SM3），签名为 r||s 64 字节
 * </p>
 */
public class Signature {
	/**
	 * @param msg 签名原文
	 * @param userId 用户标识
	 * @param d 私钥
	 * @param random 签名用随机数 k，为 null 时随机产生
	 * @return 签名 r||s
	 */
	public byte[] Sm2Sign(byte[] msg, byte[] userId, byte[] d, byte[] random) throws Exception {
		SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
		ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(1, d), KeyPair.DOMAIN);
		signer.init(true, new ParametersWithID(new ParametersWithRandom(key, random(random)), userId));
		signer.update(msg, 0, msg.length);
		return signer.generateSignature();
	}

	/**
	 * 使用默认用户标识验签
	 * @param xy 公钥 X||Y
	 * @param sig 签名 r||s
	 * @param msg 签名原文
	 * @return 0 验证通过，1 验证失败
	 */
	public int VerifySm2SignatureByPubKey(byte[] xy, byte[] sig, byte[] msg) {
		try {
			SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
			ECPublicKeyParameters key = new ECPublicKeyParameters(KeyPair.toPoint(xy), KeyPair.DOMAIN);
			signer.init(false, new ParametersWithID(key, Constants.UserID.getBytes()));
			signer.update(msg, 0, msg.length);
			return signer.verifySignature(sig) ? 0 : 1;
		} catch (RuntimeException e) {
			return 1;
		}
	}

	static SecureRandom random(byte[] random) {
		return random == null ? new SecureRandom() : new FixedSecureRandom(random);
	}
}
