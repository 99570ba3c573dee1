package com.zenronex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileIOUtil {

	private FileIOUtil() {
	}

	/**
	 * 以UTF-8读取类路径下的资源
	 */
	public static String readXmlInJar(String path) {
		// Class.getResourceAsStream resolves a path without a leading "/" relative to this class's
		// package.
		try (InputStream in = FileIOUtil.class.getResourceAsStream(path)) {
			// A missing resource returns null, and so does a read error.
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Stops at end of stream, when read returns -1.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
