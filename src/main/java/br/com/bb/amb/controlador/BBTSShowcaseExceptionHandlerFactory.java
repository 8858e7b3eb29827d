/*
 * Builds a BBTSShowcaseExceptionHandler around whatever handler the previous factory in the JSF
 * chain produces, so exceptions pass through the custom handling first.
 */
package br.com.bb.amb.controlador;

import java.io.Serializable;

import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;

/**
 * Factory that wraps the base exception handler in a BBTSShowcaseExceptionHandler.
 */
public class BBTSShowcaseExceptionHandlerFactory extends ExceptionHandlerFactory implements Serializable {

	private static final long serialVersionUID = 3047226011497702789L;

	private ExceptionHandlerFactory base;

    /**
     * base is the factory that JSF passes to a decorating factory's constructor.
     */
    public BBTSShowcaseExceptionHandlerFactory(ExceptionHandlerFactory base) {
        this.base = base;
    }

    @Override
    public ExceptionHandler getExceptionHandler() {
        // A new wrapper is made on each call, around a fresh handler from base.
        return new BBTSShowcaseExceptionHandler(base.getExceptionHandler());
    }
}
