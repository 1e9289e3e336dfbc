package cloud.tellatec.fwk.core.reporting.model;

import java.util.Collection;
import java.util.Map;

/**
 * The report to make: its name, its JRXML template on the classpath, its parameters and rows.
 */
public class ReportBean {

	private final String name;
	private final String template;
	private final Map<String, Object> parameters;
	private final Collection<?> rows;

	public ReportBean(String name, String template, Map<String, Object> parameters, Collection<?> rows) {
		this.name = name;
		this.template = template;
		this.parameters = parameters;
		this.rows = rows;
	}

	public String getName() {
		return this.name;
	}

	public String getTemplate() {
		return this.template;
	}

	public Map<String, Object> getParameters() {
		return this.parameters;
	}

	public Collection<?> getRows() {
		return this.rows;
	}
}
