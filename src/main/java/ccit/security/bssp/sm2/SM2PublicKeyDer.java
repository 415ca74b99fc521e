package ccit.security.bssp.sm2;

import java.io.IOException;

import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * <p>
 * Description: SM2 公钥与 SubjectPublicKeyInfo DER 编码的转换
 * </p>
 */
public class SM2PublicKeyDer {
	/**
	 * @param xy 公钥 X||Y
	 * @return SubjectPublicKeyInfo DER 编码
	 */
	public static byte[] sm2PubKeyDerEncode(byte[] xy) {
		try {
			AlgorithmIdentifier alg = new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1);
			return new SubjectPublicKeyInfo(alg, KeyPair.toPoint(xy).getEncoded(false)).getEncoded();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param der SubjectPublicKeyInfo DER 编码
	 * @return 公钥 X||Y
	 */
	public static byte[] sm2PubkeyDerDecode(byte[] der) {
		byte[] encoded = SubjectPublicKeyInfo.getInstance(der).getPublicKeyData().getBytes();
		byte[] xy = new byte[64];
		System.arraycopy(encoded, 1, xy, 0, 64);
		return xy;
	}
}
