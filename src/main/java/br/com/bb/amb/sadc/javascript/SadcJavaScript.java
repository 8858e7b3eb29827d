/*
 * Builds the page's helper script text from SadcJavaScriptFuncao and passes SadcComponenteUtil a
 * snippet that wraps it in a new script element appended to the head. The functions then become
 * global in the page. Both methods differ only in the SadcComponenteUtil method that runs the
 * snippet, and both print and rethrow any error.
 */
package br.com.bb.amb.sadc.javascript;

import br.com.bb.amb.sadc.javascript.funcoes.SadcJavaScriptFuncao;
import br.com.bb.amb.sadc.util.SadcComponenteUtil;

/**
 * Classe responsável por incluir as funções JavaScript na página.
 *
 */
public class SadcJavaScript {

	/**
	 * Construtor.
	 */
	public SadcJavaScript() {
		
	}
	
	
	/**
	 * Importar arquivos JS.
	 *
	 * @throws Exception
	 */
	public static void importarArquivosJS() throws Exception {

		try {
			
			String js = SadcJavaScriptFuncao.carregarFuncoesJS();
			
			// The function text sits inside a single-quoted JavaScript literal, so it must contain
			// only double quotes; a single quote would end the literal early.
			SadcComponenteUtil.executarJavaScript("var se = document.createElement('script'); se.setAttribute('type', 'text/javascript'); se.appendChild(document.createTextNode('" + js + "')); document.getElementsByTagName('head').item(0).appendChild(se);");
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Importar arquivos JS pela versão anterior.
	 *
	 * @throws Exception
	 */
	public static void importarArquivosVersaoAnteriorJS() throws Exception {

		try {
			
			String js = SadcJavaScriptFuncao.carregarFuncoesJS();
			
			SadcComponenteUtil.executarJavaScriptVersaoAnterior("var se = document.createElement('script'); se.setAttribute('type', 'text/javascript'); se.appendChild(document.createTextNode('" + js + "')); document.getElementsByTagName('head').item(0).appendChild(se);");
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
}
