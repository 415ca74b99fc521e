/*
 * Turns a DER SEQUENCE of two INTEGERs into the fixed 64-byte r||s form that the package's
 * Signature class produces and verifies.
 */
package ccit.security.bssp.sm2;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.BigIntegers;

/**
 * <p>
 * Description: SM2 签名的 DER 编码 SEQUENCE{r, s} 解码
 * </p>
 */
public class SM2SignatureDer {
	/**
	 * @return 签名 r||s，64 字节
	 */
	public static byte[] sm2SignatureDerDecode(byte[] der) {
		ASN1Sequence seq = ASN1Sequence.getInstance(der);
		BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
		BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
		byte[] sig = new byte[64];
		// Each value is left-padded to 32 bytes and loses the sign byte DER adds: a 33-byte
		// INTEGER 0x00||r becomes 32 bytes, a 31-byte one gains a leading zero, and a value longer
		// than 32 bytes throws.
		System.arraycopy(BigIntegers.asUnsignedByteArray(32, r), 0, sig, 0, 32);
		System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, sig, 32, 32);
		return sig;
	}
}
