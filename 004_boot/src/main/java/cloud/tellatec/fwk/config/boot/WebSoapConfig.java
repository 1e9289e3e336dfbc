/*
 * Registers Apache CXF's servlet with Spring Boot's embedded web server to handle SOAP requests.
 */
package cloud.tellatec.fwk.config.boot;

import org.apache.cxf.transport.servlet.CXFServlet;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WebSoapConfig {

    @Bean
    public ServletRegistrationBean cxfServletRegistration() {
        // The wildcard maps every path under /soap/, such as /soap/orders, to this one servlet.
        return new ServletRegistrationBean(new CXFServlet(), "/soap/*");
    }
}
