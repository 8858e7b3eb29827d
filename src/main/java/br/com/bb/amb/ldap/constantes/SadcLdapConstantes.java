/*
 * Names of LDAP attributes used to read directory entries. SadcLdapGrupoNegocio uses the dn, cn,
 * description and uniquemember names to map group entries, and builds its search filters on cn and
 * uniquemember. Because the values are attribute names, changing one changes which attribute every
 * query and mapping reads.
 */
package br.com.bb.amb.ldap.constantes;

public class SadcLdapConstantes {

	//atributo ldap Distinguished Name
	public static final String ATRIBUTO_LDAP_DN = "dn";
	
	//atributo ldap Sobre Nome
	public static final String ATRIBUTO_LDAP_SN = "sn";
	
	//atributo ldap comum uid
	public static final String ATRIBUTO_LDAP_UID = "uid";
	
	public static final String ATRIBUTO_LDAP_TITLE = "title";
	
	public static final String ATRIBUTO_LDAP_CODIGO_EQUIPE = "cd-eqp";
	
	public static final String ATRIBUTO_LDAP_COMISSAO = "cd-cmss-fun";
	
	public static final String ATRIBUTO_LDAP_DEPENDENCIA = "cd-pref-depe";
	
	public static final String ATRIBUTO_LDAP_DIVISAO = "cd-dvs";
	
	public static final String ATRIBUTO_LDAP_EMAIL = "mail";
	
	public static final String ATRIBUTO_LDAP_GRUPO = "bb-filtergroup";
	
	public static final String ATRIBUTO_LDAP_INSTITUICAO = "cd-inst";
	
	public static final String ATRIBUTO_LDAP_REFERENCIA_ORGANIZACIONAL = "cd-ref-orgc";
	
	public static final String ATRIBUTO_LDAP_UOR_DEPENDENCIA = "cd-uor-dep";
	
	public static final String ATRIBUTO_LDAP_TELEFONE= "telephonenumber";
	
	public static final String ATRIBUTO_LDAP_CELULAR= "mobile";
	
	/**
	 * Values of this attribute are the members' entries; SadcLdapGrupoNegocio takes user keys out
	 * of them and also searches them by key.
	 */
	public static final String ATRIBUTO_LDAP_UNIQUEMEMBER = "uniquemember";

	/**
	 * Group identifier used for the "amb*" prefix filter, for exact group matches, and by
	 * SadcLdapGrupoConverter as the value sent in forms.
	 */
	public static final String ATRIBUTO_LDAP_CN = "cn";
	
	public static final String ATRIBUTO_LDAP_DESCRIPTION = "description";
	
	public static final String ATRIBUTO_LDAP_SENHA = "pwd";
	
}
