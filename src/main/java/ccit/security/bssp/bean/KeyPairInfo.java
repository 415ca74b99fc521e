/*
 * Holds an SM2 key pair as two Base64 strings, set and read through plain accessors; CardTest
 * decodes the public one with Base64.decode before passing it on.
 */
package ccit.security.bssp.bean;

/**
 * <p>
 * Description: Base64 编码的 SM2 密钥对
 * </p>
 */
public class KeyPairInfo {
	private String privateKey;
	private String publicKey;

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
}
