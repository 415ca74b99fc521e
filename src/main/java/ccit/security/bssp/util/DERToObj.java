/*
 * Parses DER bytes into an X509Certificate or an X509CRL through a CertificateFactory that gets a
 * new Bouncy Castle provider on each call. Every failure, including a factory that yields null,
 * reaches the caller as a CCITSecurityException whose message names what failed and whose cause is
 * the original exception.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.ex.CCITSecurityException;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * <p>
 * Description: 由 DER 编码得到证书与证书吊销列表
 * </p>
 */
public class DERToObj {
	public static X509Certificate getX509CertificateFromDer(byte[] der) throws CCITSecurityException {
		try {
			X509Certificate cert = (X509Certificate) factory().generateCertificate(new ByteArrayInputStream(der));
			// The null case is thrown inside the try, so it leaves through the same catch and
			// wrapping as a parse error.
			if (cert == null)
				throw new IllegalArgumentException("not a certificate");
			return cert;
		} catch (Exception e) {
			throw new CCITSecurityException("Certificate parse failed! " + e.getMessage(), e);
		}
	}

	public static X509CRL getX509CrlFromDer(byte[] der) throws CCITSecurityException {
		try {
			X509CRL crl = (X509CRL) factory().generateCRL(new ByteArrayInputStream(der));
			if (crl == null)
				throw new IllegalArgumentException("not a CRL");
			return crl;
		} catch (Exception e) {
			throw new CCITSecurityException("CRL parse failed! " + e.getMessage(), e);
		}
	}

	private static CertificateFactory factory() throws Exception {
		return CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
	}
}
