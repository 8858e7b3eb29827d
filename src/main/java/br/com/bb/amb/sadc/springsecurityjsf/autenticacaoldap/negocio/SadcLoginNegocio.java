/*
 * Drives login and logout for a JSF application on top of Spring Security. login and logout
 * forward the current JSF request to the "/login" and "/logout" servlet paths and mark the JSF
 * response complete; login then reads the result back from the security context. loginAutenticado
 * puts an already-identified username straight into the security context with no password and no
 * authorities. logoutOpenAM clears the session and redirects the browser to the single sign-on
 * logout page. Caught exceptions are printed and rethrown, except in loginAutenticado, which
 * clears the authentication instead.
 */
package br.com.bb.amb.sadc.springsecurityjsf.autenticacaoldap.negocio;

import br.com.bb.ambopenam.constantes.SadcConstantesSSO;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.stereotype.Service;

@Service
public class SadcLoginNegocio implements Serializable {
	private static final long serialVersionUID = 1L;
		
	/**
	 * The currentInstance argument is never used; the context always comes from
	 * FacesContext.getCurrentInstance(). The result is a one-entry map whose key is the outcome:
	 * TRUE maps to the principal's toString(), FALSE maps to an empty string.
	 */
	public Map<Boolean,String> login(FacesContext currentInstance) throws Exception{
		try {
			Map<Boolean,String> params = new HashMap<Boolean,String>();	
			 ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();			  
			  RequestDispatcher dispatcher = ((ServletRequest) context.getRequest()).getRequestDispatcher("/login");
			  dispatcher.forward((ServletRequest) context.getRequest(), (ServletResponse) context.getResponse());	
			    // Must follow the forward so JSF skips rendering its own view over the response
			    // the "/login" handler already wrote.
			    FacesContext.getCurrentInstance().responseComplete();			  
			    // Read after the forward, so it reflects whatever the forwarded request stored in
			    // this thread's security context.
			    Authentication authentication = 
			    		SecurityContextHolder.getContext().getAuthentication();
			    if(authentication != null && authentication.isAuthenticated()){
			    	params.put(Boolean.TRUE, authentication.getPrincipal().toString());
			    } else  {
			    	params.put(Boolean.FALSE, "");
			    }
			    return params;
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	public void loginAutenticado(String username, HttpServletRequest request)  {
		try{
			// The password is empty; the username is taken as already verified, and the request
			// details (remote address, session id) are attached.
			final UsernamePasswordAuthenticationToken authReq = new UsernamePasswordAuthenticationToken(username, "");
		    authReq.setDetails(new WebAuthenticationDetails(request));
		    // Called directly rather than registered, so supports() returning false has no effect
		    // here; authenticate ignores its input except for copying the details.
		    AuthenticationProvider authenticationProvider = new AuthenticationProvider(){
				public Authentication authenticate(Authentication authentication)
						throws AuthenticationException {
					 // The three-argument constructor marks the token as authenticated, here with
					 // an empty authority list.
					 UsernamePasswordAuthenticationToken autenticado = new UsernamePasswordAuthenticationToken(username, "", Collections.<GrantedAuthority>emptyList());
					 autenticado.setDetails(authentication.getDetails());
					 return autenticado;
				}
				public boolean supports(Class<?> authentication) {
					return false;
				}
		    };	  
		    SecurityContextHolder.getContext().setAuthentication(authenticationProvider.authenticate(authReq));
		} catch(Exception ex){
			// Any failure leaves the context with no authentication and is not rethrown, so
			// callers see no error.
			SecurityContextHolder.getContext().setAuthentication(null);
		}		
	}
	   
	public String logout(FacesContext currentInstance) throws Exception {
		try {
			ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
			RequestDispatcher dispatcher = ((ServletRequest) context.getRequest()).getRequestDispatcher("/logout");
			dispatcher.forward((ServletRequest) context.getRequest(), (ServletResponse) context.getResponse());
			FacesContext.getCurrentInstance().responseComplete();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		// Always null, so a JSF action calling this triggers no navigation; currentInstance is
		// unused.
		return null;
	}
	
	public void logoutOpenAM(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception{
		try {
			httpServletRequest.getSession().removeAttribute("usuario");
			httpServletRequest.getSession().removeAttribute("tokenId");
			// The goto target is the application's own root, built from the protocol constant,
			// server name, port and context path: for host app.local, port 8443 and context /sadc
			// it ends in "://app.local:8443/sadc".
			httpServletResponse.sendRedirect("http://sso.example/distAuth/UI/Logout?goto="+SadcConstantesSSO.PROTOCOLO+"://"+
				httpServletRequest.getServerName() + ":" + httpServletRequest.getServerPort() + httpServletRequest.getContextPath());
			// Invalidated after the redirect is queued; the two removals above run on the same
			// session first.
			httpServletRequest.getSession().invalidate();
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	public void redirecionar(HttpServletResponse httpServletResponse, String url) throws Exception{
		try {
			// The url is passed on unchanged, relative or absolute.
			httpServletResponse.sendRedirect(url);
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
}
