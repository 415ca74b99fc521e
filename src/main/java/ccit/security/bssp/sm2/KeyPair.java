/*
 * Generates SM2 key pairs on the sm2p256v1 curve and converts the 64-byte X||Y public form to
 * curve points; DOMAIN and toPoint are shared with the package's encryption, signing and DER
 * classes. GenSM2KeyPair returns only the public key and leaves the private key in a static field,
 * so GetPrivateKey must be called after it and returns null before any generation.
 */
package ccit.security.bssp.sm2;

import java.math.BigInteger;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

/**
 * <p>
 * Description: SM2 密钥对（曲线 sm2p256v1）。公钥为 X||Y 64 字节，私钥为 32 字节
 * </p>
 */
public class KeyPair {
	static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");

	static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

	private static byte[] privateKey;

	/**
	 * 由随机数生成密钥对
	 * @param random 随机数，私钥取其模 n-1 加 1
	 * @return 公钥 X||Y
	 */
	public static synchronized byte[] GenSM2KeyPair(byte[] random) {
		BigInteger n = CURVE.getN();
		// Maps the random value into 1..n-1, the valid private-key range: a random equal to n-1
		// gives 0 after the mod and so d = 1, and a random of 5 gives d = 6.
		BigInteger d = new BigInteger(1, random).mod(n.subtract(BigInteger.ONE)).add(BigInteger.ONE);
		// asUnsignedByteArray left-pads d to exactly 32 bytes, so even d = 1 yields a 32-byte key.
		privateKey = BigIntegers.asUnsignedByteArray(32, d);
		ECPoint q = CURVE.getG().multiply(d).normalize();
		byte[] encoded = q.getEncoded(false);
		byte[] xy = new byte[64];
		// The uncompressed encoding is 65 bytes, a 0x04 prefix followed by X and Y; skipping index
		// 0 leaves X||Y.
		System.arraycopy(encoded, 1, xy, 0, 64);
		return xy;
	}

	/**
	 * @return 上次生成的密钥对的私钥
	 */
	public static synchronized byte[] GetPrivateKey() {
		// The field is shared by every caller, so a generation made by another thread between the
		// two calls replaces the value returned here.
		return privateKey;
	}

	static ECPoint toPoint(byte[] xy) {
		// Rebuilds the uncompressed encoding by prefixing 0x04; only the first 64 bytes of xy are
		// read, and a shorter array throws.
		byte[] encoded = new byte[65];
		encoded[0] = 0x04;
		System.arraycopy(xy, 0, encoded, 1, 64);
		return CURVE.getCurve().decodePoint(encoded);
	}
}
