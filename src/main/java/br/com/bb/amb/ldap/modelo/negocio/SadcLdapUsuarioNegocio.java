package br.com.bb.amb.ldap.modelo.negocio;

import br.com.bb.amb.ldap.modelo.entidade.SadcLdapGrupo;
import br.com.bb.amb.ldap.modelo.entidade.SadcLdapUsuario;
import br.com.bb.amb.ldap.modelo.persistencia.dao.SadcLdapDAOImpl;
import br.com.bb.amb.ldap.util.SadcLdapQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.stereotype.Service;

/**
 * Servico que controla as funcionalidades dos usuários
 */
@Service
public class SadcLdapUsuarioNegocio extends SadcLdapDAOImpl<SadcLdapUsuario> implements Serializable {

	private static final long serialVersionUID = 1L;

	// One pair of lists per thread: the service is a singleton shared by every user's request.
	private ThreadLocal<List<SadcLdapGrupo>> listaTodosOsGruposDoLDAP = new ThreadLocal<List<SadcLdapGrupo>>();
	private ThreadLocal<List<SadcLdapGrupo>> listaGruposDoUsuarioLogado = new ThreadLocal<List<SadcLdapGrupo>>();

	@Autowired
	private SadcLdapGrupoNegocio sadcLdapGrupoNegocio;

	private SadcLdapUsuarioMapper sadcLdapUsuarioMapper = new SadcLdapUsuarioMapper();

	/**
	 * Classe que controla o mapeamento do usuário do LDAP
	 */
	private class SadcLdapUsuarioMapper implements AttributesMapper<SadcLdapUsuario>, Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Every attribute the entry lacks becomes null on the user. For a multi-valued attribute
		 * only the first value is read. Each value except the DN is cast to String.
		 */
		@Override
		public SadcLdapUsuario mapFromAttributes(Attributes attrs) throws NamingException {

			SadcLdapUsuario sadcLdapUsuario = new SadcLdapUsuario();
			sadcLdapUsuario.setDn(
					attrs.get("dn") == null ? null
							: (Name) attrs.get("dn").get());
			sadcLdapUsuario.setChave(
					attrs.get("uid") == null ? null
							: (String) attrs.get("uid").get());
			sadcLdapUsuario.setSenhaCripto(
					attrs.get("pwd") == null ? null
							: (String) attrs.get("pwd").get());
			sadcLdapUsuario.setNome(
					attrs.get("sn") == null ? null
							: (String) attrs.get("sn").get());
			sadcLdapUsuario.setTitle(
					attrs.get("title") == null ? null
							: (String) attrs.get("title").get());
			sadcLdapUsuario.setCodigoEquipe(
					attrs.get("cd-eqp") == null ? null
							: (String) attrs.get("cd-eqp").get());
			sadcLdapUsuario.setComissao(
					attrs.get("cd-cmss-fun") == null ? null
							: (String) attrs.get("cd-cmss-fun").get());
			sadcLdapUsuario.setDependencia(
					attrs.get("cd-pref-depe") == null ? null
							: (String) attrs.get("cd-pref-depe").get());
			sadcLdapUsuario.setDivisao(
					attrs.get("cd-dvs") == null ? null
							: (String) attrs.get("cd-dvs").get());
			sadcLdapUsuario.setEmail(
					attrs.get("mail") == null ? null
							: (String) attrs.get("mail").get());
			sadcLdapUsuario.setGrupo(
					attrs.get("bb-filtergroup") == null ? null
							: (String) attrs.get("bb-filtergroup").get());
			sadcLdapUsuario.setInstituicao(
					attrs.get("cd-inst") == null ? null
							: (String) attrs.get("cd-inst").get());
			sadcLdapUsuario.setReferenciaOrganizacional(
					attrs.get("cd-ref-orgc") == null ? null
							: (String) attrs.get("cd-ref-orgc").get());
			sadcLdapUsuario.setTelefone(
					attrs.get("telephonenumber") == null ? null
							: (String) attrs.get("telephonenumber").get());
			sadcLdapUsuario.setCelular(
					attrs.get("mobile") == null ? null
							: (String) attrs.get("mobile").get());
			sadcLdapUsuario.setUorDependencia(
					attrs.get("cd-uor-dep") == null ? null
							: (String) attrs.get("cd-uor-dep").get());

			return sadcLdapUsuario;
		}
	}

	/**
	 * Retorna uma lista de <code>SadcLdapUsuario</code> com todos os usuários do
	 * LDAP
	 * 
	 * @return lista de <code>SadcLdapUsuario</code>
	 * @throws Exception
	 */
	public List<SadcLdapUsuario> consultarTodosUsuariosLDAP() throws Exception {
		try {
			// The search matches only the entity's object class, so no filter from the query
			// applies and every user entry is returned.
			return super.findAll(super.inicializaSadcLdapQuery(), sadcLdapUsuarioMapper);
		} catch (Exception e) {
			// The trace is printed and the same exception is rethrown, so callers still see the
			// failure.
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Retorna um <code>SadcLdapUsuario</code> de acordo com a chave informada
	 * 
	 * @param chave
	 *          chave do usuário que se deseja obter
	 * @return um <code>SadcLdapUsuario</code>
	 * @throws Exception
	 */
	public SadcLdapUsuario consultarSadcLdapUsuarioPorChave(String chave) throws Exception {
		try {
			SadcLdapQuery<SadcLdapUsuario> query = super.inicializaSadcLdapQuery();
			// This is a single equality term on uid. When several entries match, only the first is
			// returned, and no match yields null.
			query.agruparFiltroAND((query.adicionarFiltro("uid", chave, "AND", "IGUAL")));
			return super.findByAtributeMapper(query, sadcLdapUsuarioMapper);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Retorna uma lista de <code>SadcLdapUsuario</code> de acordo com as chaves
	 * informadas
	 * 
	 * @param chaves
	 *          chaves dos usuários que se deseja obter
	 * @return lista de <code>SadcLdapUsuario</code>
	 * @throws Exception
	 */
	public List<SadcLdapUsuario> consultarSadcLdapUsuarioPorChaves(List<String> chaves) throws Exception {
		try {
			SadcLdapQuery<SadcLdapUsuario> query = super.inicializaSadcLdapQuery();
			// Each key adds one uid equality term, and the terms are joined with OR, so all keys
			// are looked up in a single search. Duplicate keys add duplicate terms.
			for (String chave : chaves) {
				query.agruparFiltroOR((query.adicionarFiltro("uid", chave, "OR", "IGUAL")));
			}
			return super.findByAtributeMapperList(query, sadcLdapUsuarioMapper);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Retorna um <code>SadcLdapUsuario</code> de acordo com a chave informada
	 * 
	 * @param chave
	 *          chave do usuário que se deseja obter
	 * @param servletContext
	 *          contexto usado para obter a consulta
	 * @return um <code>SadcLdapUsuario</code>
	 * @throws Exception
	 */
	public SadcLdapUsuario consultarSadcLdapUsuarioPorChave(String chave, ServletContext servletContext)
			throws Exception {
		try {
			// The query bean is fetched through the given servlet context instead of the JSF
			// lookup that the one-argument overload uses.
			SadcLdapQuery<SadcLdapUsuario> query = super.inicializaSadcLdapQuery(servletContext);
			query.agruparFiltroAND((query.adicionarFiltro("uid", chave, "AND", "IGUAL")));
			return super.findByAtributeMapper(query, sadcLdapUsuarioMapper);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Carrega todos os grupos do LDAP e os grupos do usuário logado
	 * 
	 * @param sadcLdapUsuarioLogado
	 * @throws Exception
	 */
	public void inicializaUsuariosGruposLDAP(SadcLdapUsuario sadcLdapUsuarioLogado) throws Exception {
		try {
			// Both lists are replaced on every call, and the getters return whatever the last call
			// in the same thread loaded.
			listaTodosOsGruposDoLDAP.set(sadcLdapGrupoNegocio.consultarTodosGruposLDAPAmbLike());
			listaGruposDoUsuarioLogado.set(new ArrayList<SadcLdapGrupo>());

			// Keys are compared trimmed and ignoring case, so " ABC " matches "abc". Every group
			// member and the logged user must have a non-null key. A group is added once per
			// matching member, so a key listed twice in one group adds that group twice.
			for (SadcLdapGrupo sadcLdapGrupo : listaTodosOsGruposDoLDAP.get()) {
				for (SadcLdapUsuario sadcLdapUsuario : sadcLdapGrupo.getSadcLdapUsuarios()) {
					if (sadcLdapUsuario.getChave().trim().equalsIgnoreCase(sadcLdapUsuarioLogado.getChave().trim())) {
						listaGruposDoUsuarioLogado.get().add(sadcLdapGrupo);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Carrega todos os grupos do LDAP e os grupos do usuário logado
	 * 
	 * @param sadcLdapUsuarioLogado
	 * @param request
	 * @throws Exception
	 */
	public void inicializaUsuariosGruposLDAP(SadcLdapUsuario sadcLdapUsuarioLogado, HttpServletRequest request)
			throws Exception {
		try {
			// The matching rules are the same as in the one-argument overload, but the groups are
			// loaded with the request passed along.
			listaTodosOsGruposDoLDAP.set(sadcLdapGrupoNegocio.consultarTodosGruposLDAPAmbLike(request));
			listaGruposDoUsuarioLogado.set(new ArrayList<SadcLdapGrupo>());

			for (SadcLdapGrupo sadcLdapGrupo : listaTodosOsGruposDoLDAP.get()) {
				for (SadcLdapUsuario sadcLdapUsuario : sadcLdapGrupo.getSadcLdapUsuarios()) {
					if (sadcLdapUsuario.getChave().trim().equalsIgnoreCase(sadcLdapUsuarioLogado.getChave().trim())) {
						listaGruposDoUsuarioLogado.get().add(sadcLdapGrupo);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * @return the listaTodosOsGruposDoLDAP
	 */
	public List<SadcLdapGrupo> getListaTodosOsGruposDoLDAP() {
		return listaTodosOsGruposDoLDAP.get();
	}

	/**
	 * @return the listaGruposDoUsuarioLogado
	 */
	public List<SadcLdapGrupo> getListaGruposDoUsuarioLogado() {
		return listaGruposDoUsuarioLogado.get();
	}

}
