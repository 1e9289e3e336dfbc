/*
 * Turns a ReportBean into a PDF: the classpath template is compiled, filled with the bean's
 * parameters and rows, and the printed result is exported into a stream opened on the Writable
 * under the report name plus .pdf. Both failure kinds are rethrown unchecked.
 */
package cloud.tellatec.fwk.core.reporting.impl;

import cloud.tellatec.fwk.core.model.Writable;
import cloud.tellatec.fwk.core.reporting.ReportBuilder;
import cloud.tellatec.fwk.core.reporting.model.ReportBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * ReportBuilder with JasperReports: compiles the template, fills it with the parameters and rows,
 * and exports a PDF.
 */
@Component
public class ReportBuilderImpl implements ReportBuilder {

	@Override
	public void build(ReportBean report, Writable result) {
		// The template path is a classpath location, e.g. people.jrxml; the stream is closed on
		// every path.
		try (InputStream template = new ClassPathResource(report.getTemplate()).getInputStream()) {
			// The template is compiled again on every call; the parameters are copied into a
			// mutable map and each row feeds one record.
			JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(template),
					new HashMap<>(report.getParameters()), new JRBeanCollectionDataSource(report.getRows()));
			// The stream opened here is not closed by this method.
			JasperExportManager.exportReportToPdfStream(print, result.open(report.getName() + ".pdf", "application/pdf"));
		} catch (IOException | JRException e) {
			// By this point open may already have set response headers.
			throw new IllegalStateException(e);
		}
	}
}
