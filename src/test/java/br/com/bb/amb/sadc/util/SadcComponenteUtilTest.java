/*
 * Checks the JavaScript that SadcComponenteUtil and SadcImprimirUtil queue on a real PrimeFaces
 * DefaultRequestContext bound to a mocked FacesContext, reading the context's live scripts list.
 * Helpers that need a JavaScript function or CSS class first queue its definition and then the
 * call. Render ids go to the collection of the mocked PartialViewContext. Printing must leave the
 * JSF response to be rendered.
 */
package br.com.bb.amb.sadc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import br.com.bb.amb.FacesTeste;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.context.PartialViewContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.primefaces.context.DefaultRequestContext;
import org.primefaces.context.RequestContext;

class SadcComponenteUtilTest {

	private FacesContext context;
	private List<String> scripts;
	/**
	 * Returned as the partial view's render ids, so the ids that recarregar adds land here.
	 */
	private Collection<String> recarregados = new ArrayList<String>();

	@BeforeEach
	void pagina() {
		context = FacesTeste.instalar();
		final PartialViewContext parcial = mock(PartialViewContext.class);
		when(context.getPartialViewContext()).thenReturn(parcial);
		when(parcial.getRenderIds()).thenReturn(recarregados);
		RequestContext.setCurrentInstance(new DefaultRequestContext(context), context);
		// The live list held by the request context: scripts queued later show up here, and
		// clearing it clears the context's queue.
		scripts = RequestContext.getCurrentInstance().getScriptsToExecute();
	}

	@AfterEach
	void limpar() {
		FacesTeste.remover();
	}

	@Test
	void desabilitarDivCarregaFuncoesECssAntesDaChamada() throws Exception {
		SadcComponenteUtil.desabilitarDIV("painel");
		// Three entries: the function definition, the CSS class it toggles, then the call.
		assertEquals(3, scripts.size());
		assertTrue(scripts.get(0).contains("function habilitarDesabilitarDiv(enabledDisabled,id)"));
		assertTrue(scripts.get(1).contains(".divDesabilitada {"));
		assertTrue(scripts.get(1).contains("pointer-events: none"));
		assertEquals("habilitarDesabilitarDiv('disabled','painel')", scripts.get(2));
		scripts.clear();
		SadcComponenteUtil.desabilitarDIVPorClass("bloco");
		// The CSS class is queued again on each call, not only on the first.
		assertTrue(scripts.get(1).contains(".divDesabilitada {"));
		assertEquals("habilitarDesabilitarDivPorClass('disabled','bloco')", scripts.get(2));
	}

	@Test
	void criarClasseCssUsaFuncaoDaBiblioteca() throws Exception {
		SadcComponenteUtil.criarCSSClass(".aviso", "color: red");
		assertTrue(scripts.get(0).contains("function createCSSSelector(selector,style)"));
		// Slices the text between createTextNode(' and the final ')), 16 being the length of
		// createTextNode(', and requires no quote inside it, since a quote would end the
		// JavaScript string early.
		assertTrue(!scripts.get(0).substring(scripts.get(0).indexOf("createTextNode('") + 16, scripts.get(0).lastIndexOf("'))")).contains("'"));
		assertEquals("createCSSSelector('.aviso', 'color: red');", scripts.get(1));
	}

	@Test
	void mostrarEsconderHabilitarTextoDialogsEScripts() throws Exception {
		SadcComponenteUtil.esconderComponenteRetirandoEspaco("a");
		SadcComponenteUtil.mostrarComponenteMantendoEspaco("b");
		SadcComponenteUtil.habilitarComponente("c");
		SadcComponenteUtil.adicionarTextoJquerySpanClassOuId(".titulo", "Caixa d'água");
		SadcComponenteUtil.esconderDIVPorIdComTemporizador("d", 500);
		SadcComponenteUtil.mostrarDialog("dlg");
		SadcComponenteUtil.esconderDialog("dlg");
		SadcComponenteUtil.executarJavaScript("um()");
		SadcComponenteUtil.executarJavaScriptVersaoAnterior("dois()");
		SadcComponenteUtil.adicionarDialogNaTela("Aviso", "Salvo", FacesMessage.SEVERITY_INFO);
		final List<String> chamadas = new ArrayList<String>();
		for (String script : scripts) {
			// Drops scripts that start with var, so only the calls are compared, in order.
			if (!script.startsWith("var ")) {
				chamadas.add(script);
			}
		}
		// The apostrophe in the text comes out escaped with a backslash, which keeps the quoted
		// argument intact.
		assertEquals(Arrays.asList("showHideComponente('none','a')", "showHideComponente2('visible','b')",
				"habilitarDesabilitarComponente('enabled','c')", "acaoAdicionarTituloPagina('.titulo','Caixa d\\'água')",
				"showHideDivPorIdTemporizador('none','d' , '500')", "PF('dlg').show()", "PF('dlg').hide()", "um()", "dois()"),
				chamadas.subList(0, 9));
		// The severity appears through its toString, its name followed by its ordinal.
		assertEquals("PrimeFaces.showMessageInDialog({severity:\"INFO 0\",summary:\"Aviso\",detail:\"Salvo\"});", chamadas.get(9));

		SadcComponenteUtil.recarregar("form:tabela");
		SadcComponenteUtil.recarregar(SadcComponenteUtil.adicionarIdsParaRecarregar("x", "y"));
		// Ids are added in call order: the single id first, then the two from
		// adicionarIdsParaRecarregar.
		assertEquals(Arrays.asList("form:tabela", "x", "y"), new ArrayList<String>(recarregados));
	}

	@Test
	void imprimirDivDeixaARespostaSerRenderizada() throws Exception {
		SadcImprimirUtil.imprimirPorDivId("relatorio");
		assertEquals(1, scripts.size());
		assertTrue(scripts.get(0).contains("document.all.item('relatorio').innerHTML"));
		// The print script swaps in the div's HTML, prints, and then restores the saved body.
		assertTrue(scripts.get(0).endsWith("window.print(); document.body.innerHTML = oldstr;"), scripts.get(0));
		verify(context).renderResponse();
		// Calls renderResponse, not responseComplete, so the response that carries the queued
		// script is still rendered.
		verify(context, never()).responseComplete();
	}
}
