/*
 * Checks that SlowInputStreamSource keeps its own copy of the bytes, that every new stream starts
 * again from the first byte, and that a null array gives an empty stream.
 */
package cloud.tellatec.fwk.test.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class SlowInputStreamSourceTest {

	@Test
	void eachStreamReadsAllTheBytesAgainAndNullGivesAnEmptyOne() throws IOException {
		byte[] data = { 1, -1, 127 };
		SlowInputStreamSource source = new SlowInputStreamSource(data);
		// Changing the caller's array after construction must not change what is read.
		data[0] = 9;

		assertArrayEquals(new byte[] { 1, -1, 127 }, source.getInputStream().readAllBytes());
		assertArrayEquals(new byte[] { 1, -1, 127 }, source.getInputStream().readAllBytes());
		assertEquals(-1, new SlowInputStreamSource(null).getInputStream().read());
	}
}
