/*
 * JUnit tests that call the static methods of CAUtility: asymmetric encryption and decryption,
 * certificate checks and parsing, RSA key generation, and signing and verifying. Each test builds
 * its inputs inline, shares no state with the others and can run in any order. None of them
 * asserts anything, so a test fails only when CAUtility throws; otherwise the result is only
 * printed for a person to check. Keys, certificates and signatures are handed over as the bytes of
 * their Base64 text from getBytes(), not as decoded DER.
 */
package ccit.security.bssp;

import ccit.security.bssp.bean.CERT_INFO;
import ccit.security.bssp.bean.RSAKeyPair;
import ccit.security.bssp.ex.CrypException;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import org.bouncycastle.crypto.CryptoException;
import org.junit.Test;

public class test {
	@Test
	public void testASymEncOrDec() throws CrypException {
		// The same type is passed to both the encrypt and the decrypt call, so the two calls have
		// to agree on it for the round trip to work.
		int type = 1;
		String key = "MIIBCgKCAQEAiAvMxV5NVqydgqeUirlpiwiaSZUX4H5CgZdq+E/VbmURJrgtTqORbs3rB2/SWuF8U7R8SHA8UYHHKEl3sCNwitHvVFsdA4J6706KerH/4WoRCHTg5oB0S7gSKFnqn9qjrOCPyR0KILVgNHQ5GX4E82/pl5GReXhZG3G+ZJIUcxXo3PKgocOZ45MMm+wcJOiBQoxKuKLMtEhFumrJVtKNlhHj+zKRDeajJheD2q3yDyg4pfwVVL9ef05cddIjG64m0t40F/Q4IJXRVMr3ZRvvzrlXq/uv2c6h4rN+LQhQ/srqnJzwwiEr37lWZ7ivvcuBjDA5lwJzLNiHqNZAZNiIwwIDAQAB";// 公钥

		boolean bEncryption = true;//加密
		byte[] inData = "11111111".getBytes();
		// Encrypts with the public key held in key; the returned bytes go straight into the
		// decrypt call below.
		byte[] encdata = CAUtility.ASymEncOrDec(type, key.getBytes(), bEncryption,inData);
		
		//Decrypt
		key = "RSA_2048_PRIVATE_KEY_PLACEHOLDER";//私钥
		
		// Decrypts with the private key that now sits in the reused key variable, passing false
		// for bEncryption; if the pair matches, the printed text equals the original "11111111".
		byte[] flag =CAUtility.ASymEncOrDec(type, key.getBytes(), false,encdata);
		System.out.println(new String(flag));
	}
	
	@Test
	public void testVerifyCert() throws CrypException {
		byte[] cert = "MIIDLTCCAhegAwIBAgIEATcJxzALBgkqhkiG9w0BAQswLzELMAkGA1UEBhMCQ04xIDAeBgNVBAMMF0NISU5BIFVOSUNPTSBDTEFTUzEgQ0ExMB4XDTE3MDMxNjEzNDIzOFoXDTE4MDMxNjEzNDIzOFowNzELMAkGA1UEBhMCQ04xKDAmBgNVBAMMH+S4reWbvSDnp7vliqjmtYvor5XmnInpmZDlhazlj7gwggEgMAsGCSqGSIb3DQEBAQOCAQ8AMIIBCgKCAQEA8AICKQfM3MX6cxRD+DfP/5rdn8KIXiUPD60MwAH57VKxHTkLjxszVSXpBfV2Xy5AjDCgaSBdZyYgzd4CcybbG0HN+b5/4aEaldjg0hUbFrpduhW+V1sr164Wm6IrFWMWCQcgatXkLz+T6Zetetz8R+h0vKhXXqRzzclb+KIc0QH7Ng0lp90S/s0QBIwlKCzigzp/FViFasqdNvcbv8tgJ9Nzr2yXqWoR4CFfFbdAMPaJgqcA7KsLIjFQgy2aXIXdOJbNDGeaU5vty5eqWaJZyxdgEbgV1Qx93sfs2z+Zqdpksqn8YCFt1ACHCVEML37PKFn4GFYLvQYHC/QZdawNGwIDAQABo08wTTAfBgNVHSMEGDAWgBSre4VVWIfeyP7ydkAD7wwc+oI+LzALBgNVHQ8EBAMCB4AwHQYDVR0OBBYEFBBlFFJQNLtERu+kP1sqHHNzFmQmMAsGCSqGSIb3DQEBCwOCAQEADaekcpxiN51uoNGt9r0372PYnY3z71vaLH4T35Kvyf2sD24b0fHVPvfqnj4nMJlcvVZ5h5KzWB7uFpWuI7YgVUXjDxUWVNeBHsDVWwgMIsm/HZ2/83xqcNUFXshAA1nZDuwxyJMoO70sQy3VHQcEdODCKXNENaSPg5mbVUrBom9ReQ3olfh5LQMxm04dpwIQDPHQlfy7ISGStNfTgTo5PgRfPhD1Bz8ei1jsaDNxzMPV8/Rkk2lkAm5V7JPD61vZ3AGF2KtzENvnJewAwSzw5+7zSlQrcIrwe3FNulyeWhZV5Nme0BZlxzke7BZcvzsHpO0DBYGVI1LboZpoIwRhmQ==".getBytes();//被测证书
		byte[] caCert = "MIIDdjCCAl6gAwIBAgIEATbeeDANBgkqhkiG9w0BAQsFADBsMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFSklMSU4xEjAQBgNVBAcMCUNIQU5HQ0hVTjENMAsGA1UECgwEQ1VDQTELMAkGA1UECwwCQ1UxHTAbBgNVBAMMFENISU5BIFVOSUNPTSBST09UIENBMB4XDTE2MTEzMDEyNDA0NloXDTIzMTIwMTEyNDA1MFowLzELMAkGA1UEBhMCQ04xIDAeBgNVBAMMF0NISU5BIFVOSUNPTSBDTEFTUzEgQ0ExMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2uMK890YaUvJH58ev+esW/M8M35OsuXVJ8mRgd9Z6nuQxbHKnsVOY5zWhUjtN9D/HXWGS8Znkw5ix3a0SXAUEwIrd6CXyVaSaHvVywasx/UYNOiaOm3KezEKXiOFfoCah2X5GTUqek2DTywE1f4gkWFg8a+SPYLdVyx7gDonMvzS5zPMa0UMZgTQ1uXGZi8jAw4R/WZhMk7GsH7rXx/YxJtQhY4jMSNwBc99H5yadxSZQwq7Ct3vjTXA8yn1Su1KdxdInydH/OQiVyqthNh1n4Vh40rJBneFnoUcesjHrefx8vdPrCA/UEj4k4gKgC5pWELgXP0QMnK1xYBnMb9HDQIDAQABo10wWzAfBgNVHSMEGDAWgBTwoPD3tjIFhACd04CwpmAptCSD2DAdBgNVHQ4EFgQUq3uFVViH3sj+8nZAA+8MHPqCPi8wDAYDVR0TBAUwAwEB/zALBgNVHQ8EBAMCAcYwDQYJKoZIhvcNAQELBQADggEBAJw7Va04dSqEbM6bV3ZJ6qCtBfMkRu735sS//nN9pKE6yuNruyEFjXz6Cu3lZtk/D/cafPPKSXIgFy/4rhzRKCt3vBi6r9dKoDqqiCXjIVQK242CUMeeb2zyisfDjD6cV6K3XaA5wUPFpBnvWiSD6E8iAuiCMUyCAOAy6tmfw14E96OkGyL/ogmqoGDrsCWDdnyDdJwXQD6jF3YZfRZiIsc5jZR2KFJERlyjbb+hVwv7yHRHxWCG/eZ9vZIDzpKmnIBKizhsFi3XxRY9VtXLbtvFK51MnP9pkYNjGK5UZGy95qO5OpRNJLVvY8lwheq1X5hdQB7xLHuo/fAwx/gSwYk=".getBytes();//用于校验被测证书的证书
		
		// The first argument is the certificate under test and the second is the one used to check
		// it; the int result is printed without being interpreted.
		int res = CAUtility.verifyCert(cert,caCert);
		
		System.out.println(res);
	}
	
	@Test
	public void testParseCert() throws CrypException {
		byte[] cert = "MIIDLTCCAhegAwIBAgIEATcJxzALBgkqhkiG9w0BAQswLzELMAkGA1UEBhMCQ04xIDAeBgNVBAMMF0NISU5BIFVOSUNPTSBDTEFTUzEgQ0ExMB4XDTE3MDMxNjEzNDIzOFoXDTE4MDMxNjEzNDIzOFowNzELMAkGA1UEBhMCQ04xKDAmBgNVBAMMH+S4reWbvSDnp7vliqjmtYvor5XmnInpmZDlhazlj7gwggEgMAsGCSqGSIb3DQEBAQOCAQ8AMIIBCgKCAQEA8AICKQfM3MX6cxRD+DfP/5rdn8KIXiUPD60MwAH57VKxHTkLjxszVSXpBfV2Xy5AjDCgaSBdZyYgzd4CcybbG0HN+b5/4aEaldjg0hUbFrpduhW+V1sr164Wm6IrFWMWCQcgatXkLz+T6Zetetz8R+h0vKhXXqRzzclb+KIc0QH7Ng0lp90S/s0QBIwlKCzigzp/FViFasqdNvcbv8tgJ9Nzr2yXqWoR4CFfFbdAMPaJgqcA7KsLIjFQgy2aXIXdOJbNDGeaU5vty5eqWaJZyxdgEbgV1Qx93sfs2z+Zqdpksqn8YCFt1ACHCVEML37PKFn4GFYLvQYHC/QZdawNGwIDAQABo08wTTAfBgNVHSMEGDAWgBSre4VVWIfeyP7ydkAD7wwc+oI+LzALBgNVHQ8EBAMCB4AwHQYDVR0OBBYEFBBlFFJQNLtERu+kP1sqHHNzFmQmMAsGCSqGSIb3DQEBCwOCAQEADaekcpxiN51uoNGt9r0372PYnY3z71vaLH4T35Kvyf2sD24b0fHVPvfqnj4nMJlcvVZ5h5KzWB7uFpWuI7YgVUXjDxUWVNeBHsDVWwgMIsm/HZ2/83xqcNUFXshAA1nZDuwxyJMoO70sQy3VHQcEdODCKXNENaSPg5mbVUrBom9ReQ3olfh5LQMxm04dpwIQDPHQlfy7ISGStNfTgTo5PgRfPhD1Bz8ei1jsaDNxzMPV8/Rkk2lkAm5V7JPD61vZ3AGF2KtzENvnJewAwSzw5+7zSlQrcIrwe3FNulyeWhZV5Nme0BZlxzke7BZcvzsHpO0DBYGVI1LboZpoIwRhmQ==".getBytes();
		// Parses the same certificate text used in testVerifyCert, so both tests depend on one
		// input.
		CERT_INFO certInfo = CAUtility.getCertInfo(cert);
		
		// Prints only the issuer DN, so other fields of CERT_INFO go unchecked here.
		System.out.println(certInfo.getIssuerDN());
	}
	
	@Test
	public void testIsCert() throws CrypException {
		// Feeds text that is not a certificate, so this exercises the negative path; the boolean
		// is printed rather than asserted.
		String cert = "asdasdasd";
		boolean flag = CAUtility.isCert(cert);
		System.out.println(flag);
	}
	
	@Test
	public void testGenRSAKeyPair() throws CrypException {
		// Requests a 1024-bit key pair; each run produces new keys, so the output differs between
		// runs.
		RSAKeyPair keypair = CAUtility.generateRSAKeyPair(1024);
		// The key pair returns DER bytes, which are Base64-encoded only for printing, so the
		// output has the same text form the other tests pass in as keys.
		System.out.println("RSA私钥:" + new String(Base64.encode(keypair.getPrikeyDERString())));
		System.out.println("RSA公钥:" + new String(Base64.encode(keypair.getPubkeyDERString())));
		
	}
	
	@Test
	public void testRsaSign() throws CrypException {
		// Uses the same type value as testVerify, testRsaSignByP12 and testverifyWithCert, so
		// those tests stay on one signing setup.
		int type = 261;
		byte[] privateKey = "RSA_1024_PRIVATE_KEY_PLACEHOLDER".getBytes();// 私钥
		byte[] indata = "11111111".getBytes();
		byte[] flag = CAUtility.RsaSign(type, privateKey,indata);
		// The signature is printed as Base64, the same form in which testVerify supplies its sd
		// argument.
		System.out.println(new String(Base64.encode(flag)));
	}
	
	@Test
	public void testVerify() throws CrypException {
		// The type must match the value used for signing, or the verify call below cannot check
		// the signature.
		int type = 261;
		byte[] publicKey = "MIGJAoGBAJVuPlxwW/54tlm2MxbQQBJDJTuJq3CgQYDgNseBau3pkU+6Igzu0NV+zq/S5BlT5R0XVvTsfT/HnWkz5wSjH6Oa9Bw8fCJDMK+T176ZSifophqDeM5mrFuTufkIO8WVtm7XbVJgp18V8s9av+Huf0WhCvhrysm15xRz09a6NdrPAgMBAAE=".getBytes();// 公钥
		byte[] indata = "11111111".getBytes();
		// The signature is passed as Base64 text bytes over the same "11111111" input used in
		// testRsaSign.
		byte[] sd = "hSkb5pW/y3QCioqhBuHboohCacE2KyUbWUaR1JbrN4GLc8b8SD7yYR1M9PcGYvIsJ9/gdM0uUaWyQkAHUgjZKyvti0H6oj5tfxjoZG9NtmwhQ4LWNaWG1T/jNAwGgd8+qXxoBBwCuJdgGZdvxUj1otWBBASmUlrzGcguOI0UMt4=".getBytes();
		// Returns an int status that is only printed; which values mean success is left to
		// CAUtility.
		int res = CAUtility.verify(type,publicKey,indata,sd);
		System.out.println(res);
	}
	
	@Test
	public void testRsaSignByP12() throws CrypException, CryptoException {
		int type = 261;
		byte[] indata = "11111111".getBytes();
		// No key is passed here, so CAUtility has to find the P12 signing key itself; this test
		// also declares BouncyCastle's CryptoException.
		byte[] flag = CAUtility.RsaSignByP12(type, indata);
		System.out.println(new String(Base64.encode(flag)));
	}
	
	@Test
	public void testverifyWithCert() throws CrypException {
		int type = 261;
		byte[] indata = "11111111".getBytes();
		byte[] cert = "MIIDQzCCAiugAwIBAgIEAU3c/zANBgkqhkiG9w0BAQsFADAvMQswCQYDVQQGEwJDTjEgMB4GA1UEAwwXQ0hJTkEgVU5JQ09NIENMQVNTMSBDQTEwHhcNMTcwOTI3MDk0ODM3WhcNMTgwOTI3MDk0ODM3WjAhMQswCQYDVQQGEwJDTjESMBAGA1UEAwwJ5rKD55m+5a+MMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAunBYQIVxZ7afVlzOyh309u+WlvgpOdmpURlA/Meo6Jib8NMttVD2k5DVfwrswy4qT9R5hcuMunOVCJauVklFW4VMe/Y6mLuTPtxSKbdFGuGa2LIWaYr4AmrkXY0fO8azAu7lg/FGYcaVdi+IKvZET+pyMeFv8Y9ifWl1T1CT6R94jn/z/eigkBPYDJbuB7qAgY1Gy9UcHuFGTDhRDj5zwWo8OdeATGDyPoWoXaz8zj/OBwbFdrx+guAsd9lRp6/OqxgZWJjQ6evxpi62FLUBWgAlA/yl/ByBXEPUsH9crtSlCNvTtPDypmWUTwpu1rPWEnG1JH0LSXlH5PdTiSARUQIDAQABo3UwczAfBgNVHSMEGDAWgBSre4VVWIfeyP7ydkAD7wwc+oI+LzALBgNVHQ8EBAMCB4AwHQYDVR0OBBYEFNLVgTO6Kb7GAaWqHRPgMmcwmvojMCQGA1UdEQEB/wQaMBikFjAUMRIwEAYDVQQDDAnmsoPnmb7lr4wwDQYJKoZIhvcNAQELBQADggEBAB2ldmJJsjgUb5phTJF6pvmpFvBgEHGfi+naFJ55FOnbma7lMXOzXexApbRE2RSF9eyipqQp1mwmnen/pg9C/NLLFJmL/luv32IWl7iH9YDW0Z1udmSLmHvXgoYKJwEAUTv22uuNnjcpU/doyhGNXGoazTZVQ0EZ1VrYlIX0C3krV4PZPz8BmiNigbfjT5Z92ph6mKPhPF8T2csN9rar5gUB4RiOs/A3PfqKGVybrrT+UDO4o+mRrtfevZ1HlT8CwZkDmxBXHMa/CHJLFPRhUYn6rwhLNs3TFnxAMd7cVZQ4AzbVqhvv+9nfUBhprze/RiCvTrBzjNfb8gOPmfVyqpc=".getBytes();
		byte[] sd = "ITCq18tVrVeHdoFyIMAy+cGpAcOfVpMZyIa5i2jF1vsO9Lbwce/SfJTGvQIw8CDQAoCfS1buD0TWhfqYzSJOAMf6rv2G5H691QnUQHG5MXq0tR9MRplnEM+j7ZLyTBGe0J+I+HF+11Oob6XvZw3aiuBbg3Sd4DDFkr5kkERgUnsKXEoXNiKUQG8jQ3FzChpA7OWmrweR0T162o/cKgZspZQd17am9gEREO9fdfHvcZb5oY90tZqnjgKgYTubD8IKb3nVc+hPZYDp8egW76AU6KFAfxLulkESyTBfdFnabbbWgmMn9npISGug75P14wyz4WzxmyeV38nOsOP6qc2kAA==".getBytes();
		// Verifies the signature with the public key taken from cert instead of a bare key, with
		// the same type and input as the other signing tests.
		int res = CAUtility.verifyWithCert(type,cert,indata,sd);
		System.out.println(res);
	}
}
