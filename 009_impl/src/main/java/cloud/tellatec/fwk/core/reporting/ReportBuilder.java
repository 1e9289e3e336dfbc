package cloud.tellatec.fwk.core.reporting;

import cloud.tellatec.fwk.core.model.Writable;
import cloud.tellatec.fwk.core.reporting.model.ReportBean;

/**
 * Builds reports.
 */
public interface ReportBuilder {

	/**
	 * Makes the report and writes it into the result.
	 */
	void build(ReportBean report, Writable result);
}
