package ccit.security.bssp.base;

import ccit.security.bssp.bean.CERT_INFO;
import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.PrivateKeyFromDER;

import java.security.PublicKey;
import java.security.Signature;

public class SignBase {

	/**
	 * RSA 签名
	 * @param alg 签名算法，例如"SHA256WITHRSA"
	 * @param keyDERString PKCS#1 私钥
	 * @param inData 签名原文
	 * @return 签名值
	 * @throws CrypException
	 */
	public static byte[] sign(String alg, byte[] keyDERString, byte[] inData) throws CrypException {
		try {
			Signature sig = Signature.getInstance(alg);
			sig.initSign(PrivateKeyFromDER.getRPKS(keyDERString));
			sig.update(inData);
			return sig.sign();
		} catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_SIGN_FAIL, "Sign failed! " + e.getMessage());
		}
	}

	/**
	 * RSA 公钥验签
	 * @param keyDERString PKCS#1 公钥
	 * @return CE_OK 验证通过，CE_VERIFY_FAIL 验证失败
	 * @throws CrypException
	 */
	public static int verify(String alg, byte[] keyDERString, byte[] inData, byte[] signData) throws CrypException {
		PublicKey key;
		try {
			key = PrivateKeyFromDER.getPublicKey(keyDERString);
		} catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_KEYPARSE_FAIL, "A error input key! " + e.getMessage());
		}
		return verify(alg, key, inData, signData);
	}

	/**
	 * 使用证书中的公钥验签
	 * @param cert DER 编码的证书
	 * @return CE_OK 验证通过，CE_VERIFY_FAIL 验证失败
	 * @throws CrypException
	 */
	public static int verifyWithCert(String alg, byte[] cert, byte[] inData, byte[] signData) throws CrypException {
		return verify(alg, new CERT_INFO(cert).getX509().getPublicKey(), inData, signData);
	}

	private static int verify(String alg, PublicKey key, byte[] inData, byte[] signData) throws CrypException {
		try {
			Signature sig = Signature.getInstance(alg);
			sig.initVerify(key);
			sig.update(inData);
			return sig.verify(signData) ? ErrorConstant.CE_OK : ErrorConstant.CE_VERIFY_FAIL;
		} catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! " + e.getMessage());
		}
	}
}
