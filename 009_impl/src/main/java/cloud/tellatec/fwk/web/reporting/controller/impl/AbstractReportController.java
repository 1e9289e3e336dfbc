package cloud.tellatec.fwk.web.reporting.controller.impl;

import cloud.tellatec.fwk.core.reporting.ReportBuilder;
import cloud.tellatec.fwk.core.reporting.model.ReportBean;
import cloud.tellatec.fwk.web.model.HttpServletResponseWritable;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.servlet.support.WebContentGenerator;

/**
 * Controlador base de Reporting.
 * 
 */
public abstract class AbstractReportController extends WebContentGenerator implements InitializingBean {

    @Autowired
    private ReportBuilder reportBuilder;

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() {
        // Fails at bean initialisation when neither autowiring nor the setter supplied a builder,
        // instead of a NullPointerException on the first report.
        Assert.notNull(this.reportBuilder, "The ReportBuilder is mandatory");
    }

    /**
     * Genera el informe con las dependencias inyectadas al controlador.<br/>
     * Asociado con el header de la respuesta el tipo de documento se forzará la descarga
     * del informe.
     *
     * @param report    Informe en formato {@link ReportBean}
     * @param response    Response de la request.
     * @see #build(ReportBean, HttpServletResponse, boolean)
     */
    protected void build(final ReportBean report, final HttpServletResponse response) {
        // Defaults to non-embeddable, so the report is offered as a download.
        build(report, response, false);
    }

    /**
     * Genera el informe con las dependencias inyectadas al controlador.<br/>
     *
     * @param report    Informe en formato {@link ReportBean}
     * @param response    Response de la request.
     * @param embeddable Configura el inline del response para permitir mostrar o forzar la descarga del informe.
     */
    protected void build(final ReportBean report, final HttpServletResponse response, final boolean embeddable) {
        final HttpServletResponseWritable result =
                new HttpServletResponseWritable(response, embeddable);

        // Applies the cache headers configured on WebContentGenerator; this must run before the
        // builder writes, because headers set after the response is committed are ignored.
        prepareResponse(response);
        this.reportBuilder.build(report, result);
    }

    /**
     * @return the reportBuilder
     */
    protected ReportBuilder getReportBuilder() {
        return this.reportBuilder;
    }

    /**
     * @param reportBuilder
     *            the reportBuilder to set
     */
    public void setReportBuilder(final ReportBuilder reportBuilder) {
        // Overrides the autowired builder.
        this.reportBuilder = reportBuilder;
    }



}
