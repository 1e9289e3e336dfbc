/*
 * Adapts a servlet response to Writable: open sets the content type and a Content-Disposition
 * built from the file name, inline when embeddable and attachment otherwise, and then hands out
 * the response body stream.
 */
package cloud.tellatec.fwk.web.model;

import cloud.tellatec.fwk.core.model.Writable;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes a document into the response, shown inline when embeddable, else offered as a download.
 */
public class HttpServletResponseWritable implements Writable {

	private final HttpServletResponse response;
	private final boolean embeddable;

	public HttpServletResponseWritable(HttpServletResponse response, boolean embeddable) {
		this.response = response;
		this.embeddable = embeddable;
	}

	@Override
	public OutputStream open(String fileName, String contentType) throws IOException {
		this.response.setContentType(contentType);
		// For people.pdf and not embeddable: attachment; filename="people.pdf". Headers go before
		// the body stream is taken.
		this.response.setHeader("Content-Disposition",
				(this.embeddable ? "inline" : "attachment") + "; filename=\"" + fileName + "\"");
		return this.response.getOutputStream();
	}
}
