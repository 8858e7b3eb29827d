/*
 * Checks the JSF exception handler wrapper: each test queues one ExceptionQueuedEvent on a mocked
 * base handler, runs handle, and verifies which navigation the mocked
 * ConfigurableNavigationHandler received. An expired view leads back to home through
 * handleNavigation. Any other error, wrapped or not, stores a message in the session map and goes
 * to the error page through performNavigation. The factory test checks that the wrapper keeps the
 * previous factory's handler as its wrapped one.
 */
package br.com.bb.amb.controlador;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import br.com.bb.amb.FacesTeste;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.Application;
import javax.faces.application.ConfigurableNavigationHandler;
import javax.faces.application.ViewExpiredException;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.EvaluationException;
import javax.faces.event.ExceptionQueuedEvent;
import javax.faces.event.ExceptionQueuedEventContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BBTSShowcaseExceptionHandlerTest {

	private FacesContext context;
	/**
	 * These initializers run again for every test, since JUnit Jupiter makes a new instance for
	 * each test method, so verify counts never carry over.
	 */
	private ConfigurableNavigationHandler navegacao = mock(ConfigurableNavigationHandler.class);
	private ExceptionHandler base = mock(ExceptionHandler.class);
	/**
	 * Returned as the base handler's unhandled events, so the handler under test reads from and
	 * removes from this very list.
	 */
	private List<ExceptionQueuedEvent> fila = new ArrayList<ExceptionQueuedEvent>();

	@BeforeEach
	void pagina() {
		context = FacesTeste.instalar();
		final Application application = mock(Application.class);
		final UIViewRoot viewRoot = mock(UIViewRoot.class);
		when(context.getApplication()).thenReturn(application);
		when(application.getNavigationHandler()).thenReturn(navegacao);
		when(context.getViewRoot()).thenReturn(viewRoot);
		// This view id must appear in the error message stored for the error page.
		when(viewRoot.getViewId()).thenReturn("/home.xhtml");
		when(base.getUnhandledExceptionQueuedEvents()).thenReturn(fila);
	}

	@AfterEach
	void limpar() {
		FacesTeste.remover();
	}

	private void tratar(Throwable erro) {
		fila.add(new ExceptionQueuedEvent(new ExceptionQueuedEventContext(context, erro)));
		new BBTSShowcaseExceptionHandler(base).handle();
		// The wrapper must delegate to the base handler's handle.
		verify(base).handle();
		// O evento tratado sai da fila: o handler base não o lança de novo
		assertTrue(fila.isEmpty());
	}

	@Test
	void viewExpiradaVoltaParaHome() {
		tratar(new ViewExpiredException("expirou", "/home.xhtml"));
		verify(navegacao).handleNavigation(context, null, "home?faces-redirect=true&expired=true");
	}

	@Test
	void outroErroVaiParaAPaginaDeErro() {
		tratar(new NullPointerException("nulo"));
		// The message goes to the session map, which outlives the redirect to the error page.
		final String mensagem = (String) context.getExternalContext().getSessionMap().get("mensageErroPagina");
		assertTrue(mensagem.contains("gina : /home.xhtml"), mensagem);
		assertTrue(mensagem.contains("java.lang.NullPointerException: nulo"), mensagem);
		verify(navegacao).performNavigation("/paginas/error/error.xhtml?faces-redirect=true");
	}

	@Test
	void erroDeAcaoEmbrulhadoPeloJsfVaiParaAPaginaDeErro() {
		tratar(new EvaluationException(new IllegalStateException("acao")));
		final String mensagem = (String) context.getExternalContext().getSessionMap().get("mensageErroPagina");
		// The message must name the cause carried inside the EvaluationException.
		assertTrue(mensagem.contains("java.lang.IllegalStateException: acao"), mensagem);
		verify(navegacao).performNavigation("/paginas/error/error.xhtml?faces-redirect=true");
	}

	@Test
	void erroDeConversaoVaiParaAPaginaDeErro() {
		tratar(new ConverterException("conversao"));
		verify(navegacao).performNavigation("/paginas/error/error.xhtml?faces-redirect=true");
	}

	@Test
	void fabricaEmbrulhaOHandlerBase() {
		final ExceptionHandlerFactory anterior = mock(ExceptionHandlerFactory.class);
		when(anterior.getExceptionHandler()).thenReturn(base);
		final ExceptionHandler handler = new BBTSShowcaseExceptionHandlerFactory(anterior).getExceptionHandler();
		assertTrue(handler instanceof BBTSShowcaseExceptionHandler);
		assertSame(base, ((BBTSShowcaseExceptionHandler) handler).getWrapped());
	}
}
