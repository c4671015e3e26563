/*
 * Builds a small sol file in memory with DataOutputStream and reads it back with SolReader. One
 * test checks the string, number, boolean and nested object elements it yields; the other checks
 * that a file differing only in its header signature is refused.
 */
package ru.lanrivo.platon.sol;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;

public class SolReaderTest {

    /**
     * Writes a name as a big-endian two-byte byte count followed by its UTF-8 bytes. "окна" is
     * four Cyrillic letters, so its count is 8.
     */
    private static void name(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes("UTF-8");
        out.writeShort(b.length);
        out.write(b);
    }

    /**
     * Each top-level element is written as its name, a SolTypes byte and its value, followed by
     * one zero byte.
     */
    private static byte[] sol(byte[] signature) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(signature);
        out.writeInt(0);
        out.write(new byte[]{'T', 'C', 'S', 'O', 0, 4, 0, 0, 0, 0});
        name(out, "project");
        out.writeInt(0);
        name(out, "site");
        out.write(SolTypes.STRING);
        name(out, "vvv.ru");
        out.write(0);
        name(out, "position");
        out.write(SolTypes.NUMBER);
        out.writeDouble(7);
        out.write(0);
        name(out, "visible");
        out.write(SolTypes.BOOLEAN);
        out.writeBoolean(true);
        out.write(0);
        name(out, "keyword");
        out.write(SolTypes.OBJECT);
        name(out, "word");
        out.write(SolTypes.STRING);
        name(out, "окна");
        name(out, "");
        out.write(9);
        out.write(0);
        return bytes.toByteArray();
    }

    @Test
    public void readsTheElementsOfAFile() throws Exception {
        Map<String, SolElement> map = new SolReader().read(new ByteArrayInputStream(sol(new byte[]{0, (byte) 0xBF})));

        // Only the four top-level elements are keys, since word lives inside keyword's map. The
        // number comes back as a Double.
        assertEquals(4, map.size());
        assertEquals("vvv.ru", map.get("site").value());
        assertEquals(7.0, map.get("position").value());
        assertEquals(Boolean.TRUE, map.get("visible").value());
        assertEquals(SolTypes.OBJECT, map.get("keyword").type());
        Map<?, ?> keyword = (Map<?, ?>) map.get("keyword").value();
        assertEquals("окна", ((SolElement) keyword.get("word")).value());
    }

    @Test(expected = InvalidSolFormatException.class)
    public void refusesAWrongHeader() throws Exception {
        new SolReader().read(new ByteArrayInputStream(sol(new byte[]{0, (byte) 0xBE})));
    }
}
