package cloud.tellatec.fwk.core.model;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Where a generated document goes.
 */
public interface Writable {

	/**
	 * Opens the stream that receives the document with the given file name and content type.
	 */
	OutputStream open(String fileName, String contentType) throws IOException;
}
