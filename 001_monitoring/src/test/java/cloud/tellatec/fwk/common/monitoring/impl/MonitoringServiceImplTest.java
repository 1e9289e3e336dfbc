/*
 * Boots an application through the framework builder with two extra indicators, one answering DOWN
 * after a 20 ms pause and one that throws. It runs every indicator at once and checks the status
 * mapping, the messages and the response time. Then it checks that a second run is kept beside the
 * first and that an unknown id is rejected.
 */
package cloud.tellatec.fwk.common.monitoring.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cloud.tellatec.fwk.common.monitoring.MonitoringService;
import cloud.tellatec.fwk.common.monitoring.exception.MonitoringException;
import cloud.tellatec.fwk.common.monitoring.model.MonitoringInfo;
import cloud.tellatec.fwk.common.monitoring.model.Status;
import cloud.tellatec.fwk.config.boot.CloudAltemistafwkApplicationBuilder;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.boot.actuate.health.Health;
import org.springframework.boot.actuate.health.HealthIndicator;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

class MonitoringServiceImplTest {

	/**
	 * The bean method names, down and broken, become the indicator ids the service uses.
	 */
	static class App {

		@Bean
		HealthIndicator down() {
			return () -> {
				try {
					// The pause gives the response-time assertion a known lower bound of 20 ms.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					// Restores the interrupt flag that catching the exception cleared.
					Thread.currentThread().interrupt();
				}
				return Health.down().withDetail("reason", "gone").build();
			};
		}

		@Bean
		HealthIndicator broken() {
			return () -> {
				throw new IllegalStateException();
			};
		}
	}

	@Test
	void runsTheApplicationIndicatorsAndKeepsEachRun() {
		try (ConfigurableApplicationContext context = new CloudAltemistafwkApplicationBuilder().sources(App.class).run()) {
			MonitoringService service = context.getBean(MonitoringService.class);
			Map<String, MonitoringInfo> infos = service.executeAll().stream()
					.collect(Collectors.toMap(MonitoringInfo::getIndicatorId, Function.identity()));

			// This indicator comes from Boot's auto-configuration, not from App, and shows UP
			// mapped to OK.
			assertEquals(Status.OK, infos.get("diskSpaceHealthIndicator").getStatus());
			assertEquals(Status.FAILED, infos.get("down").getStatus());
			assertEquals("{reason=gone}", infos.get("down").getMessage());
			assertTrue(infos.get("down").getResponseTime() >= 20);
			assertEquals(Status.FAILED, infos.get("broken").getStatus());
			// The thrown exception carries no message, and the recorded message comes out empty.
			assertEquals("", infos.get("broken").getMessage());

			service.execute("down");
			// One run from executeAll plus this explicit one gives two entries.
			assertEquals(2, service.get("down").size());
			// No bean is named never, so the lookup fails.
			assertThrows(MonitoringException.class, () -> service.execute("never"));
		}
	}
}
