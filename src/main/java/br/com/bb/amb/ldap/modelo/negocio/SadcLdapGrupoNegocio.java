/*
 * Reads LDAP groups for the application and maps each entry to a SadcLdapGrupo with its member
 * keys. Every query method starts a SadcLdapQuery from the inherited DAO, using either the default
 * setup or the servlet context taken from a request. It then adds cn or uniquemember filters and
 * runs the query with the one shared mapper. The mapper fills dn, cn and description, and takes an
 * eight-character user key from each long enough uniquemember value. Each method prints any
 * exception and rethrows it, so callers still have to handle failures. existeGruposNaLista works
 * on lists that were already fetched, and does no query of its own.
 */
package br.com.bb.amb.ldap.modelo.negocio;

import br.com.bb.amb.ldap.constantes.SadcLdapConstantes;
import br.com.bb.amb.ldap.modelo.entidade.SadcLdapGrupo;
import br.com.bb.amb.ldap.modelo.entidade.SadcLdapUsuario;
import br.com.bb.amb.ldap.modelo.persistencia.dao.SadcLdapDAOImpl;
import br.com.bb.amb.ldap.util.SadcLdapQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.filter.AbstractFilter;
import org.springframework.stereotype.Service;

@Service
public class SadcLdapGrupoNegocio extends SadcLdapDAOImpl<SadcLdapGrupo> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One mapper instance serves every query. It is an inner class, so it keeps a reference to
	 * this service, and both are Serializable so the pair can be serialized together.
	 */
	private SadcLdapGrupoMapper sadcLdapGrupoMapper = new SadcLdapGrupoMapper();

	private class SadcLdapGrupoMapper implements AttributesMapper<SadcLdapGrupo>, Serializable {

		private static final long serialVersionUID = 1L;

		@Override
		public SadcLdapGrupo mapFromAttributes(Attributes attrs) throws NamingException {
			try {

				SadcLdapGrupo sadcLdapGrupo = new SadcLdapGrupo();

				// If the entry has no dn, dn is set to null; if it has no description, description
				// becomes an empty string.
				sadcLdapGrupo.setDn( attrs.get(SadcLdapConstantes.ATRIBUTO_LDAP_DN) == null ? null : (Name) attrs.get(SadcLdapConstantes.ATRIBUTO_LDAP_DN).get());
				sadcLdapGrupo.setCn((String) attrs.get(SadcLdapConstantes.ATRIBUTO_LDAP_CN).get());
				sadcLdapGrupo.setDescription(attrs.get(SadcLdapConstantes.ATRIBUTO_LDAP_DESCRIPTION) == null ? "" : (String) attrs.get(SadcLdapConstantes.ATRIBUTO_LDAP_DESCRIPTION).get());

				// The member list starts empty, so a group with no members still has a list and
				// not null.
				sadcLdapGrupo.setSadcLdapUsuarios(new ArrayList<SadcLdapUsuario>());

				Attribute attrUniqueMember = attrs.get(SadcLdapConstantes.ATRIBUTO_LDAP_UNIQUEMEMBER);
				// Member parsing has its own try block: a failure while reading values is printed,
				// and the group is still returned with the members gathered up to that point.
				try {
					if(attrUniqueMember != null){									
						for(int i = 0; i < attrUniqueMember.size(); i++)
						{
							// Values shorter than 12 characters are skipped. Characters 4 to 11
							// become the user key; for example, "uid=X1234567,ou=..." yields
							// "X1234567".
							if(attrUniqueMember.get(i).toString().length() >= 12){
								SadcLdapUsuario sadcLdapUsuario = new SadcLdapUsuario();
								sadcLdapUsuario.setChave(attrUniqueMember.get(i).toString().substring(4,12));
								sadcLdapGrupo.getSadcLdapUsuarios().add(sadcLdapUsuario);

							}
						}	
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				return sadcLdapGrupo;
			} catch (NamingException e) {

				throw e;
			}
		}
	}

	public List<SadcLdapGrupo> consultarTodosGruposLDAP() throws Exception {
		try {
			// Uses findAll with a new query and no extra filter, unlike the other methods, which
			// go through findByAtributeMapperList.
			return super.findAll(super.inicializaSadcLdapQuery(),sadcLdapGrupoMapper);
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}
	}

	public List<SadcLdapGrupo> consultarGruposAcesso(List<String> gruposCN) throws Exception{
		try {
			SadcLdapQuery<SadcLdapGrupo> query = super.inicializaSadcLdapQuery();

			// Starts with a filter for cn values beginning with "amb"; it is later combined with a
			// NOT over the filter built from gruposCN.
			AbstractFilter filterAMBLike = query.adicionarFiltro(SadcLdapConstantes.ATRIBUTO_LDAP_CN, "amb*", "AND", "LIKE");
			AbstractFilter filtersAND = null;

			for(String cn : gruposCN) {
				// Each pass overwrites filtersAND with the filter returned for that cn, so only
				// the last value returned is kept for the NOT.
				filtersAND = query.agruparFiltroAND(query.adicionarFiltro(SadcLdapConstantes.ATRIBUTO_LDAP_CN, cn, "OR", "IGUAL"));
			} 

			query.agruparFiltroAND(filterAMBLike, query.adicionarNOT(filtersAND));

			return super.findByAtributeMapperList(query, sadcLdapGrupoMapper);
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}
	}

	public List<SadcLdapGrupo> consultarTodosGruposPerfilAcessoSADC(List<String> gruposCN) throws Exception {
		try {
			SadcLdapQuery<SadcLdapGrupo> query = super.inicializaSadcLdapQuery();
			// Adds one exact-match cn filter per name in gruposCN; this method does not check the
			// list for emptiness or duplicates.
			for(String cn : gruposCN) {
				query.agruparFiltroOR(query.adicionarFiltro(SadcLdapConstantes.ATRIBUTO_LDAP_CN, cn, "OR", "IGUAL"));
			}

			return super.findByAtributeMapperList(query, sadcLdapGrupoMapper);
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}		
	}

	/**
	 * This is the lookup SadcLdapGrupoConverter uses to resolve a submitted cn.
	 */
	public List<SadcLdapGrupo> consultarTodosGruposLDAPAmbLike() throws Exception {
		try {
			SadcLdapQuery<SadcLdapGrupo> query = super.inicializaSadcLdapQuery();
			query.agruparFiltroAND(query.adicionarFiltro(SadcLdapConstantes.ATRIBUTO_LDAP_CN, "amb*", "AND", "LIKE"));
			return super.findByAtributeMapperList(query, sadcLdapGrupoMapper);
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}
	}

	/* Variante que inicializa a consulta com o contexto do servlet da requisição
	 * */
	public List<SadcLdapGrupo> consultarTodosGruposLDAPAmbLike(HttpServletRequest request) throws Exception  {
		try {
			// Same query as the version with no arguments, but set up from the servlet context of
			// the given request.
			SadcLdapQuery<SadcLdapGrupo> query = super.inicializaSadcLdapQuery(request.getServletContext());
			query.agruparFiltroAND(query.adicionarFiltro(SadcLdapConstantes.ATRIBUTO_LDAP_CN, "amb*", "AND", "LIKE"));
			return super.findByAtributeMapperList(query, sadcLdapGrupoMapper);
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}

	}

	public List<SadcLdapGrupo> consultarTodosGruposLDAPPorChave(String chave) throws Exception {
		try {
			SadcLdapQuery<SadcLdapGrupo> query = super.inicializaSadcLdapQuery();
			// The key is wrapped in wildcards, so it matches any member value that contains it;
			// for example, "X1234567" matches "uid=X1234567,ou=...".
			query.agruparFiltroAND(query.adicionarFiltro(SadcLdapConstantes.ATRIBUTO_LDAP_UNIQUEMEMBER, "*"+chave+"*",  "AND",  "LIKE"));
			return super.findByAtributeMapperList(query, sadcLdapGrupoMapper);
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}
	}

	public List<SadcLdapGrupo> consultarTodosGruposLDAPPorChave(String chave, HttpServletRequest request) throws Exception {
		try {
			SadcLdapQuery<SadcLdapGrupo> query = super.inicializaSadcLdapQuery(request.getServletContext());
			query.agruparFiltroAND(query.adicionarFiltro(SadcLdapConstantes.ATRIBUTO_LDAP_UNIQUEMEMBER, "*"+chave+"*",  "AND",  "LIKE"));
			return super.findByAtributeMapperList(query, sadcLdapGrupoMapper);
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}
	}

	/**
	 * Lowercases only the LDAP group names, so the names in grupos must already be lowercase. For
	 * example, ["amb-adm"] matches a group "AMB-ADM", but ["AMB-ADM"] does not.
	 */
	public boolean existeGruposNaLista(List<String> grupos, List<SadcLdapGrupo> listaGrupos) throws Exception {
		try {
			List<String> gruposLdap = new ArrayList<String>();
			for( SadcLdapGrupo sadcLdapGrupo : listaGrupos) {
				gruposLdap.add(sadcLdapGrupo.getCn().toLowerCase());
			}

			// containsAny is true when at least one name is in both lists, so if either list is
			// empty the result is false.
			if(!CollectionUtils.containsAny(grupos, gruposLdap)){
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		}
	}


}
