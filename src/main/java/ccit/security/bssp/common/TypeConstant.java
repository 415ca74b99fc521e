/*
 * Integer codes that callers pass to select an asymmetric cipher, signature, key type, digest,
 * symmetric cipher mode or HMAC, plus three object identifiers. The high byte groups the codes by
 * kind: 0x01xx signatures, 0x02xx and 0x03xx RSA-related codes, 0x04xx digests, 0x05xx symmetric
 * ciphers and 0x06xx HMACs. The small values 0x01 to 0x03 name asymmetric ciphers. DigestBase
 * compares codes by value, so each one must stay distinct.
 */
package ccit.security.bssp.common;

import org.bouncycastle.asn1.DERObjectIdentifier;

public class TypeConstant {
	public static final int CA_RSA_ECB_PKCS1Padding = 0x01;

	public static final int CA_RSA_ECB_NoPadding = 0x02;
	
	public static final int CA_ECC_SM2 = 0x03; 
		
	// 签名、摘要、密码加密
	public static final int CA_MD2WITHRSA = 0x0101;

	public static final int CA_MD5WITHRSA = 0x0102;

	public static final int CA_SHA1WITHRSA = 0x0103;

	public static final int CA_SHA256WITHRSA = 0x0105;
	// sm3
	public static final int CA_SM3WITHSM2 = 0x0104;

	public static final int CA_DESWITHRSA = 0x0201;

	public static final int CA_3DESWITHRSA = 0x0202;

	public static final int CA_RSAPUBLICKEY = 0x0301;

	public static final int CA_RSAPRIVATEKEY = 0x0302;
	/**
	 * 摘要算法
	 */

	public static final int CA_MD2 = 0x0401;

	public static final int CA_MD5 = 0x0402;

	public static final int CA_SHA1 = 0x0403;

	/**
	 * DigestBase.digest matches these digest codes with ==. For example, 0x0404 selects "SHA-256"
	 * and 0x0407 selects SM3 from the SwxaJCE provider, while any other value raises
	 * CE_ALGRITHM_UNSPPORT.
	 */
	public static final int CA_SHA256 = 0x0404;

	public static final int CA_SHA384 = 0x0405;

	public static final int CA_SHA512 = 0x0406;
	
	//sm3
	public static final int CA_SM3 = 0x0407;
	
	/**
	 * 对称算法 DES 加密
	 */
	public static final int CA_DES_ECB_PKCS5Padding = 0x0501;

	/**
	 * For DES, 3DES and AES, the ECB/PKCS5 code is 0x050N and the other three modes are 0x05N1 to
	 * 0x05N3. For 3DES, N is 2, giving 0x0502 and 0x0521 to 0x0523.
	 */
	public static final int CA_DES_ECB_NoPadding = 0x0511;

	public static final int CA_DES_CBC_PKCS5Padding = 0x0512;

	public static final int CA_DES_CBC_NoPadding = 0x0513;

	/**
	 * 对称算法 3DES 加密
	 */
	public static final int CA_3DES_ECB_PKCS5Padding = 0x0502;

	public static final int CA_3DES_ECB_NoPadding = 0x0521;

	public static final int CA_3DES_CBC_PKCS5Padding = 0x0522;

	public static final int CA_3DES_CBC_NoPadding = 0x0523;

	/**
	 * 对称算法 AES 加密
	 */
	public static final int CA_AES_ECB_PKCS5Padding = 0x0505;

	public static final int CA_AES_ECB_NoPadding = 0x0551;

	public static final int CA_AES_CBC_PKCS5Padding = 0x0552;

	public static final int CA_AES_CBC_NoPadding = 0x0553;

	/**
	 * 对称算法 SDBI
	 */
	public static final int CA_SDBI = 0x0503;

	/**
	 * 对称算法 IDEA
	 */
	public static final int CA_IDEA = 0x0504;

	/**
	 * 对称算法 SM1对称加密算法
	 */
	public static final int CA_SM1_CBC_NOPADDING = 0x0506;

	public static final int CA_SM1_CBC_PKCS5PADDING = 0x0516;

	public static final int CA_SM1_ECB_NOPADDING = 0x0507;

	public static final int CA_SM1_ECB_PKCS5PADDING = 0x0517;

	/**
	 * 对称算法 SM4 对称加密算法
	 */
	public static final int CA_SM4_CBC_NOPADDING = 0x0508;

	/**
	 * SM1 and SM4 follow another scheme, in which the low byte's upper nibble is 1 for PKCS5
	 * padding; SM4 CBC is therefore 0x0508 unpadded and 0x0518 padded.
	 */
	public static final int CA_SM4_CBC_PKCS5PADDING = 0x0518;

	public static final int CA_SM4_ECB_NOPADDING = 0x0509;

	public static final int CA_SM4_ECB_PKCS5PADDING = 0x0519;

	/**
	 * 消息认证码算法
	 */

	public static final int HMAC_MD5 = 0x0601;

	public static final int HMAC_SHA1 = 0x0602;

	public static final int HMAC_SHA256 = 0x0603;

	public static final int HMAC_SHA384 = 0x0604;

	public static final int HMAC_SHA512 = 0x0605;
	
	/**
	 * Object identifiers held as BouncyCastle DERObjectIdentifier instances, one for each 3DES
	 * mode named by its field.
	 */
	public static DERObjectIdentifier des_EDE3_CBC_NoPadding = new DERObjectIdentifier("1.2.840.113549.3.8");
	public static DERObjectIdentifier des_EDE3_ECB_NoPadding = new DERObjectIdentifier("1.2.840.113549.3.9");
	public static DERObjectIdentifier des_EDE3_ECB_PKCS5Padding = new DERObjectIdentifier("1.2.840.113549.3.10");
	
}
