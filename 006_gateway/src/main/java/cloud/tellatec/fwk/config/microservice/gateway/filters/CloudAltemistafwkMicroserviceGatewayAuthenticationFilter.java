package cloud.tellatec.fwk.config.microservice.gateway.filters;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.netflix.zuul.filters.ProxyRequestHelper;
import org.springframework.cloud.netflix.zuul.filters.support.FilterConstants;
import org.springframework.http.HttpHeaders;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClient;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientService;
import org.springframework.security.oauth2.client.authentication.OAuth2AuthenticationToken;

import com.netflix.zuul.ZuulFilter;
import com.netflix.zuul.context.RequestContext;

/**
 * Zuul pre filter that relays the user signed in with an OAuth2 client to the routed service, as
 * a bearer token in the Authorization header.
 */
public class CloudAltemistafwkMicroserviceGatewayAuthenticationFilter extends ZuulFilter {

	// Made by Boot's OAuth2 client configuration only when a client registration exists
	@Autowired(required = false)
	private OAuth2AuthorizedClientService authorizedClientService;

	@Override
	public String filterType() {
		return FilterConstants.PRE_TYPE;
	}

	@Override
	public int filterOrder() {
		// After PreDecorationFilter, which marks the sensitive headers of the route as ignored
		return FilterConstants.PRE_DECORATION_FILTER_ORDER + 1;
	}

	@Override
	public boolean shouldFilter() {
		return this.authorizedClientService != null
				&& SecurityContextHolder.getContext().getAuthentication() instanceof OAuth2AuthenticationToken;
	}

	@Override
	public Object run() {
		OAuth2AuthenticationToken authentication =
				(OAuth2AuthenticationToken) SecurityContextHolder.getContext().getAuthentication();
		OAuth2AuthorizedClient client = this.authorizedClientService.loadAuthorizedClient(
				authentication.getAuthorizedClientRegistrationId(), authentication.getName());
		if (client != null) {
			RequestContext context = RequestContext.getCurrentContext();
			// Authorization is sensitive by default: let the relayed token through
			Object ignoredHeaders = context.get(ProxyRequestHelper.IGNORED_HEADERS);
			if (ignoredHeaders instanceof Collection) {
				((Collection<?>) ignoredHeaders).remove("authorization");
			}
			context.addZuulRequestHeader(HttpHeaders.AUTHORIZATION, "Bearer " + client.getAccessToken().getTokenValue());
		}
		return null;
	}
}
