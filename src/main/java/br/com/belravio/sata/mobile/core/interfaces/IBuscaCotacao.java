/*
 * Contract with one method that maps a URL string to a string result.
 */
package br.com.belravio.sata.mobile.core.interfaces;

public interface IBuscaCotacao {
	public String getCotacao(String url);
}
