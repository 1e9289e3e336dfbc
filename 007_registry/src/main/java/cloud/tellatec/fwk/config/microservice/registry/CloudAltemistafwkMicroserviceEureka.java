package cloud.tellatec.fwk.config.microservice.registry;

import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;
import org.springframework.context.annotation.Configuration;

/**
	This class has the @Configuration annotation which means that this class will act as a source for bean definitions.
    The annotation @EnableEurekaServer enables our application to act as a Eureka registry server.
*/
@Configuration
@EnableEurekaServer
public class CloudAltemistafwkMicroserviceEureka {

	/**
	 * Spring creates this configuration through this no-argument constructor, so it must stay
	 * public and parameterless.
	 */
	public CloudAltemistafwkMicroserviceEureka() {
		
	}

}
