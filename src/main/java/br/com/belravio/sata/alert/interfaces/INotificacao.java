/*
 * Contract for sending a message to an alert user.
 */
package br.com.belravio.sata.alert.interfaces;

import br.com.belravio.sata.alert.domain.UsuarioAlert;

public interface INotificacao {

	public void notificar(UsuarioAlert usuario, String mensagem);


	/**
	 * Variant that also carries an alert code.
	 */
	public void notificar(UsuarioAlert usuario, String mensagem, String codigoAlert);
}
