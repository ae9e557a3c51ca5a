/*
 * Tests DstExtractor on raw 2048-byte sectors built here, checking how audio packets become
 * samples, their times, the seek map and the sample size limit.
 */
package audio.dsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DstExtractorTest {

    /** A 2048-byte audio sector: header, packet infos, frame infos (4 bytes each, DST), packet data. */
    private static byte[] sector(int frameInfos, int[][] packets, byte[]... data) {
        byte[] sector = new byte[2048];
        // Byte 0 packs the packet count from bit 5, the frame info count in bits 2 to 4 and a set
        // low bit; two packets with one frame info give 0x40 | 0x04 | 1 = 0x45.
        sector[0] = (byte) (packets.length << 5 | frameInfos << 2 | 1);
        int pos = 1;
        for (int[] packet : packets) {
            // Two bytes per packet: start flag in bit 7, data type in bits 3 to 6, and an 11-bit
            // length whose top 3 bits end this byte; {1, 2, 100} gives 0x90 then 100.
            sector[pos++] = (byte) (packet[0] << 7 | packet[1] << 3 | packet[2] >> 8);
            sector[pos++] = (byte) packet[2];
        }
        // Frame infos stay zero bytes; only their space is skipped.
        pos += frameInfos * 4;
        for (byte[] bytes : data) {
            System.arraycopy(bytes, 0, sector, pos, bytes.length);
            pos += bytes.length;
        }
        return sector;
    }

    @Test
    public void joinsAudioPacketsIntoFramesAtTheirStartFlags() throws Exception {
        byte[] a = DffFile.ramp(100, 0), b = DffFile.ramp(50, 100), c = DffFile.ramp(30, 150), other = new byte[10];
        ByteArrayOutputStream disc = new ByteArrayOutputStream();
        // {start flag, data type (2 = audio), length}
        disc.writeBytes(sector(1, new int[][] {{1, 2, 100}, {1, 2, 50}}, a, b));
        // This sector's audio packet has no start flag, so c extends the frame that b began to 80
        // bytes, and the type-3 packet is left out of the data.
        disc.writeBytes(sector(0, new int[][] {{0, 2, 30}, {0, 3, 10}}, c, other));

        DstExtractor extractor = new DstExtractor("audio/vnd.dst", 26666, 2, 4096);
        Capture capture = new Capture();
        extractor.init(capture);
        capture.readAll(extractor, Capture.input(disc.toByteArray(), 0));

        assertEquals(List.of(100, 80), capture.sizes);
        assertEquals(List.of(0L, 13333L), capture.times);
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frames.writeBytes(a);
        frames.writeBytes(b);
        frames.writeBytes(c);
        assertArrayEquals(frames.toByteArray(), capture.data.toByteArray());
        assertEquals(26666L, capture.seekMap.getDurationUs());
        assertEquals(4096L, capture.seekMap.getSeekPoints(0).first.position);
    }

    @Test
    public void plainDsdSamplesStayWithinTheMaxInputSize() throws Exception {
        ByteArrayOutputStream disc = new ByteArrayOutputStream();
        // 18 sectors of 2000 bytes: one channel's tenth of a second is 35280 bytes
        for (int i = 0; i < 18; i++) disc.writeBytes(sector(0, new int[][] {{0, 2, 2000}}, DffFile.ramp(2000, i)));

        DstExtractor extractor = new DstExtractor("audio/x-dsd", 102040, 1, 0);
        Capture capture = new Capture();
        extractor.init(capture);
        capture.readAll(extractor, Capture.input(disc.toByteArray(), 0));

        assertEquals(35280, capture.format.maxInputSize);
        // 35280 holds 17 whole 2000-byte packets but not 18, so the first sample ends at 34000 and
        // the last packet forms its own.
        assertEquals(List.of(34000, 2000), capture.sizes);
        assertEquals(36000, capture.data.size());
    }
}
