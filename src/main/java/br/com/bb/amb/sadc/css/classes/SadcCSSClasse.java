package br.com.bb.amb.sadc.css.classes;

/**
 * Classe de CSS.
 */
public class SadcCSSClasse {
	
	/**
	 * Construtor.
	 */
	public SadcCSSClasse() {
		
	}
	
	
	/**
	 * Carregar classes CSS.
	 *
	 * @return String
	 * @throws Exception
	 */
	public static String carregarClasses () throws Exception {
		
		StringBuilder retorno = new StringBuilder();
		
		try {
			
			// This is kept as one line without single quotes because SadcCSS embeds it in a
			// single-quoted JavaScript string. The client script toggles this class.
			String botao = ".botaoDesabilitado { background: #EBEBEB !important; border: 1px solid gray !important; "
					+ "color: gray !important; font-weight: normal !important; border-radius: 5px !important; font-size: 12px !important; cursor: not-allowed !important; }";
			
			retorno.append(botao);
			
			// Toggled by habilitarDesabilitarDiv and habilitarDesabilitarDivPorClass: greys the div and
			// blocks its controls.
			String div = " .divDesabilitada { opacity: 0.5 !important; background: #EBEBEB !important; "
					+ "pointer-events: none !important; cursor: not-allowed !important; }";
			
			retorno.append(div);
		
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return retorno.toString();
		
	}
	
}
