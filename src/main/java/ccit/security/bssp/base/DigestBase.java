package ccit.security.bssp.base;

import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.common.TypeConstant;
import ccit.security.bssp.ex.CrypException;

import java.security.MessageDigest;

public class DigestBase {
	
	/**
	 * 杂凑算法 Digest based on different algorithm. 
	 * @param src
	 * @param algorithm
	 * @return
	 * @throws CrypException
	 */
	public static byte[] digest(byte[] src ,int algorithm) throws CrypException{
		if(algorithm == TypeConstant.CA_MD2)
			return digestGeneral("MD2", src);
		else if(algorithm == TypeConstant.CA_MD5)
			return digestGeneral("MD5", src);
		else if(algorithm == TypeConstant.CA_SHA1)
			return digestGeneral("SHA-1", src);
		else if(algorithm == TypeConstant.CA_SHA256)
			return digestGeneral("SHA-256", src);
		else if(algorithm == TypeConstant.CA_SHA384)
			return digestGeneral("SHA-384", src);
		else if(algorithm == TypeConstant.CA_SHA512)
			return digestGeneral("SHA-512", src);
		else if(algorithm == TypeConstant.CA_SM3)
			return digestGeneral("SM3", src);
		else
			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT,"Algorithm unsupported!");
	}
	
	/**
	 * SHA1杂凑1 Return SHA1 hash value
	 * @param src
	 * @return
	 * @throws CrypException
	 */
	public static byte[] digestWithSHA1(byte[] src) throws CrypException{
		return digestGeneral("SHA-1", src);
	}
	
	/**
	 * SHA1杂凑2 Return SHA1 hash value
	 * @param src
	 * @return
	 * @throws CrypException
	 */
	public static byte[] digestWithSHA1(String src) throws CrypException{
		return digestGeneral("SHA-1", src.getBytes());
	}
	
	/**
	 * MD2杂凑1 Return MD2 hash value
	 * @param src
	 * @return
	 * @throws CrypException
	 */
	public static byte[] digestWithMD2(byte[] src) throws CrypException{
		return digestGeneral("MD2", src);
	}
	
	/**
	 * MD2杂凑2 Return MD2 hash value
	 * @param src
	 * @return
	 * @throws CrypException
	 */
	public static byte[] digestWithMD2(String src) throws CrypException{
		return digestGeneral("MD2", src.getBytes());
	}
	
	/**
	 * MD5杂凑1 Return MD5 hash value
	 * @param src
	 * @return
	 * @throws CrypException
	 */
	public static byte[] digestWithMD5(byte[] src) throws CrypException{
		return digestGeneral("MD5", src);
	}
	
	/**
	 * MD5杂凑2 Return MD5 hash value
	 * @param src
	 * @return
	 * @throws CrypException
	 */
	public static byte[] digestWithMD5(String src) throws CrypException{
		return digestGeneral("MD5", src.getBytes());
	}
	
	private static byte[] digestGeneral(String algorithm,byte[] src) throws CrypException{
		MessageDigest md = null;
		try{
			// SM3 由 SwxaJCE 提供者实现
			if (!"SM3".equals(algorithm))
				md = MessageDigest.getInstance(algorithm);
			else
				md = MessageDigest.getInstance("SM3", "SwxaJCE");
			byte[] b = md.digest(src);
			return b;
		}catch(Exception e){
			if(md!=null){
				md.reset();
			}
			throw new CrypException(ErrorConstant.CE_DIGEST_FAIL,"Digest failed! "+e.getMessage());
		}
	}
	
}
