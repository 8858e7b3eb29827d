/*
 * Unit tests for the SADC utility classes: content-type lookup by file name, list conversions,
 * Jackson output of the parameter beans, mask stripping, HTTP request and response helpers, file
 * writing and download, JSF request attributes and parameters, and per-thread JNDI connection
 * reuse. Tests that need JSF get a mocked FacesContext from FacesTeste.instalar, and limpar
 * removes it after every test. File tests write into the per-test temporary directory. The JNDI
 * test routes InitialContext to the nested Jndi factory through a system property that it always
 * clears.
 */
package br.com.bb.amb.sadc.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import br.com.bb.amb.FacesTeste;
import br.com.bb.amb.converter.BBTSMascaraConverter;
import br.com.bb.amb.ldap.modelo.entidade.SadcLdapGrupo;
import br.com.bb.amb.sadc.jsf.request.SadcRequisicaoParametro;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fasterxml.jackson.databind.ObjectMapper;

class SadcUtilTest {

	/**
	 * JUnit supplies a new empty directory for each test, so directory listings in
	 * arquivosEDownload see only what that test created.
	 */
	@TempDir
	Path pasta;

	@AfterEach
	void limpar() {
		// Removing the installed context after each test keeps one test's FacesContext out of the
		// next; parametrosDaRequisicaoJsf begins by asserting the result with no context
		// installed.
		FacesTeste.remover();
	}

	@Test
	void contentTypePeloNomeDoArquivo() throws Exception {
		assertEquals("application/pdf", SadcContentTypeUtil.criarContentType("contrato.pdf"));
		assertEquals("text/html", SadcContentTypeUtil.criarContentType("index.html"));
		// .class fica acima de .c (text/plain)
		assertEquals("application/octet-stream", SadcContentTypeUtil.criarContentType("Main.class"));
		assertEquals("text/plain", SadcContentTypeUtil.criarContentType("LEIAME"));
	}

	@Test
	void chavesCurtasNaoTomamAsLongas() throws Exception {
		// Each pair is a file name and its expected type. The extensions overlap as prefixes of
		// one another, as in t, tr and tex, tif and tiff, aif and aiff, or z and zip, so a shorter
		// key matched too early would give the wrong type.
		final String[][] esperados = {{"relatorio.txt", "text/plain"}, {"dados.tsv", "text/tab-separated-values"},
				{"f.tif", "image/tiff"}, {"f.tiff", "image/tiff"}, {"m.tr", "application/x-troff"}, {"pacote.zip", "application/zip"},
				{"s.aif", "audio/x-aiff"}, {"s.aifc", "audio/x-aiff"}, {"s.aiff", "audio/x-aiff"}, {"a.shar", "application/x-shar"},
				{"a.texi", "application/x-texinfo"}, {"a.texinfo", "application/x-texinfo"}, {"i.ras", "image/x-cmu-raster"},
				{"v.htt", "text/webviewhtml"}, {"v.htc", "text/x-component"}, {"f.movie", "video/x-sgi-movie"},
				{"a.t", "application/x-troff"}, {"a.z", "application/x-compress"}, {"a.ai", "application/postscript"},
				{"a.sh", "application/x-sh"}, {"a.tex", "application/x-tex"}, {"a.ra", "audio/x-pn-realaudio"},
				{"a.h", "text/plain"}, {"a.mov", "video/quicktime"}, {"a.cdf", "application/x-cdf"}};
		for (String[] par : esperados) {
			// The file name is passed as the failure message, so a failing pair identifies itself.
			assertEquals(par[1], SadcContentTypeUtil.criarContentType(par[0]), par[0]);
		}
	}

	@Test
	void conversaoDeListas() throws Exception {
		final SadcLdapGrupo a = new SadcLdapGrupo();
		a.setCn("amb01");
		final SadcLdapGrupo b = new SadcLdapGrupo();
		b.setCn("amb02");
		// Each group is reduced to its cn, keeping the input order.
		assertEquals(Arrays.asList("amb01", "amb02"), SadcConversaoUtil.converterSadcLdapGrupoParaString(Arrays.asList(a, b)));
		assertArrayEquals(new String[] {"x", "y"}, SadcConversaoUtil.converterListStringParaArray(Arrays.asList("x", "y")));
		assertArrayEquals(new Object[] {1, "y"}, SadcConversaoUtil.converterListParaArray(Arrays.<Object>asList(1, "y")));
	}

	@Test
	void beansJsonEscritosPeloJackson() throws Exception {
		final ObjectMapper mapper = new ObjectMapper();
		final SadcBeanJsonUtil bean = new SadcBeanJsonUtil();
		// A bean with nothing added serializes to an empty object, so no other property leaks into
		// the JSON.
		assertEquals("{}", mapper.writeValueAsString(bean));
		bean.adicionarParametros("nome", "Ana");
		assertEquals("{\"nome\":\"Ana\"}", mapper.writeValueAsString(bean));
		bean.adicionarParametros("idade", 30);
		// Keys appear in insertion order: nome, added first, precedes idade.
		assertEquals("{\"nome\":\"Ana\",\"idade\":30}", mapper.writeValueAsString(bean));
		final SadcBeanJsonUtil lista = new SadcBeanJsonUtil();
		// Several values under one key serialize as a JSON array, here [1,2].
		lista.adicionarParametros("ids", 1, 2);
		assertEquals("{\"ids\":[1,2]}", mapper.writeValueAsString(lista));

		final SadcParametrosBeanJsonUtil parametros = new SadcParametrosBeanJsonUtil();
		parametros.adicionarParametros("campo", "a");
		parametros.adicionarParametros("ids", 1, 2);
		parametros.adicionarParametros("campo", "b");
		parametros.adicionarArquivos("arquivo", new File("x.txt"));
		// The second "campo" replaces "a" with "b" but keeps its first position. All parameters
		// sit in a one-element array under "parametros". The file added through adicionarArquivos
		// does not appear in the output.
		assertEquals("{\"parametros\":[{\"campo\":\"b\",\"ids\":[1,2]}]}", mapper.writeValueAsString(parametros));
		// The expected name is the class name with its first letter lowercased.
		assertEquals("sadcParametrosBeanJsonUtil", parametros.getNomeParametroParametros());
	}

	@Test
	void mascaraRetiradaPeloConverter() {
		final BBTSMascaraConverter converter = new BBTSMascaraConverter();
		// Punctuation, spaces, dots and the underscore are dropped, leaving only the digits.
		assertEquals("6199990000", converter.getAsObject(null, null, "(61) 9999-0000"));
		assertEquals("12345678900", converter.getAsObject(null, null, "123.456.789_00"));
		// Empty input yields null rather than an empty string.
		assertNull(converter.getAsObject(null, null, ""));
		assertNull(converter.getAsString(null, null, 10));
	}

	@Test
	void requisicaoERespostaHttp() throws Exception {
		final MockHttpServletRequest request = new MockHttpServletRequest();
		final MockHttpServletResponse response = new MockHttpServletResponse();
		final SadcRequisicaoUtil util = new SadcRequisicaoUtil(request, response);
		util.setAtributo("b", 2);
		util.setAtributo("a", "1");
		util.redirecionaPagina("home.xhtml");
		// The attributes were set as b then a, yet the query lists a=1&b=2. Parameters are
		// therefore ordered by name before being joined after "?".
		assertEquals("home.xhtml?a=1&b=2", response.getRedirectedUrl());

		util.setAtributoNaSessao("usuario", "X1234567");
		// The session attribute lands on the wrapped request's own session.
		assertEquals("X1234567", request.getSession().getAttribute("usuario"));
		util.removeAtributoDaSessao("usuario");
		assertNull(util.getAtributoDaSessao("usuario"));

		util.setCabecalho("relatorio.pdf");
		util.setTamanhoContexto(3);
		util.escreverStreamBytes(new byte[] {1, 2, 3});
		// The header carries the file name in quotes and a trailing semicolon. The bytes are
		// written unchanged.
		assertEquals("attachment; filename=\"relatorio.pdf\";", response.getHeader("Content-Disposition"));
		assertArrayEquals(new byte[] {1, 2, 3}, response.getContentAsByteArray());
	}

	@Test
	void arquivosEDownload() throws Exception {
		// The "nova" parent directory does not exist beforehand, so the conversion must create it.
		// That directory is what the listing below finds.
		final File copia = SadcConversaoArquivoUtil.converterInputStreamParaFile(
				new ByteArrayInputStream("abc".getBytes()), pasta.resolve("nova/copia.txt").toString());
		assertEquals("abc", new String(Files.readAllBytes(copia.toPath())));
		final File disco = pasta.resolve("disco.bin").toFile();
		SadcConversaoArquivoUtil.escreverArquivoEmDisco(disco, new byte[] {7, 8});
		assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(disco.toPath()));

		final FacesContext context = FacesTeste.instalar();
		// "/docs" resolves to the temporary directory, which now holds the directory "nova" and
		// the file disco.bin.
		when(context.getExternalContext().getRealPath("/docs")).thenReturn(pasta.toString());
		final List<String> pastas = SadcConversaoArquivoUtil.getPastaDiretorios("/docs");
		// Only "nova" is returned, so plain files such as disco.bin are left out.
		assertEquals(Arrays.asList("nova"), pastas);
		assertEquals(pasta.resolve("nova").toFile().getAbsolutePath(),
				SadcConversaoArquivoUtil.getPastaDiretoriosComCaminhoReal("/docs").get("nova"));

		final MockHttpServletResponse response = new MockHttpServletResponse();
		new SadcConversaoArquivoUtil(response).gerarDownloadArquivo("application/pdf", 3L, "a.pdf",
				new ByteArrayInputStream(new byte[] {1, 2, 3}));
		assertEquals("application/pdf", response.getContentType());
		assertEquals("attachment;filename=\"a.pdf\"", response.getHeader("Content-Disposition"));
		assertEquals(3, response.getContentLength());
		assertArrayEquals(new byte[] {1, 2, 3}, response.getContentAsByteArray());
		assertTrue(response.isCommitted());
		// responseComplete tells JSF the response is already written, so no page is rendered after
		// the download.
		verify(context).responseComplete();
		// Sem tamanho informado, nenhum Content-Length zerado corta o arquivo
		final MockHttpServletResponse semTamanho = new MockHttpServletResponse();
		new SadcConversaoArquivoUtil(semTamanho).gerarDownloadArquivo("application/pdf", (Long) null, "a.pdf",
				new ByteArrayInputStream(new byte[] {1, 2, 3}));
		assertNull(semTamanho.getHeader("Content-Length"));
		assertArrayEquals(new byte[] {1, 2, 3}, semTamanho.getContentAsByteArray());
	}

	@Test
	void parametrosDaRequisicaoJsf() throws Exception {
		// With no FacesContext installed the lookup gives an empty string, not null.
		assertEquals("", SadcRequisicaoParametro.retornarParametroRequest("id"));
		final FacesContext context = FacesTeste.instalar();
		final Map<String, Object> atributos = context.getExternalContext().getRequestMap();
		final SadcLdapGrupo grupo = new SadcLdapGrupo();
		grupo.setCn("amb01");
		SadcRequisicaoParametro.adicionarParametroRequest("cn", grupo);
		// With a property name, the value stored under PARAMETRO_REQUEST_ID_ACESSO is that
		// property of the bean, here its cn.
		assertEquals("amb01", atributos.get("PARAMETRO_REQUEST_ID_ACESSO"));
		SadcRequisicaoParametro.adicionarParametroRequest(grupo);
		// The one-argument form stores the object itself under the same key, replacing "amb01".
		assertSame(grupo, atributos.get("PARAMETRO_REQUEST_ID_ACESSO"));
		SadcRequisicaoParametro.adicionarParametroRequest("filtro", "amb");
		assertEquals("amb", atributos.get("filtro"));
		when(context.getExternalContext().getRequestParameterMap()).thenReturn(Collections.singletonMap("id", "7"));
		assertEquals("7", SadcRequisicaoParametro.retornarParametroRequest("id"));
		// retornarParametroRequest reads request parameters, not attributes. "filtro" was only set
		// as an attribute, so it gives null; "id" comes from the stubbed parameter map.
		assertNull(SadcRequisicaoParametro.retornarParametroRequest("filtro"));
	}

	/** Contexto JNDI do teste, lido pelo InitialContext do SadcJndiConexaoUtil. */
	public static class Jndi implements InitialContextFactory {
		/**
		 * The mock is static because InitialContext builds the factory itself from its class name.
		 * Every instance must therefore hand back this one shared context for the test's stubs to
		 * reach it.
		 */
		static final Context CONTEXTO = mock(Context.class);

		@Override
		public Context getInitialContext(Hashtable<?, ?> ambiente) {
			return CONTEXTO;
		}
	}

	@Test
	void conexaoJndiReabertaQuandoFechada() throws Exception {
		final DataSource dataSource = mock(DataSource.class);
		final Connection primeira = mock(Connection.class);
		final Connection segunda = mock(Connection.class);
		final Connection outraThread = mock(Connection.class);
		// The returns are consumed in call order: the first getConnection gives primeira, the
		// second outraThread, the third segunda. This works only because the cached second call on
		// the main thread does not call getConnection.
		when(dataSource.getConnection()).thenReturn(primeira, outraThread, segunda);
		when(Jndi.CONTEXTO.lookup("java:comp/env/jdbc/sadc001")).thenReturn(dataSource);
		// Setting the property points every new InitialContext at Jndi. The finally block clears
		// it so later tests are unaffected.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
		try {
			assertSame(primeira, SadcJndiConexaoUtil.getConnexaoSadcJNDI());
			// The repeated call returns the same connection, showing it is cached rather than
			// fetched again.
			assertSame(primeira, SadcJndiConexaoUtil.getConnexaoSadcJNDI());
			// Outra requisição, noutra thread, não usa a mesma conexão
			final ExecutorService thread = Executors.newSingleThreadExecutor();
			// The single-thread executor runs the lookup on another thread. It receives
			// outraThread, so the cache is kept per thread.
			assertSame(outraThread, thread.submit(SadcJndiConexaoUtil::getConnexaoSadcJNDI).get());
			thread.shutdown();
			when(primeira.isClosed()).thenReturn(true);
			// Once primeira reports closed, the main thread fetches a new connection, taking the
			// third stubbed value.
			assertSame(segunda, SadcJndiConexaoUtil.getConnexaoSadcJNDI());
		} finally {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		}
	}
}
