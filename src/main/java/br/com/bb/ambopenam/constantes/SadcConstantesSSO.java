package br.com.bb.ambopenam.constantes;

/**
 * Constantes do SSO.
 */
public class SadcConstantesSSO {

	// Protocolo do endereço da aplicação para o qual o logout do SSO devolve o usuário
	public static final String PROTOCOLO = "http";

}
