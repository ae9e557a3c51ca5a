// Stands in for media3's EBML variable-length integer reader (androidx.media3.extractor.mkv.VarintReader),
// which media3 does not make public: the two static helpers that LrcLineRenderer calls.
package ebml;

public final class EbmlVarInt {

    /** Length in bytes (1 to 8) of the varint that starts with {@code firstByte}: its leading 1 bit; -1 if none. */
    public static int varIntLength(int firstByte) {
        for (int length = 1; length <= 8; length++) {
            if ((firstByte & (0x80 >> (length - 1))) != 0) {
                return length;
            }
        }
        return -1;
    }

    /** The big-endian value of the first {@code length} bytes, with the length marker bit cleared if asked. */
    public static long assembleVarInt(byte[] bytes, int length, boolean removeLengthMask) {
        long value = bytes[0] & 0xFFL;
        if (removeLengthMask) {
            value &= ~(0x80L >> (length - 1));
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (bytes[i] & 0xFFL);
        }
        return value;
    }
}
