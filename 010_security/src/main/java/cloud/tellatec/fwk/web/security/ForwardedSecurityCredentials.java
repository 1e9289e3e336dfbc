/*
 * Builds HttpClient Credentials from the current Spring Security authentication, taking the user
 * name from a UserDetails principal and the password that ForwardSecurityCredentialsFilterBean
 * left in the session. Both getters call initialize, which fills principal and password once and
 * removes the session attribute. Because of that removal, only the first instance to initialize in
 * a session gets the password. It relies on an injected session and on passwordParameter matching
 * the filter's setting.
 */
package cloud.tellatec.fwk.web.security;

import java.io.Serializable;
import java.security.Principal;

import javax.servlet.http.HttpSession;

import org.apache.http.auth.BasicUserPrincipal;
import org.apache.http.auth.Credentials;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;

import cloud.tellatec.fwk.web.security.ForwardSecurityCredentialsFilterBean.Password;

/**
 * Credentials implementation which uses authentication objects stored as thread
 * variable.
 * 
 * 
 */
@Deprecated
public class ForwardedSecurityCredentials implements Credentials, Serializable {
	
	private static final long serialVersionUID = -6996389854244301890L;
	
	@Autowired
	private transient HttpSession session;

	private String passwordParameter = "password";
	/**
	 * A non-null principal marks the object as initialized; being transient, a deserialized copy
	 * loads again.
	 */
	private transient Principal principal = null;
	private transient String password = null;

	public ForwardedSecurityCredentials() {}
	
	@Override
	public Principal getUserPrincipal() {
		initialize();
		return principal;
	}

	@Override
	public String getPassword() {
		initialize();
		return password;
	}

	protected void initialize() {
		// Locking stops two threads from both reading, then removing, the session attribute.
		synchronized (this) {
			// With no authentication, or a principal that is not UserDetails, principal stays null
			// and the next call tries again.
			if (principal == null) {
				Authentication authentication = SecurityContextHolder
						.getContext().getAuthentication();

				if (authentication != null) {
					if (authentication.getPrincipal() instanceof UserDetails) {
						String username = ((UserDetails) authentication.getPrincipal())
								.getUsername();
						principal = new BasicUserPrincipal(username);
						Password stored = (Password) session
								.getAttribute(passwordParameter);
						// A missing attribute gives a null password; the attribute must be a
						// Password or the cast fails.
						password = stored != null ? stored.value : null;

						// Later lookups in this session find nothing until the filter stores a new
						// password.
						session.removeAttribute(passwordParameter);
					}
				}
			}
		}
	}

	public void setPasswordParameter(String passwordParameter) {
		this.passwordParameter = passwordParameter;
	}
}
