/*
 * Installs a Mockito FacesContext as the thread's current instance, with real HashMaps behind its
 * attributes and behind its ExternalContext's session and request maps, so code under test can
 * store and read values. It extends FacesContext only to reach the protected static
 * setCurrentInstance. Each test that calls instalar must call remover afterwards, or the mock
 * stays current for later tests on the same thread.
 */
package br.com.bb.amb;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Ajuda dos testes: põe um FacesContext do Mockito como instância corrente da thread.
 */
public abstract class FacesTeste extends FacesContext {

	public static FacesContext instalar() {
		final FacesContext context = mock(FacesContext.class);
		final ExternalContext externo = mock(ExternalContext.class);
		final Map<Object, Object> atributos = new HashMap<Object, Object>();
		final Map<String, Object> sessao = new HashMap<String, Object>();
		final Map<String, Object> requisicao = new HashMap<String, Object>();
		when(context.getExternalContext()).thenReturn(externo);
		when(context.getAttributes()).thenReturn(atributos);
		when(externo.getSessionMap()).thenReturn(sessao);
		when(externo.getRequestMap()).thenReturn(requisicao);
		setCurrentInstance(context);
		return context;
	}

	public static void remover() {
		setCurrentInstance(null);
	}
}
