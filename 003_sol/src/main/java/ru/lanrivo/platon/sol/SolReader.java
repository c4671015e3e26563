/*
 * Parses a binary shared-object stream into a map of named entries. read checks the fixed header
 * bytes, skips the header name and four more bytes, then loops over top-level records. Each record
 * is a name, a type byte and a value decoded by readData. readData dispatches on the type byte and
 * recurses through readObject, readArray and readRawArray for nested values. All reads share one
 * big-endian DataInputStream in strict order, so every helper must consume exactly its value's
 * bytes.
 */
package ru.lanrivo.platon.sol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolReader {

    private static final byte[] SIGNATURE = new byte[]{0x00, (byte) 0xBF};
    private static final byte[] TCSO_HEADER = new byte[]{'T', 'C', 'S', 'O'};
    private static final byte[] NAMELESS_HEADER = new byte[]{0x00, 0x04, 0, 0, 0, 0};
    /**
     * Bytes that must follow an array's entries: an empty name (length 0) and then type byte 9,
     * the same marker that ends readObject.
     */
    private static final byte[] COMPLEX_DATA_END = new byte[]{0, 0, 9};
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Returns the top-level entries keyed by name; a later entry with a duplicate name replaces
     * the earlier one in the map.
     */
    public Map<String, SolElement> read(InputStream is) throws InvalidSolFormatException, IOException {
        DataInputStream dis = new DataInputStream(is);
        check(SIGNATURE, dis);
        // The declared length is read only to advance the stream; it is never compared with the
        // actual data.
        dis.readInt();//length
        check(TCSO_HEADER, dis);
        check(NAMELESS_HEADER, dis);
        // The header name is read and discarded.
        readString(dis);
        long skipped = dis.skip(4);//skipped 4 bytes
        if (skipped != 4) {
            throw new InvalidSolFormatException("Unexpected end of input");
        }

        Map<String, SolElement> elements = new HashMap<String, SolElement>();
        do {
            String name = readName(dis);
            // Reaching the end of the stream where a name length should start is the only normal
            // way out of the loop.
            if (name == null) return elements;
            // At end of stream read() returns -1, which readData rejects as "No such type: -1".
            int type = dis.read();
            Object value = readData(dis, type);
            elements.put(name, new ImmutableSolElement(name, type, value));
        } while (dis.read() == 0);

        // Reached when the byte after a value is not 0, including end of stream (-1) right after a
        // value.
        throw new InvalidSolFormatException("End of record expected");
    }

    /**
     * An int count of entries comes first, and then that many named entries keyed by name, each
     * wrapped with its name, type and value.
     */
    private static Map<String, Object> readArray(DataInputStream dis) throws IOException, InvalidSolFormatException {
        int amount = dis.readInt();
        Map<String, Object> res = new HashMap<String, Object>();
        while (amount-- > 0) {
            String name = readName(dis);
            int type = dis.read();
            res.put(name, new ImmutableSolElement(name, type, readData(dis, type)));
        }
        check(COMPLEX_DATA_END, dis);
        return res;
    }

    /**
     * Same layout as readArray, but the values go into a list in stream order.
     */
    private static List readRawArray(DataInputStream dis) throws IOException, InvalidSolFormatException {
        int amount = dis.readInt();
        List<Object> res = new ArrayList<Object>();
        while (amount-- > 0) {
            // element names are read but not kept
            readName(dis);
            int type = dis.read();
            res.add(new ImmutableSolElement(null, type, readData(dis, type)));
        }
        check(COMPLEX_DATA_END, dis);
        return res;
    }
    /*
      AMF0        :
        Number (0x00)
        ---------------
        Boolean (0x01)
        ---------------
        String (0x02)
        ---------------
        Object (0x03)
        ---------------
        Null (0x05)
        ---------------
        Undefined (0x06)
        ---------------
        MixedArray (0x08)
        ---------------
        EndOfObject (0x09)
        ---------------
        Array (0x0A)
        ---------------
        Date (0x0B)
        ---------------
    */
    private static Object readData(DataInputStream dis, int type) throws IOException, InvalidSolFormatException {
        // NULL and UNDEFINED consume no bytes; any code missing from the cases, such as 4 or 7,
        // raises an exception.
        switch (type) {
            case SolTypes.NUMBER:
                return readNumber(dis);
            case SolTypes.BOOLEAN:
                return readBoolean(dis);
            case SolTypes.STRING:
                return readString(dis);
            case SolTypes.OBJECT:
                return readObject(dis);
            case SolTypes.NULL:
            case SolTypes.UNDEFINED:
                return null;
            case SolTypes.ARRAY:
                return readArray(dis);
            case SolTypes.RAW_ARRAY:
                return readRawArray(dis);
            case SolTypes.DATE:
                return readDate(dis);
            case SolTypes.XML:
                return readXML(dis);
            case SolTypes.CUSTOM_CLASS:
                throw new InvalidSolFormatException("TODO: custom class");
            default:
                throw new InvalidSolFormatException("No such type: " + type);
        }
    }

    /**
     * Unlike readString, the length here is a four-byte int, so text over 32767 bytes fits.
     */
    private static Object readXML(DataInputStream dis) throws IOException, InvalidSolFormatException {
        int len = dis.readInt();
        byte[] data = readBytes(dis, len);
        return CHARSET.decode(ByteBuffer.wrap(data)).toString();
    }

    /**
     * Fills the result in buffers of at most 8192 bytes, so a huge claimed length does not
     * allocate it all at once. For len 20000 with full reads, the steps are 8192, 8192, then 3616.
     */
    private static byte[] readBytes(DataInputStream dis, int len) throws IOException, InvalidSolFormatException {
        if (len < 0) throw new InvalidSolFormatException();
        int chunk = Math.min(len, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
        byte[] buf = new byte[chunk];
        int remaining = len;
        while (remaining > 0) {
            int n = dis.read(buf, 0, Math.min(buf.length, remaining));
            // A negative count means the stream ended before len bytes arrived.
            if (n < 0) throw new InvalidSolFormatException();
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private static Object readDate(DataInputStream dis) {
        throw new IllegalStateException("Need to implement date parse");
    }

    /**
     * Reads name, type pairs until the type byte is 9; the name read just before that end marker
     * is discarded.
     */
    private static Object readObject(DataInputStream dis) throws IOException, InvalidSolFormatException {
        Map<String, Object> res = new HashMap<String, Object>();
        for (;;) {
            String name = readString(dis);
            int type = dis.read();
            // 9 marks the end of the object
            if (type == 9) return res;
            res.put(name, new ImmutableSolElement(name, type, readData(dis, type)));
        }
    }

    /**
     * Eight bytes, big-endian IEEE 754 double.
     */
    private static Object readNumber(DataInputStream dis) throws IOException, InvalidSolFormatException {
        return dis.readDouble();
    }

    private static Object readBoolean(DataInputStream dis) throws IOException, InvalidSolFormatException {
        // One byte; any nonzero value is true.
        return dis.readBoolean();
    }

    private static String readString(DataInputStream dis) throws IOException, InvalidSolFormatException {
        // readShort is signed, so a length of 0x8000 or more becomes negative (0x8000 gives
        // -32768) and readBytes rejects it.
        int len = dis.readShort();
        if (len == 0) return "";
        byte[] data = readBytes(dis, len);
        return CHARSET.decode(ByteBuffer.wrap(data)).toString();
    }

    /**
     * Like readString but returns null on end of stream before the length, which read uses to
     * detect the end of the records.
     */
    private static String readName(DataInputStream dis) throws IOException, InvalidSolFormatException {
        int len;
        try {
            len = dis.readShort();
        } catch (EOFException e) {
            return null;
        }
        byte[] data = readBytes(dis, len);
        return CHARSET.decode(ByteBuffer.wrap(data)).toString();
    }

    /**
     * Reads as many bytes as the expected array holds and requires an exact byte-for-byte match.
     */
    private static void check(byte[] etalonHeader, DataInputStream dis) throws IOException, InvalidSolFormatException {
        byte[] header = new byte[etalonHeader.length];
        dis.read(header);
        if (!Arrays.equals(header, etalonHeader)) throw new InvalidSolFormatException();
    }

    /**
     * Parses the named file from the working directory and prints the resulting map.
     */
    public static void main(String[] args) throws IOException, InvalidSolFormatException {
        SolReader reader = new SolReader();
        Map map = reader.read(new FileInputStream("vvv.ru.sol"));
        System.out.println(map);
    }

}
