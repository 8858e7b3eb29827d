package br.com.bb.amb.sadc.util;

import javax.faces.context.FacesContext;

/**
 * Classe para impressão do objeto Web. Formato html.
 * Imprime apenas o conteúdo da div informada, restaurando a página depois da impressão.
 * 
 * */


public class SadcImprimirUtil {

	public SadcImprimirUtil() {
	}

	/**
	 * Replaces the page body with only the div's HTML, prints, then restores the saved body. The
	 * id goes inside single quotes in the script, so it must not contain a quote.
	 */
	public static void imprimirPorDivId(String divId) throws Exception {
		try {
			SadcComponenteUtil
					.executarJavaScript(
							"var headstr = \"<html><head><title></title></head><body>\"; var footstr = \"</body>\";"
									 + " var newstr = document.all.item('" + divId +"').innerHTML;" 
									    + " var oldstr = document.body.innerHTML;" 
										+ " document.body.innerHTML = headstr+newstr+footstr;"
										+ " window.print(); document.body.innerHTML = oldstr;");
			// Skips to rendering, so the queued script reaches the page with the response.
			FacesContext.getCurrentInstance().renderResponse();
		} catch (Exception e) {
			throw e;
		}

	}

}
