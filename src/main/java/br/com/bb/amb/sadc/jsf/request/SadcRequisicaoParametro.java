/*
 * Static helpers that put values into the current JSF request map and read request parameters. The
 * first two store under the fixed key PARAMETRO_REQUEST_ID_ACESSO, so a later call in the same
 * request overwrites an earlier one. The third stores under a name the caller chooses.
 */
package br.com.bb.amb.sadc.jsf.request;

import java.io.Serializable;
import java.lang.reflect.Method;

import javax.faces.context.FacesContext;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Classe responsável por adicionar e retornar parâmetros do Request.
 */
public class SadcRequisicaoParametro <T extends Serializable> implements Serializable {

	/**
	 * SerialVersion.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Adicionar parâmetro no Request.
	 * 
	 * @param pkAtributo
	 * @param entidade
	 * @throws Exception
	 */
	public static void adicionarParametroRequest (String pkAtributo, Serializable entidade) throws Exception {
		
		try {
			
			@SuppressWarnings("rawtypes")
			Class objeto =  entidade.getClass();
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Method metodo = objeto.getDeclaredMethod("get" + WordUtils.capitalize(pkAtributo)); 
			
			Object resultado = metodo.invoke(entidade);
			
			// The value the getter returns is stored, not the entity; without an active
			// FacesContext, getCurrentInstance returns null and this line throws.
			FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put("PARAMETRO_REQUEST_ID_ACESSO", resultado);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	
	/**
	 * Adicionar parâmetro no Request.
	 * 
	 * @param entidade
	 * @throws Exception
	 */
	public static void adicionarParametroRequest (Serializable entidade) throws Exception {
		
		try {
			
			// Stores the whole entity under the same key that the getter-based overload uses.
			FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put("PARAMETRO_REQUEST_ID_ACESSO", entidade);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	
	/**
	 * Adicionar parâmetro no Request.
	 * 
	 * @param nome
	 * @param valor
	 * @throws Exception
	 */
	public static void adicionarParametroRequest (String nome, String valor) throws Exception {
		
		try {
			
			FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put(nome, valor);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	
	/**
	 * Retornar parâmetro request.
	 * 
	 * @param nomeParametro
	 * @throws Exception
	 */
	public static String retornarParametroRequest (String nomeParametro) throws Exception {
		
		try {
			
			// Gives "" when there is no FacesContext, but a parameter absent from the map comes
			// back as null.
			if(FacesContext.getCurrentInstance() != null) {
				
				if(FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap() != null) { 
				
					return FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get(nomeParametro);
				
				}else {
					
					return "";
					
				}
				
			}else {
				
				return "";
				
			}
			
			
			
		} catch (Exception e) {
			throw e;
		}
		
	}
	

}
