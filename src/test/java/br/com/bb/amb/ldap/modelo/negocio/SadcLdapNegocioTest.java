/*
 * Each test reaches the business beans by two lookup paths, through the FacesContext and through
 * the servlet context. It then removes the FacesContext to show that the request and
 * servlet-context overloads work without JSF. The directory is loaded once and shared by all
 * tests, and the create, update and delete test removes what it adds, so every test sees the same
 * groups and users in any order. Results are compared as sorted cn lists, since directory order is
 * not fixed.
 */
package br.com.bb.amb.ldap.modelo.negocio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import br.com.bb.amb.FacesTeste;
import br.com.bb.amb.ldap.modelo.entidade.SadcLdapGrupo;
import br.com.bb.amb.ldap.modelo.entidade.SadcLdapUsuario;
import br.com.bb.amb.ldap.modelo.entidade.converter.SadcLdapGrupoConverter;
import br.com.bb.amb.ldap.util.SadcLdapQuery;
import br.com.bb.amb.sadc.util.SadcConversaoUtil;
import br.com.bb.amb.spring.BBTSSpringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.faces.context.FacesContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.support.LdapContextSource;
import org.springframework.ldap.support.LdapNameBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * Consultas, gravações e bind no LDAP, com os beans ligados como numa aplicação web: contexto
 * web do Spring com scan de br.com.bb.amb, registrado no contexto do servlet, e o diretório de
 * stubs/ldap num servidor em memória.
 */
class SadcLdapNegocioTest {

	/**
	 * Shared by all tests: one directory server and one Spring context are started in iniciar and
	 * closed in parar.
	 */
	private static InMemoryDirectoryServer servidor;
	private static GenericWebApplicationContext spring;
	private static MockServletContext servletContext = new MockServletContext();

	private SadcLdapGrupoNegocio grupos;
	private SadcLdapUsuarioNegocio usuarios;
	/**
	 * Tied to the shared servlet context, so the request-based overloads find the same Spring
	 * context.
	 */
	private MockHttpServletRequest request = new MockHttpServletRequest(servletContext);

	@BeforeAll
	static void iniciar() throws Exception {
		final InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=organizacao,c=br");
		// A null schema turns off schema checking, so neither the LDIF entries nor the test's new
		// entries need to match any schema.
		config.setSchema(null);
		// Port 0 lets the system pick a free port; the context source reads the real one from
		// getListenPort.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		servidor = new InMemoryDirectoryServer(config);
		// true clears any existing entries before loading; the path is resolved against the
		// working directory.
		servidor.importFromLDIF(true, "stubs/ldap/diretorio.ldif");
		servidor.startListening();

		final LdapContextSource contextSource = new LdapContextSource();
		contextSource.setUrl("ldap://localhost:" + servidor.getListenPort());
		contextSource.setBase("o=organizacao,c=br");
		// Called by hand because this context source is built outside the Spring container, which
		// would otherwise call it.
		contextSource.afterPropertiesSet();
		spring = new GenericWebApplicationContext(servletContext);
		new ClassPathBeanDefinitionScanner(spring).scan("br.com.bb.amb");
		// Registered before refresh, so the ldapTemplate bean exists when refresh creates the
		// scanned beans.
		spring.registerBean("ldapTemplate", LdapTemplate.class, () -> new LdapTemplate(contextSource));
		spring.refresh();
		// Publishing the context under the root attribute is what lets lookups by servlet context
		// find it.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, spring);
	}

	@AfterAll
	static void parar() {
		spring.close();
		servidor.shutDown(true);
	}

	@BeforeEach
	void pagina() {
		final FacesContext context = FacesTeste.instalar();
		// Points the mocked ExternalContext at the shared servlet context, so the JSF lookup path
		// reaches the same Spring context.
		when(context.getExternalContext().getContext()).thenReturn(servletContext);
		grupos = (SadcLdapGrupoNegocio) BBTSSpringUtil.getBeanJSF("sadcLdapGrupoNegocio");
		usuarios = (SadcLdapUsuarioNegocio) BBTSSpringUtil.getBean("sadcLdapUsuarioNegocio", servletContext);
	}

	@AfterEach
	void limpar() {
		FacesTeste.remover();
	}

	private static List<String> cns(List<SadcLdapGrupo> lista) throws Exception {
		// The TreeSet sorts the cns and drops duplicates, so assertions hold whatever order the
		// directory returns.
		return new ArrayList<String>(new TreeSet<String>(SadcConversaoUtil.converterSadcLdapGrupoParaString(lista)));
	}

	@Test
	void beansDoSpringPeloJsfEPeloServlet() {
		assertSame(spring, BBTSSpringUtil.getApplicationContext());
		assertSame(grupos, BBTSSpringUtil.getBean("sadcLdapGrupoNegocio", servletContext));
		FacesTeste.remover();
		// With no current FacesContext, or with a servlet context that holds no Spring context,
		// the lookups return null rather than throw.
		assertNull(BBTSSpringUtil.getBeanJSF("sadcLdapGrupoNegocio"));
		assertNull(BBTSSpringUtil.getBean("sadcLdapGrupoNegocio", new MockServletContext()));
	}

	@Test
	void gruposAmb() throws Exception {
		final List<String> amb = Arrays.asList("ambadmin", "ambconsulta", "ambgestor");
		assertEquals(amb, cns(grupos.consultarTodosGruposLDAPAmbLike()));
		// The amb-like query leaves out financeiro, which the unfiltered query returns.
		assertEquals(Arrays.asList("ambadmin", "ambconsulta", "ambgestor", "financeiro"), cns(grupos.consultarTodosGruposLDAP()));
		FacesTeste.remover();
		assertEquals(amb, cns(grupos.consultarTodosGruposLDAPAmbLike(request)));
	}

	@Test
	void gruposPorChaveDoMembro() throws Exception {
		final List<SadcLdapGrupo> lista = grupos.consultarTodosGruposLDAPPorChave("X1234567");
		assertEquals(Arrays.asList("ambadmin", "ambgestor"), cns(lista));
		// Picks ambgestor by cn, because the two groups may come back in either order.
		final SadcLdapGrupo gestor = lista.get(lista.get(0).getCn().equals("ambgestor") ? 0 : 1);
		assertEquals("Gestores do AMB", gestor.getDescription());
		// Members come back resolved into SadcLdapUsuario objects, in this order.
		assertEquals(Arrays.asList("X1234567", "X7654321"), Arrays.asList(gestor.getSadcLdapUsuarios().get(0).getChave(), gestor.getSadcLdapUsuarios().get(1).getChave()));
		FacesTeste.remover();
		assertEquals(Arrays.asList("ambconsulta", "ambgestor", "financeiro"), cns(grupos.consultarTodosGruposLDAPPorChave("X7654321", request)));
		// A key that belongs to no group gives an empty list, not null.
		assertTrue(grupos.consultarTodosGruposLDAPPorChave("F0000001", request).isEmpty());
	}

	@Test
	void gruposPorListaDeCn() throws Exception {
		assertEquals(Arrays.asList("ambadmin", "financeiro"), cns(grupos.consultarTodosGruposPerfilAcessoSADC(Arrays.asList("ambadmin", "financeiro"))));
		// Returns the amb groups not named in the list: excluding ambadmin and ambgestor leaves
		// only ambconsulta, and financeiro is never a candidate.
		assertEquals(Arrays.asList("ambconsulta"), cns(grupos.consultarGruposAcesso(Arrays.asList("ambadmin", "ambgestor"))));
		final List<SadcLdapGrupo> doUsuario = grupos.consultarTodosGruposLDAPPorChave("X1234567");
		assertTrue(grupos.existeGruposNaLista(Arrays.asList("ambgestor"), doUsuario));
		// Matching on cn is case-sensitive, so AMBGESTOR does not match ambgestor, and ambconsulta
		// is not one of this user's groups.
		assertFalse(grupos.existeGruposNaLista(Arrays.asList("AMBGESTOR", "ambconsulta"), doUsuario));
		// An empty list of names never matches.
		assertFalse(grupos.existeGruposNaLista(Collections.<String>emptyList(), doUsuario));
	}

	@Test
	void usuarios() throws Exception {
		final List<SadcLdapUsuario> todos = usuarios.consultarTodosUsuariosLDAP();
		assertEquals(3, todos.size());
		final SadcLdapUsuario maria = usuarios.consultarSadcLdapUsuarioPorChave("X1234567");
		assertEquals("Maria Souza", maria.getNome());
		assertEquals("maria.souza@organizacao.example", maria.getEmail());
		assertEquals("(61) 99999-1001", maria.getCelular());
		assertEquals("200001", maria.getUorDependencia());
		// An unknown key gives null.
		assertNull(usuarios.consultarSadcLdapUsuarioPorChave("Z9999999"));
		FacesTeste.remover();
		assertEquals("Joao Pereira", usuarios.consultarSadcLdapUsuarioPorChave("X7654321", servletContext).getNome());
		FacesTeste.instalar();
		when(FacesContext.getCurrentInstance().getExternalContext().getContext()).thenReturn(servletContext);
		// Both keys exist, so two users come back.
		assertEquals(2, usuarios.consultarSadcLdapUsuarioPorChaves(Arrays.asList("X1234567", "F0000001")).size());
	}

	@Test
	void gruposDoUsuarioLogado() throws Exception {
		final SadcLdapUsuario logado = new SadcLdapUsuario();
		logado.setChave(" x1234567 ");
		// A key padded with spaces and written in lower case still yields the same user's groups.
		usuarios.inicializaUsuariosGruposLDAP(logado);
		assertEquals(Arrays.asList("ambadmin", "ambgestor"), cns(usuarios.getListaGruposDoUsuarioLogado()));
		// Three groups, matching the count of the amb-like query rather than the four of the
		// unfiltered query.
		assertEquals(3, usuarios.getListaTodosOsGruposDoLDAP().size());
		// Outro usuário, noutra thread, não troca as listas nem a consulta em andamento desta
		final SadcLdapQuery<SadcLdapUsuario> consulta = usuarios.inicializaSadcLdapQuery(servletContext);
		// The filter is grouped before the other thread starts and is checked again after that
		// thread ends.
		consulta.agruparFiltroAND(consulta.adicionarFiltro("uid", "X1234567", "AND", "IGUAL"));
		final SadcLdapUsuario outro = new SadcLdapUsuario();
		outro.setChave("F0000001");
		final ExecutorService thread = Executors.newSingleThreadExecutor();
		// The other user belongs to no group, so that thread's list comes back empty.
		assertTrue(thread.submit(() -> {
			usuarios.inicializaUsuariosGruposLDAP(outro, request);
			return usuarios.getListaGruposDoUsuarioLogado();
		}).get().isEmpty());
		thread.shutdown();
		assertEquals(Arrays.asList("ambadmin", "ambgestor"), cns(usuarios.getListaGruposDoUsuarioLogado()));
		assertEquals("(uid=X1234567)", consulta.getFilter().encode());
	}

	@Test
	void criarAlterarExcluir() throws Exception {
		final SadcLdapUsuario novo = new SadcLdapUsuario();
		// The dn is relative to the context source's base.
		novo.setDn(LdapNameBuilder.newInstance().add("ou", "acesso").add("ou", "usuarios").add("uid", "T0000001").build());
		novo.setChave("T0000001");
		novo.setNome("Teste Novo");
		novo.setTelefone("(61) 3333-0000");
		// Create, update and delete run back to back, and each step is read back by key; the entry
		// is gone at the end, so other tests see the directory as it was loaded.
		usuarios.create(novo);
		assertEquals("Teste Novo", usuarios.consultarSadcLdapUsuarioPorChave("T0000001").getNome());
		novo.setNome("Teste Alterado");
		usuarios.update(novo);
		assertEquals("Teste Alterado", usuarios.consultarSadcLdapUsuarioPorChave("T0000001").getNome());
		usuarios.delete(novo);
		assertNull(usuarios.consultarSadcLdapUsuarioPorChave("T0000001"));

		final SadcLdapGrupo grupo = new SadcLdapGrupo();
		grupo.setDn(LdapNameBuilder.newInstance().add("ou", "acesso").add("ou", "grupos").add("ou", "aplicacao").add("ou", "amb").add("cn", "ambteste").build());
		grupo.setCn("ambteste");
		grupo.setDescription("Grupo de teste");
		grupos.create(grupo);
		assertTrue(cns(grupos.consultarTodosGruposLDAPAmbLike()).contains("ambteste"));
		grupo.setDescription("Grupo alterado");
		grupos.update(grupo);
		assertEquals("Grupo alterado", grupos.consultarTodosGruposPerfilAcessoSADC(Arrays.asList("ambteste")).get(0).getDescription());
		grupos.delete(grupo);
		assertFalse(cns(grupos.consultarTodosGruposLDAPAmbLike()).contains("ambteste"));
	}

	@Test
	void autenticar() throws Exception {
		assertTrue(usuarios.autenticar("X1234567", "senha123"));
		// A wrong password and an unknown key both give false rather than an exception.
		assertFalse(usuarios.autenticar("X1234567", "errada"));
		assertFalse(usuarios.autenticar("Z9999999", "senha123"));
	}

	@Test
	void converterDeGrupo() {
		final SadcLdapGrupoConverter converter = new SadcLdapGrupoConverter();
		// The converter resolves a cn to the full group as read from the directory.
		final SadcLdapGrupo grupo = (SadcLdapGrupo) converter.getAsObject(FacesContext.getCurrentInstance(), null, "ambgestor");
		assertEquals("Gestores do AMB", grupo.getDescription());
		assertEquals("ambgestor", converter.getAsString(null, null, grupo));
		// Unlike the amb groups, financeiro is not found by the converter, and the text null also
		// gives null.
		assertNull(converter.getAsObject(null, null, "financeiro"));
		assertNull(converter.getAsObject(null, null, "null"));
		// A null group converts to an empty string.
		assertEquals("", converter.getAsString(null, null, null));
	}
}
