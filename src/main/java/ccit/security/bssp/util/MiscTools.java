package ccit.security.bssp.util;

import java.nio.charset.StandardCharsets;

/**
 * <p>
 * Description: 输入格式判断工具
 * </p>
 */
public class MiscTools {
	/**
	 * 判断数据是否为 Base64 文本（可带 PEM 头尾与换行）
	 * @param data 待判断的数据
	 * @return Base64 正文；DER 等二进制数据返回 null
	 */
	public static byte[] checkPEM(byte[] data) {
		if (data == null)
			return null;
		StringBuilder body = new StringBuilder();
		for (String line : new String(data, StandardCharsets.ISO_8859_1).split("\r?\n|\r")) {
			if (!line.trim().startsWith("-----"))
				body.append(line.trim());
		}
		String text = body.toString();
		if (text.length() == 0 || text.length() % 4 != 0 || !text.matches("[A-Za-z0-9+/]+={0,2}"))
			return null;
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}
}
