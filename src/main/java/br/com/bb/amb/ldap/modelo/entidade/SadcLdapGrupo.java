/*
 * Maps an LDAP groupOfUniqueNames entry through Spring LDAP ODM: dn names the entry, cn and
 * description are mapped attributes, and the member list is filled elsewhere and never written.
 * Equality and hash use cn alone, so two reads of one group, or a copy built by a converter, match
 * each other in lists and sets.
 */
package br.com.bb.amb.ldap.modelo.entidade;

import br.com.bb.amb.ldap.constantes.SadcLdapConstantes;

import java.io.Serializable;
import java.util.List;

import javax.naming.Name;

import org.springframework.ldap.odm.annotations.Attribute;
import org.springframework.ldap.odm.annotations.Entry;
import org.springframework.ldap.odm.annotations.Id;
import org.springframework.ldap.odm.annotations.Transient;

/**
 * Grupo do LDAP (groupOfUniqueNames).
 */
@Entry(objectClasses = "groupOfUniqueNames")
public class SadcLdapGrupo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Name dn;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_CN)
	private String cn;

	@Attribute(name = SadcLdapConstantes.ATRIBUTO_LDAP_DESCRIPTION)
	private String description;

	// Membros lidos do uniquemember pelo mapper; não são gravados no LDAP.
	@Transient
	private List<SadcLdapUsuario> sadcLdapUsuarios;

	public Name getDn() {
		return dn;
	}

	public void setDn(Name dn) {
		this.dn = dn;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<SadcLdapUsuario> getSadcLdapUsuarios() {
		return sadcLdapUsuarios;
	}

	public void setSadcLdapUsuarios(List<SadcLdapUsuario> sadcLdapUsuarios) {
		this.sadcLdapUsuarios = sadcLdapUsuarios;
	}

	/**
	 * Dois grupos com o mesmo cn são iguais: o select do JSF compara o objeto do converter com
	 * os itens da lista.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also rejects null, so equals(null) is false with no extra check.
		if (!(obj instanceof SadcLdapGrupo)) {
			return false;
		}
		// Null-safe: two groups without cn are equal, and a group with cn never equals one
		// without.
		return cn == null ? ((SadcLdapGrupo) obj).cn == null : cn.equals(((SadcLdapGrupo) obj).cn);
	}

	@Override
	public int hashCode() {
		// Kept in step with equals: the same cn gives the same hash, and a null cn hashes to 0.
		return cn == null ? 0 : cn.hashCode();
	}

}
