package cloud.tellatec.fwk.test.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.springframework.core.io.InputStreamSource;

/**
 * Clase para crear una fuente de datos que genera un InputStream lento. Tiene total sentido dada la implementación
 * justa de la clase anterior (es un "generador" de InputStreams lentos).
 * 
 */

public class SlowInputStreamSource implements InputStreamSource {

    /**
     * Buffer de entrada
     */
    private byte[] buf;

    /**
     * Constructor que crea la fuente de datos sobre un array de bytes (no tira IOException dado que no hay ningún
     * proceso de entrada-salida, es memoria pura)
     * 
     * @param buf
     *            El array de bytes a usar como datos de salida.
     */
    public SlowInputStreamSource(byte[] buf) {
        // Copied so later changes to the caller's array do not alter the data served.
        this.buf = buf == null ? null : Arrays.copyOf(buf, buf.length);
    }

    @Override
    public InputStream getInputStream() throws IOException {

        // Each call gives a fresh stream starting at position 0, so the data can be reread. Null
        // data yields an empty stream.
        return new SlowByteArrayInputStream(buf);

    }

}
