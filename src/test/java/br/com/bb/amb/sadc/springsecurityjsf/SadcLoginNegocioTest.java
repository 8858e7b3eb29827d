/*
 * Drives SadcLoginNegocio against Spring mock servlet objects. login and logout forward to the
 * Spring Security endpoints and end the JSF response. loginAutenticado puts an authenticated token
 * in the SecurityContextHolder without a password. The SSO logout invalidates the session and
 * redirects with a return address built from the request. The FacesContext and the security
 * context are both cleared after each test because both are bound to the thread.
 */
package br.com.bb.amb.sadc.springsecurityjsf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import br.com.bb.amb.FacesTeste;
import br.com.bb.amb.sadc.springsecurityjsf.autenticacaoldap.negocio.SadcLoginNegocio;

import java.util.Collections;

import javax.faces.context.FacesContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

class SadcLoginNegocioTest {

	private final SadcLoginNegocio login = new SadcLoginNegocio();
	private final MockHttpServletRequest request = new MockHttpServletRequest();
	private final MockHttpServletResponse response = new MockHttpServletResponse();

	@AfterEach
	void limpar() {
		FacesTeste.remover();
		SecurityContextHolder.clearContext();
	}

	private FacesContext pagina() {
		final FacesContext context = FacesTeste.instalar();
		// Hands the mock request and response to code that reads them from the ExternalContext.
		when(context.getExternalContext().getRequest()).thenReturn(request);
		when(context.getExternalContext().getResponse()).thenReturn(response);
		return context;
	}

	@Test
	void loginELogoutEncaminhamParaOSpringSecurity() throws Exception {
		final FacesContext context = pagina();
		// Login answers FALSE with an empty message, forwards to /login and marks the response
		// complete, so JSF renders nothing more.
		assertEquals(Collections.singletonMap(Boolean.FALSE, ""), login.login(context));
		assertEquals("/login", response.getForwardedUrl());
		verify(context).responseComplete();
		final MockHttpServletResponse saida = new MockHttpServletResponse();
		// A fresh response keeps the logout forward apart from the login one.
		when(context.getExternalContext().getResponse()).thenReturn(saida);
		login.logout(context);
		assertEquals("/logout", saida.getForwardedUrl());
	}

	@Test
	void loginAutenticadoDeixaOUsuarioAutenticado() {
		login.loginAutenticado("X1234567", request);
		final Authentication autenticacao = SecurityContextHolder.getContext().getAuthentication();
		assertTrue(autenticacao.isAuthenticated());
		assertEquals("X1234567", autenticacao.getName());
		// The remote address is the default of MockHttpServletRequest, copied into
		// WebAuthenticationDetails.
		assertEquals("127.0.0.1", ((WebAuthenticationDetails) autenticacao.getDetails()).getRemoteAddress());
	}

	@Test
	void logoutOpenAMLimpaASessaoERedireciona() throws Exception {
		final MockHttpSession sessao = new MockHttpSession();
		sessao.setAttribute("usuario", "X1234567");
		request.setSession(sessao);
		request.setServerName("app.local");
		request.setServerPort(8080);
		request.setContextPath("/sadc");
		login.logoutOpenAM(request, response);
		// The return address joins SadcConstantesSSO.PROTOCOLO, the server name, the port and the
		// context path.
		assertEquals("http://sso.example/distAuth/UI/Logout?goto=http://app.local:8080/sadc", response.getRedirectedUrl());
		assertTrue(sessao.isInvalid());
		final MockHttpServletResponse outra = new MockHttpServletResponse();
		login.redirecionar(outra, "home.xhtml");
		// redirecionar passes the target through unchanged.
		assertEquals("home.xhtml", outra.getRedirectedUrl());
	}
}
