/*
 * Parses raw certificate DER into Bouncy Castle's certificate structure once, in the constructor,
 * and exposes its extensions, which are null when the certificate carries none; malformed input
 * throws from the constructor.
 */
package ccit.security.bssp.util;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extensions;

/**
 * <p>
 * Description: 证书结构解析
 * </p>
 */
public class ParseCertUtil {
	private X509CertificateStructure cert;

	public ParseCertUtil(byte[] der) {
		cert = new X509CertificateStructure(ASN1Sequence.getInstance(der));
	}

	public X509Extensions getExtensions() {
		return cert.getTBSCertificate().getExtensions();
	}
}
