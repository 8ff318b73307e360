/*
 * Sends form POSTs and query-string GETs over HttpURLConnection and returns the response body
 * decoded as UTF-8. Both public methods build the parameter string with codificar and read the
 * reply with ler. Any IOException, including the one getInputStream throws for an error status
 * such as 404, is rethrown as a RuntimeException that names the URL and keeps the cause.
 */
package br.com.belravio.sata.mobile.core.http;

import br.com.belravio.sata.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Requisicoes HTTP por java.net.HttpURLConnection, que segue as propriedades http.proxyHost e
 * http.proxyPort da JVM. Uma falha sai como RuntimeException com a causa.
 */
public class HTTPSata {

	/** Envia os parametros como formulario (application/x-www-form-urlencoded). */
	public static String POST(String url, Hashtable params) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			// Must come before getOutputStream, which otherwise refuses to open a request body.
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(codificar(params).getBytes("UTF-8"));
			out.close();
			return ler(con);
		} catch (IOException e) {
			throw new RuntimeException(StringUtil.concat("Falha no POST ", url), e);
		}
	}

	/** Os parametros, se houver, vao na query string. */
	public static String GET(String url, Hashtable params) {
		try {
			// A null map leaves the URL unchanged. Otherwise the parameters are joined with & when
			// the URL already has a query: "...?Idioma=pt-br" plus a=1 gives
			// "...?Idioma=pt-br&a=1".
			String urlCompleta = params == null ? url : StringUtil.concat(url, url.contains("?") ? "&" : "?", codificar(params));
			return ler((HttpURLConnection) new URL(urlCompleta).openConnection());
		} catch (IOException e) {
			throw new RuntimeException(StringUtil.concat("Falha no GET ", url), e);
		}
	}

	/**
	 * Joins each key=value pair with &, both URL-encoded as UTF-8, so a space becomes +. The order
	 * follows Hashtable iteration, which is unspecified. params must not be null.
	 */
	private static String codificar(Hashtable params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Object o : params.entrySet()) {
			Map.Entry entrada = (Map.Entry) o;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(String.valueOf(entrada.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entrada.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static String ler(HttpURLConnection con) throws IOException {
		InputStream in = con.getInputStream();
		try {
			ByteArrayOutputStream corpo = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream, and 0 only for an empty buffer, so > 0 ends the
			// loop exactly at end of data.
			for (int n; (n = in.read(buffer)) > 0; )
				corpo.write(buffer, 0, n);
			return corpo.toString("UTF-8");
		} finally {
			// Runs even when reading fails, so the stream is closed and the connection released.
			in.close();
			con.disconnect();
		}
	}
}
