/*
 * Starts a local HTTP server that echoes the Authorization header it receives, and routes /orders
 * to it through a Zuul gateway built by CloudAltemistafwkMicroserviceBuilder. The test signs in an
 * OAuth2 user on its own thread and sends two routed requests, each carrying a Basic header. The
 * first is sent before any authorized client exists: the sensitive header is dropped and nothing
 * replaces it. The second is sent after a client with an access token is saved for that user, and
 * the gateway filter adds it as a bearer token.
 */
package cloud.tellatec.fwk.config.microservice.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import cloud.tellatec.fwk.config.microservice.CloudAltemistafwkMicroserviceBuilder;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClient;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientService;
import org.springframework.security.oauth2.client.authentication.OAuth2AuthenticationToken;
import org.springframework.security.oauth2.client.registration.ClientRegistrationRepository;
import org.springframework.security.oauth2.core.OAuth2AccessToken;
import org.springframework.security.oauth2.core.user.DefaultOAuth2User;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.sun.net.httpserver.HttpServer;

/**
 * Lets this test class serve as the application source passed to configureApplication.
 */
@EnableAutoConfiguration
class CloudAltemistafwkMicroserviceGatewayTest extends CloudAltemistafwkMicroserviceBuilder {

	@Test
	void routesWithTheBearerTokenOfTheSignedInUser() throws Exception {
		// Port 0 takes a free port; backlog 0 leaves the queue length to the system.
		HttpServer service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		service.createContext("/", exchange -> {
			// A missing header is echoed as the text "null".
			byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		service.start();
		DefaultOAuth2User user = new DefaultOAuth2User(AuthorityUtils.createAuthorityList("USER"), Map.of("sub", "alice"), "sub");
		// The registration id google must match the client registration in the run arguments so
		// the filter can load the client; the context is thread-bound, and MockMvc serves requests
		// on this thread.
		SecurityContextHolder.getContext().setAuthentication(new OAuth2AuthenticationToken(user, user.getAuthorities(), "google"));

		// Eureka is off so no registry is needed; the orders route points at the echo server; the
		// client id and secret create the google registration, which gives the gateway an
		// OAuth2AuthorizedClientService.
		try (ConfigurableApplicationContext gateway = configureApplication(new SpringApplicationBuilder(),
				CloudAltemistafwkMicroserviceGatewayTest.class).run("--server.port=0", "--eureka.client.enabled=false",
				"--zuul.routes.orders.url=http://localhost:" + service.getAddress().getPort(),
				"--spring.security.oauth2.client.registration.google.client-id=gateway",
				"--spring.security.oauth2.client.registration.google.client-secret=secret")) {
			// No authorized client yet, so nothing is added and the incoming Basic header is not
			// passed on: the service sees none.
			assertEquals("null", route(gateway));
			OAuth2AccessToken token = new OAuth2AccessToken(OAuth2AccessToken.TokenType.BEARER, "token", null, null);
			// The principal name alice matches authentication.getName(), taken from the user's sub
			// attribute, which the filter uses for the lookup.
			gateway.getBean(OAuth2AuthorizedClientService.class).saveAuthorizedClient(new OAuth2AuthorizedClient(
					gateway.getBean(ClientRegistrationRepository.class).findByRegistrationId("google"), "alice", token),
					SecurityContextHolder.getContext().getAuthentication());
			assertEquals("Bearer token", route(gateway));
		} finally {
			// Stopped in finally so the echo server closes even if the gateway fails to start.
			service.stop(0);
		}
	}

	/**
	 * Sends its own Basic header each time to show an incoming Authorization is not what reaches
	 * the service.
	 */
	private static String route(ConfigurableApplicationContext gateway) throws Exception {
		return MockMvcBuilders.webAppContextSetup((WebApplicationContext) gateway).build()
				.perform(get("/orders/").header("Authorization", "Basic c3B5")).andReturn().getResponse()
				.getContentAsString();
	}
}
