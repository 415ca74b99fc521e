/*
 * Verifies an X.509 certificate against an issuer certificate, and checks a certificate against a
 * CRL. VerifyCert parses both inputs through CERT_INFO and rejects a pair whose signature
 * algorithm OIDs differ. It then takes one of two paths. For the SM2 signature OID, it decodes
 * both certificates into BouncyCastle structures, extracts the issuer's raw public key point and
 * checks the subject's signature over its TBS bytes through the private helpers. Otherwise it
 * relies on the JCA checkValidity and verify calls with the issuer's public key. The class has no
 * fields, so all state is local to each call.
 */
package ccit.security.bssp.base;

import ccit.security.bssp.bean.CERT_INFO;
import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.sm2.SM2SignatureDer;
import ccit.security.bssp.sm2.Signature;
import ccit.security.bssp.util.Constants;
import ccit.security.bssp.util.DERToObj;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class CertParseBase {

	public CertParseBase() {
	}

	/**
	 * 证书验证函数 返回码: 0--正确 1--签名算法不一致或验证失败 6--未验证
	 */
	public int VerifyCert(byte certToBeCheck[], byte rootCert[])
			throws CrypException {
		// Results are split between return codes and exceptions. The code 1 comes only from an
		// algorithm OID mismatch or from the SM2 path. Parse errors, expiry, not-yet-valid dates
		// and a failed non-SM2 signature all surface as CrypException with CE_CERTVERIFY_FAIL.
		boolean check = false;
		PublicKey publicKey = null;
		X509Certificate rcertobj = null;
		boolean singlecert = false;
		boolean p7list = false;

		try {
			ByteArrayInputStream bIn = null;
			X509Certificate certobj = null;

			CertificateFactory fact = CertificateFactory.getInstance("X.509",
					new BouncyCastleProvider());
			try {
				// Unparseable input becomes a CrypException here rather than a return code, and
				// the outer CrypException catch passes it on unchanged.
				CERT_INFO ci = new CERT_INFO(certToBeCheck);
				certobj = ci.getX509();
			} catch (Exception e) {
				throw new CrypException(
						ErrorConstant.CE_CERTVERIFY_FAIL,
						"Certificate verify failed!" + e.getMessage());
			}
			try {
				CERT_INFO ci = new CERT_INFO(rootCert);
				rcertobj = ci.getX509();
				singlecert = true;
			} catch (Exception e) {
				throw new CrypException(
						ErrorConstant.CE_CERTVERIFY_FAIL,
						"Certificate verify failed!" + e.getMessage());
			}
		// judge sm2 or rsa	
			
			if(!rcertobj.getSigAlgOID().equals(certobj.getSigAlgOID())){
				return 1;
			}
			
			if(certobj.getSigAlgOID().equals(Constants.SM2_SIG_OID)){
				// The SM2 path decodes the raw bytes again itself, so both inputs are first
				// brought to DER: bytes starting 0x30 0x82 pass through, and anything else is
				// Base64-decoded.
				rootCert = checkCert(rootCert);
				certToBeCheck = checkCert(certToBeCheck);
				X509CertificateStructure issuerCertStructure = contructX509CertStructure(rootCert);

				X509CertificateStructure userCertStructure = contructX509CertStructure(certToBeCheck);

				SubjectPublicKeyInfo pukinfo = issuerCertStructure
						.getSubjectPublicKeyInfo();
				byte[] byPuk = pukinfo.getPublicKeyData().getBytes();
				byte[] PublicKey_XY = new byte[64];
				// Skips the first byte of the subjectPublicKey bit string, which is the
				// point-format prefix in the uncompressed SEC 1 encoding, and keeps the next 64
				// bytes as X followed by Y. A key shorter than 65 bytes makes arraycopy throw,
				// which ends as CrypException.
				System.arraycopy(byPuk, 1, PublicKey_XY, 0, 64);
				byte[] signatureder = userCertStructure.getSignature().getBytes();
				// The certificate holds the signature DER-encoded. It is decoded here for the
				// first verification attempt, and the original DER bytes are tried second if that
				// fails.
				byte[] signature = SM2SignatureDer.sm2SignatureDerDecode(signatureder);
				TBSCertificateStructure tbs = userCertStructure
						.getTBSCertificate();
				// The signed message is the encoding of the TBSCertificate, not of the whole
				// certificate.
				byte[] src = tbs.getEncoded();
				// The issuer certificate's subject must equal the checked certificate's issuer
				// name; on a mismatch no signature check is made and 1 is returned.
				if (isSameName(issuerCertStructure.getSubject(),
						userCertStructure.getIssuer())) {
					// Validity is checked before the signature. An expired certificate therefore
					// throws CertificateExpiredException, which the outer catch maps to
					// CrypException, even if its signature would verify.
					certobj.checkValidity();
					if (verifySm2Signature(PublicKey_XY, signature, src)) {
						return 0;
					}
					// 再尝试使用DER编码的签名验证
					if (verifySm2Signature(PublicKey_XY, signatureder, src)) {
						return 0;
					}
				} else {
					return 1;
				}
				return 1;
			}	
			
			// check end

			publicKey = rcertobj.getPublicKey();

			if (p7list == false && singlecert == false) {
				ASN1Sequence inSquen = null;
				try {
					bIn = new ByteArrayInputStream(rootCert);
					ASN1InputStream asn1in = new ASN1InputStream(bIn);
					ASN1Object inobj = asn1in.readObject();
					inSquen = (ASN1Sequence) inobj;
					ContentInfo conobj = new ContentInfo(inSquen);
					SignedData asndata = SignedData
							.getInstance(conobj.getContent());
					ASN1Set listdata = asndata.getCertificates();

					bIn.close();
					bIn = null;

					int certaccount = listdata.size();
					int certindex = 0;
					X509Certificate[] objarray = new X509Certificate[certaccount];

					for (int i = 0; i < certaccount; i++) {
						DERBitString listderbit = new DERBitString(listdata
								.getObjectAt(i));
						bIn = new ByteArrayInputStream(listderbit.getBytes());
						objarray[i] = (X509Certificate) fact
								.generateCertificate(bIn);
						bIn.close();
						bIn = null;
					}

					for (int i = 0; i < certaccount; i++) {
						for (int j = 0; j < certaccount; j++) {
							if (objarray[i].getSubjectDN().equals(
									objarray[j].getIssuerDN()) == true) {
								break;
							}
							if (j == certaccount - 1) {
								certindex = i;
							}
						}
					}

					rcertobj = objarray[certindex];
					publicKey = rcertobj.getPublicKey();
					p7list = true;
				} catch (Exception xe) {
					if (bIn != null)
						bIn.close();
					bIn = null;
				}

				if (p7list == false && singlecert == false) {
					try {
						bIn = new ByteArrayInputStream(rootCert);
						ASN1InputStream asn1in = new ASN1InputStream(bIn);
						ASN1Primitive inobj = asn1in
								.readObject();

						inSquen = (ASN1Sequence) inobj;

						bIn.close();
						bIn = null;

						int certaccount = inSquen.size();
						int certindex = 0;
						X509Certificate[] objarray = new X509Certificate[certaccount];

						for (int i = 0; i < certaccount; i++) {
							DERBitString listderbit = new DERBitString(inSquen
									.getObjectAt(i));
							bIn = new ByteArrayInputStream(listderbit
									.getBytes());
							objarray[i] = (X509Certificate) fact
									.generateCertificate(bIn);
							bIn.close();
							bIn = null;
						}

						for (int i = 0; i < certaccount; i++) {
							for (int j = 0; j < certaccount; j++) {
								if (objarray[i].getSubjectDN().equals(
										objarray[j].getIssuerDN()) == true) {
									break;
								}
								if (j == certaccount - 1) {
									certindex = i;
								}
							}
						}

						rcertobj = objarray[certindex];
						publicKey = rcertobj.getPublicKey();
					} catch (Exception e) {
						if (bIn != null)
							bIn.close();
						bIn = null;
						throw new CrypException(
								ErrorConstant.CE_CERTVERIFY_FAIL,
								"Certificate verify failed!" + e.getMessage());
					}
				}
			}

			// Non-SM2 certificates are checked for validity first, then by JCA verify against the
			// issuer's public key. Verify throws instead of returning false, so reaching the next
			// line means success.
			if (rcertobj != null) {
				certobj.checkValidity();
				certobj.verify(publicKey);
				check = true;
			}
		} catch (CertificateExpiredException e) {
			throw new CrypException(ErrorConstant.CE_CERTVERIFY_FAIL,
					"Certificate verify failed!The certificate are expired!");
		} catch (CertificateNotYetValidException e) {
			throw new CrypException(ErrorConstant.CE_CERTVERIFY_FAIL,
					"Certificate verify failed!The certificate are not yet valid!");
		} catch (SignatureException e) {
			throw new CrypException(ErrorConstant.CE_CERTVERIFY_FAIL,
					"Certificate verify failed!" + e.getMessage());
		} catch (CrypException e) {
			throw e;
		} catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_CERTVERIFY_FAIL,
					"Certificate verify failed!" + e.getMessage());
		}
		return check ? 0 : 6;
	}

	// 检验证书是否在CRL中
	public static boolean verifyCertificateByCrl(byte[] cert, byte[] crl)
			throws CCITSecurityException {
		// Returns true when the CRL does not list the certificate as revoked and false when it
		// does; decoding of both DER inputs is done by DERToObj.
		X509Certificate x509cert = DERToObj.getX509CertificateFromDer(cert);
		X509CRL x509crl = DERToObj.getX509CrlFromDer(crl);
		boolean isOnCrl = x509crl.isRevoked(x509cert);
		if (isOnCrl)
			return false;
		else
			return true;
	}

	/**
	 * Input beginning 0x30 0x82, an ASN.1 SEQUENCE with a two-byte length, is returned as the same
	 * array; any other input is Base64-decoded. An empty array throws on the first index.
	 */
	private static byte[] checkCert(byte[] certBytes) {
		byte[] cert = new byte[certBytes.length];
		if (certBytes[0] == 0x30 && certBytes[1] == (byte) 0x82) {
			cert = certBytes;
		} else {
			// base64
			cert = Base64.decode(certBytes);
		}
		return cert;
	}

	/**
	 * Reads only the first ASN.1 object. It must be a SEQUENCE or the cast throws
	 * ClassCastException, which VerifyCert turns into CrypException.
	 */
	private static X509CertificateStructure contructX509CertStructure(
			byte[] byteCert) throws Exception {
		ByteArrayInputStream bIn = new ByteArrayInputStream(byteCert);
		ASN1InputStream aIn = new ASN1InputStream(bIn);
		ASN1Sequence seq = (ASN1Sequence) aIn.readObject();
		X509CertificateStructure cert = new X509CertificateStructure(seq);
		aIn.close();
		return cert;
	}

	private static boolean isSameName(X500Name x500Name, X500Name x500Name2) {
		return x500Name.equals(x500Name2);
	}

	/**
	 * Wraps Signature.VerifySm2SignatureByPubKey, treating a result of 0 as a valid signature and
	 * every other value as invalid; PublicKey_XY is the 64-byte X followed by Y point.
	 */
	private static boolean verifySm2Signature(byte[] PublicKey_XY, byte[] signature,
			byte[] src) {
		Signature sign = new Signature();
		int result = sign.VerifySm2SignatureByPubKey(PublicKey_XY, signature,
				src);
		if (result == 0) {
			return true;
		} else {
			return false;
		}
	}

}
