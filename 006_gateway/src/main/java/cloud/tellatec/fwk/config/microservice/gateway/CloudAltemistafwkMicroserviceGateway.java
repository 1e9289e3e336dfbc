/*
 * Sets up the gateway as a Spring configuration with the Zuul proxy enabled, and registers its
 * authentication filter as a bean.
 */
package cloud.tellatec.fwk.config.microservice.gateway;

import cloud.tellatec.fwk.config.microservice.gateway.filters.CloudAltemistafwkMicroserviceGatewayAuthenticationFilter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.security.oauth2.client.servlet.OAuth2ClientAutoConfiguration;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableZuulProxy
public class CloudAltemistafwkMicroserviceGateway {

	/**
	 * The filter bean is created only when OAuth2ClientAutoConfiguration is on the classpath;
	 * without it the gateway still proxies requests but has no such filter.
	 */
	@Bean
	@ConditionalOnClass({OAuth2ClientAutoConfiguration.class})
	public CloudAltemistafwkMicroserviceGatewayAuthenticationFilter cloudAltemistafwkMicroserviceGatewayAuthenticationFilter() {
		return new CloudAltemistafwkMicroserviceGatewayAuthenticationFilter();
	}

}
