/*
 * Sends one HTTP POST with a UTF-8 body and returns the whole response body decoded as UTF-8 text.
 */
package com.eldaren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

	/**
	 * POST 请求体（UTF-8），返回响应体
	 */
	public static String post(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes(StandardCharsets.UTF_8));
		out.close();
		// HttpURLConnection throws IOException here for error statuses such as 404 or 500 and for
		// connection failures, so callers get an exception, never an error body.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;) {
			result.write(buf, 0, n);
		}
		in.close();
		return new String(result.toByteArray(), StandardCharsets.UTF_8);
	}
}
