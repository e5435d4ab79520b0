/*
 * Sends a form-encoded POST and returns the reply body as text. Every failure, thrown or a non-200
 * status, comes back as the same "999999" string that callers compare against.
 */
package cn.torvevik.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
	/**
	 * 以表单方式 POST（UTF-8），返回应答内容；网络异常时返回 "999999"
	 */
	public static String getResponse(String url, HashMap<String, String> map) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Parameter order follows HashMap iteration, so it is not fixed; a separator goes
				// before every pair but the first.
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded in UTF-8 and a null value becomes empty, e.g.
				// {a="x y", b=null} gives a=x+y&b=.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts are in milliseconds: 10 s to connect, 15 s for each read; a timeout throws
			// and is caught below.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, redirects included, is treated as a failure and the body
			// is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "999999";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			// The bytes are decoded only after the whole body is read, so multi-byte characters
			// split across buffers decode correctly.
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "999999";
		}
	}
}
