package br.com.belravio.sata.alert.domain;

/**
 * Usuario que recebe as notificacoes de alerta.
 */
public class UsuarioAlert {
}
