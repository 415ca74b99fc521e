/*
 * Tests CAUtility's SM2 key generation, signing, verification and encryption, along with SM3
 * hashing and SM4 ECB, using round trips, altered inputs and known answers. Each test makes its
 * own keys or reads fixture files through read, so the tests share no state.
 */
package ccit.security.bssp;

import static ccit.security.bssp.CAUtilityTest.DATA;
import static ccit.security.bssp.CAUtilityTest.errorOf;
import static ccit.security.bssp.CAUtilityTest.read;
import static org.junit.Assert.*;

import ccit.security.bssp.bean.KeyPairInfo;
import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.common.TypeConstant;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/**
 * SM2 keys, signatures and encryption, SM3 and SM4 through CAUtility.
 */
public class SM2Test {
	@Test
	public void signsAndVerifiesWithGeneratedKeys() throws Exception {
		KeyPairInfo keys = CAUtility.genEccKeyPair();
		byte[] sig = CAUtility.EccSign(TypeConstant.CA_SM3WITHSM2, keys.getPrivateKey().getBytes(), DATA);
		// This check passes the signature Base64-encoded and the later checks pass raw bytes; 0
		// means the signature verified.
		assertEquals(0, CAUtility.EccVerifySign(TypeConstant.CA_SM3WITHSM2, keys.getPublicKey().getBytes(), DATA, Base64.encode(sig)));
		assertNotEquals(0, CAUtility.EccVerifySign(TypeConstant.CA_SM3WITHSM2, keys.getPublicKey().getBytes(), "11111112".getBytes(), sig));
		// Flipping one bit of byte 10 must make the same data fail to verify.
		sig[10] ^= 1;
		assertNotEquals(0, CAUtility.EccVerifySign(TypeConstant.CA_SM3WITHSM2, keys.getPublicKey().getBytes(), DATA, sig));
		// An RSA algorithm id with an SM2 key is refused with an error code, not a signature.
		assertEquals(ErrorConstant.CE_ALGRITHM_UNSPPORT, errorOf(() -> CAUtility.EccSign(TypeConstant.CA_SHA256WITHRSA, keys.getPrivateKey().getBytes(), DATA)));
	}

	@Test
	public void encryptsAndDecrypts() throws Exception {
		KeyPairInfo keys = CAUtility.genEccKeyPair();
		String enc = CAUtility.SM2EncOrDec(true, keys.getPublicKey(), "11111111");
		assertEquals("11111111", CAUtility.SM2EncOrDec(false, keys.getPrivateKey(), enc));
		byte[] altered = Base64.decode(enc);
		// Flipping a bit in the last ciphertext byte must make decryption throw.
		altered[altered.length - 1] ^= 1;
		try {
			CAUtility.SM2EncOrDec(false, keys.getPrivateKey(), Base64.toBase64String(altered));
			fail("altered ciphertext decrypted");
		} catch (Exception expected) {
		}
		try {
			CAUtility.SM2EncOrDec(true, " ", "11111111");
			fail("empty key accepted");
		} catch (Exception expected) {
		}
	}

	@Test
	public void verifiesWithCertificates() throws Exception {
		byte[] sig = CAUtility.EccSign(TypeConstant.CA_SM3WITHSM2, read("suser.key"), DATA);
		assertEquals(0, CAUtility.EccVerifySignByCert(TypeConstant.CA_SM3WITHSM2, read("suser.der"), DATA, sig));
		assertNotEquals(0, CAUtility.EccVerifySignByCert(TypeConstant.CA_SM3WITHSM2, read("suser.der"), "11111112".getBytes(), sig));
		assertEquals(0, CAUtility.verifyCert(read("suser.der"), read("sca.der")));
		// Swapping the certificate and its issuer returns 1, so a failed check comes back as a
		// code rather than an exception.
		assertEquals(1, CAUtility.verifyCert(read("sca.der"), read("suser.der")));
	}

	@Test
	public void sm3AndSm4MatchKnownAnswers() throws Exception {
		// SM3Hash returns Base64, so it is decoded and hex-encoded before comparison with the
		// known digest of "abc".
		assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
				Hex.toHexString(Base64.decode(CAUtility.SM3Hash("abc"))));
		byte[] block = Hex.decode("0123456789abcdeffedcba9876543210");
		// The same 16 bytes serve as both key and plaintext.
		byte[] enc = CAUtility.SMS4_ECB(true, block, block);
		// Only the first 32 hex digits, one block, are compared.
		assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(Base64.decode(enc)).substring(0, 32));
		// Decryption takes the Base64 output directly and returns raw bytes.
		assertArrayEquals(block, CAUtility.SMS4_ECB(false, block, enc));
		try {
			CAUtility.SM3Hash("");
			fail("empty text accepted");
		} catch (Exception expected) {
		}
	}
}
