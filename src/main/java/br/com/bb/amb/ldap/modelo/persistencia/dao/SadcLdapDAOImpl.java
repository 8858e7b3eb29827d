/*
 * Spring LDAP repository that runs searches, writes and password checks through the injected
 * LdapTemplate. Callers get a query from inicializaSadcLdapQuery, add filters to it, then pass it
 * with an AttributesMapper to a find method. findAll ignores those filters and uses only the
 * entity's object class.
 */
package br.com.bb.amb.ldap.modelo.persistencia.dao;

import br.com.bb.amb.ldap.util.SadcLdapQuery;
import br.com.bb.amb.sadc.util.SadcClassUtil;
import br.com.bb.amb.spring.BBTSSpringUtil;

import java.io.Serializable;
import java.util.List;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.stereotype.Repository;

/**
 * Implementação do Dao padrão ao LDAP
 *
 * @param <T>
 *          tipo da entidade
 */
@Repository
public class SadcLdapDAOImpl<T extends Serializable> implements SadcLdapDAO<T> {

	@Autowired
	public LdapTemplate ldapTemplate;

	/**
	 * Fetches the "sadcLdapQuery" bean, calls inicializar on it and tags it with a class name
	 * derived from this object's runtime class. super.getClass() is the same as getClass(), so a
	 * subclass bound to a concrete entity type yields that type.
	 */
	public SadcLdapQuery<T> inicializaSadcLdapQuery() throws Exception {
		try {
			SadcLdapQuery<T> sadcLdapQuery = (SadcLdapQuery<T>) BBTSSpringUtil.getBeanJSF("sadcLdapQuery");
			sadcLdapQuery.inicializar();
			sadcLdapQuery.adicionarConsultaEntidadeBase(SadcClassUtil.getCanonicalNamePorTipoGenerics(super.getClass()));
			return sadcLdapQuery;
		} catch (Exception e) {
			throw e;
		}
	}

	public SadcLdapQuery<T> inicializaSadcLdapQuery(ServletContext servletContext) throws Exception {
		try {
			// Same steps as the no-argument version, but the bean is looked up through the given
			// ServletContext.
			SadcLdapQuery<T> sadcLdapQuery = (SadcLdapQuery<T>) BBTSSpringUtil.getBean("sadcLdapQuery", servletContext);
			sadcLdapQuery.inicializar();
			sadcLdapQuery.adicionarConsultaEntidadeBase(SadcClassUtil.getCanonicalNamePorTipoGenerics(super.getClass()));
			return sadcLdapQuery;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public List<T> findAll(SadcLdapQuery<T> query, AttributesMapper<T> attr) throws Exception {
		// Loads the entity class by its stored name and builds the filter from its object-class
		// annotation value.
		String objectClass = SadcClassUtil.getAnotacaoObjectClass(Class.forName(query.getCanonicalName()));

		// An empty base makes the search start at the template's base context.
		return ldapTemplate.search("", "(objectclass=" + objectClass + ")", attr);
	}

	@Override
	public void create(Object entry) throws Exception {
		ldapTemplate.create(entry);
	}

	@Override
	public void update(Object entry) throws Exception {
		ldapTemplate.update(entry);
	}

	@Override
	public void delete(Object entry) throws Exception {
		ldapTemplate.delete(entry);
	}

	@Override
	public boolean autenticar(String chave, String senha) throws Exception {
		try {
			AndFilter filter = new AndFilter();
			filter.and(new EqualsFilter("uid", chave));// adiciona filtro UID=chave do usuário
			// EqualsFilter escapes the key. authenticate returns false when no entry matches or
			// the password bind fails.
			return ldapTemplate.authenticate("", filter.toString(), senha);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * @param ldapTemplate
	 *          the ldapTemplate to set
	 */
	public void setLdapTemplate(LdapTemplate ldapTemplate) {
		this.ldapTemplate = ldapTemplate;
	}

	@Override
	public List<T> findByAtributeMapperList(SadcLdapQuery<T> query, AttributesMapper<T> attr) throws Exception {
		// A null or empty DN falls back to base "", so the search covers the whole base context.
		if (query.getDN() != null && !query.getDN().equals("")) {
			return ldapTemplate.search(query.getDN(), query.getFilter().encode(), attr);
		} else {
			return ldapTemplate.search("", query.getFilter().encode(), attr);
		}
	}

	@Override
	public T findByAtributeMapper(SadcLdapQuery<T> query, AttributesMapper<T> attr) throws Exception {
		List<T> lista = null;
		if (query.getDN() != null && !query.getDN().equals("")) {
			lista = ldapTemplate.search(query.getDN(), query.getFilter().encode(), attr);
		} else {
			lista = ldapTemplate.search("", query.getFilter().encode(), attr);
		}

		// If two entries match, the first is returned and the second is dropped. If none match,
		// the result is null.
		if (lista.isEmpty()) {
			return null;
		} else {
			return lista.get(0);
		}
	}

}
