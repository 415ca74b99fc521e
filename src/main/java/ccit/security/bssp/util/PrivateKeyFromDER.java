/*
 * Turns PKCS#1 RSAPublicKey and RSAPrivateKey DER into JCA keys by parsing them with Bouncy
 * Castle's ASN.1 classes and rebuilding them through the RSA KeyFactory. SignBase uses getRPKS to
 * sign and getPublicKey to verify, and reports any exception from here as CE_SIGN_FAIL or
 * CE_KEYPARSE_FAIL.
 */
package ccit.security.bssp.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;

/**
 * <p>
 * Description: 由 PKCS#1 DER 编码得到 RSA 密钥
 * </p>
 */
public class PrivateKeyFromDER {
	/**
	 * @param der PKCS#1 RSAPublicKey
	 */
	public static PublicKey getPublicKey(byte[] der) throws Exception {
		RSAPublicKey key = RSAPublicKey.getInstance(der);
		return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
	}

	/**
	 * @param der PKCS#1 RSAPrivateKey
	 */
	public static PrivateKey getRPKS(byte[] der) throws Exception {
		RSAPrivateKey key = RSAPrivateKey.getInstance(der);
		// The CRT spec passes all eight PKCS#1 values, so the resulting key keeps the primes and
		// CRT parameters.
		return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(key.getModulus(),
				key.getPublicExponent(), key.getPrivateExponent(), key.getPrime1(), key.getPrime2(),
				key.getExponent1(), key.getExponent2(), key.getCoefficient()));
	}
}
