package br.com.bb.amb.sadc.css;

import br.com.bb.amb.sadc.css.classes.SadcCSSClasse;
import br.com.bb.amb.sadc.util.SadcComponenteUtil;

/**
 * Classe responsável por incluir os css na página.
 */
public class SadcCSS {
	
	/**
	 * Construtor.
	 */
	public SadcCSS() {
		
	}
	
	
	/**
	 * Importar arquivos CSS.
	 *
	 * @throws Exception
	 */
	public static void importarArquivosCSS() throws Exception {

		try {
			
			// The CSS goes into a single-quoted JavaScript string. It must stay on one line and
			// contain no single quote.
			String css = SadcCSSClasse.carregarClasses();
			
			SadcComponenteUtil.executarJavaScript("var style = document.createElement('style'); style.type = 'text/css'; style.innerHTML = '" + css + "'; document.getElementsByTagName('head')[0].appendChild(style); ");
			
		} catch (Exception e) {
			// Logged here and rethrown unchanged to the caller.
			e.printStackTrace();
			throw e;
		}
		
	}

	
	
}
