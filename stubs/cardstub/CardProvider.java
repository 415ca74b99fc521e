package cardstub;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * A stand-in for the JCE provider "SwxaJCE" of the hardware crypto card, which these machines
 * lack; it is not the card's code. It is built onto the test classpath only, and the tests register
 * it with Security.addProvider. Each service is handed on to Bouncy Castle: MessageDigest SM3; Cipher
 * SM4, RSA and SM2; KeyFactory SM2. Cipher SM1, which has no public specification, runs the SM4 engine.
 * The key pair generators for RSA and SM2 stand for the card's inner keys: initialize(n << 16)
 * selects inner key n, and the same n gives the same pair every time.
 */
public class CardProvider extends Provider {
	private static final String BC = "org.bouncycastle.jcajce.provider.";

	public CardProvider() {
		super("SwxaJCE", "1.0", "stand-in for the crypto card's provider");
		put("MessageDigest.SM3", BC + "digest.SM3$Digest");
		put("Cipher.SM4", BC + "symmetric.SM4$ECB");
		put("Cipher.SM1", BC + "symmetric.SM4$ECB");
		put("Cipher.RSA", BC + "asymmetric.rsa.CipherSpi$NoPadding");
		put("Cipher.SM2", BC + "asymmetric.ec.GMCipherSpi$SM2");
		put("KeyFactory.SM2", BC + "asymmetric.ec.KeyFactorySpi$EC");
		put("KeyPairGenerator.RSA", InnerKeys.class.getName() + "$RSA");
		put("KeyPairGenerator.SM2", InnerKeys.class.getName() + "$SM2");
	}

	/**
	 * The card's inner key pairs, made once for each number.
	 */
	public static class InnerKeys extends KeyPairGeneratorSpi {
		private static final Map<String, KeyPair> pairs = new ConcurrentHashMap<>();
		private final String algorithm;
		private int keyNumber;

		InnerKeys(String algorithm) {
			this.algorithm = algorithm;
		}

		public void initialize(int keysize, SecureRandom random) {
			keyNumber = keysize >>> 16;
		}

		public KeyPair generateKeyPair() {
			return pairs.computeIfAbsent(algorithm + keyNumber, k -> {
				try {
					if ("RSA".equals(algorithm)) {
						KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
						kpg.initialize(2048);
						return kpg.generateKeyPair();
					}
					KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
					kpg.initialize(new ECGenParameterSpec("sm2p256v1"));
					return kpg.generateKeyPair();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		}

		public static class RSA extends InnerKeys {
			public RSA() {
				super("RSA");
			}
		}

		public static class SM2 extends InnerKeys {
			public SM2() {
				super("SM2");
			}
		}
	}
}
