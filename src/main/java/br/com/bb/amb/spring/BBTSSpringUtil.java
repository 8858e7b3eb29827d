package br.com.bb.amb.spring;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.web.context.support.WebApplicationContextUtils;

@Component
public class BBTSSpringUtil {

	/**
	 * Utiliza o spring para pegar um bean a partir de um JSF
	 * 
	 * @param beanString
	 * @return Object do bean requirido
	 */
	public static Object getBeanJSF(String beanString) {
		// Returns null instead of throwing when there is no current JSF request or no Spring web
		// context is registered.
		if (FacesContext.getCurrentInstance() != null) {
			Object context = WebApplicationContextUtils.findWebApplicationContext((ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext());
			if (context != null) {
				ApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext((ServletContext) FacesContext.getCurrentInstance()
						.getExternalContext().getContext());
				// Spring throws NoSuchBeanDefinitionException if no bean has this name.
				return ctx.getBean(beanString);
			} else
				return null;
		} else
			return null;
	}

	/**
	 * Utiliza o spring para pegar um bean a partir de um Servlet
	 * 
	 * @param beanString
	 * @return Object do bean requirido
	 */
	public static Object getBean(String beanString, ServletContext servletContext) {
		// Same lookup as getBeanJSF, for callers outside JSF that hold the ServletContext.
		if (servletContext != null) {
			Object context = WebApplicationContextUtils.findWebApplicationContext(servletContext);
			if (context != null) {
				ApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
				return ctx.getBean(beanString);
			} else
				return null;
		} else
			return null;
	}

	public static ApplicationContext getApplicationContext() {
		// There are no null checks here. Outside a JSF request this throws NullPointerException,
		// and without a root context it throws IllegalStateException.
		return WebApplicationContextUtils.getRequiredWebApplicationContext((ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext());
	}
	
	

}
