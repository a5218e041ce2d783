/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection, writing each part straight to
 * the connection's output stream as it is added. Calls must go in order: connectForMultipart
 * first, then any addFormPart and addFilePart calls, then finishMultipart, then getResponse. The
 * connection and stream fields are shared by these steps and stay null until connectForMultipart
 * runs.
 */
package cn.com.elrotor.news.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 multipart/form-data 方式 POST 表单和文件
 */
public class HttpClient {

	private static final String CRLF = "\r\n";
	private static final String TWO_HYPHENS = "--";

	private final String url;
	/**
	 * Each part opens with two hyphens and this boundary, and the body ends with the boundary
	 * between two pairs of hyphens.
	 */
	private final String boundary = "----HuaShengBoundary" + System.currentTimeMillis();
	private HttpURLConnection con;
	private OutputStream os;

	public HttpClient(String url) {
		this.url = url;
	}

	public void connectForMultipart() throws IOException {
		con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Connection", "Keep-Alive");
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		con.connect();
		os = con.getOutputStream();
	}

	public void addFormPart(String paramName, String value) throws IOException {
		writeText(TWO_HYPHENS + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"" + paramName + "\"" + CRLF
				+ "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
				+ value + CRLF);
	}

	public void addFilePart(String paramName, String fileName, byte[] data) throws IOException {
		writeText(TWO_HYPHENS + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"" + CRLF
				+ "Content-Type: application/octet-stream" + CRLF
				+ "Content-Transfer-Encoding: binary" + CRLF + CRLF);
		// File bytes go out raw between the part headers and the trailing CRLF, with no encoding.
		os.write(data);
		writeText(CRLF);
	}

	public void finishMultipart() throws IOException {
		// The closing delimiter must come last; closing the stream ends the request body before
		// the response is read.
		writeText(TWO_HYPHENS + boundary + TWO_HYPHENS + CRLF);
		os.flush();
		os.close();
	}

	/**
	 * @return 服务器返回的内容（UTF-8）
	 */
	public String getResponse() throws IOException {
		// Codes below 400 read the body from the input stream, 400 and above from the error
		// stream, so a server error page comes back as text rather than an exception.
		InputStream is = con.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
				? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = is.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		is.close();
		con.disconnect();
		// Bytes are decoded only after all are collected, so a UTF-8 character split across two
		// reads stays intact.
		return new String(out.toByteArray(), "UTF-8");
	}

	private void writeText(String text) throws IOException {
		os.write(text.getBytes("UTF-8"));
	}

}
