/*
 * Assembles, as one string, the source of browser-side JavaScript functions. They show or hide
 * elements by id or class, switch the disabled look using the CSS classes botaoDesabilitado and
 * divDesabilitada, POST to REST endpoints with jQuery, set a page title and add a CSS rule.
 * SadcJavaScript injects the result into a script element. The functions that use $ or jQuery need
 * jQuery loaded on the page by the time they are called.
 */
package br.com.bb.amb.sadc.javascript.funcoes;

/**
 * Classe de funções JavaScript.
 *
 */
public class SadcJavaScriptFuncao {
	
	/**
	 * Construtor.
	 */
	public SadcJavaScriptFuncao() {
		
	}
	
	
	/**
	 * Carregar funções JS.
	 *
	 * @return String
	 * @throws Exception
	 */
	public static String carregarFuncoesJS() throws Exception {

		try {
			
			StringBuilder retorno = new StringBuilder();
			// Sets style.display to the given value, such as "none" or "block"; an unknown id is
			// skipped by the null check.
			retorno.append("function showHideComponente(displayNoneOrBlock,id){  ");
			retorno.append("var obj = document.getElementById(id); ");
			retorno.append("if(obj != null){ ");
			retorno.append("obj.style.display = displayNoneOrBlock; ");
			retorno.append("} } ");
			
			// Uses visibility instead of display, so a hidden element still keeps its space in the
			// layout.
			retorno.append("function showHideComponente2(displayVisibleOrHidden,id){  ");
			retorno.append("var obj = document.getElementById(id);  ");
			retorno.append("if(obj != null){  ");
			retorno.append("obj.style.visibility = displayVisibleOrHidden;  ");
			retorno.append("} } ");
			
			// Only the exact value "disabled" disables, setting disabled="disabled" and adding
			// botaoDesabilitado; any other value, such as "enabled", removes both.
			retorno.append("function habilitarDesabilitarComponente(enabledDisabled,id){  ");
			retorno.append("var obj = document.getElementById(id);  ");
			retorno.append("if(obj != null){  ");
			retorno.append("if(enabledDisabled == \"disabled\"){ ");
			retorno.append("obj.setAttribute(enabledDisabled,enabledDisabled);");
			retorno.append("obj.classList.add(\"botaoDesabilitado\"); ");
			retorno.append("} else {");
			retorno.append("obj.removeAttribute(\"disabled\"); ");
			retorno.append("obj.classList.remove(\"botaoDesabilitado\"); ");
			retorno.append("} } } ");
			
			// Only toggles the divDesabilitada class, whose pointer-events none blocks clicks; no
			// disabled attribute is set.
			retorno.append("function habilitarDesabilitarDiv(enabledDisabled,id) {  ");
			retorno.append("var obj = document.getElementById(id); ");
			retorno.append("if(obj != null){ ");
			retorno.append("if(enabledDisabled == \"disabled\"){ ");
			retorno.append("obj.classList.add(\"divDesabilitada\"); ");
			retorno.append("} else { ");
			retorno.append("obj.classList.remove(\"divDesabilitada\"); ");
			retorno.append("}}} ");
			
			// getElementsByClassName yields an empty collection when nothing matches, so the loop
			// then does nothing; each match is toggled with the same rule as
			// habilitarDesabilitarDiv.
			retorno.append("function habilitarDesabilitarDivPorClass(enabledDisabled,className) { ");
			retorno.append("var obj = document.getElementsByClassName(className); ");
			retorno.append("if(obj != null){ ");
			retorno.append("for(var i = 0; i < obj.length; i++){");
			retorno.append("if(enabledDisabled == \"disabled\"){ ");
			retorno.append("obj[i].classList.add(\"divDesabilitada\"); ");
			retorno.append("} else { ");
			retorno.append("obj[i].classList.remove(\"divDesabilitada\"); ");
			retorno.append("} ");
			retorno.append("}}}");
			
			retorno.append("function showHideDivPorClass(displayNoneOrBlock,className){ ");
			retorno.append("var obj = document.getElementsByClassName(className); ");
			retorno.append("if(obj != null){ ");
			retorno.append("for(var i = 0; i < obj.length; i++){");
			retorno.append("obj[i].style.display = displayNoneOrBlock; ");
			retorno.append("}}}");
			
			// Unlike showHideComponente there is no null check, so an unknown id makes the
			// property access throw.
			retorno.append("function showHideDivPorId(displayNoneOrBlock,id){ ");
			retorno.append("document.getElementById(id).style.display = displayNoneOrBlock;");
			retorno.append("}");
			
			// setInterval reapplies the display value every temporizador milliseconds for as long
			// as the page lives, e.g. 3000 applies it after 3 seconds and again every 3 seconds,
			// never immediately.
			retorno.append("function showHideDivPorIdTemporizador(displayNoneOrBlock,id,temporizador){ ");
			retorno.append("setInterval(function(){");
			retorno.append("document.getElementById(id).style.display = displayNoneOrBlock;");
			retorno.append("}, temporizador);");
			retorno.append("}");
			
			// The text is parsed and then serialized again, so malformed JSON throws in parseJSON
			// before any request is sent. Success only logs the response; failure logs, alerts and
			// throws inside the callback.
			retorno.append("function requisicaoJSONREST(url,jsonString){ ");
			retorno.append("var eventoObjeto = jQuery.parseJSON(jsonString); ");
			retorno.append("$.ajax({ ");
			retorno.append("url : url, ");
			retorno.append("dataType: \"json\", ");
			retorno.append("type: \"POST\", ");
			retorno.append("contentType : \"application/json;charset=utf-8\", ");
			retorno.append("data : JSON.stringify(eventoObjeto), ");
			retorno.append("success : function(data) {");
			retorno.append("\tconsole.log(data); ");
			retorno.append("}, ");
			
			retorno.append("error : function(data, status, err) {");
			retorno.append("\tconsole.log(\"ERROR: \", JSON.stringify(err)); ");
			retorno.append("alert(\"Houve um erro no EndPoint: \" +url+ \"  causa: \" +JSON.stringify(err)); ");
			retorno.append("throw new Error(\"Houve um erro no EndPoint: \" +url+ \"  causa: \" +JSON.stringify(err));");
			retorno.append("}");
			retorno.append("});");
			retorno.append("}");
			
			// Posts without any data, so only the URL, including any query string, reaches the
			// endpoint.
			retorno.append("function requisicaoREST(url){ ");
			retorno.append("$.ajax({ ");
			retorno.append("url : url, ");
			retorno.append("type: \"POST\", ");
			retorno.append("contentType : \"application/x-www-form-urlencoded\", ");
			retorno.append("success : function(data) {");
			retorno.append("\tconsole.log(data); ");
			retorno.append("}, ");
			
			retorno.append("error : function(data, status, err) {");
			retorno.append("\tconsole.log(\"ERROR: \", JSON.stringify(err)); ");
			retorno.append("alert(\"Houve um erro no EndPoint: \" +url+ \"  causa: \" +JSON.stringify(err)); ");
			retorno.append("throw new Error(\"Houve um erro no EndPoint: \" +url+ \"  causa: \" +JSON.stringify(err));");
			retorno.append("}");
			retorno.append("});");
			retorno.append("}");
			
			// Waits for DOM ready; spanClass is a jQuery selector, so a class needs its dot, e.g.
			// ".titulo".
			retorno.append("function acaoAdicionarTituloPagina(spanClass,titulo){ ");
			retorno.append(" jQuery(document).ready(function() { $(spanClass).text(titulo); }); }");
			
			retorno.append("function createCSSSelector(selector,style){ ");
			// Adds a rule with the selector and style to a new style element of the page.
			retorno.append("var se = document.createElement(\"style\"); se.type = \"text/css\"; ");
			retorno.append("document.getElementsByTagName(\"head\")[0].appendChild(se); ");
			// The element is appended before insertRule because its sheet exists only once it is
			// in the document; cssRules.length as index appends the rule at the end.
			retorno.append("se.sheet.insertRule(selector + \" { \" + style + \" }\", se.sheet.cssRules.length); }");
			
			return retorno.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
}
