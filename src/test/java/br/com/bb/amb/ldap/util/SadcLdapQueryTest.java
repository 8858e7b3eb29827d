/*
 * Builds Spring LDAP filters through SadcLdapQuery. adicionarFiltro adds a filter to the query,
 * and the agrupar methods combine filters under AND or OR and set the result that getFilter
 * returns. adicionarNOT wraps one filter in a negation, inicializar discards the added filters,
 * and adicionarDnGrupo sets the dn of the amb groups' folder under the base.
 */
package br.com.bb.amb.ldap.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.bb.amb.ldap.modelo.entidade.SadcLdapGrupo;

import org.junit.jupiter.api.Test;
import org.springframework.ldap.filter.AbstractFilter;

class SadcLdapQueryTest {

	/**
	 * A fresh query for each test, since JUnit Jupiter builds a new instance for each test method.
	 */
	private final SadcLdapQuery<SadcLdapGrupo> query = new SadcLdapQuery<SadcLdapGrupo>();

	@Test
	void andComIgualELike() throws Exception {
		// There is no filter until a grouping call sets one.
		assertNull(query.getFilter());
		query.adicionarFiltro("uid", "X1*", "AND", "IGUAL");
		query.agruparFiltroAND(query.adicionarFiltro("cn", "amb*", "AND", "LIKE"));
		// IGUAL escapa o asterisco, LIKE o mantém como curinga
		assertEquals("(&(uid=X1\\2a)(cn=amb*))", query.getFilter().encode());
	}

	@Test
	void orAgrupado() throws Exception {
		for (String cn : new String[] {"amb01", "amb02"}) {
			// Each call regroups every filter added so far, so after the loop the OR holds both
			// cns.
			query.agruparFiltroOR(query.adicionarFiltro("cn", cn, "OR", "IGUAL"));
		}
		assertEquals("(|(cn=amb01)(cn=amb02))", query.getFilter().encode());
	}

	@Test
	void notDentroDoAnd() throws Exception {
		final AbstractFilter like = query.adicionarFiltro("cn", "amb*", "AND", "LIKE");
		final AbstractFilter ou = query.agruparFiltroAND(query.adicionarFiltro("cn", "amb01", "OR", "IGUAL"));
		query.agruparFiltroAND(like, query.adicionarNOT(ou));
		assertEquals("(&(cn=amb*)(!(cn=amb01)))", query.getFilter().encode());
	}

	@Test
	void inicializarDescartaOsFiltros() throws Exception {
		query.adicionarFiltro("cn", "amb01", "AND", "IGUAL");
		query.inicializar();
		assertEquals("(cn=amb02)", query.agruparFiltroAND(query.adicionarFiltro("cn", "amb02", "AND", "IGUAL")).encode());
	}

	@Test
	void dnDaPastaDosGruposAmb() {
		query.adicionarDnGrupo();
		assertEquals("ou=amb,ou=aplicacao,ou=grupos,ou=acesso,o=organizacao,c=br", query.getDN().toString());
	}
}
