/*
 * Static facade over the library's crypto and certificate helpers, covering RSA, DES, 3DES, AES,
 * SDBI, IDEA, SM2, SM3, SMS4, MAC, digests, X.509 and CRL checks. Most methods share one pattern:
 * reject null inputs, pass key, certificate, signature or ciphertext bytes through
 * MiscTools.checkPEM and Base64-decode whatever it returns, map an integer code from TypeConstant
 * to a JCA algorithm string, then delegate to EcryptBase, SignBase, DigestBase, CertParseBase or
 * the sm2 classes. No fields are kept, so calls share no state, except that the P12 signers read a
 * file path and PIN from Resource. Failures are mostly surfaced as CrypException carrying an
 * ErrorConstant code, while the SM2 string helpers throw plain Exception and the P12 signers throw
 * Bouncy Castle's CryptoException.
 */
package ccit.security.bssp;

import ccit.security.bssp.base.CertParseBase;
import ccit.security.bssp.base.DigestBase;
import ccit.security.bssp.base.EcryptBase;
import ccit.security.bssp.base.SignBase;
import ccit.security.bssp.bean.CERT_INFO;
import ccit.security.bssp.bean.KeyPairInfo;
import ccit.security.bssp.bean.RSAKeyPair;
import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.common.TypeConstant;
import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.sm2.Cryption;
import ccit.security.bssp.sm2.KeyPair;
import ccit.security.bssp.sm2.Randoms;
import ccit.security.bssp.sm2.SM2PrivateKeyDer;
import ccit.security.bssp.sm2.SM2PublicKeyDer;
import ccit.security.bssp.sm2.SM3Hash;
import ccit.security.bssp.sm2.SMS4;
import ccit.security.bssp.sm2.Signature;
import ccit.security.bssp.util.Constants;
import ccit.security.bssp.util.MAC;
import ccit.security.bssp.util.MiscTools;
import ccit.security.bssp.util.ParseCertExtUtil;
import ccit.security.bssp.util.ParseCertUtil;
import ccit.security.bssp.util.Resource;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.encoders.Base64;

/**
 * <p>
 * ClassName:CAUtility
 * </p>
 * <p>
 * Description: 证书服务处理工具类
 * </p>
 */
public class CAUtility {
	/**
	 * Returns a new object on every call rather than a shared one; since the class has no fields
	 * and every operation is static, the instance carries nothing.
	 */
	public static CAUtility getInstance() {
		return new CAUtility();
	}

	/**
	 * <p>
	 * Description:rsa 算法加密解密
	 * </p>
	 */
	public static byte[] ASymEncOrDec(int Algorithm, byte[] key, boolean bEncrypto, byte[] rawdata) throws CrypException {
		// Null checks run before any decoding, so a null key or data always fails with
		// CE_VERIFY_FAIL, whichever direction was requested.
		if(key==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! Key cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! The data to be encrypted or decrypted cann't be null!");
		// Only the decryption input is unwrapped, so ciphertext handed over in checkPEM's text
		// form is decoded first, while plaintext for encryption is passed on byte for byte.
		if (!bEncrypto) {
			byte[] tempdata = MiscTools.checkPEM(rawdata);
			if (tempdata != null)
				rawdata = Base64.decode(tempdata);

		}
		// The key is unwrapped in both directions, so a Base64 text key works for encryption as
		// well as decryption.
		byte[] tempkey = MiscTools.checkPEM(key);
		if (tempkey != null)
			key = Base64.decode(tempkey);
		String alg = "";
		// Only the two RSA/ECB codes are accepted; any other code throws CE_ALGRITHM_UNSPPORT
		// before EcryptBase is reached.
		if (Algorithm == TypeConstant.CA_RSA_ECB_PKCS1Padding) {
			alg = "RSA/ECB/PKCS1Padding";
		} else if (Algorithm == TypeConstant.CA_RSA_ECB_NoPadding) {
			alg = "RSA/ECB/NoPadding";
		}else{
			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT,"Don't Support Your Algorithms");
		}
		// The cipher result is returned as raw bytes; nothing here Base64-encodes it, even when
		// the input arrived as text.
		byte[] outdata = EcryptBase.crypto(alg, key, bEncrypto, rawdata);
		return outdata;
	}
	/**
	 * <p>
	 * Description:base64解码
	 * </p>
	 * <p>
	 * param1:base64编码的数据
	 * </p>
	 * <p>
	 * RetVal:解码后的原文
	 * </p>
	 */
	public static byte[] base64Decode(byte[] base64Code) throws CrypException {
		// Thin wrapper over Bouncy Castle's Base64; this body itself never raises the declared
		// CrypException.
		return Base64.decode(base64Code);
	}

	/**
	 * <p>
	 * Description:base64编码
	 * </p>
	 * <p>
	 * param1:原文数据
	 * </p>
	 * <p>
	 * RetVal:base64编码的数据
	 * </p>
	 */
	public static byte[] base64Encode(byte[] plaintext) throws CrypException {
		// Output is the Base64 text as ASCII bytes, e.g. the three bytes "abc" become the four
		// bytes "YWJj".
		return Base64.encode(plaintext);
	}
	/**
	 * <p>
	 * Description:rsa 算法加密解密
	 * </p>
	 */
	public static byte[] cryption(int Algorithm, byte[] key, boolean bEncrypto, byte[] rawdata) throws CrypException {
		// Same steps as ASymEncOrDec line for line, so a change to either method has to be copied
		// to the other to keep callers of both in step.
		if(key==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! Key cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! The data to be encrypted or decrypted cann't be null!");
		if (!bEncrypto) {
			byte[] tempdata = MiscTools.checkPEM(rawdata);
			if (tempdata != null)
				rawdata = Base64.decode(tempdata);

		}
		byte[] tempkey = MiscTools.checkPEM(key);
		if (tempkey != null)
			key = Base64.decode(tempkey);
		String alg = "";
		if (Algorithm == TypeConstant.CA_RSA_ECB_PKCS1Padding) {
			alg = "RSA/ECB/PKCS1Padding";
		} else if (Algorithm == TypeConstant.CA_RSA_ECB_NoPadding) {
			alg = "RSA/ECB/NoPadding";
		}else{
			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT,"Don't Support Your Algorithms");
		}
		byte[] outdata = EcryptBase.crypto(alg, key, bEncrypto, rawdata);
		return outdata;
	}


	/**
	 * <p>
	 * Description:摘要用户需要签名的原文
	 * </p>
	 */
	public static byte[] digest(byte[] rawdata, int Algorithm) throws CrypException {
		// Only null is rejected here; the Algorithm code goes to DigestBase unchecked, so an
		// unknown code fails there.
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_DIGEST_FAIL, "Digest failed! Data to be digested cann't be null!");
		byte[] digestdata=DigestBase.digest(rawdata, Algorithm);
		return digestdata;
	}
	/**
	 * @util 原文使用ECC私钥签名
	 * @param algorithm 使用的签名算法
	 * @param keydata   使用用户的密钥签名
	 * @param rawdata  需要签名的数据
	 * @return 返回签名后的结果 
	 */
	public static byte[] EccSign(int algorithm, byte[] keydata, byte[] rawdata) throws CrypException {
		// Both null checks report CE_VERIFY_FAIL although this method signs.
		if(keydata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! privateKey cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The data to be signed cann't be null!");
		byte[] signdata=null;
		Signature sig=new Signature();
		// The private key may arrive as text; when checkPEM returns something, its Base64 decoding
		// replaces the key before the DER decode below.
		byte[] tempkey=MiscTools.checkPEM(keydata);
		if(tempkey!=null){
			keydata=Base64.decode(tempkey);
		}
		try{
			// Only CA_SM3WITHSM2 is handled; the signer identity is Constants.UserID encoded as
			// GB2312, the key is the SM2 private key DER-decoded by SM2PrivateKeyDer, and the last
			// argument is passed as null.
			if(algorithm==TypeConstant.CA_SM3WITHSM2){
				signdata= sig.Sm2Sign(rawdata,Constants.UserID.getBytes("GB2312"),SM2PrivateKeyDer.sm2PrivateKeyDerDecode(keydata), null);
			}else{
				throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Algorithm unsupported!"); 
			}
			return signdata;
		}catch(Exception e){
			throw new CrypException(e.getMessage(),e);
		}
	}
	/**
	 * @util 使用SM2算法加密或者解密
	 * @param enc true:加密 ，false:解密
	 * @param keyData  公钥或者私钥
	 * @param rawdata  需要加密或解密的数据
	 * @return 返回加密后的数据或者解密后的数据
	 */
	public static String SM2EncOrDec(boolean enc,String keyData,String rawdata) throws Exception{
		// isEmpty treats whitespace-only strings like null, so "  " as a key or data is rejected
		// before any decoding.
		if(isEmpty(keyData))
			throw new Exception("keyData is null");
		if(isEmpty(rawdata))
			throw new Exception("indata is null");
		try{
			byte[] outdata=null;
			if (enc) {
				// A fresh random value from Randoms is drawn for each encryption and passed to
				// SM2Encrypt, so encrypting the same text twice is not expected to give equal
				// output.
				byte[] bytCryptRand = Randoms.getRandom();
				// The plaintext is turned into bytes with the platform default charset, and the
				// key must be Base64 of a DER public key understood by SM2PublicKeyDer; the
				// ciphertext is returned as Base64 text.
				outdata = Cryption.SM2Encrypt(rawdata.getBytes(),SM2PublicKeyDer.sm2PubkeyDerDecode(Base64.decode(keyData)), bytCryptRand);
				return new String(Base64.encode(outdata));
			} else {
				// Decryption reverses that shape: Base64 ciphertext in, Base64 DER private key,
				// and the plaintext rebuilt with the default charset, so non-ASCII text
				// round-trips only when both ends share that charset.
				outdata = Cryption.SM2Decrypt(Base64.decode(rawdata.getBytes()),SM2PrivateKeyDer.sm2PrivateKeyDerDecode(Base64.decode(keyData)));
				return new String(outdata);
			}
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * @util 判断证书是否为有效证书
	 * @param base64Encode_cec 需要判断的证书
	 * @return true：是有效证书
	 */
	public static boolean isCert(String base64Encode_cec) {
		// Answers whether the Base64 text parses as an X.509 certificate structure; it checks
		// shape only, not signature, issuer or validity dates, and any failure, from bad Base64 to
		// an empty input, ends as false.
		boolean flag=false;
		try {
			if (isEmpty(base64Encode_cec))
				throw new Exception("cert is null");
			ByteArrayInputStream certStream = new ByteArrayInputStream(Base64.decode(base64Encode_cec));
			ASN1InputStream ais = new ASN1InputStream(certStream);
			ASN1Primitive obj = ais.readObject();
			// If the first ASN.1 object is not a sequence, this cast throws ClassCastException,
			// which the catch below turns into false.
			ASN1Sequence seq = (ASN1Sequence) obj;
			ais.close();
			certStream.close();
			certStream = null;
			// A constructor never returns null, so the outcome is decided only by whether
			// X509CertificateStructure accepts the sequence or throws.
			X509CertificateStructure x509cert = new X509CertificateStructure(seq);
			if(x509cert!=null)
				flag= true;
		} catch (Exception e) {
			flag=false;
		}
		return flag;
	}
	/**
	 * True for null, "" or whitespace only; e.g. " \t" trims to "" and counts as empty, while " a
	 * " does not.
	 */
	private static boolean isEmpty(String data) {
		if (data == null || "".equals(data.trim()))
			return true;
		return false;
	}

	/**
	 * @util ECC公钥验签
	 * @return 返回验签的结果
	 */
	public static int EccVerifySign(int algorithm,
			byte[] keydata, byte[] rawdata, byte[] signdata) throws CrypException {
		// Unlike EccSign, three inputs are checked here, and the signature too is unwrapped below.
		if(keydata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! publicKey cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The data to be signed cann't be null!");
		if(signdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The signed data cann't be null!");
		// The initial 1 is never returned: the only normal exit assigns the result of the SM2
		// verify call first.
		int ret=1;
		Signature sig=new Signature();
		byte[] tempkey=MiscTools.checkPEM(keydata);
		if(tempkey!=null){
			keydata=Base64.decode(tempkey);
		}
		// The signature goes through the same checkPEM step as the key, whereas rawdata is always
		// used exactly as given.
		tempkey=MiscTools.checkPEM(signdata);
		if(tempkey!=null){
			signdata=Base64.decode(tempkey);
		}
		try{
			if(algorithm==TypeConstant.CA_SM3WITHSM2){
				// Argument order is public key, signature, then original data; the returned int is
				// whatever Signature reports and is passed through as is.
				ret=sig.VerifySm2SignatureByPubKey(SM2PublicKeyDer.sm2PubkeyDerDecode(keydata), signdata,rawdata);
			}else{
				 throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Algorithm unsupported!");
			}
			return ret;
		}catch(Exception e){
			throw new CrypException(e.getMessage(),e);
		}
	}
	/**
	 * Description:使用证书中的公钥验签
	 * 
	 * @param algorithm
	 *            验签使用的算法
	 * @param cert
	 *            验签使用的证书
	 * @param rawdata
	 *            验签数据原文
	 * @param signdata
	 *            待验签数据                        
	 * @return 验签结果
	 */
	public static int EccVerifySignByCert(int algorithm, byte[] cert,
			byte[] rawdata, byte[] signdata) throws CrypException {
		// Same flow as EccVerifySign, except the public key is taken from a certificate instead of
		// being supplied directly.
		int ret=1;
		if(cert==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! Key cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The data to be signed cann't be null!");
		if(signdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The signed data cann't be null!");
		byte[] tempkey=MiscTools.checkPEM(cert);
		if(tempkey!=null){
			cert=Base64.decode(tempkey);
		}
		tempkey=MiscTools.checkPEM(signdata);
		if(tempkey!=null){
			signdata=Base64.decode(tempkey);
		}
		try{
			Signature sig=new Signature();
			// The certificate is parsed before the algorithm is checked, so a malformed
			// certificate fails even when the algorithm code is unsupported, and both failures
			// come out as a rewrapped CrypException.
			CERT_INFO certINFO=new CERT_INFO(cert);
			if(algorithm==TypeConstant.CA_SM3WITHSM2){
				ret=sig.VerifySm2SignatureByPubKey(SM2PublicKeyDer.sm2PubkeyDerDecode(certINFO.getPublicKey()), signdata, rawdata);
			}else{
				 throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Algorithm unsupported!");
			}
			return ret;
		}catch(Exception e){
			throw new CrypException(e.getMessage(),e);
		}
	}
	/**
	 * @util 生成SM2密钥对
	 * @return 返回Base64编码的密钥对
	 */
	public static KeyPairInfo genEccKeyPair() {
		// Generates an SM2 key pair and returns both halves as Base64 of their DER encodings,
		// ready for SM2EncOrDec and EccSign/EccVerifySign.
		KeyPairInfo info=null;
		byte[] bytKeyPairRand = Randoms.getRandom();
		// GenSM2KeyPair returns only the public key; the private half is fetched by a separate
		// argument-less static call, so that call must stay directly after generation.
		byte[] pubkey = KeyPair.GenSM2KeyPair(bytKeyPairRand);
		byte[] prikey= KeyPair.GetPrivateKey();
		// The private-key DER encoding takes both the public and private values, so the private
		// string also carries the public key.
		String prikeyString=new String(Base64.encode(SM2PrivateKeyDer.sm2PrivateKeyDerEncode(pubkey, prikey)));
		String pubkeyString=new String(Base64.encode(SM2PublicKeyDer.sm2PubKeyDerEncode(pubkey)));
		// new String never yields null, so this returns null only if an encoding comes out empty.
		if(prikeyString!=null&&!"".equals(prikeyString)&&pubkeyString!=null&&!"".equals(pubkeyString)){
			info=new KeyPairInfo();
			info.setPrivateKey(prikeyString);
			info.setPublicKey(pubkeyString);
		}
		return info;
	}
	/**
	 * <p>
	 * Description:Rsa密钥生成
	 * </p>
	 * <p>
	 * Input:密钥比特数
	 * </p>
	 * <p>
	 * Output:密钥对
	 * </p>
	 */
	public static RSAKeyPair generateRSAKeyPair(int keySizes) throws CrypException {
		// Generates an RSA key pair and stores both the inner DER bytes and the JCA public key
		// object in RSAKeyPair.
		RSAKeyPair keypair=new RSAKeyPair();
		KeyPairGenerator keygen = null;
		try {
			keygen = KeyPairGenerator.getInstance("RSA");
			// An unsupported size makes initialize throw InvalidParameterException, which the
			// first catch reports as CE_MODULUS_UNSPPORT.
			keygen.initialize(keySizes);
			java.security.KeyPair keys = keygen.generateKeyPair();
			RSAPublicKey pubkey = (RSAPublicKey) keys.getPublic();
			RSAPrivateKey prikey = (RSAPrivateKey) keys.getPrivate();
			// getEncoded on an RSA public key gives a SubjectPublicKeyInfo, SEQUENCE {
			// AlgorithmIdentifier, BIT STRING }, so element 1 below is the BIT STRING holding the
			// PKCS#1 RSAPublicKey.
			byte[] pubkeybyte = pubkey.getEncoded();
			// getEncoded on an RSA private key gives PKCS#8 PrivateKeyInfo, SEQUENCE { version,
			// AlgorithmIdentifier, OCTET STRING }, so element 2 below holds the PKCS#1
			// RSAPrivateKey.
			byte[] prikeybyte=prikey.getEncoded();
			ByteArrayInputStream bIn = new ByteArrayInputStream(pubkeybyte);
	        ASN1InputStream ais = new ASN1InputStream(bIn);
	        ASN1Primitive dobj = ais.readObject();
	        ASN1Sequence ass = (ASN1Sequence) dobj;
	        bIn.close();
	        bIn = null;
			DERBitString pubOct =DERBitString.getInstance(ass.getObjectAt(1));
			bIn = new ByteArrayInputStream(prikeybyte);
			ASN1InputStream priAis = new ASN1InputStream(bIn);
			ASN1Primitive priObj = priAis.readObject();
			ASN1Sequence priSeq = (ASN1Sequence) priObj;
			bIn.close();
			bIn = null;
			ASN1OctetString priOct =DEROctetString.getInstance(priSeq.getObjectAt(2));
			// The stored byte strings are the unwrapped PKCS#1 forms, not the X.509 or PKCS#8
			// encodings returned by getEncoded.
			keypair.setPrikeyDERString(priOct.getOctets());
			keypair.setPubkeyDERString(pubOct.getBytes());
			keypair.setPubkey(pubkey);
			return keypair;
		}catch(InvalidParameterException ex){
			throw new CrypException(ErrorConstant.CE_MODULUS_UNSPPORT, "Don't Support Your Modulus Length!"+ex.getMessage());
		}catch (Exception exc) {
			throw new CrypException(ErrorConstant.CE_FAIL, "Operation Fail!"+exc.getMessage());
		}
	}
	/**
	 * Description:获取证书中指定OID的自定义扩展
	 */
	public static byte[] getCertExtInfoString(byte[] cert,String oid) throws CrypException{
		// Parses the certificate, pulls its extensions and asks ParseCertExtUtil for the one under
		// the given OID; what comes back for an absent OID is decided there.
		byte[] ret=null;
		if(cert==null)
			throw new CrypException(ErrorConstant.CE_FAIL, "Operation failed! certificat cann't be null!");
		byte[] tempcert=MiscTools.checkPEM(cert);
		if(tempcert!=null){
			cert=Base64.decode(tempcert);
		}
		try{
			ParseCertUtil parseCertUtil=new ParseCertUtil(cert);
			X509Extensions x509Extensions=parseCertUtil.getExtensions();
			ParseCertExtUtil parseCertExtUtil=new ParseCertExtUtil(x509Extensions);
			ret=parseCertExtUtil.getExtSelfDefineExt(oid);
			return ret;
		}catch(Exception e){
			throw new CrypException("Operation failed! Parse Certificate Extension error", e);
		}
	}
	/**
	 * @util 解析证书
	 * @param cert  需要解析的证书
	 * @return 返回解析以后的结果
	 */
	public static CERT_INFO getCertInfo(byte [] cert) throws CrypException{
		// There is no try block here, so exceptions from CERT_INFO reach the caller unwrapped.
		if(cert==null)
			throw new CrypException(ErrorConstant.CE_FAIL, "Operation failed! certificat cann't be null!");
		byte[] tempcert=MiscTools.checkPEM(cert);
		if(tempcert!=null){
			cert=Base64.decode(tempcert);
		}
		CERT_INFO certinfo=new CERT_INFO(cert);
		return certinfo;
	}

	/**
	 * @util 计算mac
	 * @param algorithm   使用的算法
	 * @param keyData  key
	 * @param rawdata  数据
	 * @return 返回数据
	 */
	public static byte[] mac(int algorithm, String keyData,
			byte[] rawdata) throws CCITSecurityException {
		// The key is passed as a String and the data fed in one update before doFinal; there is no
		// null check here, so null inputs fail inside MAC.
		MAC mac=new MAC(algorithm,keyData);
		mac.update(rawdata);
		byte[] ret = mac.doFinal();
		return ret;
	}
	/**
	 * @util 使用SM3算法摘要
	 * @param indata 需要摘要的数据
	 * @return Base64编码的摘要
	 */
	public static String SM3Hash(String indata) throws Exception{
		// The text is hashed as bytes in the platform default charset; the 32-byte SM3 digest
		// comes back as 44 Base64 characters, the last one '=' padding.
		if(isEmpty(indata))
			throw new Exception("indata is null");
		byte[] hashdata=SM3Hash.GetHashValue(indata.getBytes());
		return new String(Base64.encode(hashdata));
	}
	/**
	 * @util 使用SMS4算法进行加密或解密(加密结果为Base64编码，解密输入为Base64编码)
	 * @param isEnc true:加密,false:解密
	 * @param keyData  SMS4密钥
	 * @param indata  需要加密或解密的数据
	 * @return 返回加密或者解密后的数据
	 */
	public static byte[] SMS4_ECB(boolean isEnc,byte[] keyData,byte[] indata) throws Exception{
		// Output formats differ by direction: encryption returns Base64 bytes and decryption
		// expects Base64 input and returns raw bytes, so SMS4_ECB(false, k, SMS4_ECB(true, k, d))
		// gives back d.
		if(keyData==null)
			throw new Exception("keyData is null");
		if(indata==null)
			throw new Exception("indata is null");
		if(isEnc){
			SMS4 sm=new SMS4();
			byte[] outData = null;
			try {
				outData = sm.sms4encodeecbpkcs5padding(indata, keyData);
			} catch (Exception e) {
				// The stack trace is printed, then the same exception is rethrown unchanged.
				e.printStackTrace();
				throw e;
			}
			return Base64.encode(outData);
		}else{
			SMS4 sm=new SMS4();
			byte[] outData = null;
			try {
				outData = sm.sms4decodeecbpkcs5padding(Base64.decode(indata), keyData);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			return outData;
		}
	}
	/**
	 * <p>
	 * Description:Des,Des3与Aes的加密或者解密
	 * </p>
	 * <p>
	 * Input: Algorithm=symAlgorithm   key=密钥信息 bEncrypto=true加密，false=解密  rawdata=原文信息 parameter=初始向量
	 * </p>
	 */
	public static byte[] symCrypto(int Algorithm, byte[] key,boolean bEncrypto, byte[] rawdata, byte[] parameter) throws CrypException {
		// Key and data are checked for null, but the key is never unwrapped by checkPEM here,
		// unlike in the RSA methods; symmetric keys must arrive as raw bytes.
		if(key==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! Key cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! The data to be encrypted or decrypted cann't be null!");
		// Only decryption input is unwrapped; plaintext for encryption is used byte for byte.
		if(bEncrypto==false){
			byte[] tempdata=MiscTools.checkPEM(rawdata);
			if(tempdata!=null)
				rawdata=Base64.decode(tempdata);
		}
		byte[] outdata=null;
		String alg="";
		try{
			if(Algorithm==TypeConstant.CA_3DES_ECB_PKCS5Padding){
				alg="DESede/ECB/PKCS5Padding";
				// ECB modes null the parameter, so any IV a caller supplies is dropped; the CBC
				// branches pass it through as given.
				parameter=null;
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
				
			}else if(Algorithm==TypeConstant.CA_3DES_ECB_NoPadding){
				alg="DESede/ECB/NoPadding";
				parameter=null;
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_3DES_CBC_PKCS5Padding){
				alg="DESede/CBC/PKCS5Padding";
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_3DES_CBC_NoPadding){
				alg="DESede/CBC/NoPadding";
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_ECB_PKCS5Padding){
				alg="DES/ECB/PKCS5Padding";
				parameter=null;
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_ECB_NoPadding){
				alg="DES/ECB/NoPadding";
				parameter=null;
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_CBC_PKCS5Padding){
				alg="DES/CBC/PKCS5Padding";
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_CBC_NoPadding){
				alg="DES/CBC/NoPadding";
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			} else if(Algorithm==TypeConstant.CA_AES_ECB_PKCS5Padding){
				alg="AES/ECB/PKCS5Padding";
				parameter=null;
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
				
			} else if(Algorithm==TypeConstant.CA_AES_ECB_NoPadding){
				alg="AES/ECB/NoPadding";
				parameter=null;
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_AES_CBC_PKCS5Padding){
				alg="AES/CBC/PKCS5Padding";
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
			} else if(Algorithm==TypeConstant.CA_AES_CBC_NoPadding){
				alg="AES/CBC/NoPadding";
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_SDBI){
				alg="SDBI";
				// SDBI receives the key as a String built with the default charset, and neither
				// SDBI nor IDEA receives the parameter.
				outdata=EcryptBase.SymCryptoSDBI(alg, new String(key), bEncrypto, rawdata);
			}else if(Algorithm==TypeConstant.CA_IDEA){
				alg="IDEA";
				outdata=EcryptBase.SymCryptoIDEA(alg, key, bEncrypto, rawdata);
			}else{
				throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Don't Support Your Algorithms");
			}
			
			return outdata;
		}catch(CrypException exc){
			throw exc;
		}catch (Exception exc) {
			throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
		}
	}
	/**
	 * @util 使用证书吊销列表验证证书(检查其是否被吊销) 
	 * @param usercert   需要验证的证书 caCrl CA颁发的证书吊销列表
	 * @return 返回验证结果
	 */
	public static boolean verifyCertificateByCrl(byte[] usercert,
			byte[] caCrl) throws CCITSecurityException {
		// Neither argument is null-checked here; both may arrive as text and are unwrapped before
		// CertParseBase decides the result.
		byte[] tempcert=MiscTools.checkPEM(usercert);
		if(tempcert!=null){
			usercert=Base64.decode(tempcert);
		}
		byte[] tempcrl=MiscTools.checkPEM(caCrl);
		if(tempcrl!=null){
			 caCrl=Base64.decode(tempcrl);
		}
		boolean ret=CertParseBase.verifyCertificateByCrl(usercert, caCrl);
		return ret;
	}
	/*********************************************************************************************
	 * * 对称加密算法加密或者解密
	 * * @param Algorithm[in] : 指定对称加密算法
	 * * @param key[in] : 对称加密密钥
	 * * @param parameter[in] : 加密算法参数(初始向量)，ECB模式下忽略
	 * * @param bEncrypto[in] : 操作类型，TRUE=加密,FALSE=解密
	 * * @param rawdata[in] : 原文（加密）或密文(解密)
	 * * @return返回值：加密或解密后的数据
	 * 
	 **********************************************************************************************/
	public static byte[] SymEncOrDec(int Algorithm, byte[] key,boolean bEncrypto, byte[] rawdata, byte[] parameter) throws CrypException {
		// Same steps as symCrypto line for line; changes to either method have to be copied to the
		// other to keep them in step.
		if(key==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! Key cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! The data to be encrypted or decrypted cann't be null!");
		if(bEncrypto==false){
			byte[] tempdata=MiscTools.checkPEM(rawdata);
			if(tempdata!=null)
				rawdata=Base64.decode(tempdata);
		}
		byte[] outdata=null;
		String alg="";
		try{
			if(Algorithm==TypeConstant.CA_3DES_ECB_PKCS5Padding){
				alg="DESede/ECB/PKCS5Padding";
				parameter=null;
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
				
			}else if(Algorithm==TypeConstant.CA_3DES_ECB_NoPadding){
				alg="DESede/ECB/NoPadding";
				parameter=null;
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_3DES_CBC_PKCS5Padding){
				alg="DESede/CBC/PKCS5Padding";
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_3DES_CBC_NoPadding){
				alg="DESede/CBC/NoPadding";
				outdata = EcryptBase.symCrypto3DES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_ECB_PKCS5Padding){
				alg="DES/ECB/PKCS5Padding";
				parameter=null;
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_ECB_NoPadding){
				alg="DES/ECB/NoPadding";
				parameter=null;
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_CBC_PKCS5Padding){
				alg="DES/CBC/PKCS5Padding";
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_DES_CBC_NoPadding){
				alg="DES/CBC/NoPadding";
				outdata=EcryptBase.symCryptoDES(alg, key, bEncrypto, rawdata, parameter);
			} else if(Algorithm==TypeConstant.CA_AES_ECB_PKCS5Padding){
				alg="AES/ECB/PKCS5Padding";
				parameter=null;
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
				
			} else if(Algorithm==TypeConstant.CA_AES_ECB_NoPadding){
				alg="AES/ECB/NoPadding";
				parameter=null;
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_AES_CBC_PKCS5Padding){
				alg="AES/CBC/PKCS5Padding";
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
			} else if(Algorithm==TypeConstant.CA_AES_CBC_NoPadding){
				alg="AES/CBC/NoPadding";
				outdata=EcryptBase.symCryptoAES(alg, key, bEncrypto, rawdata, parameter);
			}else if(Algorithm==TypeConstant.CA_SDBI){
				alg="SDBI";
				outdata=EcryptBase.SymCryptoSDBI(alg, new String(key), bEncrypto, rawdata);
			}else if(Algorithm==TypeConstant.CA_IDEA){
				alg="IDEA";
				outdata=EcryptBase.SymCryptoIDEA(alg, key, bEncrypto, rawdata);
			}else{
				throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Don't Support Your Algorithms");
			}
			
			return outdata;
		}catch(CrypException exc){
			throw exc;
		}catch (Exception exc) {
			throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
		}
	}

	/**
	 * <p>
	 * Description:使用公钥验证签名
	 * </p>
	 * <p>
	 * Input:
	 * </p>
	 * <p>
	 * algorithm=验签算法 keydata=验证签名数据使用的密钥 indata=签名原文 signdata=需要验证的签名数据
	 * </p>
	 */
	public static int verify(int algorithm, byte[] keydata, byte[] indata,byte[] signdata) throws CrypException {
		// Maps the four RSA signature codes to JCA names; the key and signature are unwrapped by
		// checkPEM but indata never is.
		if(keydata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! Key cann't be null!");
		if(indata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The data to be signed cann't be null!");
		if(signdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The signed data cann't be null!");
		byte[] tempkey=MiscTools.checkPEM(keydata);
		if(tempkey!=null){
			keydata=Base64.decode(tempkey);
		}
		tempkey=MiscTools.checkPEM(signdata);
		if(tempkey!=null){
			signdata=Base64.decode(tempkey);
		}
		String Algorithms="";
		if(algorithm==TypeConstant.CA_MD2WITHRSA){
			Algorithms="MD2WITHRSA";
		}else if(algorithm==TypeConstant.CA_MD5WITHRSA){
			Algorithms="MD5WITHRSA";
		}else if(algorithm==TypeConstant.CA_SHA1WITHRSA){
			Algorithms="SHA1WITHRSA";
		}else if(algorithm==TypeConstant.CA_SHA256WITHRSA){
			Algorithms="SHA256WITHRSA";
		}else{
			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Don't Support Your Algorithms");
		}
		// The int returned by SignBase is passed through unchanged, so its meaning is defined
		// there.
		int nFlag = SignBase.verify(Algorithms, keydata, indata, signdata);
		return nFlag;
	}
	/**
	 * @util 使用CA证书验证用户证书是否合法
	 * @param cert  需要验证的用户证书
	 * @param rCert 验证用户证书的CA证书
	 * @return 返回验证结果
	 */
	public static int verifyCert(byte[] cert,byte[] rCert) throws CrypException {
		// Both certificates are null-checked and unwrapped by checkPEM before an instance of
		// CertParseBase does the check.
		if(cert==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! certificat to be verified cann't be null!");
		if(rCert==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Operation failed! The verify cert cann't be null!");
		byte[] temp=MiscTools.checkPEM(cert);
		if(temp!=null)
			cert=Base64.decode(temp);
		temp=MiscTools.checkPEM(rCert);
		if(temp!=null)
			rCert=Base64.decode(temp);
		// The -1 default is overwritten by VerifyCert on every normal return.
		int nFlag=-1;
		CertParseBase certbase=new CertParseBase();
		nFlag=certbase.VerifyCert(cert, rCert);
		return nFlag;
	}
	/**
	 * Description:使用证书验证签名
	 * 
	 * @param algorithm
	 *            验签使用的算法
	 * @param cert
	 *            验证使用的证书                        
	 * @param indata
	 *            签名原文                        
	 * @param signdata
	 *            验证使用的签名
	 * @return 验签结果
	 */
	public static int verifyWithCert(int algorithm, byte[] cert,
			byte[] indata, byte[] signdata) throws CrypException {
		// Same mapping as verify, but the public key is taken from a certificate by
		// SignBase.verifyWithCert.
		if(cert==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! Key cann't be null!");
		if(indata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The data to be signed cann't be null!");
		if(signdata==null)
			throw new CrypException(ErrorConstant.CE_VERIFY_FAIL, "Verify failed! The signed data cann't be null!");
		byte[] tempkey=MiscTools.checkPEM(cert);
		if(tempkey!=null){
			cert=Base64.decode(tempkey);
		}
		tempkey=MiscTools.checkPEM(signdata);
		if(tempkey!=null){
			signdata=Base64.decode(tempkey);
		}
		String Algorithms="";
		if(algorithm==TypeConstant.CA_MD2WITHRSA){
			Algorithms="MD2WITHRSA";
		}else if(algorithm==TypeConstant.CA_MD5WITHRSA){
			Algorithms="MD5WITHRSA";
		}else if(algorithm==TypeConstant.CA_SHA1WITHRSA){
			Algorithms="SHA1WITHRSA";
		}else if(algorithm==TypeConstant.CA_SHA256WITHRSA){
			Algorithms="SHA256WITHRSA";
		}else{
			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Don't Support Your Algorithms");
		}
		int nFlag = SignBase.verifyWithCert(Algorithms, cert, indata, signdata);
		return nFlag;
	}

	/**
	 * Description:使用指定算法和RSA私钥对数据进行签名
	 */
	public static byte[] RsaSign(int algorithm, byte[] keydata, byte[] rawdata) throws CrypException {
		// Signs with an RSA private key; the key is unwrapped by checkPEM when it returns
		// something, while rawdata is signed as given.
		if(keydata==null)
			throw new CrypException(ErrorConstant.CE_SIGN_FAIL, "Sign failed! Key cann't be null!");
		if(rawdata==null)
			throw new CrypException(ErrorConstant.CE_SIGN_FAIL, "Sign failed! The data to be signed cann't be null!");
		String Algorithms;
		byte[] tempkey=MiscTools.checkPEM(keydata);
		if(tempkey!=null){
			keydata=Base64.decode(tempkey);
		}
		// Only the four RSA codes are accepted; other codes throw CE_ALGRITHM_UNSPPORT before
		// SignBase is called.
		if(algorithm==TypeConstant.CA_MD2WITHRSA){
			Algorithms="MD2WITHRSA";
		}else if(algorithm==TypeConstant.CA_MD5WITHRSA){
			Algorithms="MD5WITHRSA";
		}else if(algorithm==TypeConstant.CA_SHA1WITHRSA){
			Algorithms="SHA1WITHRSA";
		}else if(algorithm==TypeConstant.CA_SHA256WITHRSA){
			Algorithms="SHA256WITHRSA";
		}else{
			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Algorithm unsupported!");
		}
		byte[] signdata = SignBase.sign(Algorithms, keydata, rawdata);
		return signdata;
	}
	/**
	 * @util 从配置的p12证书文件中获取私钥，并使用该私钥签名
	 * @param algorithm 签名算法
	 * @param indata  需要签名的数据
	 * @return 返回签名结果
	 */
	   public static byte[] RsaSignByP12(int algorithm,byte []indata) throws CryptoException 
	    { 
	        // Signs with the private key of a PKCS#12 file whose path and PIN come from Resource
	        // under the Constants.P12_CERT and Constants.P12_PINCODE keys.
	        byte [] signdata=null;
	        try { 
	        	if(indata==null)
	        		throw new CryptoException("indata is null");
	            String prikey=" ";
	            String filepath = Resource.getValue(Constants.P12_CERT);
	            String p12pincode = Resource.getValue(Constants.P12_PINCODE);
	        	
	    	    KeyStore ks = KeyStore.getInstance("PKCS12"); 
	    	    FileInputStream fis = new FileInputStream(filepath); 
	    	    char[] nPassword = null; 
	    	    // A null or blank PIN becomes a null password, used both to load the store and to
	    	    // read the key.
	    	    if ((p12pincode == null || p12pincode.trim().equals(""))) 
	    	    { 
	    	      nPassword = null; 
	    	    } 
	    	    else 
	    	    { 
	    	      nPassword = p12pincode.toCharArray(); 
	    	    } 
	    	    ks.load(fis, nPassword); 
	    	    fis.close(); 
	    	    // the first alias is used to get the key
	    	    Enumeration aliases = ks.aliases(); 
	    	    String keyAlias = null; 
	    	    // Only the first alias the keystore enumerates is used; a store holding several
	    	    // entries signs with whichever comes first, and an empty one leaves keyAlias null.
	    	    if (aliases.hasMoreElements()) 
	    	    { 
	    	      keyAlias = (String) aliases.nextElement(); 
	    	    } 
	            PrivateKey privatekey = (PrivateKey)ks.getKey(keyAlias, nPassword);
	            // The PKCS#8 encoding is Base64-encoded here and then reduced by removePrikeyHead
	            // to the inner key before signing.
	            prikey=new String(Base64.encode(privatekey.getEncoded()));
	            String Algorithms="";
	    		// Unsupported codes are rejected before signing with CE_ALGRITHM_UNSPPORT, which
	    		// the catch below turns into a CryptoException; RsaSign receives the integer code,
	    		// not this string.
	    		if(algorithm==TypeConstant.CA_MD2WITHRSA){
	    			Algorithms="MD2WITHRSA";
	    		}else if(algorithm==TypeConstant.CA_MD5WITHRSA){
	    			Algorithms="MD5WITHRSA";
	    		}else if(algorithm==TypeConstant.CA_SHA1WITHRSA){
	    			Algorithms="SHA1WITHRSA";
	    		}else if(algorithm==TypeConstant.CA_SHA256WITHRSA){
	    			Algorithms="SHA256WITHRSA";
	    		}else{
	    			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Algorithm unsupported!");
	    		}
	    		// The key is passed as ASCII Base64 text, and RsaSign decides through checkPEM
	    		// whether to decode it.
	    		signdata=CAUtility.RsaSign(algorithm, removePrikeyHead(prikey).getBytes(), indata);
	            if(signdata==null)
	            	throw new CryptoException("signtedate is null");
	            return signdata;	    	    
	         }catch (CrypException e) {
	 			e.printStackTrace();
	 			throw new CryptoException(e.getMessage());
	 		}catch (Exception e) {
	 			e.printStackTrace();
	 			throw new CryptoException(e.getMessage());
	 		}
	    } 
	   /**
	    * Strips the PKCS#8 wrapper and returns the inner private key as Base64;
	    * on a parse error the input is returned unchanged.
	    */
	   private static String removePrikeyHead(String prikey){
	   	// Reads a Base64 PKCS#8 PrivateKeyInfo and returns the contents of its OCTET STRING,
	   	// Base64-encoded again.
	   	try {
			ByteArrayInputStream bIn = new ByteArrayInputStream(Base64.decode(prikey));
			ASN1InputStream ais = new ASN1InputStream(bIn);
			ASN1Primitive obj = ais.readObject();
			ASN1Sequence seq = (ASN1Sequence) obj;
			bIn.close();
			bIn = null;
			// Element 2 comes after version and AlgorithmIdentifier and is the OCTET STRING; for
			// an RSA key its contents are the PKCS#1 RSAPrivateKey.
			ASN1OctetString priOct = DEROctetString.getInstance(seq.getObjectAt(2));
			prikey=new String(Base64.encode(priOct.getOctets()));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	   	return prikey;
	   }
	   /**
	    * @util 从P12证书中获取私钥，并使用该私钥签名
	    * @param algorithm 签名算法 p12cert p12证书 pincode p12密码
	    * @return 返回签名后的结果
	    */
	   public static byte[] RsaSignByP12Cert(int algorithm,byte []indata,byte[] P12cert,String pincode) throws CryptoException 
	    { 
	        // Same flow as RsaSignByP12, but the PKCS#12 data and PIN are supplied by the caller
	        // instead of read from configuration.
	        byte [] signdata=null; 
	        try { 
	        	if(indata==null)
	        		throw new CryptoException("indata is null");
	        	if(P12cert==null)
	        		throw new CryptoException("P12cert is null");
	            String prikey=" ";
	        	// The P12 bytes may arrive as text; they are unwrapped by checkPEM before the
	        	// keystore parses them.
	        	byte[] temp=MiscTools.checkPEM(P12cert);
	        	if(temp!=null){
	        		P12cert=Base64.decode(temp);
	        	}
	    	    KeyStore ks = KeyStore.getInstance("PKCS12"); 
	    	    InputStream p12Stream = new ByteArrayInputStream(P12cert);
	    	    char[] nPassword = null; 
	    	    // A null or blank PIN becomes a null password for both load and getKey, as in
	    	    // RsaSignByP12.
	    	    if ((pincode == null || pincode.trim().equals(""))) 
	    	    { 
	    	      nPassword = null; 
	    	    } 
	    	    else 
	    	    { 
	    	      nPassword = pincode.toCharArray(); 
	    	    } 
	    	    ks.load(p12Stream, nPassword); 
	    	    p12Stream.close(); 
	    	    // the first alias is used to get the key
	    	    Enumeration aliases = ks.aliases(); 
	    	    String keyAlias = null; 
	    	    // As in RsaSignByP12, only the first alias is used.
	    	    if (aliases.hasMoreElements()) 
	    	    { 
	    	      keyAlias = (String) aliases.nextElement(); 
	    	    } 
	            PrivateKey privatekey = (PrivateKey)ks.getKey(keyAlias, nPassword);
	            prikey=new String(Base64.encode(privatekey.getEncoded()));
	            String Algorithms="";
	    		if(algorithm==TypeConstant.CA_MD2WITHRSA){
	    			Algorithms="MD2WITHRSA";
	    		}else if(algorithm==TypeConstant.CA_MD5WITHRSA){
	    			Algorithms="MD5WITHRSA";
	    		}else if(algorithm==TypeConstant.CA_SHA1WITHRSA){
	    			Algorithms="SHA1WITHRSA";
	    		}else if(algorithm==TypeConstant.CA_SHA256WITHRSA){
	    			Algorithms="SHA256WITHRSA";
	    		}else{
	    			throw new CrypException(ErrorConstant.CE_ALGRITHM_UNSPPORT, "Algorithm unsupported!");
	    		}
	    		// The inner key goes to RsaSign as Base64 text bytes, and the algorithm code is
	    		// checked again there.
	    		signdata=CAUtility.RsaSign(algorithm, removePrikeyHead(prikey).getBytes(), indata);
	            if(signdata==null)
	            	throw new CryptoException("signtedate is null");
	            return signdata;	    	    
	         }catch (CrypException e) {
	 			e.printStackTrace();
	 			throw new CryptoException(e.getMessage());
	 		}catch (Exception e) {
	 			e.printStackTrace();
	 			throw new CryptoException(e.getMessage());
	 		}
	    } 
	   
	/**
	 * Demo entry point: signs a fixed eight-byte sample with the configured P12 key, passing
	 * algorithm code 261 unchanged, and prints the signature as Base64.
	 */
	public static void main(String[] args) throws CryptoException {
		byte []src="11111111".getBytes();

		byte[] signdata=CAUtility.RsaSignByP12(261,src); 
		System.out.println(new String(Base64.encode(signdata)));
	}
}
