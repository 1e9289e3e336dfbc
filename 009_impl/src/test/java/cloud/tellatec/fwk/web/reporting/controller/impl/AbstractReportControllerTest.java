/*
 * Serves a people report through a controller built on AbstractReportController. It fetches it
 * twice: by default it comes back as a PDF attachment with a 60-second Cache-Control, and with
 * embeddable=true it comes back inline. The check on the content inflates the first PDF stream and
 * looks for the title and both row names as PDF text strings.
 */
package cloud.tellatec.fwk.web.reporting.controller.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cloud.tellatec.fwk.config.boot.CloudAltemistafwkApplicationBuilder;
import cloud.tellatec.fwk.core.reporting.model.ReportBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

class AbstractReportControllerTest {

	@Controller
	static class PeopleReportController extends AbstractReportController {

		PeopleReportController() {
			// This setting shows up in the response as Cache-Control max-age=60.
			setCacheSeconds(60);
		}

		@GetMapping("/people")
		void people(boolean embeddable, HttpServletResponse response) {
			// Rows are maps with a name key; the template is read from the classpath.
			build(new ReportBean("people", "people.jrxml", Map.of("title", "People"),
					List.of(Map.of("name", "Alice"), Map.of("name", "Bob"))), response, embeddable);
		}
	}

	@Test
	void answersThePdfOfTheRowsAsADownloadOrInline() throws IOException {
		try (ConfigurableApplicationContext context = new CloudAltemistafwkApplicationBuilder()
				.sources(PeopleReportController.class).run("--server.port=0")) {
			String url = "http://localhost:" + context.getEnvironment().getProperty("local.server.port") + "/people";
			ResponseEntity<byte[]> download = new TestRestTemplate().getForEntity(url, byte[].class);

			HttpHeaders headers = download.getHeaders();
			assertEquals(MediaType.APPLICATION_PDF, headers.getContentType());
			assertEquals("attachment; filename=\"people.pdf\"", headers.getFirst(HttpHeaders.CONTENT_DISPOSITION));
			assertEquals("max-age=60", headers.getCacheControl());
			byte[] pdf = download.getBody();
			// The first stream's data starts just after stream and its newline, 7 characters in.
			int page = new String(pdf, StandardCharsets.ISO_8859_1).indexOf("stream\n") + 7;
			// Inflated as zlib data; PDF text operators hold strings in parentheses, such as
			// (Alice).
			String text = new String(new InflaterInputStream(new ByteArrayInputStream(pdf, page, pdf.length - page))
					.readAllBytes(), StandardCharsets.ISO_8859_1);
			assertTrue(text.contains("(People)") && text.contains("(Alice)") && text.contains("(Bob)"), text);
			// The same report with embeddable=true changes only the disposition to inline.
			assertEquals("inline; filename=\"people.pdf\"", new TestRestTemplate().getForEntity(url + "?embeddable=true",
					byte[].class).getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION));
		}
	}
}
