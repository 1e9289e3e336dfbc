package cloud.tellatec.fwk.config.boot;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Primary source of every application built by {@link CloudAltemistafwkApplicationBuilder}:
 * auto-configuration on, and a scan of cloud.tellatec.fwk so that every framework module on the
 * classpath joins the application.
 */
@SpringBootApplication(scanBasePackages = "cloud.tellatec.fwk")
public class CloudAltemistafwkApplication {

}
