package audio.dsf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Builds small DSDIFF ("FRM8", form type "DSD ") files: FVER, PROP (FS, CHNL, CMPR with its counted
 * name, ABSS, LSCO), an empty DIIN, an odd-sized COMT and a DSD or DST sound chunk.
 */
final class DffFile {

    /** Plain DSD; {@code fs} 0 leaves the FS property out. */
    static byte[] dsd(int channels, int fs, byte[] data) {
        return form(prop(channels, fs, "DSD ", "not compressed"), chunk("DSD ", data));
    }

    /** DST: an FRTE chunk (frame count, 75 frames/s), then one DSTF chunk per frame. */
    static byte[] dst(int channels, int fs, byte[]... frames) {
        ByteArrayOutputStream sound = new ByteArrayOutputStream();
        sound.writeBytes(chunk("FRTE", new byte[] {0, 0, 0, (byte) frames.length, 0, 75}));
        for (byte[] frame : frames) sound.writeBytes(chunk("DSTF", frame));
        return form(prop(channels, fs, "DST ", "DST Encoded"), chunk("DST ", sound.toByteArray()));
    }

    /** {@code length} bytes counting up from {@code first}. */
    static byte[] ramp(int length, int first) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) bytes[i] = (byte) (first + i);
        return bytes;
    }

    /** CMPR: the compression type, a count byte and its name (19 bytes and a pad byte for DSD). */
    private static byte[] prop(int channels, int fs, String compression, String name) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(ascii("SND "));
        if (fs > 0) body.writeBytes(chunk("FS  ", new byte[] {(byte) (fs >>> 24), (byte) (fs >>> 16), (byte) (fs >>> 8), (byte) fs}));
        ByteArrayOutputStream chnl = new ByteArrayOutputStream();
        chnl.write(channels >>> 8);
        chnl.write(channels);
        for (int i = 0; i < channels; i++) chnl.writeBytes(ascii(i == 0 ? "SLFT" : "SRGT"));
        body.writeBytes(chunk("CHNL", chnl.toByteArray()));
        body.writeBytes(chunk("CMPR", ascii(compression + (char) name.length() + name)));
        body.writeBytes(chunk("ABSS", new byte[8]));
        body.writeBytes(chunk("LSCO", new byte[2]));
        return chunk("PROP", body.toByteArray());
    }

    private static byte[] form(byte[] prop, byte[] sound) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(ascii("DSD "));
        body.writeBytes(chunk("FVER", new byte[] {1, 5, 0, 0}));
        body.writeBytes(prop);
        body.writeBytes(chunk("DIIN", new byte[0]));
        // COMT: one comment (no time stamp, type, reference), "Mix 1": 21 bytes and a pad byte.
        body.writeBytes(chunk("COMT", ascii("\0\1" + "\0".repeat(10) + "\0\0\0\5Mix 1")));
        body.writeBytes(sound);
        return chunk("FRM8", body.toByteArray());
    }

    /** ID, 64-bit big-endian size, body and a pad byte when the size is odd. */
    private static byte[] chunk(String id, byte[] body) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.write(ascii(id));
            out.writeLong(body.length);
            out.write(body);
            if ((body.length & 1) != 0) out.write(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
