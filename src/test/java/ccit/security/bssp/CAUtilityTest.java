/*
 * Drives the CAUtility entry points end to end: RSA encryption and signing with a key pair made
 * once for the class, digests and HMAC checked against fixed expected values, PKCS#12 signing,
 * certificate parsing, chain and CRL checks against resource files, and round trips for each
 * symmetric algorithm code. Failures are checked by error code through errorOf, which CardTest
 * imports along with DATA.
 */
package ccit.security.bssp;

import static org.junit.Assert.*;

import ccit.security.bssp.base.DigestBase;
import ccit.security.bssp.base.EcryptBase;
import ccit.security.bssp.bean.RSAKeyPair;
import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.common.TypeConstant;
import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.ex.CrypException;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RSA, digests, HMAC, symmetric ciphers, PKCS#12 signing and RSA certificates through CAUtility.
 */
public class CAUtilityTest {
	/**
	 * Eight bytes of plaintext, shared by the RSA, signing and CardTest cases.
	 */
	static final byte[] DATA = "11111111".getBytes();
	private static RSAKeyPair keys;

	@BeforeClass
	public static void makeKeys() throws Exception {
		// A 1024-bit pair is made once before all tests and shared; the tests only read it.
		keys = CAUtility.generateRSAKeyPair(1024);
	}

	static byte[] read(String name) throws Exception {
		try (InputStream in = CAUtilityTest.class.getResourceAsStream("/" + name)) {
			// Resources load from the test classpath root; if a file is absent, in is null and
			// readAllBytes throws NullPointerException.
			return in.readAllBytes();
		}
	}


	/**
	 * Lets lambdas that throw checked exceptions be passed to errorOf.
	 */
	interface Call {
		void run() throws Exception;
	}

	/** The error code of the CrypException that the call throws. */
	static int errorOf(Call call) throws Exception {
		// Any exception other than CrypException propagates out of errorOf and fails the calling
		// test.
		try {
			call.run();
		} catch (CrypException e) {
			return e.getErrorCode();
		}
		// Reached only when the call completes normally; fail throws, so the return below is never
		// reached.
		fail("no CrypException");
		return 0;
	}

	@Test
	public void rsaEncryptsWithPublicKeyAndDecryptsWithBase64PrivateKey() throws Exception {
		// Encrypts with the raw PKCS#1 public key and decrypts through cryption with the Base64
		// form of the private key, so both input forms are covered.
		byte[] enc = CAUtility.ASymEncOrDec(TypeConstant.CA_RSA_ECB_PKCS1Padding, keys.getPubkeyDERString(), true, DATA);
		byte[] dec = CAUtility.cryption(TypeConstant.CA_RSA_ECB_PKCS1Padding, Base64.encode(keys.getPrikeyDERString()), false, enc);
		assertArrayEquals(DATA, dec);
		// Confirms that generateRSAKeyPair(1024) also fills the RSAPublicKey object, with a
		// 1024-bit modulus.
		assertEquals(1024, keys.getPubkey().getModulus().bitLength());
	}

	@Test
	public void rsaEncryptsWithPrivateKeyAndDecryptsWithPublicKey() throws Exception {
		// The key roles are reversed here: the private key encrypts and the public key decrypts.
		byte[] enc = EcryptBase.crypto1("RSA/ECB/PKCS1Padding", keys.getPrikeyDERString(), true, DATA);
		assertArrayEquals(DATA, EcryptBase.crypto1("RSA/ECB/PKCS1Padding", keys.getPubkeyDERString(), false, enc));
	}

	@Test
	public void base64AndDigests() throws Exception {
		// The expected values are the standard Base64 of "abc" and its well-known SHA-256 and MD5
		// digests.
		assertEquals("YWJj", new String(CAUtility.base64Encode("abc".getBytes())));
		assertEquals("abc", new String(CAUtility.base64Decode("YWJj".getBytes())));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				Hex.toHexString(CAUtility.digest("abc".getBytes(), TypeConstant.CA_SHA256)));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Hex.toHexString(DigestBase.digestWithMD5("abc")));
	}

	@Test
	public void hmacMatchesRfc4231() throws Exception {
		// Key "Jefe" with this message has a fixed known HMAC-SHA256 result, checked byte for
		// byte.
		byte[] mac = CAUtility.mac(TypeConstant.HMAC_SHA256, "Jefe", "what do ya want for nothing?".getBytes());
		assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", Hex.toHexString(mac));
	}

	@Test(expected = CCITSecurityException.class)
	public void hmacRefusesUnknownAlgorithm() throws Exception {
		// CA_SHA256 is a digest code, and the test expects CCITSecurityException, the type MAC's
		// constructor throws for codes outside its five HMAC values, not CrypException.
		CAUtility.mac(TypeConstant.CA_SHA256, "Jefe", DATA);
	}

	@Test
	public void rsaSignsAndVerifies() throws Exception {
		byte[] sig = CAUtility.RsaSign(TypeConstant.CA_SHA256WITHRSA, keys.getPrikeyDERString(), DATA);
		// A Base64-encoded signature is accepted, and success comes back as the value CE_OK.
		assertEquals(ErrorConstant.CE_OK, CAUtility.verify(TypeConstant.CA_SHA256WITHRSA, keys.getPubkeyDERString(), DATA, Base64.encode(sig)));
		// Changing the last byte of the data gives CE_VERIFY_FAIL as a return value, not as an
		// exception.
		assertEquals(ErrorConstant.CE_VERIFY_FAIL, CAUtility.verify(TypeConstant.CA_SHA256WITHRSA, keys.getPubkeyDERString(), "11111112".getBytes(), sig));
	}

	@Test
	public void signsWithPkcs12AndVerifiesWithItsCertificate() throws Exception {
		// Signs with the key inside ruser.p12 opened with its PIN, then verifies with ruser.der,
		// which must hold the matching certificate.
		byte[] sig = CAUtility.RsaSignByP12Cert(TypeConstant.CA_SHA256WITHRSA, DATA, read("ruser.p12"), "111111");
		byte[] cert = read("ruser.der");
		assertEquals(ErrorConstant.CE_OK, CAUtility.verifyWithCert(TypeConstant.CA_SHA256WITHRSA, cert, DATA, sig));
		assertEquals(ErrorConstant.CE_VERIFY_FAIL, CAUtility.verifyWithCert(TypeConstant.CA_SHA256WITHRSA, cert, "11111112".getBytes(), sig));
	}

	/**
	 * This is Bouncy Castle's CryptoException, not the project's CrypException; a wrong PIN
	 * surfaces as that type.
	 */
	@Test(expected = CryptoException.class)
	public void pkcs12WithWrongPinIsRefused() throws Exception {
		CAUtility.RsaSignByP12Cert(TypeConstant.CA_SHA256WITHRSA, DATA, read("ruser.p12"), "222222");
	}

	@Test
	public void signsWithThePkcs12OfTheSettings() throws Exception {
		// Read from the source tree relative to the working directory, so the test must run from
		// the project root.
		byte[] demo = Files.readAllBytes(Paths.get("src/main/resources/demo.p12"));
		// SHA256withRSA signatures with PKCS#1 v1.5 padding are deterministic, so equal outputs
		// show that RsaSignByP12 signed with the same key as demo.p12 opened with this PIN.
		assertArrayEquals(CAUtility.RsaSignByP12Cert(TypeConstant.CA_SHA256WITHRSA, DATA, demo, "123456"),
				CAUtility.RsaSignByP12(TypeConstant.CA_SHA256WITHRSA, DATA));
	}

	@Test
	public void parsesCertificateAndExtension() throws Exception {
		byte[] cert = read("ruser.der");
		// Wraps the DER certificate in PEM armour to check that getCertInfo accepts that form too.
		String pem = "-----BEGIN CERTIFICATE-----\n" + new String(Base64.encode(cert)) + "\n-----END CERTIFICATE-----\n";
		assertEquals("CN=Test RSA CA", CAUtility.getCertInfo(pem.getBytes()).getIssuerDN());
		// isCert accepts the Base64 text of a certificate and rejects text that is not one.
		assertTrue(CAUtility.isCert(new String(Base64.encode(cert))));
		assertFalse(CAUtility.isCert("asdasdasd"));
		// The custom extension's expected content is given as hex; an OID the certificate does not
		// carry yields null.
		assertArrayEquals(Hex.decode("0c0568656c6c6f"), CAUtility.getCertExtInfoString(cert, "1.2.3.4.5.6.7"));
		assertNull(CAUtility.getCertExtInfoString(cert, "1.2.3.4.5.6.8"));
		// Bytes that are not a certificate give CE_FAIL.
		assertEquals(ErrorConstant.CE_FAIL, errorOf(() -> CAUtility.getCertInfo("asdasdasd".getBytes())));
	}

	@Test
	public void verifiesRsaCertificateAgainstItsCa() throws Exception {
		// verifyCert takes the certificate first and the issuing CA second; 0 means the check
		// passed.
		assertEquals(0, CAUtility.verifyCert(read("ruser.der"), read("rca.der")));
		// Swapping the arguments, or passing an expired certificate, throws CrypException with
		// CE_CERTVERIFY_FAIL rather than returning a code.
		assertEquals(ErrorConstant.CE_CERTVERIFY_FAIL, errorOf(() -> CAUtility.verifyCert(read("rca.der"), read("ruser.der"))));
		assertEquals(ErrorConstant.CE_CERTVERIFY_FAIL, errorOf(() -> CAUtility.verifyCert(read("expired.der"), read("rca.der"))));
		// Checking against sca.der returns 1 instead of throwing, so callers must handle both a
		// return code and an exception.
		assertEquals(1, CAUtility.verifyCert(read("ruser.der"), read("sca.der")));
	}

	@Test
	public void checksCertificatesAgainstCrl() throws Exception {
		// Against the same CRL, ruser.der gives true and expired.der gives false.
		assertTrue(CAUtility.verifyCertificateByCrl(read("ruser.der"), read("crl.der")));
		assertFalse(CAUtility.verifyCertificateByCrl(read("expired.der"), read("crl.der")));
	}

	@Test
	public void symmetricCiphersDecryptWhatTheyEncrypt() throws Exception {
		// 16 bytes, a whole number of 8- and 16-byte blocks, so the NoPadding modes accept it.
		byte[] data = "0123456789abcdef".getBytes();
		byte[] iv8 = "12345678".getBytes();
		byte[] iv16 = "1234567812345678".getBytes();
		// Each case holds an algorithm code, a key length and an IV: 8 bytes of key for DES, 24
		// for 3DES and 16 for AES and the last two codes, with a null IV in ECB modes.
		Object[][] cases = {
				{TypeConstant.CA_DES_ECB_PKCS5Padding, 8, null}, {TypeConstant.CA_DES_ECB_NoPadding, 8, null},
				{TypeConstant.CA_DES_CBC_PKCS5Padding, 8, iv8}, {TypeConstant.CA_DES_CBC_NoPadding, 8, iv8},
				{TypeConstant.CA_3DES_ECB_PKCS5Padding, 24, null}, {TypeConstant.CA_3DES_ECB_NoPadding, 24, null},
				{TypeConstant.CA_3DES_CBC_PKCS5Padding, 24, iv8}, {TypeConstant.CA_3DES_CBC_NoPadding, 24, iv8},
				{TypeConstant.CA_AES_ECB_PKCS5Padding, 16, null}, {TypeConstant.CA_AES_ECB_NoPadding, 16, null},
				{TypeConstant.CA_AES_CBC_PKCS5Padding, 16, iv16}, {TypeConstant.CA_AES_CBC_NoPadding, 16, iv16},
				{TypeConstant.CA_SDBI, 16, null}, {TypeConstant.CA_IDEA, 16, null} };
		for (Object[] c : cases) {
			int alg = (Integer) c[0];
			// Truncates the 24-byte key text to the length the case needs; for example, 8 gives
			// "k1k2k3k4".
			byte[] key = Arrays.copyOf("k1k2k3k4k5k6k7k8k9k0kakb".getBytes(), (Integer) c[1]);
			byte[] iv = (byte[]) c[2];
			byte[] enc = CAUtility.symCrypto(alg, key, true, data, iv);
			// A ciphertext equal to the plaintext would mean nothing was encrypted.
			assertFalse(alg + "", Arrays.equals(data, enc));
			assertArrayEquals(alg + "", data, CAUtility.symCrypto(alg, key, false, enc, iv));
			// SymEncOrDec also accepts Base64 ciphertext.
			assertArrayEquals(alg + "", data, CAUtility.SymEncOrDec(alg, key, false, Base64.encode(enc), iv));
		}
	}

	@Test
	public void refusesNullArgumentsBadKeysAndUnknownAlgorithms() throws Exception {
		byte[] key = keys.getPubkeyDERString();
		// These assertions fix the codes callers see: a null key, even for encryption, and a null
		// signature both report CE_VERIFY_FAIL.
		assertEquals(ErrorConstant.CE_VERIFY_FAIL, errorOf(() -> CAUtility.ASymEncOrDec(TypeConstant.CA_RSA_ECB_PKCS1Padding, null, true, DATA)));
		assertEquals(ErrorConstant.CE_VERIFY_FAIL, errorOf(() -> CAUtility.verify(TypeConstant.CA_SHA256WITHRSA, key, DATA, null)));
		assertEquals(ErrorConstant.CE_SIGN_FAIL, errorOf(() -> CAUtility.RsaSign(TypeConstant.CA_SHA256WITHRSA, null, DATA)));
		assertEquals(ErrorConstant.CE_DIGEST_FAIL, errorOf(() -> CAUtility.digest(null, TypeConstant.CA_MD5)));
		// 3 and 1286 are not accepted algorithm codes, and signing, certificate verification and
		// digest calls given a code from the wrong family also give CE_ALGRITHM_UNSPPORT.
		assertEquals(ErrorConstant.CE_ALGRITHM_UNSPPORT, errorOf(() -> CAUtility.cryption(3, key, true, DATA)));
		assertEquals(ErrorConstant.CE_ALGRITHM_UNSPPORT, errorOf(() -> CAUtility.RsaSign(TypeConstant.CA_SM3WITHSM2, key, DATA)));
		assertEquals(ErrorConstant.CE_ALGRITHM_UNSPPORT, errorOf(() -> CAUtility.verifyWithCert(TypeConstant.CA_SM3WITHSM2, key, DATA, DATA)));
		assertEquals(ErrorConstant.CE_ALGRITHM_UNSPPORT, errorOf(() -> CAUtility.digest(DATA, TypeConstant.CA_SHA1WITHRSA)));
		assertEquals(ErrorConstant.CE_ALGRITHM_UNSPPORT, errorOf(() -> CAUtility.symCrypto(1286, key, true, DATA, null)));
		// Signing with a public key reports CE_SIGN_FAIL, the code SignBase.sign uses for any
		// exception.
		assertEquals(ErrorConstant.CE_SIGN_FAIL, errorOf(() -> CAUtility.RsaSign(TypeConstant.CA_SHA256WITHRSA, key, DATA)));
		// Eight bytes of text used as an RSA key, and 3 bytes of input to an unpadded DES cipher,
		// both report CE_DECRYPT_FAIL, even when encrypting.
		assertEquals(ErrorConstant.CE_DECRYPT_FAIL, errorOf(() -> CAUtility.cryption(TypeConstant.CA_RSA_ECB_PKCS1Padding, DATA, true, DATA)));
		assertEquals(ErrorConstant.CE_DECRYPT_FAIL, errorOf(() -> CAUtility.symCrypto(TypeConstant.CA_DES_ECB_NoPadding, new byte[8], true, "abc".getBytes(), null)));
	}
}
