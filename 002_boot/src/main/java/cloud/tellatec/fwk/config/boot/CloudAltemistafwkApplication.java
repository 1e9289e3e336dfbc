package cloud.tellatec.fwk.config.boot;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Primary source of every application built by {@link CloudAltemistafwkApplicationBuilder}:
 * auto-configuration on, and a scan of cloud.tellatec.fwk for the framework modules.
 */
@SpringBootApplication(scanBasePackages = "cloud.tellatec.fwk")
public class CloudAltemistafwkApplication {

}
