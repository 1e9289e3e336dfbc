/*
 * Defines a type-level annotation that makes Spring scan this package for components and registers
 * the application as a Eureka discovery client.
 */
package cloud.tellatec.fwk.config.microservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.context.annotation.ComponentScan;

/**
 * Runtime retention lets Spring read the scan and Eureka meta-annotations when it inspects an
 * annotated class.
 */
@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
@ComponentScan(basePackageClasses = CloudAltemistafwkMicroservice.class)
@EnableEurekaClient
public @interface CloudAltemistafwkMicroservice {

}
