/*
 * Runs ForwardSecurityCredentialsFilterBean on a request holding a password parameter. It then
 * checks that the session keeps the password only in a form whose serialized bytes do not contain
 * it. With a user signed in, the ForwardedSecurityCredentials bean must give back the user's name
 * and the password, and reading the password must remove it from the session.
 */
package cloud.tellatec.fwk.web.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.util.SerializationUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

class ForwardedSecurityCredentialsTest {

	@Test
	void thePasswordKeptByTheFilterIsForwardedOnceWithTheSignedInUser() throws Exception {
		// A plain web context holding only the credentials bean, without Boot.
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		context.register(ForwardedSecurityCredentials.class);
		context.refresh();

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("password", "secret");
		// Binds the request to the thread so the bean can reach its session.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		new ForwardSecurityCredentialsFilterBean().doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
		// The serialized session attribute must not contain the password as plain text.
		assertFalse(new String(SerializationUtils.serialize(request.getSession().getAttribute("password"))).contains("secret"));
		// Set after the filter has run; the bean reads the signed-in user only when asked.
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(new User("alice", "secret", List.of()), null));

		ForwardedSecurityCredentials credentials = context.getBean(ForwardedSecurityCredentials.class);
		assertEquals("alice", credentials.getUserPrincipal().getName());
		assertEquals("secret", credentials.getPassword());
		// Reading the password took it out of the session, so it is handed over only once.
		assertNull(request.getSession().getAttribute("password"));
		context.close();
	}
}
