/*
 * Builds a Spring Boot application with CloudAltemistafwkApplication as its primary source and the
 * framework's context initializer already registered.
 */
package cloud.tellatec.fwk.config.boot;

import cloud.tellatec.fwk.core.CloudAltemistafwkApplicationContextInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * Specialized implementation of {@link SpringApplicationBuilder} that
 * adds a CloudAltemistafwkApplicationContextInitializer to the initializers.
 *
 */
public class CloudAltemistafwkApplicationBuilder extends SpringApplicationBuilder {

	Logger logger = LoggerFactory.getLogger(CloudAltemistafwkApplicationBuilder.class);

	public CloudAltemistafwkApplicationBuilder() {
		super(CloudAltemistafwkApplication.class);
		// Added in the constructor, so each builder from it runs this initializer on the context
		// before refresh, alongside any initializers added later.
		initializers(new CloudAltemistafwkApplicationContextInitializer());
	}

}
