/*
 * Sends the user somewhere useful when an exception is queued during a JSF request, instead of
 * letting the default handler report it. handle() walks the wrapped handler's queue of unhandled
 * events and picks a branch for each exception. An expired view, an inactive session scope for the
 * login controller bean, and a state-restore failure all redirect to home with expired=true. Other
 * exceptions are logged, and their view id and stack trace go into the session under
 * "mensageErroPagina" before redireciona() opens the error page. Each event it deals with is
 * removed through the iterator, and the wrapped handler's handle() runs last, so it sees only the
 * events left in the queue.
 */
package br.com.bb.amb.controlador;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Iterator;

import javax.faces.FacesException;
import javax.faces.application.ConfigurableNavigationHandler;
import javax.faces.application.NavigationHandler;
import javax.faces.application.ViewExpiredException;
import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerWrapper;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.PropertyNotFoundException;
import javax.faces.event.ExceptionQueuedEvent;
import javax.faces.event.ExceptionQueuedEventContext;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A ShowcaseExceptionHandler is bound to the exception handler chain of the ExceptionHandlerFactory.
 */
public class BBTSShowcaseExceptionHandler extends ExceptionHandlerWrapper
implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Handler handed in by the factory; its queue is read here and its own handle() is called
	 * after the loop.
	 */
	private ExceptionHandler wrapped;

	public BBTSShowcaseExceptionHandler(ExceptionHandler wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public ExceptionHandler getWrapped() {
		return wrapped;
	}

	@Override
	public void handle() throws FacesException {
		// Events are removed with it.remove() rather than on the collection itself, so the loop
		// stays valid while the queue shrinks.
		for( final Iterator<ExceptionQueuedEvent> it = wrapped.getUnhandledExceptionQueuedEvents().iterator(); it.hasNext(); ) {
			final ExceptionQueuedEvent event = it.next();
			final ExceptionQueuedEventContext eqec = event.getContext();
			if( eqec.getException() instanceof ViewExpiredException) {
				final FacesContext context = eqec.getContext();
				final NavigationHandler navHandler = context.getApplication().getNavigationHandler();
				try {
					// The finally block removes the event even if navigation throws, so the
					// wrapped handler never reports it again.
					navHandler.handleNavigation(context, null, "home?faces-redirect=true&expired=true");

				} finally {
					it.remove();
				}    
			} else if( eqec.getException().toString().contains("org.springframework.beans.factory.BeanCreationException: Error creating bean with name 'sadcLoginControlador': Scope 'session' is not active for the current thread") ) {
				final FacesContext context = eqec.getContext();
				final NavigationHandler navHandler = context.getApplication().getNavigationHandler();
				try {
					navHandler.handleNavigation(context, null, "home?faces-redirect=true&expired=true");

				} finally {
					it.remove();
				}    
			} else if( eqec.getException() instanceof NullPointerException ) {
				// NullPointerException events are logged. The redirect, and the removal of the
				// event, happen only when a context and view root exist.
				eqec.getException().printStackTrace();
				Logger.getLogger(BBTSShowcaseExceptionHandler.class.getName()).log(Level.ERROR, "Causa: ", eqec.getException());
				final StringWriter sw = new StringWriter();
				// When there is no current context or view root, nothing is stored or removed, and
				// the event reaches the wrapped handler's handle().
				if ( FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().getViewRoot() != null ) {
					final String pagina = FacesContext.getCurrentInstance().getViewRoot().getViewId();
					// The stored text is a page label with the view id, followed by the full stack
					// trace written through a PrintWriter into the same buffer.
					sw.append("P"+"ï¿½"+"gina : " + pagina + " ");
					eqec.getException().printStackTrace(new PrintWriter(sw));	
					FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("mensageErroPagina", sw.toString());
					redireciona();
					it.remove();
				}
			}   else if( eqec.getException() instanceof PropertyNotFoundException || eqec.getException() instanceof ConverterException) {
				eqec.getException().printStackTrace();	
				Logger.getLogger(BBTSShowcaseExceptionHandler.class.getName()).log(Level.ERROR, "Causa: ", eqec.getException());
				final StringWriter sw = new StringWriter();
				// Only the view root is checked here; without one, the label is left out, but the
				// trace is still stored and the event is still removed.
				if ( FacesContext.getCurrentInstance().getViewRoot() != null ) {
					final String pagina = FacesContext.getCurrentInstance().getViewRoot().getViewId();
					sw.append("P"+"ï¿½"+"gina : " + pagina + " ");
				}
				eqec.getException().printStackTrace(new PrintWriter(sw));	
				FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("mensageErroPagina", sw.toString());
				redireciona();
				it.remove();
			} else if( eqec.getException() instanceof FacesException && eqec.getException().toString().contains("javax.faces.FacesException: Unexpected error restoring state for component with")) {
				// Other FacesExceptions, such as an action's exception wrapped by JSF, go to the
				// error page below.
				final FacesContext context = eqec.getContext();
				final NavigationHandler navHandler = context.getApplication().getNavigationHandler();
				try {
					navHandler.handleNavigation(context, null, "home?faces-redirect=true&expired=true");

				} finally {
					it.remove();
				}   
			} else {

				// Log the unhandled exception and navigate to the error page
				Logger.getLogger(BBTSShowcaseExceptionHandler.class.getName()).log(Level.ERROR, "Causa: ", eqec.getException());
				// Like the NullPointerException branch, this removes the event after redirecting.
				final StringWriter sw = new StringWriter();
				// The message is built the same way as for the property and converter cases: the
				// label is added only when a view root exists.
				if (FacesContext.getCurrentInstance().getViewRoot() != null) {
					final String pagina = FacesContext.getCurrentInstance().getViewRoot().getViewId();
					sw.append("P"+"ï¿½"+"gina : " + pagina + " ");
				}
				eqec.getException().printStackTrace(new PrintWriter(sw));	
				FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("mensageErroPagina", sw.toString());
				redireciona();
				it.remove();

			}
		}

		// At the end, call the base class
		wrapped.handle();
	}

	/**
	 * Casts the current navigation handler to ConfigurableNavigationHandler and asks it to
	 * redirect to the error view; this uses the current FacesContext, not the event's context.
	 */
	public void redireciona() {
		final ConfigurableNavigationHandler nav = (ConfigurableNavigationHandler) FacesContext.getCurrentInstance().getApplication().getNavigationHandler();
		nav.performNavigation("/paginas/error/error.xhtml?faces-redirect=true");
	}

}
