/*
 * Writes each message as one line to standard output.
 */
package br.com.belravio.sata.util;

public class LogUtil {

	public static void log(String mensagem) {
		System.out.println(mensagem);
	}
}
