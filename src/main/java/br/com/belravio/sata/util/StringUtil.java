package br.com.belravio.sata.util;

public class StringUtil {

	/**
	 * A null part is appended as the text "null".
	 */
	public static String concat(String... partes) {
		StringBuilder sb = new StringBuilder();
		for (String parte : partes) {
			sb.append(parte);
		}
		return sb.toString();
	}

	/** Troca cada sequencia de espacos em branco por um unico espaco. */
	public static String removeExcessoEspacos(String texto) {
		return texto.replaceAll("\\s+", " ");
	}
}
