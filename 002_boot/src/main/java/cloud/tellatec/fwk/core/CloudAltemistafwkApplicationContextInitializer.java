package cloud.tellatec.fwk.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Runs on each context before it is refreshed and logs it with its active profiles.
 */
public class CloudAltemistafwkApplicationContextInitializer
		implements ApplicationContextInitializer<ConfigurableApplicationContext> {

	private static final Logger LOGGER = LoggerFactory.getLogger(CloudAltemistafwkApplicationContextInitializer.class);

	@Override
	public void initialize(ConfigurableApplicationContext applicationContext) {
		LOGGER.info("Initializing context {} with active profiles {}", applicationContext.getId(),
				applicationContext.getEnvironment().getActiveProfiles());
	}
}
