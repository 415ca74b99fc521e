package ccit.security.bssp.sm2;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.util.BigIntegers;

/**
 * <p>
 * Description: SM2 私钥与 ECPrivateKey（SEC 1）DER 编码的转换
 * </p>
 */
public class SM2PrivateKeyDer {
	/**
	 * @param xy 公钥 X||Y
	 * @param d 私钥
	 * @return ECPrivateKey DER 编码
	 */
	public static byte[] sm2PrivateKeyDerEncode(byte[] xy, byte[] d) {
		try {
			DERBitString pub = new DERBitString(KeyPair.toPoint(xy).getEncoded(false));
			return new ECPrivateKey(256, new BigInteger(1, d), pub, GMObjectIdentifiers.sm2p256v1).getEncoded();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param der ECPrivateKey DER 编码
	 * @return 私钥 d，32 字节
	 */
	public static byte[] sm2PrivateKeyDerDecode(byte[] der) {
		return BigIntegers.asUnsignedByteArray(32, ECPrivateKey.getInstance(der).getKey());
	}
}
