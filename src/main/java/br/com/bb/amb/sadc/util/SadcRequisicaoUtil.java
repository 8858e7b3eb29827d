package br.com.bb.amb.sadc.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe utilitária para trabalhar com a requisição e a resposta HTTP.
 *
 */
public class SadcRequisicaoUtil {

	private HttpServletRequest request;
	private HttpServletResponse response;
	private Map<String, Object> atributos;
	/**
	 * Never cleared, so a second redirecionaPagina on the same instance appends a new query after
	 * the first.
	 */
	private StringBuilder builder;
    
	
	public SadcRequisicaoUtil(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		// Armazena os atributos a serem adicionados na URL do redirecionamento
		this.atributos = new HashMap<String, Object>();
		this.builder = new StringBuilder();
	}


	// Escreve os bytes no stream de saída desta resposta.
	public void escreverStreamBytes(byte[] bytes) throws IOException {
		// After getOutputStream, calling getWriter on the same response throws
		// IllegalStateException, and getEscritor uses the same stream.
		ServletOutputStream outputStream = response.getOutputStream();
		outputStream.write(bytes);
	}

	public void setContextoPagina(String contexto) {
		response.setContentType(contexto);
	}

	public PrintWriter getEscritor(String encoding) throws IOException {
		// Autoflush is on, so println flushes. An unknown charset name throws
		// UnsupportedEncodingException.
		return new PrintWriter(new OutputStreamWriter(response.getOutputStream(), encoding), true);
	}

	public HttpServletRequest getInstanciaRequisicao() {
		return request;
	}

	public String getCaminhoServlet() {
		return request.getServletPath();
	}

	/**
	 * Pega parametros da requisição
	 * 
	 * @param stringRequest
	 */
	public String[] getParametros(String stringRequest) {
		return request.getParameterValues(stringRequest);
	}

	public String getParametro(String stringRequest) {
		return request.getParameter(stringRequest);
	}

	/**
	 * Pega atributos da requisição
	 * 
	 * @param stringRequest
	 */
	public Object getAtributo(String stringRequest) {
		return request.getAttribute(stringRequest);
	}

	/**
	 * Guarda atributo a ser adicionado na URL do redirecionamento
	 * 
	 * @param stringRequest
	 */
	public void setAtributo(String stringRequest, Object valorRequest) {
		atributos.put(stringRequest, valorRequest);
	}

	/**
	 * Seta atributos para sessão
	 * 
	 * @param stringRequest
	 */
	public void setAtributoNaSessao(String stringRequest, Object valorRequest) {

		request.getSession().setAttribute(stringRequest, valorRequest);
	}

	/**
	 * Deleta atributos da sessão
	 * 
	 * @param stringRequest
	 */
	public void removeAtributoDaSessao(String stringRequest) {

		request.getSession().removeAttribute(stringRequest);
	}

	public Object getAtributoDaSessao(String stringAtributo) {
		return request.getSession().getAttribute(stringAtributo);
	}

	public static String caminhoURL() throws Exception {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return "http://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + request.getServletPath();
	}

	public String caminhoSemContexto() throws Exception {
		// Reads the FacesContext request, not the request passed to the constructor.
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return "http://" + request.getServerName() + ":" + request.getServerPort();
	}

	public static String caminhoContexto() throws Exception {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return "http://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
	}

	public void setCabecalho(String fileName) {
		// fileName goes between the quotes exactly as given.
		response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\";");
	}

	/**
	 * Seta tamanho do contexto da página (bytes).
	 * 
	 * @param tamanho
	 */
	public void setTamanhoContexto(Integer tamanho) {
		// A null tamanho throws NullPointerException on unboxing.
		response.setContentLength(tamanho.intValue());
	}

	/**
	 * Redireciona para página designada pelo parametro
	 * <p>
	 * Caso o método
	 * {@link #setAtributo(String, Object)}
	 * tenha sido chamado nesta classe, os atributos serão adicionados
	 * 
	 * @param pagina
	 *            Pagina de destino
	 * @throws IOException
	 */
	public void redirecionaPagina(String pagina) throws IOException {
		// With no attributes, pagina is used unchanged.
		if (atributos.isEmpty())
			response.sendRedirect(pagina);
		else {
			// Sorting makes the query order alphabetical: {b=2, a=1} gives "?a=1&b=2". Values are
			// URL-encoded as text, so a null value becomes "null".
			TreeSet<String> keysTree = new TreeSet<String>(atributos.keySet());

			// Adiciona atributos de navegação
			boolean primeiroAtributo = true;
			for (String key : keysTree) {
				if (primeiroAtributo)
					builder.append("?" + key + "=" + URLEncoder.encode(String.valueOf(atributos.get(key)), "UTF-8"));
				else
					builder.append("&" + key + "=" + URLEncoder.encode(String.valueOf(atributos.get(key)), "UTF-8"));
				primeiroAtributo = false;
			}
			try {
				response.sendRedirect(pagina + builder.toString());
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	public void setJsp(File file) throws FileNotFoundException {
		// Creates the file, or truncates an existing one to zero length. The writer is closed at once.
		new PrintWriter(file).close();
	}

}
