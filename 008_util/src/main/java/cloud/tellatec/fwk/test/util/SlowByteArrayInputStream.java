package cloud.tellatec.fwk.test.util;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Implementación de InputStream pensada para poder probar transmisiones muy lentas y comprobar si esto compromete a la
 * aplicación en algún punto (memoria, recursos hilos, etc.).
 * 
 */

public class SlowByteArrayInputStream extends InputStream {

    /**
     * Buffer de entrada
     */
    private byte[] buf;

    /**
     * Posición actual
     */
    private int pos;

    /**
     * Cantidad disponible
     */
    private int count;

    /**
     * Constructor que crea el InputStream sobre un array de bytes (no tira IOException dado que no hay ningún proceso
     * de entrada-salida, es memoria pura)
     * 
     * @param buf
     *            El array de bytes a leer.
     */
    public SlowByteArrayInputStream(byte[] buf) {
        if (buf != null) {
            this.buf = Arrays.copyOf(buf, buf.length);
            this.pos = 0;
            this.count = buf.length;
        } else {
            this.buf = null;
            this.pos = 0;
            this.count = 0;
        }
    }

    @Override
    public synchronized int read() {

        try {
            // One millisecond pause per byte. Bulk reads inherited from InputStream go through
            // read(), so 1000 bytes take at least a second.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            // se ignora la interrupción
        }

        // Masking maps bytes to 0..255 (byte -1 reads as 255), so -1 only ever means end of data.
        return (pos < count) ? (buf[pos++] & 0xff) : -1;

    }

}
