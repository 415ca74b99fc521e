package ccit.security.bssp.base;

import ccit.security.bssp.common.ErrorConstant;
import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.Encrypt;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every method is static and reads only its arguments, and each call creates its own Cipher, so
 * calls share no state and need no particular order.
 */
public class EcryptBase {
	/**
	 * 
	 * @param alg 算法/模式/填充 String      
	 * @param keyDERtring 密钥 String  
	 * @param bEncrypto 是否加密（false 说明解密）bool     
	 * @param inData   明文/密文 byte
	 * @return processAfter  byte
	 * @throws CrypException     
	 */
	public static byte[] crypto(String alg,byte[] keyDERtring,boolean bEncrypto,byte[] inData) throws CrypException{
		PublicKey publickey;
		PrivateKey privatekey;
		byte[] processAfter;
		Cipher cipher;		
		int blockSize;
        int outputSize;
		try {		
		// The Cipher is resolved from the registered providers by the full transformation string,
		// for example "RSA/ECB/PKCS1Padding". An unknown name throws NoSuchAlgorithmException,
		// which falls through to the last catch clause.
		cipher = Cipher.getInstance(alg);
		// With true, the method encrypts with a public key parsed from keyDERtring. With false, it
		// decrypts with a private key parsed from the same parameter, so the caller must pass the
		// key kind that matches the direction.
		if(bEncrypto){
			//解析公钥
			try{
				// Key parsing sits in its own try so that its failures carry the "A error input
				// key!" text. The outer CrypException clause then passes that exception on
				// unchanged.
				publickey=ccit.security.bssp.util.PrivateKeyFromDER.getPublicKey(keyDERtring);
			} catch (Exception e) {
                throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
            }
			cipher.init(Cipher.ENCRYPT_MODE, publickey);        
	        blockSize = cipher.getBlockSize();
	        outputSize = cipher.getOutputSize(blockSize);
	        processAfter = new byte[outputSize];
			// All of inData goes through one doFinal call, so it must fit one block of the
			// asymmetric cipher. For example, a 2048-bit RSA key with PKCS#1 v1.5 padding takes at
			// most 256 - 11 = 245 bytes, and 246 bytes throws IllegalBlockSizeException.
			processAfter=cipher.doFinal(inData);
		}
		else{
			try{
				// The decryption side uses the same parse-then-wrap pattern, with getRPKS
				// supplying the private key.
				privatekey=ccit.security.bssp.util.PrivateKeyFromDER.getRPKS(keyDERtring);
			} catch (Exception e) {
                throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
            }
			cipher.init(Cipher.DECRYPT_MODE, privatekey);        
	        blockSize = cipher.getBlockSize();
	        outputSize = cipher.getOutputSize(blockSize);
	        processAfter = new byte[outputSize];
			// A ciphertext made with another key, or with corrupted bytes, usually surfaces here
			// as BadPaddingException, which is printed and wrapped.
			processAfter=cipher.doFinal(inData);
		}
		return processAfter;
	}   catch (CrypException exc) {            
        throw exc;
    } catch (BadPaddingException e) {
        e.printStackTrace();
        throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
    } catch (IllegalBlockSizeException e) {
        e.printStackTrace();
        throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
    } catch (Exception e) {
        throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
    }
		
	}
    /**
     * 
     * @param alg  算法名称 String 例如"DES"
     * @param keyDERtring 密钥的字符串  String
     * @param bEncrypto 是否加密（false 说明解密）bool
     * @param inData  明文/密文 byte
     * @return processAfter  byte
     * @throws CrypException     
     */
    public static byte[] SymCryptoSDBI(String alg,String keyDERtring,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] processAfter;
		// A new Encrypt object is created on each call, so nothing carries over from earlier
		// calls.
		Encrypt encobj=new Encrypt();
		try {
            // The direction picks encrypt or decrypt on Encrypt, which receives the key as a
            // String. Any exception from it becomes a CrypException whose text ends with the
            // cause's message.
            if(bEncrypto)
                processAfter=encobj.encrypt(keyDERtring,inData);
            else
                processAfter=encobj.decrypt(keyDERtring,inData);
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
    }

    /**
     * 
     * @param alg  算法名称 String 例如"IDEA"
     * @param keyDERtring 密钥  byte
     * @param bEncrypto 是否加密（false 说明解密）bool
     * @param inData  明文/密文  byte
     * @return processAfter  byte
     * @throws CrypException     
     */
    public static byte[] SymCryptoIDEA(String alg,byte[] keyDERtring,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] processAfter;
		Encrypt encobj=new Encrypt();
		try {
            // The routing matches SymCryptoSDBI, but here the byte[] key reaches Encrypt's byte[]
            // overloads.
            if(bEncrypto)
                processAfter=encobj.encrypt(keyDERtring,inData);
            else
                processAfter=encobj.decrypt(keyDERtring,inData);
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
    }

    /**
     * 
     * @param alg  算法/模式/填充 String      
	 * @param keyDERtring 密钥  byte  
	 * @param bEncrypto 是否加密（false 说明解密）bool     
	 * @param inData   明文/密文
	 * @return processAfter  byte
     * @throws CrypException     
     */
    public static byte[] crypto1(String alg,byte[] keyDERtring,boolean bEncrypto,byte[] inData) throws CrypException{
		PublicKey publickey;
		PrivateKey privatekey;
		byte[] processAfter;
		Cipher cipher;		
		int blockSize;
        int outputSize;
		try {
		cipher = Cipher.getInstance(alg);
		// The key roles are the reverse of crypto: true encrypts with the private key from
		// getRPKS, and false decrypts with the public key from getPublicKey.
		if(bEncrypto){
			//加密用私钥
			try{
				privatekey=ccit.security.bssp.util.PrivateKeyFromDER.getRPKS(keyDERtring);
			}catch(Exception e){
	              throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
			}
			cipher.init(Cipher.ENCRYPT_MODE, privatekey);        
	        blockSize = cipher.getBlockSize();
	        outputSize = cipher.getOutputSize(blockSize);
	        processAfter = new byte[outputSize];
			// As in crypto, one doFinal processes all of inData, so the single-block size limit
			// applies here too.
			processAfter=cipher.doFinal(inData);
		}
		else{
			try{
				publickey = ccit.security.bssp.util.PrivateKeyFromDER.getPublicKey(keyDERtring);
			}catch(Exception e){
	              throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
			}
			cipher.init(Cipher.DECRYPT_MODE, publickey);        
	        blockSize = cipher.getBlockSize();
	        outputSize = cipher.getOutputSize(blockSize);
	        processAfter = new byte[outputSize];
			processAfter=cipher.doFinal(inData);
		}
		return processAfter;
	}   catch (CrypException exc) {            
        throw exc;
    } catch (BadPaddingException e) {
        e.printStackTrace();
        throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
    } catch (IllegalBlockSizeException e) {
        e.printStackTrace();
        throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
    }  catch (Exception exc) {            
    	 throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+exc.getMessage());
    }
    }
	/**
	 * 使用公钥加密，私钥解密
	 * @param alg -算法名 String
	 * @param keyDERString -密钥 byte
	 * @param bEncrypto -是否是加密运算,true表示加密运算, false表示解密运算 bool
	 * @param inData -待加密或解密的数据 byte
	 * @return 加解密结果由javax.crypto.Cipher.doFinal()返回 byte
	 * @throws CrypException
	 */
	public static byte[] cryptionWithEXTKEY(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData) throws CrypException
	{
		Cipher c1;
		PublicKey publickey;
		PrivateKey privatekey;
		byte[] processAfter;
		int blockSize;
        int outputSize;
		try
		{
			// Unlike crypto, the Cipher is requested from one named provider. If that provider is
			// not registered, getInstance throws NoSuchProviderException, which the last catch
			// wraps.
			c1 = Cipher.getInstance(alg, "SwxaJCE");
			// The key roles match crypto: a public key for encryption and a private key for
			// decryption, both parsed from keyDERString.
			if(bEncrypto){
				//解析公钥
				try{
					publickey=ccit.security.bssp.util.PrivateKeyFromDER.getPublicKey(keyDERString);
				} catch (Exception e) {
	                throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
	            }
				c1.init(Cipher.ENCRYPT_MODE, publickey);        
		        blockSize = c1.getBlockSize();
		        outputSize = c1.getOutputSize(blockSize);
		        processAfter = new byte[outputSize];
				processAfter=c1.doFinal(inData);
			}
				else{
					try{
						privatekey=ccit.security.bssp.util.PrivateKeyFromDER.getRPKS(keyDERString);
					} catch (Exception e) {
		                throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
		            }
					c1.init(Cipher.DECRYPT_MODE, privatekey);        
			        blockSize = c1.getBlockSize();
			        outputSize = c1.getOutputSize(blockSize);
			        processAfter = new byte[outputSize];
					processAfter=c1.doFinal(inData);
				}
			return processAfter;
		}
		catch(CrypException ee){
			// The key-parse errors raised inside the branches are rethrown as they are.
			throw ee;
		}
		catch (BadPaddingException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        }  catch (Exception exc) {            
        	 throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+exc.getMessage());
        }
	}	
	/**
	 * 仅支持加密，解密时返回null
	 * @param alg -算法名 String
	 * @param keyDERString -公钥 byte
	 * @param bEncrypto -是否是加密运算,true表示加密运算, false表示解密运算 bool
	 * @param inData -待加密或解密的数据 byte
	 * @return 加解密结果由javax.crypto.Cipher.doFinal()返回 byte
	 * @throws CrypException     
	 */
	public static byte[] cryptionWithECCEXTKEY(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData) throws CrypException
	{
		Cipher c1;
		PublicKey publickey;
		byte[] processAfter;
		int blockSize;
        int outputSize;
		try
		{
			// The Cipher comes from the same named provider as in cryptionWithEXTKEY.
			c1 = Cipher.getInstance(alg, "SwxaJCE");
			
			// Only encryption is carried out here. With bEncrypto false the method returns null
			// without reading inData, so callers must check for null rather than expect an
			// exception.
			if(bEncrypto){
				//解析公钥
				try{
					// getPublicKeyFormByteArray signals failure by returning null, not by
					// throwing, so a bad encoding never reaches this catch; the null key is passed
					// on to c1.init.
					publickey = getPublicKeyFormByteArray(keyDERString);
				} catch (Exception e) {
	                throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
	            }
				c1.init(Cipher.ENCRYPT_MODE, publickey);        
		        blockSize = c1.getBlockSize();
		        outputSize = c1.getOutputSize(blockSize);
		        processAfter = new byte[outputSize];
				processAfter=c1.doFinal(inData);
			}
				else{
					return null;
				}
			return processAfter;
		}
		catch(CrypException ee){
			throw ee;
		}
		catch (BadPaddingException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        }  catch (Exception exc) {            
        	 throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+exc.getMessage());
        }
	}	
	
	public static PublicKey getPublicKeyFormByteArray(byte[] pubkey)
	{
		// On any failure the method prints the stack trace and returns null instead of throwing,
		// so every caller has to test the result.
		PublicKey key=null;
		try
		{
			// The SM2 KeyFactory is looked up among all registered providers, not a named one, so
			// this succeeds only if some installed provider offers SM2.
			KeyFactory kf=KeyFactory.getInstance("SM2");
			// X509EncodedKeySpec expects the DER SubjectPublicKeyInfo encoding. Other byte layouts
			// make generatePublic throw InvalidKeySpecException, and the method then returns null.
			X509EncodedKeySpec spec=new X509EncodedKeySpec(pubkey);
			key=kf.generatePublic(spec);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return key;
	}	
	/**
	 * 
	 * @param type -算法名 String
	 * @param keyno -使用系统内部密钥的编号  String
	 * @param length -预产生的密钥长度 int
	 * @param bEncrypto - 是否是加密运算,true表示加密运算, false表示解密运算 bool
	 * @param inData - 待加密或解密的数据 byte
	 * @return 加解密结果由javax.crypto.Cipher.doFinal()返回 byte
	 * @throws CrypException
	 */
	public static byte[] cryptionWithINNKEY(String type,String keyno,int length,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] r = null;
		Cipher cp = null;
		KeyPair kp = null;
		try{
			// The Cipher is created before keyno is checked, so an unknown type or a missing
			// provider fails with a CrypException even when keyno is blank.
			cp = Cipher.getInstance(type,"SwxaJCE");
			if(bEncrypto){
				// A null, empty or all-whitespace keyno, for example "  ", returns null rather
				// than throwing.
				if(keyno == null || "".equals(keyno.trim())){
					return null;
				}else{
					// parseInt accepts only a decimal int. Input such as "abc" or "1.5" throws
					// NumberFormatException, which the final catch turns into a CrypException.
					int keyNum = Integer.parseInt(keyno);
					// The key pair is fetched again by number on every call; nothing is cached
					// between the encrypt and decrypt branches.
					kp = genInternalKeyPairs(keyNum);
					if(kp == null){
						return null;
					}
					// Encryption uses the public half of the pair obtained for keyNum.
					cp.init(Cipher.ENCRYPT_MODE,kp.getPublic());
					r = cp.doFinal(inData);	
				}
				return r;
			}else{
				if(keyno == null || "".equals(keyno.trim())){
					return null;
				}else{
					int keyNum = Integer.parseInt(keyno);
					kp = genInternalKeyPairs(keyNum);
					if(kp == null){
						return null;
					}
					// Decryption uses the private half of the pair obtained for keyNum, which
					// matches the public half the encrypt branch gets for the same number.
					cp.init(Cipher.DECRYPT_MODE, kp.getPrivate());        
					int blockSize = cp.getBlockSize();
					int outputSize = cp.getOutputSize(blockSize);
					byte[] processAfter = new byte[outputSize];
					// One doFinal handles all of inData, so the single-block size rule of the
					// asymmetric cipher applies.
					processAfter=cp.doFinal(inData);
					return processAfter;
				}
			
			}
		}   catch (BadPaddingException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        }  catch (Exception exc) {            
        	 throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+exc.getMessage());
        }
	}	

	/**
	 * 
	 * @param type -算法名 String
	 * @param keyno -使用系统内部密钥的编号  String
	 * @param length -预产生的密钥长度 int
	 * @param bEncrypto - 是否是加密运算,true表示加密运算, false表示解密运算 bool
	 * @param inData - 待加密或解密的数据 byte
	 * @return 加解密结果由javax.crypto.Cipher.doFinal()返回 byte
	 * @throws CrypException
	 */
	public static byte[] cryptionWithECCINNKEY(String type,String keyno,int length,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] r = null;
		Cipher cp = null;
		KeyPair kp = null;
		try{
			// The flow is the same as in cryptionWithINNKEY. Only the key pair source differs:
			// genInternalECCKeyPairs requests SM2 pairs instead of RSA ones.
			cp = Cipher.getInstance(type,"SwxaJCE");
			if(bEncrypto){
				// A blank or null keyno again returns null before any parsing.
				if(keyno == null || "".equals(keyno.trim())){
					return null;
				}else{
					int keyNum = Integer.parseInt(keyno);
					kp = genInternalECCKeyPairs(keyNum);
					if(kp == null){
						return null;
					}
					cp.init(Cipher.ENCRYPT_MODE,kp.getPublic());
					r = cp.doFinal(inData);	
				}
				return r;
			}else{
				if(keyno == null || "".equals(keyno.trim())){
					return null;
				}else{
					int keyNum = Integer.parseInt(keyno);
					// The decrypt branch obtains the pair for the same number and uses its private
					// key.
					kp = genInternalECCKeyPairs(keyNum);
					if(kp == null){
						return null;
					}
					cp.init(Cipher.DECRYPT_MODE, kp.getPrivate());        
					int blockSize = cp.getBlockSize();
					int outputSize = cp.getOutputSize(blockSize);
					byte[] processAfter = new byte[outputSize];
					processAfter=cp.doFinal(inData);
					return processAfter;
				}
			
			}
		}   catch (BadPaddingException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+e.getMessage());
        }  catch (Exception exc) {            
        	 throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "encryption or decryption failed! "+exc.getMessage());
        }
	}	

	private static KeyPair genInternalECCKeyPairs(int keynum) throws Exception
	{
		KeyPairGenerator kpg;
		KeyPair kp = null;
		try{
		// The SM2 generator comes from the named provider. A missing provider or algorithm throws,
		// and the exception reaches the caller's final catch.
		kpg = KeyPairGenerator.getInstance("SM2","SwxaJCE");
		// 内部密钥编号放在高16位
		kpg.initialize(keynum<<16);
		if(kpg == null)
		{
			System.out.printf("generateKeyPair error\n");
			return null;
		}
		// The value given to initialize is keynum shifted left 16 bits. For example, keynum 3
		// gives 196608 (3 × 65536) with the low 16 bits zero, and keynum 32768 or more reaches the
		// sign bit, so 32768 gives -2147483648.
		kp = kpg.generateKeyPair();
		}catch (Exception e){
			// The exception is rethrown unchanged; the public callers wrap it into CrypException.
			throw e;
		}
		return kp;
	}	
	/**
	 * 
	 * @param alg  算法名称  String 例如"DESEDE/CBC/PKCS5PADDING"
	 * @param keyDERString  密钥  byte
	 * @param bEncrypto  是否加密（false 说明解密） bool
	 * @param inData  明文/密文
	 * @return processAfter  byte
	 * @throws CrypException     
	 */
	public static byte[] symCrypto3DES(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData,byte[] parameter) throws CrypException
	{
		DESedeKeySpec deskey;
		SecretKeyFactory skf;
		SecretKey sk;
		byte[] processAfter;
		try{
		// DESedeKeySpec needs at least 24 key bytes and uses the first 24. A shorter array throws
		// InvalidKeyException and a null one throws NullPointerException, and both are reported as
		// "A error input key!".
		deskey = new DESedeKeySpec(keyDERString);
		skf = SecretKeyFactory.getInstance("DESede");
		sk = skf.generateSecret(deskey);
		}catch (Exception e) {
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
        }
		try {
			
			// The Cipher is built from alg alone, for example "DESEDE/CBC/PKCS5PADDING", using the
			// default providers.
			Cipher c=Cipher.getInstance(alg);
			// parameter is the IV. When present, it is wrapped as DESede AlgorithmParameters and
			// passed to init. Triple-DES IVs are 8 bytes, and another length makes one of the init
			// steps throw.
			if(parameter != null){
				java.security.AlgorithmParameters params = java.security.AlgorithmParameters.getInstance("DESede");
				params.init(new javax.crypto.spec.IvParameterSpec(parameter));
				if(bEncrypto) {
					c.init(Cipher.ENCRYPT_MODE,sk,params);
				}
				else {
					c.init(Cipher.DECRYPT_MODE,sk,params);
				}
			}else{
				// Without an IV, ECB needs nothing. For CBC, the standard Cipher contract has the
				// provider generate an IV when encrypting, and has init throw InvalidKeyException
				// when decrypting.
				if(bEncrypto) {
					c.init(Cipher.ENCRYPT_MODE,sk);
				}
				else {
					c.init(Cipher.DECRYPT_MODE,sk);
				}
			}
			
			// All input goes through one doFinal call. With PKCS5 padding, 20 input bytes encrypt
			// to 24, the next multiple of 8. Decrypting a length that is not a multiple of 8
			// throws IllegalBlockSizeException.
			processAfter=c.doFinal(inData);
			return processAfter;
		} 	   catch (Exception exc) {            
                              // This single catch covers getInstance, parameter and init failures
                              // as well as doFinal, all with the same message.
                              throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * 
	 * @param alg  算法名称 String 例如"DES/CBC/PKCS5PADDING"
	 * @param keyDERString  密钥  byte
	 * @param bEncrypto  是否加密（false 说明解密） bool
	 * @param inData  明文/密文
	 * @return processAfter  byte
	 * @throws CrypException     
	 */
	public static byte[] symCryptoDES(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData,byte[] parameter) throws CrypException{
		DESKeySpec deskey;
		SecretKeyFactory skf;
		SecretKey sk;
		byte[] processAfter;
		try{
		// DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if fewer are
		// given.
		deskey = new DESKeySpec(keyDERString);
		skf = SecretKeyFactory.getInstance("DES");
		sk = skf.generateSecret(deskey);
		}catch (Exception e) {
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
        }
		try {
			
			Cipher c=Cipher.getInstance(alg);
			
			// IV handling is the same as in symCrypto3DES but with DES AlgorithmParameters; the IV
			// is again 8 bytes.
			if(parameter != null){
				java.security.AlgorithmParameters params = java.security.AlgorithmParameters.getInstance("DES");
				params.init(new javax.crypto.spec.IvParameterSpec(parameter));
				if(bEncrypto) {
					c.init(Cipher.ENCRYPT_MODE,sk,params);
				}
				else {
					c.init(Cipher.DECRYPT_MODE,sk,params);
				}
			}else{
				if(bEncrypto) {
					c.init(Cipher.ENCRYPT_MODE,sk);
				}
				else {
					c.init(Cipher.DECRYPT_MODE,sk);
				}
			}
			// With PKCS5 padding an 8-byte input encrypts to 16 bytes, because a full block of
			// padding is added when the length is already a multiple of 8.
			processAfter=c.doFinal(inData);
			return processAfter;
		} 	   catch (Exception exc) {exc.printStackTrace();  
                              throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}

	/**
	 * 
	 * @param alg  算法名称 String 例如"AES/CTR/PKCS5PADDING"
	 * @param keyDERString  密钥  byte
	 * @param bEncrypto  是否加密（false 说明解密） bool
	 * @param inData  明文/密文
	 * @return processAfter  byte
	 * @throws CrypException     
	 */
	public static byte[] symCryptoAES(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData,byte[] parameter) throws CrypException{
		
		SecretKey sk;
		byte[] processAfter;
		try{
		// SecretKeySpec rejects only a null or empty array. A length other than 16, 24 or 32 bytes
		// passes here and fails later at init, so it is reported as "Encryption or decryption
		// failed!" rather than as a key error.
		sk = new SecretKeySpec(keyDERString, "AES");
		}catch (Exception e) {
			e.printStackTrace();
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "A error input key! "+e.getMessage());
        }
		try {
			
			Cipher c=Cipher.getInstance(alg);
			
			// The AES IV must be 16 bytes, the AES block size.
			if(parameter != null){
				java.security.AlgorithmParameters params = java.security.AlgorithmParameters.getInstance("AES");
				params.init(new javax.crypto.spec.IvParameterSpec(parameter));
				if(bEncrypto) {
					c.init(Cipher.ENCRYPT_MODE,sk,params);
				}
				else {
					c.init(Cipher.DECRYPT_MODE,sk,params);
				}
			}else{
				if(bEncrypto) {
					c.init(Cipher.ENCRYPT_MODE,sk);
				}
				else {
					c.init(Cipher.DECRYPT_MODE,sk);
				}
			}

			// With PKCS5 padding a 16-byte input encrypts to 32 bytes, and a 20-byte input also
			// gives 32.
			processAfter=c.doFinal(inData);
			return processAfter;
		} 	   catch (Exception exc) {exc.printStackTrace();  
                              throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM1加密模式ECB 填充方式NOPADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM1ECBNOPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] processAfter;
		try {
            // bEncrypto picks the helper. The helper's own CrypException is wrapped once more
            // here, so the final message carries both texts.
            if(bEncrypto){
                processAfter = cryptionEcbNoPadding(inData,keyDERString);
            }
            else{
                // Decryption runs the same fixed SM1 ECB transformation in DECRYPT_MODE.
                processAfter = decryptEcbNoPadding(inData,keyDERString);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM4加密模式ECB 填充方式NOPADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM4ECBNOPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] processAfter;
		try {
            if(bEncrypto){
                // This is the SM4 counterpart of the SM1 wrapper. Without padding, inData must be
                // a multiple of 16 bytes: 32 bytes give 32 bytes out, while 20 bytes fail in
                // doFinal.
                processAfter = cryptionSM4EcbNoPadding(inData,keyDERString);
            }
            else{
                processAfter = decryptSM4EcbNoPadding(inData,keyDERString);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM1加密模式ECB 填充方式PKCS5PADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM1ECBPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] processAfter;
		try {
            if(bEncrypto){
                // The padded SM1 transformation accepts any input length on encryption and strips
                // the padding on decryption.
                processAfter = cryptionEcbPadding(inData,keyDERString);
            }
            else{
                processAfter = decryptEcbPadding(inData,keyDERString);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM4加密模式ECB 填充方式PKCS5PADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM4ECBPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData) throws CrypException{
		byte[] processAfter;
		try {
            if(bEncrypto){
                // With SM4 and PKCS5 padding, 20 bytes encrypt to 32, and an exact 16 bytes also
                // grows to 32.
                processAfter = cryptionSM4EcbPadding(inData,keyDERString);
            }
            else{
                processAfter = decryptSM4EcbPadding(inData,keyDERString);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM1加密模式CBC 填充方式PKCS5PADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM1CBCPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData,byte[] parameter) throws CrypException{
		byte[] processAfter;
		try {
            if(bEncrypto){
            // parameter is the IV and is forwarded unchanged. If it is null, initCipher calls init
            // without parameters.
            processAfter = cryptionCbcPadding(inData,keyDERString,parameter);
            }
            else{
                processAfter = decryptCbcPadding(inData,keyDERString,parameter);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM4加密模式CBC 填充方式PKCS5PADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM4CBCPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData,byte[] parameter) throws CrypException{
		byte[] processAfter;
		try {
            if(bEncrypto){
                // For SM4 in CBC mode the IV has to be 16 bytes.
                processAfter = cryptionSM4CbcPadding(inData,keyDERString,parameter);
            }
            else{
                processAfter = decryptSM4CbcPadding(inData,keyDERString,parameter);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM1加密模式CBC 填充方式NOPADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM1CBCNOPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData,byte[] parameter) throws CrypException{
		byte[] processAfter;
		try {
            if(bEncrypto){
                // CBC without padding requires inData to be a whole number of cipher blocks, in
                // both directions.
                processAfter = cryptionCbcNoPadding(inData,keyDERString,parameter);
            }
            else{
                processAfter = decryptCbcNoPadding(inData,keyDERString,parameter);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	/**
	 * SM4加密模式CBC 填充方式NOPADDING
	 * @throws CrypException 
	 */
	public static byte[] SymCryptoSM4CBCNOPADDING(String alg,byte[] keyDERString,boolean bEncrypto,byte[] inData,byte[] parameter) throws CrypException{
		byte[] processAfter;
		try {
            if(bEncrypto){
                // For SM4 that means a multiple of 16 bytes, together with a 16-byte IV.
                processAfter = cryptionSM4CbcNoPadding(inData,keyDERString,parameter);
            }
            else{
                processAfter = decryptSM4CbcNoPadding(inData,keyDERString,parameter);
            }
            return processAfter;
		} 	   catch (Exception exc) {            
            throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "Encryption or decryption failed!"+exc.getMessage());
        }
	}
	
	private static KeyPair genInternalKeyPairs(int keynum) throws Exception
	{
		KeyPairGenerator kpg;
		KeyPair kp = null;
		try{
		kpg = KeyPairGenerator.getInstance("RSA","SwxaJCE");
		// 内部密钥编号放在高16位
		kpg.initialize(keynum<<16);
		if(kpg == null)
		{
			System.out.printf("generateKeyPair error\n");
			return null;
		}
		kp = kpg.generateKeyPair();
		}catch (Exception e){
			throw e;
		}
		return kp;
	}

	public static void main(String args[]){
		
	}
	/**
	 * SM1  CBC NoPadding
	 * @param inData
	 * @param keyData
	 * @param parameter
	 * @return
	 */
	
	private static byte[] cryptionCbcNoPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// The transformation is fixed here. keyData is wrapped as an SM1 SecretKeySpec, which
		// checks nothing beyond null or empty, so key length is left to the provider at init.
		String transformation = "SM1/CBC/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			outData = cryption(key,transformation,inData,parameter);
		}catch (Exception e) {
			// The rethrow compiles under "throws CrypException" because only CrypException and
			// unchecked exceptions can reach it. An IllegalArgumentException from SecretKeySpec
			// for a null or empty key therefore passes out unwrapped.
			throw e;
		}
		return outData;
	}
	
	
	/**
	 * sm4 CBC NoPadding
	 * @param inData
	 * @param keyData
	 * @param parameter
	 * @return
	 */
	
	private static byte[] cryptionSM4CbcNoPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// This is the SM4 counterpart: the key is wrapped the same way, then the call goes through
		// sm4Cryption.
		String transformation = "SM4/CBC/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Cryption(key,transformation,inData,parameter);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}

	private static byte[] decryptCbcNoPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// Decryption uses the same SM1 CBC transformation as cryptionCbcNoPadding, so ciphertext
		// and IV must match what that method used.
		String transformation = "SM1/CBC/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			outData = decrypt(key,transformation,inData,parameter);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	

	private static byte[] decryptSM4CbcNoPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// This is the SM4 CBC decryption without padding, going through sm4Decrypt.
		String transformation = "SM4/CBC/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Decrypt(key,transformation,inData,parameter);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	/**
	 * SM1  CBC Padding
	 * @param inData
	 * @param keyData
	 * @param parameter
	 * @return
	 */
	private static byte[] cryptionCbcPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// The padded SM1 CBC transformation adds between 1 and a full block of padding on
		// encryption.
		String transformation = "SM1/CBC/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			outData = cryption(key,transformation,inData,parameter);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	
	/**
	 * sm4  CBC Padding
	 * @param inData
	 * @param keyData
	 * @param parameter
	 * @return
	 */
	private static byte[] cryptionSM4CbcPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// This is the SM4 CBC encryption with padding, for example 20 bytes in and 32 bytes out.
		String transformation = "SM4/CBC/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Cryption(key,transformation,inData,parameter);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	
	public static byte[] decryptCbcPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// This method is public and callable directly. A null or empty key then reaches the caller
		// as an unwrapped IllegalArgumentException, while cipher failures arrive as CrypException.
		String transformation = "SM1/CBC/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			// A wrong key or IV usually shows up here as a padding failure, wrapped by decrypt as
			// "decrypt is wrong!".
			outData = decrypt(key,transformation,inData,parameter);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	
	public static byte[] decryptSM4CbcPadding(byte[] inData,byte[] keyData,byte[] parameter) throws CrypException{
		// This is the public SM4 counterpart, with the same exception behaviour as
		// decryptCbcPadding.
		String transformation = "SM4/CBC/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Decrypt(key,transformation,inData,parameter);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	/**
	 * SM1  Ecb NoPadding
	 * @param inData
	 * @param keyData
	 * @return
	 */
	private static byte[] cryptionEcbNoPadding(byte[] inData,byte[] keyData) throws CrypException{
		// ECB takes no IV, so the three-argument cryption is used, which passes a null IV on.
		String transformation = "SM1/ECB/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			outData = cryption(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	
	/**
	 * sm4 Ecb NoPadding
	 * @param inData
	 * @param keyData
	 * @return
	 */

	private static byte[] cryptionSM4EcbNoPadding(byte[] inData,byte[] keyData) throws CrypException{
		// This is the SM4 ECB encryption without padding; the input must be a multiple of 16
		// bytes.
		String transformation = "SM4/ECB/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Cryption(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}

	private static byte[] decryptEcbNoPadding(byte[] inData,byte[] keyData) throws CrypException{
		// This is the SM1 ECB decryption without padding, the inverse of cryptionEcbNoPadding.
		String transformation = "SM1/ECB/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			outData = decrypt(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	
	private static byte[] decryptSM4EcbNoPadding(byte[] inData,byte[] keyData) throws CrypException{
		// This is the SM4 ECB decryption without padding; a ciphertext length that is not a
		// multiple of 16 fails.
		String transformation = "SM4/ECB/NOPADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Decrypt(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	/**
	 * SM1  Ecb Padding
	 * @param inData
	 * @param keyData
	 * @return
	 */
	private static byte[] cryptionEcbPadding(byte[] inData,byte[] keyData) throws CrypException{
		// The padded SM1 ECB transformation goes through cryption without an IV.
		String transformation = "SM1/ECB/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			outData = cryption(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	
	private static byte[] decryptEcbPadding(byte[] inData,byte[] keyData) throws CrypException{
		// This is the inverse of cryptionEcbPadding; it removes the padding after decryption.
		String transformation = "SM1/ECB/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM1");
			outData = decrypt(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	

	private static byte[] cryptionSM4EcbPadding(byte[] inData,byte[] keyData) throws CrypException{
		// This is the SM4 ECB encryption with padding; 16 input bytes give 32 output bytes.
		String transformation = "SM4/ECB/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Cryption(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}
	
	private static byte[] decryptSM4EcbPadding(byte[] inData,byte[] keyData) throws CrypException{
		// This is the inverse of cryptionSM4EcbPadding; a ciphertext from a different key usually
		// fails the padding check.
		String transformation = "SM4/ECB/PKCS5PADDING";
		byte[] outData = null;
		try 
		{
			Key key = new SecretKeySpec(keyData, "SM4");
			outData = sm4Decrypt(key,transformation,inData);
		}catch (Exception e) {
			throw e;
		}
		return outData;
	}

	private static byte[] cryption(Key key,String transformation,byte[] plain) throws CrypException{
		// This two-argument form is used for ECB and passes a null IV, so initCipher calls init
		// without parameters.
		return cryption(key,transformation,plain,null);
	}

	private static byte[] cryption(Key key,String transformation,byte[] plain,byte[] iv) throws CrypException{
		Cipher cipher = null;
		byte[] r = null;
		try{
			// Every transformation built by the helpers above is requested from the same named
			// provider, not from the default provider list.
			cipher = Cipher.getInstance(transformation,"SwxaJCE");
			// Initialisation must come before doFinal. initCipher chooses between init with and
			// without an IvParameterSpec.
			initCipher(cipher, Cipher.ENCRYPT_MODE, key, iv);
			r = cipher.doFinal(plain);
		}catch (Exception e) {
			// e.toString() includes the exception class name, unlike the getMessage() used by the
			// public methods, so the type of the cause appears in the text.
			throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "cryption is wrong!"+e.toString());
		}
		return r;
	}

	private static byte[] decrypt(Key key,String transformation,byte[] plain) throws CrypException{
		return decrypt(key,transformation,plain,null);
	}

	/**
	 * This mirrors cryption in DECRYPT_MODE. The same key, transformation and IV that were used
	 * for encryption are needed to recover the input.
	 */
	private static byte[] decrypt(Key key,String transformation,byte[] plain,byte[] iv) throws CrypException{
		Cipher cipher = null;
		byte[] r = null;
		try{
			cipher = Cipher.getInstance(transformation,"SwxaJCE");
			initCipher(cipher, Cipher.DECRYPT_MODE, key, iv);
			r = cipher.doFinal(plain);
		}catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "decrypt is wrong!"+e.toString());
		}
		return r;
	}
	
	/**
	 * Same null-IV shortcut, for the SM4 helpers.
	 */
	private static byte[] sm4Cryption(Key key,String transformation,byte[] plain) throws CrypException{
		return sm4Cryption(key,transformation,plain,null);
	}

	/**
	 * The steps match cryption; the SM4 helpers call this pair instead of cryption.
	 */
	private static byte[] sm4Cryption(Key key,String transformation,byte[] plain,byte[] iv) throws CrypException{
		Cipher cipher = null;
		byte[] r = null;
		try{
			cipher = Cipher.getInstance(transformation,"SwxaJCE");
			initCipher(cipher, Cipher.ENCRYPT_MODE, key, iv);
			r = cipher.doFinal(plain);
		}catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "cryption is wrong!"+e.toString());
		}
		return r;
	}

	private static void initCipher(Cipher cipher,int mode,Key key,byte[] iv) throws Exception{
		// The IV goes in as a bare IvParameterSpec with no length check here; the provider rejects
		// a length that does not match its block size.
		if(iv != null){
			cipher.init(mode, key, new javax.crypto.spec.IvParameterSpec(iv));
		}else{
			// This no-IV path is the one every ECB helper takes.
			cipher.init(mode, key);
		}
	}

	private static byte[] sm4Decrypt(Key key,String transformation,byte[] plain) throws CrypException{
		return sm4Decrypt(key,transformation,plain,null);
	}

	/**
	 * This is the decryption step for the SM4 helpers; failures get the "decrypt is wrong!" prefix
	 * followed by the cause's toString().
	 */
	private static byte[] sm4Decrypt(Key key,String transformation,byte[] plain,byte[] iv) throws CrypException{
		Cipher cipher = null;
		byte[] r = null;
		try{
			cipher = Cipher.getInstance(transformation,"SwxaJCE");
			initCipher(cipher, Cipher.DECRYPT_MODE, key, iv);
			r = cipher.doFinal(plain);
		}catch (Exception e) {
			throw new CrypException(ErrorConstant.CE_DECRYPT_FAIL, "decrypt is wrong!"+e.toString());
		}
		return r;
	}

}
