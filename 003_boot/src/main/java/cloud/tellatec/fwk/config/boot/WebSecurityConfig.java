/*
 * Declares a Terasoluna UserIdMDCPutFilter bean and registers it with Spring Boot as a servlet
 * filter, so the user id reaches the logging MDC.
 */
package cloud.tellatec.fwk.config.boot;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.terasoluna.gfw.security.web.logging.UserIdMDCPutFilter;

@Configuration
public class WebSecurityConfig {
    
	@Bean
	public UserIdMDCPutFilter userIdMDCPutFilter() {
		return new UserIdMDCPutFilter();
	}

	// Registers the filter that puts the user id into the logging MDC
	@Autowired
	@Bean
	public FilterRegistrationBean userIdMDCPutFilterRegistration(
			UserIdMDCPutFilter userIdMDCPutFilter) {
		// Wraps the injected bean; with no URL patterns set, Boot maps it to every request.
		return new FilterRegistrationBean(userIdMDCPutFilter);
	}
	
}
