/*
 * Loads resource.properties from the classpath root on the first getValue call and serves every
 * later lookup from the cached Properties; an absent key returns null.
 */
package ccit.security.bssp.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>
 * Description: 读取类路径上的配置文件 resource.properties
 * </p>
 */
public class Resource {
	private static Properties props;

	public static synchronized String getValue(String key) throws IOException {
		if (props == null) {
			Properties p = new Properties();
			InputStream in = Resource.class.getResourceAsStream("/resource.properties");
			if (in == null)
				throw new IOException("resource.properties not found on the classpath");
			try {
				p.load(in);
			} finally {
				in.close();
			}
			// Assigned only after a full load, so a failed load leaves props null and the next
			// call tries again.
			props = p;
		}
		return props.getProperty(key);
	}
}
