/*
 * Starts a web application through the framework builder with a REST endpoint, a CXF SOAP endpoint
 * and HTTP Basic security. It checks three things: the context initializer's log line, that the
 * signed-in user's name is in the logging context under USER while a request is served, and that
 * the SOAP endpoint's WSDL is served under /soap.
 */
package cloud.tellatec.fwk.config.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.jws.WebService;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.MDC;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Captures standard output so the initializer's log line can be asserted.
 */
@ExtendWith(OutputCaptureExtension.class)
class CloudAltemistafwkApplicationBuilderTest {

	/**
	 * CXF builds the WSDL from this class; the operation name hello comes from the method.
	 */
	@WebService(targetNamespace = "urn:hello")
	public static class Hello {
		public String hello(String name) {
			return "Hello, " + name;
		}
	}

	@RestController
	static class App {

		@GetMapping("/user")
		String user() {
			// String.valueOf turns a missing MDC entry into "null", so an unset value cannot pass
			// as alice.
			return String.valueOf(MDC.get("USER"));
		}

		@Bean
		EndpointImpl hello(Bus bus) {
			EndpointImpl endpoint = new EndpointImpl(bus, new Hello());
			// Published relative to the CXF servlet; the test reaches it at /soap/hello.
			endpoint.publish("/hello");
			return endpoint;
		}

		@Bean
		WebSecurityConfigurerAdapter security() {
			return new WebSecurityConfigurerAdapter() {
				@Override
				protected void configure(HttpSecurity http) throws Exception {
					// Basic sign-in with the user and password given on the run arguments.
					http.httpBasic();
				}
			};
		}
	}

	@Test
	void startsWithSoapAndTheSignedInUserInTheLoggingContext(CapturedOutput output) {
		try (ConfigurableApplicationContext context = new CloudAltemistafwkApplicationBuilder().sources(App.class)
				.run("--server.port=0", "--spring.security.user.name=alice", "--spring.security.user.password=secret")) {
			assertTrue(output.getOut().contains("Initializing context application"));
			String url = "http://localhost:" + context.getEnvironment().getProperty("local.server.port");
			TestRestTemplate rest = new TestRestTemplate();

			assertEquals("alice", rest.withBasicAuth("alice", "secret").getForObject(url + "/user", String.class));
			// Sent without credentials; the answer still holds the operation.
			assertTrue(rest.getForObject(url + "/soap/hello?wsdl", String.class).contains("<wsdl:operation name=\"hello\">"));
		}
	}
}
