/*
 * Parses certificate bytes once, in the constructor, through an X.509 CertificateFactory backed by
 * a new Bouncy Castle provider, and keeps the result for the getters to read. Any parse failure
 * reaches the caller as a CrypException with code CE_FAIL, so a constructed object always holds a
 * non-null certificate.
 */
package ccit.security.bssp.bean;

import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.ex.CrypException;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * <p>
 * Description: 解析后的证书信息（RSA 与 SM2 证书）
 * </p>
 */
public class CERT_INFO {
	private X509Certificate x509;

	public CERT_INFO(byte[] cert) throws CrypException {
		try {
			CertificateFactory fact = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
			x509 = (X509Certificate) fact.generateCertificate(new ByteArrayInputStream(cert));
		} catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_FAIL, "Certificate parse failed! " + e.getMessage());
		}
		// This check sits outside the try, so its message is not wrapped again by the catch above;
		// it covers a factory that returns null instead of throwing.
		if (x509 == null)
			throw new CrypException(ErrorConstant.CE_FAIL, "Certificate parse failed! Not a certificate!");
	}

	public X509Certificate getX509() {
		return x509;
	}

	/**
	 * @return 证书公钥的 SubjectPublicKeyInfo DER 编码
	 */
	public byte[] getPublicKey() {
		return x509.getPublicKey().getEncoded();
	}

	public String getIssuerDN() {
		return x509.getIssuerDN().toString();
	}
}
