/*
 * Signals monitoring-module errors by a message code and optional arguments, both passed unchanged
 * to the framework exception it extends.
 */
package cloud.tellatec.fwk.common.monitoring.exception;

import cloud.tellatec.fwk.common.exception.FrameworkException;

/**
 * Exception for Monitoring module
 */
public class MonitoringException extends FrameworkException {

	private static final long serialVersionUID = -2754622658999687949L;

	public MonitoringException(String code) {
		super(code);
	}

	public MonitoringException(String code, Object[] arguments) {
		super(code, arguments);
	}
}
