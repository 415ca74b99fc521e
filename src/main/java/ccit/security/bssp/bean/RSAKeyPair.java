/*
 * Carries one RSA key pair in two forms: the PKCS#1 DER bytes of each key and, for the public key,
 * a JCA RSAPublicKey object as well. The fields are only set and read through accessors, and
 * nothing keeps the two public forms in step.
 */
package ccit.security.bssp.bean;

import java.security.interfaces.RSAPublicKey;

/**
 * <p>
 * Description: RSA 密钥对，私钥与公钥为 PKCS#1 DER 编码
 * </p>
 */
public class RSAKeyPair {
	private byte[] prikeyDERString;
	private byte[] pubkeyDERString;
	private RSAPublicKey pubkey;

	public byte[] getPrikeyDERString() {
		return prikeyDERString;
	}

	public void setPrikeyDERString(byte[] prikeyDERString) {
		this.prikeyDERString = prikeyDERString;
	}

	public byte[] getPubkeyDERString() {
		return pubkeyDERString;
	}

	public void setPubkeyDERString(byte[] pubkeyDERString) {
		this.pubkeyDERString = pubkeyDERString;
	}

	public RSAPublicKey getPubkey() {
		return pubkey;
	}

	public void setPubkey(RSAPublicKey pubkey) {
		this.pubkey = pubkey;
	}
}
