package br.com.bb.amb.ldap.util;

import java.io.Serializable;

import javax.naming.Name;

import org.springframework.context.annotation.Scope;
import org.springframework.ldap.filter.AbstractFilter;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.ldap.filter.LikeFilter;
import org.springframework.ldap.filter.NotFilter;
import org.springframework.ldap.filter.OrFilter;
import org.springframework.ldap.support.LdapNameBuilder;
import org.springframework.stereotype.Service;

/**
 * Utilitário para criar Query's LDAP.
 * Each lookup of the bean gives a new query, so concurrent requests do not share filters.
 */
@Service
@Scope("prototype")
public class SadcLdapQuery<T extends Serializable> implements Serializable {

	/**
	 * SerialVersion.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Filtro de comparação AND.
	 */
	private AndFilter andFilter;
	
	/**
	 * Filtro de comparação OR.
	 */
	private OrFilter orFilter;
	
	/**
	 * ObjectClass.
	 */
	private String objectClass;
	
	/**
	 * AbstractFilter.
	 */
	private AbstractFilter filter;
	
	/**
	 * Tipo de comparação OR.
	 */
	public static final String TIPO_CLAUSULA_OR = "OR";
	
	/**
	 * Tipo de comparação AND.
	 */
	public static final String TIPO_CLAUSULA_AND = "AND";
	
	/**
	 * Tipo de comparação LIKE.
	 */
	public static final String TIPO_COMPARACAO_LIKE = "LIKE";
	
	/**
	 * Tipo de comparação IGUAL.
	 */
	public static final String TIPO_COMPARACAO_IGUAL = "IGUAL";
	
	/**
	 * CN.
	 */
	private String canonicalName;
	
	/**
	 * DN.
	 */
	private Name DN;
	
	/**
	 * Construtor.
	 */
	public SadcLdapQuery() {
		// Set up both filters here so adicionarFiltro can append to them without a null check.
		inicializar();
	}

	/**
	 * Inicializar objetos.
	 */
	public void inicializar() {
		// Calling this again drops every condition collected so far, because both filters are
		// replaced with new empty ones.
		andFilter = new AndFilter();
		orFilter = new OrFilter();
	}
	
	/**
	 * Adicionar ObjectClass.
	 * 
	 * @param objectClass
	 */
	public void adicionarObjectClass(String objectClass) {
		setObjectClass(objectClass);
	}
	
	/**
	 * Adicionar filtro.
	 * 
	 * @param atributo
	 * @param valor
	 * @param tipoClausulaSQL
	 * @param tipoComparacao
	 */
	public AbstractFilter adicionarFiltro(String atributo, String valor, String tipoClausulaSQL, String tipoComparacao) {

		// The match is exact and case-sensitive. Any value other than "AND", including "and", goes
		// to the OR branch. A null value throws NullPointerException.
		if(tipoClausulaSQL.equals(TIPO_CLAUSULA_AND)) {
			
			// An unknown comparison type adds nothing, but the accumulated AND filter is still
			// returned.
			if(tipoComparacao.equals(TIPO_COMPARACAO_IGUAL)) {
				
				andFilter.and(new EqualsFilter(atributo, valor));
			
			}else if(tipoComparacao.equals(TIPO_COMPARACAO_LIKE)) {
				
				andFilter.and(new LikeFilter(atributo, valor));
				
			}
			
			// This returns the shared accumulated filter, not only the new condition. For example,
			// two AND calls yield (&(a=1)(b=2)).
			return andFilter;
		
		}else {
			
			if(tipoComparacao.equals(TIPO_COMPARACAO_IGUAL)) {
				
				orFilter.or(new EqualsFilter(atributo, valor));
			
			}else if(tipoComparacao.equals(TIPO_COMPARACAO_LIKE)) {
				
				orFilter.or(new LikeFilter(atributo, valor));
				
			}
			
			return orFilter;
			
		}
		
	}
	
	/**
	 * Adicionar Not.
	 * 
	 * @param filter
	 */
	public AbstractFilter adicionarNOT(AbstractFilter filter) {
		// The NOT filter is only returned. It is not stored in this query.
		return new NotFilter(filter);
	}
	
	/**
	 * Agrupar OrFilter.
	 * 
	 * @param filter
	 * @throws Exception
	 */
	public OrFilter agruparFiltroOR(AbstractFilter... filter) throws Exception {
		
		try {
			
			// Start a new OR filter, so earlier OR conditions from adicionarFiltro survive only if
			// that filter is passed in as an argument.
			orFilter = new OrFilter();
			
			for (AbstractFilter filtro : filter) {
	
				// Each argument must be an AndFilter, NotFilter or OrFilter. Any other type, such
				// as EqualsFilter, throws ClassCastException at the cast below.
				if(filtro instanceof AndFilter) {
					
					orFilter.or((AndFilter) filtro);
					
				}else if(filtro instanceof NotFilter) {
					
					orFilter.or((NotFilter) filtro);
					
				}else {
					
					orFilter.or((OrFilter) filtro);
					
				}
				
			}
			
			// This becomes the query's final filter and replaces the result of any earlier
			// grouping. With no arguments, an empty OR filter is stored.
			setFilter(orFilter);
			
			return orFilter;
			
		}catch (Exception e) {
			throw e;
		}
		
	}
	
	/**
	 * Agrupar AndFilter.
	 * 
	 * @param filter
	 * @throws Exception
	 */
	public AndFilter agruparFiltroAND(AbstractFilter... filter) throws Exception {
		
		try {
			
			// Same rules as agruparFiltroOR. Earlier AND conditions are dropped unless they are
			// passed in.
			andFilter = new AndFilter();
			
			for (AbstractFilter filtro : filter) {
				
				if(filtro instanceof AndFilter) {
					
					andFilter.and((AndFilter) filtro);
					
				}else if(filtro instanceof NotFilter) {
					
					andFilter.and((NotFilter) filtro);
					
				}else {
					
					andFilter.and((OrFilter) filtro);
					
				}
				
			}
			
			setFilter(andFilter);
			
			return andFilter;
			
		} catch (Exception e) {
			throw e;
		}
		
	}

	
    /**
     * Adicionar DN Grupo.
     */
	public void adicionarDnGrupo() {
		// Each add puts its RDN to the left, so the result reads
		// ou=amb,ou=aplicacao,ou=grupos,ou=acesso,o=organizacao,c=br, the folder of the amb groups.
		setDN(LdapNameBuilder.newInstance("o=organizacao,c=br")
				.add("ou", "acesso")
				.add("ou", "grupos")
				.add("ou", "aplicacao")
				.add("ou", "amb")
				.build());
	}
	
	/**
	 * Obter filtro.
	 * 
	 * @return filter
	 */
	public AbstractFilter getFilter() {
		// Stays null until setFilter or one of the grouping methods runs.
		return filter;
	}

	/**
	 * Atualizar o filtro.
	 * 
	 * @param filter
	 */
	public void setFilter(AbstractFilter filter) {
		this.filter = filter;
	}

	/**
	 * Obter objectClass.
	 * 
	 * @return objectClass
	 */
	public String getObjectClass() {
		return objectClass;
	}

	/**
	 * Atualizar o objectClass.
	 * 
	 * @param objectClass
	 */
	public void setObjectClass(String objectClass) {
		this.objectClass = objectClass;
	}

	/**
	 * Obter canonicalName.
	 * 
	 * @return canonicalName
	 */
	public String getCanonicalName() {
		return canonicalName;
	}

	/**
	 * Atualizar canonicalName.
	 * 
	 * @param canonicalName
	 */
	public void setCanonicalName(String canonicalName) {
		this.canonicalName = canonicalName;
	}
	
	/**
	 * Adicionar consulta entidade base.
	 * 
	 * @param canonicalName
	 */
	public void adicionarConsultaEntidadeBase(String canonicalName) {
		// Only sets canonicalName, exactly like setCanonicalName.
		setCanonicalName(canonicalName);
	}
	
	/**
	 * Obter DN.
	 * 
	 * @return DN
	 */
	public Name getDN() {
		return DN;
	}

	/**
	 * Atualizar DN.
	 * 
	 * @param dN
	 */
	public void setDN(Name dN) {
		DN = dN;
	}
	

}
