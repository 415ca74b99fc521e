/*
 * Looks up one extension by dotted OID in a set of certificate extensions, such as the set
 * ParseCertUtil.getExtensions returns, which is null for a certificate with no extensions.
 */
package ccit.security.bssp.util;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;

/**
 * <p>
 * Description: 证书扩展解析
 * </p>
 */
public class ParseCertExtUtil {
	private X509Extensions extensions;

	public ParseCertExtUtil(X509Extensions extensions) {
		this.extensions = extensions;
	}

	/**
	 * @param oid 自定义扩展的 OID
	 * @return 扩展值的内容，证书中无此扩展时返回 null
	 */
	public byte[] getExtSelfDefineExt(String oid) {
		if (extensions == null)
			return null;
		X509Extension ext = extensions.getExtension(new ASN1ObjectIdentifier(oid));
		// getOctets returns the contents of the extnValue OCTET STRING, i.e. the still-encoded
		// extension value.
		return ext == null ? null : ext.getValue().getOctets();
	}
}
