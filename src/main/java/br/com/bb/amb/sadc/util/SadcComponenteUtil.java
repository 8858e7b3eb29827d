/*
 * Static helpers that let JSF backing code change the browser page during a PrimeFaces request.
 * Most build a call to a page function such as showHideComponente, with the element id or class
 * spliced in between single quotes, and queue it with PrimeFaces.current().executeScript. Before
 * queuing, they call inicializarScriptsSistema, and some also call inicializarCssSistema, so that
 * the project's script and style files are imported whenever a RequestContext with a script queue
 * exists. Others queue ajax updates, dialogs and messages. Failures are printed and rethrown.
 */
package br.com.bb.amb.sadc.util;

import br.com.bb.amb.sadc.css.SadcCSS;
import br.com.bb.amb.sadc.javascript.SadcJavaScript;

import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;

import org.primefaces.PrimeFaces;
import org.primefaces.context.RequestContext;
import org.springframework.web.util.JavaScriptUtils;

public class SadcComponenteUtil {

	/*
	 * Esconde o componente retirando o espaco
	 */
	public static void esconderComponenteRetirandoEspaco(String idComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			// The id goes into the quoted literal as is, so it must not contain a single quote or
			// backslash; the same holds for every id or class argument here.
			PrimeFaces.current().executeScript("showHideComponente('none','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}	
	}
		
	/*
	 * Habilitar o componente na tela
	 */
	public static void habilitarComponente(String idComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			// Enabling one component also imports the CSS, as all three disable helpers do, while
			// habilitarDIV and habilitarDIVPorClass import scripts only.
			inicializarCssSistema();
			PrimeFaces.current().executeScript("habilitarDesabilitarComponente('enabled','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
	}
	
	/*
	 * Habilitar todos os componentes de uma DIV pelo ID
	 */
	public static void habilitarDIV(String idComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			PrimeFaces.current().executeScript("habilitarDesabilitarDiv('enabled','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
	}
	
	/*
	 * Habilitar todos os componentes de uma DIV pelo CLASS
	 */
	public static void habilitarDIVPorClass(String classComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			PrimeFaces.current().executeScript("habilitarDesabilitarDivPorClass('enabled','"+classComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
	}
		
	/*
	 * Desabilitar o componente na tela
	 */
	public static void desabilitarComponente(String idComponente) throws Exception {
		try {
			inicializarScriptsSistema();
			inicializarCssSistema();
			PrimeFaces.current().executeScript("habilitarDesabilitarComponente('disabled','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
	}
	
	/*
	 * Desabilitar todos os componentes de uma DIV pelo ID
	 */
	public static void desabilitarDIV(String idComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			inicializarCssSistema();
			PrimeFaces.current().executeScript("habilitarDesabilitarDiv('disabled','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
	}
	
	/*
	 * Desabilitar todos os componentes de uma DIV pelo CLASS
	 */
	public static void desabilitarDIVPorClass(String classComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			inicializarCssSistema();
			PrimeFaces.current().executeScript("habilitarDesabilitarDivPorClass('disabled','"+classComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
	}
	
	/*
	 * Esconder os componentes de uma DIV pelo class
	 */
	public static void esconderDIVPorClass(String classComponente) throws Exception {
		try {
			inicializarScriptsSistema();
			PrimeFaces.current().executeScript("showHideDivPorClass('none','"+classComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	/*
	 * Esconder uma DIV pelo id com temporizador
	 */
	public static void esconderDIVPorIdComTemporizador(String idComponente, int temporizadorMilisegundos) throws Exception {
		try {
			inicializarScriptsSistema();
			// The delay is sent as a quoted string: 500 becomes '500'.
			PrimeFaces.current().executeScript("showHideDivPorIdTemporizador('none','"+idComponente+"' , '"+temporizadorMilisegundos+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
		
	/*
	 * Esconder componentes por id
	 */
	public static void esconderDIVPorId(String idComponente) throws Exception {
		try {
			inicializarScriptsSistema();
			PrimeFaces.current().executeScript("showHideDivPorId('none','"+idComponente+"')");		
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}

	/*
	 	* Mostra componentes por class
	 	*/
	
	public static void mostrarDIVPorClass(String classComponente) throws Exception {
		try {
			inicializarScriptsSistema();
			PrimeFaces.current().executeScript("showHideDivPorClass('block','"+classComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}

	/*
	 * Mostrar componentes por id
	 */
	public static void mostrarDIVPorId(String idComponente) throws Exception {
		try {
			inicializarScriptsSistema();
			PrimeFaces.current().executeScript("showHideDivPorId('block','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}

	/*
	 * Esconde o componente mantendo o espaco
	 */
	public static void esconderComponenteMantendoEspaco(String idComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			// Uses showHideComponente2 with 'hidden'/'visible', while the space-removing helpers
			// use showHideComponente with 'none'/'block'.
			PrimeFaces.current().executeScript("showHideComponente2('hidden','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}	
	}

	/*
	 * Mostra o componente mantendo o espaco 
	 */
	public static void mostrarComponenteMantendoEspaco(String idComponente) throws Exception{
		try {
			inicializarScriptsSistema();
			PrimeFaces.current().executeScript("showHideComponente2('visible','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}	
	}

	/*
	 * Mostra o componente retirando o espaco 
	 */
	public static void mostrarComponenteRetirandoEspaco(String idComponente) throws Exception {
		try {
			inicializarScriptsSistema();	    
			PrimeFaces.current().executeScript("showHideComponente('block','"+idComponente+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}	

	}

	/*
	 * Adiciona um texto na tela com jquery
	 */
	public static void adicionarTextoJquerySpanClassOuId(String spanClass, String texto) throws Exception{
		try {
			inicializarScriptsSistema();	    
			// The text is escaped for the quoted script string, so an apostrophe is shown as typed.
			PrimeFaces.current().executeScript("acaoAdicionarTituloPagina('"+spanClass+"','"+JavaScriptUtils.javaScriptEscape(texto)+"')");
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * The recarregar overloads queue ajax updates and import no scripts. A call with one String
	 * argument resolves to the single-String overload rather than the varargs one.
	 */
	public static void recarregar(List<String> idsComponente) throws Exception {
		try{			
			PrimeFaces.current().ajax().update(idsComponente);		
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	public static void recarregar(String... idsComponente) throws Exception {
		try{			
			PrimeFaces.current().ajax().update(idsComponente);
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	public static void recarregar(String idComponente) throws Exception {
		try{			
			PrimeFaces.current().ajax().update(idComponente);
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	public static void mostrarDialog(String widgetVar) throws Exception {
		// Unlike most helpers, there is no script import and no catch: "dlgX" queues
		// PF('dlgX').show().
		PrimeFaces.current().executeScript("PF('"+widgetVar+"').show()");
	}
	
	public static void esconderDialog(String widgetVar) throws Exception {
		PrimeFaces.current().executeScript("PF('"+widgetVar+"').hide()");
	}
	
	public static List<String> adicionarIdsParaRecarregar(String... ids){
		// Arrays.asList gives a fixed-size list backed by the array, so add or remove on it throws
		// UnsupportedOperationException.
		return Arrays.asList(ids);
	}
	
	public static void criarCSSClass(String classNomes, String style) throws Exception {
		try{			
			inicializarScriptsSistema();
			// The style text is spliced in unescaped, like classNomes.
			PrimeFaces.current().executeScript("createCSSSelector('"+classNomes+"', '"+style+"');");
			
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}	
	
	public static void executarJavaScript(String javaScript) {
		// Queues the script verbatim, with no import step.
		PrimeFaces.current().executeScript(javaScript);
	}
		
	public static void executarJavaScriptVersaoAnterior(String javaScript) {
		// Goes through RequestContext.execute instead of PrimeFaces.current().
		RequestContext.getCurrentInstance().execute(javaScript);
	}
	
	public static void adicionarDialogNaTela(String sumario, String detalhe, FacesMessage.Severity tipoComponente) {
		FacesMessage message = new FacesMessage(tipoComponente, sumario, detalhe);  
		// Shows the message in a PrimeFaces dialog built on the fly, not in a page messages
		// component.
		PrimeFaces.current().dialog().showMessageDynamic(message);
	}
	
	private static void inicializarScriptsSistema() throws Exception {		
		try{
			// Runs on every helper call. With no RequestContext, or a null script list, nothing is
			// imported and the caller still queues its script.
			if(RequestContext.getCurrentInstance() != null &&
				RequestContext.getCurrentInstance().getScriptsToExecute() != null){
				SadcJavaScript.importarArquivosJS();
			}
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	private static void inicializarCssSistema() throws Exception {		
		try{
			// Same guard as inicializarScriptsSistema, importing the style files instead.
			if(RequestContext.getCurrentInstance() != null &&
				RequestContext.getCurrentInstance().getScriptsToExecute() != null){
				SadcCSS.importarArquivosCSS();
			}
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
}
