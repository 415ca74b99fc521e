/*
 * Checks the CAUtility and EcryptBase calls that go to a crypto card, with cardstub's CardProvider
 * added to the JCA provider list before any test runs. SM1 and SM4 run in all four ECB/CBC and
 * padding combinations, RSA and SM2 run both with keys passed in and with keys named by an index,
 * and failures are checked through CAUtilityTest's errorOf and DATA.
 */
package ccit.security.bssp;

import static ccit.security.bssp.CAUtilityTest.DATA;
import static ccit.security.bssp.CAUtilityTest.errorOf;
import static org.junit.Assert.*;

import ccit.security.bssp.base.EcryptBase;
import ccit.security.bssp.bean.KeyPairInfo;
import ccit.security.bssp.bean.RSAKeyPair;
import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.common.TypeConstant;

import java.security.Security;

import org.bouncycastle.util.encoders.Base64;
import org.junit.BeforeClass;
import org.junit.Test;

import cardstub.CardProvider;

/**
 * The crypto card's calls, with the stand-in provider of stubs/ registered as a calling program
 * registers the card's.
 */
public class CardTest {
	/**
	 * A 16-byte key and IV, and a 16-byte BLOCK for the NoPadding modes, which need whole blocks.
	 */
	private static final byte[] KEY = "0123456789abcdef".getBytes();
	private static final byte[] IV = "fedcba9876543210".getBytes();
	private static final byte[] BLOCK = "1111111122222222".getBytes();

	@BeforeClass
	public static void registerCard() {
		// addProvider appends the provider at the lowest priority and does nothing if a provider
		// of the same name is already installed.
		Security.addProvider(new CardProvider());
	}

	@Test
	public void sm3OnTheCardMatchesSm3Hash() throws Exception {
		// CAUtility.SM3Hash returns Base64 text, so it is decoded before being compared with the
		// raw digest.
		assertArrayEquals(Base64.decode(CAUtility.SM3Hash("abc")), CAUtility.digest("abc".getBytes(), TypeConstant.CA_SM3));
	}

	@Test
	public void sm4DecryptsWhatItEncrypted() throws Exception {
		byte[] enc = EcryptBase.SymCryptoSM4ECBPADDING("SM4", KEY, true, DATA);
		// SMS4_ECB also returns Base64, and its decoded form must equal EcryptBase's SM4 ECB
		// output for the same key and data.
		assertArrayEquals(Base64.decode(CAUtility.SMS4_ECB(true, KEY, DATA)), enc);
		assertArrayEquals(DATA, EcryptBase.SymCryptoSM4ECBPADDING("SM4", KEY, false, enc));
		enc = EcryptBase.SymCryptoSM4ECBNOPADDING("SM4", KEY, true, BLOCK);
		assertArrayEquals(BLOCK, EcryptBase.SymCryptoSM4ECBNOPADDING("SM4", KEY, false, enc));
		enc = EcryptBase.SymCryptoSM4CBCPADDING("SM4", KEY, true, DATA, IV);
		assertArrayEquals(DATA, EcryptBase.SymCryptoSM4CBCPADDING("SM4", KEY, false, enc, IV));
		enc = EcryptBase.SymCryptoSM4CBCNOPADDING("SM4", KEY, true, BLOCK, IV);
		assertArrayEquals(BLOCK, EcryptBase.SymCryptoSM4CBCNOPADDING("SM4", KEY, false, enc, IV));
	}

	@Test
	public void sm1DecryptsWhatItEncrypted() throws Exception {
		byte[] enc = EcryptBase.SymCryptoSM1ECBPADDING("SM1", KEY, true, DATA);
		assertArrayEquals(DATA, EcryptBase.SymCryptoSM1ECBPADDING("SM1", KEY, false, enc));
		enc = EcryptBase.SymCryptoSM1ECBNOPADDING("SM1", KEY, true, BLOCK);
		assertArrayEquals(BLOCK, EcryptBase.SymCryptoSM1ECBNOPADDING("SM1", KEY, false, enc));
		enc = EcryptBase.SymCryptoSM1CBCPADDING("SM1", KEY, true, DATA, IV);
		assertArrayEquals(DATA, EcryptBase.SymCryptoSM1CBCPADDING("SM1", KEY, false, enc, IV));
		enc = EcryptBase.SymCryptoSM1CBCNOPADDING("SM1", KEY, true, BLOCK, IV);
		assertArrayEquals(BLOCK, EcryptBase.SymCryptoSM1CBCNOPADDING("SM1", KEY, false, enc, IV));
	}

	@Test
	public void sm1AndSm4FailuresAreReported() throws Exception {
		// Five bytes, too short to serve as the key.
		byte[] shortKey = "01234".getBytes();
		assertEquals(ErrorConstant.CE_DECRYPT_FAIL, errorOf(() -> EcryptBase.SymCryptoSM1ECBPADDING("SM1", shortKey, true, DATA)));
		// DATA is 8 bytes, not a whole BLOCK, so unpadded CBC refuses it, and decrypting BLOCK in
		// a padded mode fails as well; every case, encryption or decryption, reports
		// CE_DECRYPT_FAIL.
		assertEquals(ErrorConstant.CE_DECRYPT_FAIL, errorOf(() -> EcryptBase.SymCryptoSM1CBCNOPADDING("SM1", KEY, true, DATA, IV)));
		assertEquals(ErrorConstant.CE_DECRYPT_FAIL, errorOf(() -> EcryptBase.SymCryptoSM1ECBPADDING("SM1", KEY, false, BLOCK)));
		assertEquals(ErrorConstant.CE_DECRYPT_FAIL, errorOf(() -> EcryptBase.SymCryptoSM4CBCPADDING("SM4", shortKey, true, DATA, IV)));
		assertEquals(ErrorConstant.CE_DECRYPT_FAIL, errorOf(() -> EcryptBase.SymCryptoSM4ECBPADDING("SM4", KEY, false, BLOCK)));
	}

	@Test
	public void outsideKeysEncrypt() throws Exception {
		RSAKeyPair rsa = CAUtility.generateRSAKeyPair(1024);
		// Encrypts with the DER public key and decrypts with the DER private key of a newly
		// generated pair.
		byte[] enc = EcryptBase.cryptionWithEXTKEY("RSA/ECB/PKCS1Padding", rsa.getPubkeyDERString(), true, DATA);
		assertArrayEquals(DATA, EcryptBase.cryptionWithEXTKEY("RSA/ECB/PKCS1Padding", rsa.getPrikeyDERString(), false, enc));
		KeyPairInfo sm2 = CAUtility.genEccKeyPair();
		// KeyPairInfo holds Base64 text, so the SM2 public key is decoded first.
		byte[] pub = Base64.decode(sm2.getPublicKey());
		// The test only requires the SM2 ciphertext to be longer than the 8 input bytes.
		assertTrue(EcryptBase.cryptionWithECCEXTKEY("SM2", pub, true, DATA).length > DATA.length);
		// Decrypting with only a public key returns null instead of throwing.
		assertNull(EcryptBase.cryptionWithECCEXTKEY("SM2", pub, false, DATA));
	}

	@Test
	public void innerKeysDecryptWhatTheyEncrypted() throws Exception {
		// Here keys are named by the text "1" and the number 0 rather than passed as bytes.
		byte[] enc = EcryptBase.cryptionWithINNKEY("RSA/ECB/PKCS1Padding", "1", 0, true, DATA);
		assertArrayEquals(DATA, EcryptBase.cryptionWithINNKEY("RSA/ECB/PKCS1Padding", "1", 0, false, enc));
		// A blank or empty key name returns null rather than throwing.
		assertNull(EcryptBase.cryptionWithINNKEY("RSA/ECB/PKCS1Padding", " ", 0, true, DATA));
		enc = EcryptBase.cryptionWithECCINNKEY("SM2", "1", 0, true, DATA);
		assertArrayEquals(DATA, EcryptBase.cryptionWithECCINNKEY("SM2", "1", 0, false, enc));
		assertNull(EcryptBase.cryptionWithECCINNKEY("SM2", "", 0, false, enc));
	}
}
