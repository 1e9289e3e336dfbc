/*
 * Servlet initializer carrying the microservice annotation, so registering it as a source pulls
 * that annotation's component scan and Eureka client setup into an application.
 */
package cloud.tellatec.fwk.config.microservice;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

@CloudAltemistafwkMicroservice
public class CloudAltemistafwkMicroserviceBuilder extends SpringBootServletInitializer {

    /**
     * Adds this class next to mainClass so its annotation takes effect, then hands back the
     * builder for further chaining.
     */
    protected static SpringApplicationBuilder configureApplication(final SpringApplicationBuilder builder, Class<?> mainClass) {
        return builder
            .sources(mainClass, CloudAltemistafwkMicroserviceBuilder.class);
    }
}
