/*
 * Maps an LDAP inetOrgPerson entry through Spring LDAP ODM, with dn as the entry's identifier.
 * Each mapped attribute is held as one String, and its attribute name comes from
 * SadcLdapConstantes. The ODM fills the fields on search and reads them back on create and update.
 * No equals or hashCode is defined, so unlike SadcLdapGrupo, two instances read for the same user
 * compare by identity.
 */
package br.com.bb.amb.ldap.modelo.entidade;

import br.com.bb.amb.ldap.constantes.SadcLdapConstantes;

import java.io.Serializable;

import javax.naming.Name;

import org.springframework.ldap.odm.annotations.Attribute;
import org.springframework.ldap.odm.annotations.Entry;
import org.springframework.ldap.odm.annotations.Id;

/**
 * Usuário do LDAP (inetOrgPerson).
 */
@Entry(objectClasses = "inetOrgPerson")
public class SadcLdapUsuario implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Name dn;

	/**
	 * The user key that lookups by chave match against; no check of its format is made here.
	 */
	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_UID)
	private String chave;

	/**
	 * Holds the password attribute exactly as the directory returns it; as a non-transient field
	 * of a Serializable class, it is part of any serialized copy.
	 */
	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_SENHA)
	private String senhaCripto;

	/**
	 * The name that the tests read back after create and update is this field.
	 */
	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_SN)
	private String nome;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_TITLE)
	private String title;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_CODIGO_EQUIPE)
	private String codigoEquipe;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_COMISSAO)
	private String comissao;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_DEPENDENCIA)
	private String dependencia;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_DIVISAO)
	private String divisao;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_EMAIL)
	private String email;

	/**
	 * One string attribute on the user entry, separate from the member lists that SadcLdapGrupo
	 * carries.
	 */
	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_GRUPO)
	private String grupo;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_INSTITUICAO)
	private String instituicao;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_REFERENCIA_ORGANIZACIONAL)
	private String referenciaOrganizacional;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_TELEFONE)
	private String telefone;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_CELULAR)
	private String celular;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_UOR_DEPENDENCIA)
	private String uorDependencia;

	public Name getDn() {
		return dn;
	}

	public void setDn(Name dn) {
		this.dn = dn;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getSenhaCripto() {
		return senhaCripto;
	}

	public void setSenhaCripto(String senhaCripto) {
		this.senhaCripto = senhaCripto;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCodigoEquipe() {
		return codigoEquipe;
	}

	public void setCodigoEquipe(String codigoEquipe) {
		this.codigoEquipe = codigoEquipe;
	}

	public String getComissao() {
		return comissao;
	}

	public void setComissao(String comissao) {
		this.comissao = comissao;
	}

	public String getDependencia() {
		return dependencia;
	}

	public void setDependencia(String dependencia) {
		this.dependencia = dependencia;
	}

	public String getDivisao() {
		return divisao;
	}

	public void setDivisao(String divisao) {
		this.divisao = divisao;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getInstituicao() {
		return instituicao;
	}

	public void setInstituicao(String instituicao) {
		this.instituicao = instituicao;
	}

	public String getReferenciaOrganizacional() {
		return referenciaOrganizacional;
	}

	public void setReferenciaOrganizacional(String referenciaOrganizacional) {
		this.referenciaOrganizacional = referenciaOrganizacional;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getUorDependencia() {
		return uorDependencia;
	}

	public void setUorDependencia(String uorDependencia) {
		this.uorDependencia = uorDependencia;
	}

}
