/*
 * Starts a Eureka server through the framework builder, then a plain Boot application named orders
 * that registers with it. The registry is polled until ORDERS appears, and the registered port
 * must equal the port the service listens on.
 */
package cloud.tellatec.fwk.config.microservice.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cloud.tellatec.fwk.config.microservice.CloudAltemistafwkMicroserviceBuilder;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.netflix.eureka.server.InstanceRegistry;
import org.springframework.context.ConfigurableApplicationContext;

import com.netflix.discovery.shared.Application;

@EnableAutoConfiguration
class CloudAltemistafwkMicroserviceEurekaTest extends CloudAltemistafwkMicroserviceBuilder {

	/**
	 * Carries only auto-configuration; the Eureka client it brings in does the registering.
	 */
	@EnableAutoConfiguration
	static class Service {
	}

	@Test
	void servesTheRegistrationOfAService() throws InterruptedException {
		// The registry neither registers itself nor fetches; try-with-resources closes service
		// before registry.
		try (ConfigurableApplicationContext registry = configureApplication(new SpringApplicationBuilder(),
				CloudAltemistafwkMicroserviceEurekaTest.class).run("--server.port=0",
						"--eureka.client.register-with-eureka=false", "--eureka.client.fetch-registry=false");
				ConfigurableApplicationContext service = new SpringApplicationBuilder(Service.class).run(
						"--server.port=0", "--spring.application.name=orders", "--eureka.instance.hostname=localhost",
						"--eureka.client.service-url.defaultZone=http://localhost:"
								+ registry.getEnvironment().getProperty("local.server.port") + "/eureka/")) {
			Application orders = null;
			// Registration is asynchronous: up to 100 polls 100 ms apart, about 10 s in all.
			for (int i = 0; i < 100 && orders == null; i++) {
				Thread.sleep(100);
				// Eureka keeps application names in upper case, so orders is looked up as ORDERS.
				orders = registry.getBean(InstanceRegistry.class).getApplication("ORDERS");
			}
			assertEquals(service.getEnvironment().getProperty("local.server.port"),
					String.valueOf(orders.getInstances().get(0).getPort()));
		}
	}
}
