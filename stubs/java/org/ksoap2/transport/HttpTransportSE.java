// Stand-in for ksoap2's HttpTransportSE: POSTs the envelope over HttpURLConnection and reads the reply.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Sends envelope.bodyOut and fills envelope.bodyIn. Throws IOException on a network error, an
	 * HTTP error without a readable SOAP body, or a SOAP Fault.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		// ksoap2's own HttpTransportSE writes any SoapEnvelope through the envelope's write
		// method, but this one accepts only a SoapSerializationEnvelope and refuses any other type
		// with an IOException before it opens a connection.
		if (!(envelope instanceof SoapSerializationEnvelope)) {
			throw new IOException("Only SoapSerializationEnvelope is supported");
		}
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		byte[] request = env.writeRequest();
		String action = soapAction == null ? "" : soapAction;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (timeout > 0) {
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			if (env.version == SoapEnvelope.VER12) {
				conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8"
						+ (soapAction == null ? "" : ";action=\"" + action + "\""));
			} else {
				conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			}
			conn.setRequestProperty("SOAPAction", "\"" + action + "\"");
			conn.setRequestProperty("Accept", "text/xml, application/soap+xml");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}

			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			byte[] reply = readAll(in);
			if (code >= 400) {
				// A SOAP Fault body throws its own message; anything else reports the status.
				try {
					env.readResponse(reply);
				} catch (IOException e) {
					if (e.getMessage() != null && e.getMessage().startsWith("SOAP fault")) {
						throw e;
					}
				}
				throw new IOException("HTTP " + code);
			}
			env.readResponse(reply);
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} finally {
			in.close();
		}
	}
}
