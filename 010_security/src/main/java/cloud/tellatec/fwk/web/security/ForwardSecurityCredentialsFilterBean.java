/*
 * Captures the password request parameter from each request that has one and stores it in the HTTP
 * session, wrapped in a Password holder, before the request always continues down the chain. The
 * session attribute takes the parameter's name, so ForwardedSecurityCredentials must use the same
 * name to read it back.
 */
package cloud.tellatec.fwk.web.security;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.util.Assert;
import org.springframework.web.filter.GenericFilterBean;
import org.springframework.web.util.WebUtils;

/**
 * Filter bean which extracts password request parameter and stores it in
 * session, in memory only.
 * 
 * 
 */
@Deprecated
public class ForwardSecurityCredentialsFilterBean extends GenericFilterBean {
	
	private String passwordParameter = "password";

	@Override
	protected void initFilterBean() throws ServletException {
		super.initFilterBean();
		// Checked once at filter start-up, so a blank name given to setPasswordParameter fails
		// there rather than on every request.
		Assert.hasText(passwordParameter, "The password parameter name can not be null");
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		String password = request.getParameter(passwordParameter);
		// An empty value is still stored; requests without the parameter keep any Password stored
		// earlier.
		if (password != null) {
			// Overwrites any Password already held under this name; the cast requires an HTTP
			// request.
			WebUtils.setSessionAttribute((HttpServletRequest)request, passwordParameter, new Password(password));
		}

		chain.doFilter(request, response);
	}

	public void setPasswordParameter(String passwordParameter) {
		this.passwordParameter = passwordParameter;
	}

	// Keeps the password out of a stored or replicated session, which loses it
	static class Password implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * A deserialized copy has a null value because transient fields are not written.
		 */
		final transient String value;

		Password(String value) {
			this.value = value;
		}
	}
}
