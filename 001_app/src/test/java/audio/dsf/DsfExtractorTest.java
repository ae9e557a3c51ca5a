package audio.dsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import androidx.media3.extractor.SeekPoint;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DsfExtractorTest {

    // 64000 Hz DSD, stereo: 16000 bytes a second; laid out as DSDIFF, with an odd-sized CMPR property (19 bytes and a pad)
    // and an odd-sized COMT chunk (21 bytes and a pad) before the sound data.
    private final byte[] dsdData = DffFile.ramp(20000, 0);
    private final byte[] dsdFile = DffFile.dsd(2, 64000, dsdData);

    @Test
    public void sniffAcceptsDsdAndDstFormsOnly() throws Exception {
        assertTrue(new DsfExtractor().sniff(Capture.input(dsdFile, 0)));
        assertTrue(new DsfExtractor().sniff(Capture.input(DffFile.dst(2, 2822400, new byte[8]), 0)));
        byte[] aiff = "FORM\0\0\0\0\0\0\0\u0004AIFFCOMM".getBytes(StandardCharsets.ISO_8859_1);
        assertFalse(new DsfExtractor().sniff(Capture.input(aiff, 0)));
    }

    @Test
    public void readsDsdInBlocksTimedByByteRate() throws Exception {
        DsfExtractor extractor = new DsfExtractor();
        Capture capture = new Capture();
        extractor.init(capture);
        capture.readAll(extractor, Capture.input(dsdFile, 0));

        assertEquals("audio/vnd.dsd", capture.format.sampleMimeType);
        assertEquals(2, capture.format.channelCount);
        assertEquals(8000, capture.format.sampleRate);
        assertEquals(8192, capture.format.maxInputSize);
        assertEquals(List.of(8192, 8192, 3616), capture.sizes);
        assertEquals(List.of(0L, 512000L, 1024000L), capture.times);
        assertArrayEquals(dsdData, capture.data.toByteArray());
        assertEquals(1250000L, capture.durationUs);
        assertEquals(1250000L, capture.seekMap.getDurationUs());
    }

    @Test
    public void seeksDsdToAChannelAlignedByte() throws Exception {
        DsfExtractor extractor = new DsfExtractor();
        Capture capture = new Capture();
        extractor.init(capture);
        capture.readAll(extractor, Capture.input(dsdFile, 0));

        assertTrue(capture.seekMap.isSeekable());
        SeekPoint point = capture.seekMap.getSeekPoints(600001).first;
        long dataStart = dsdFile.length - dsdData.length;
        assertEquals(new SeekPoint(600000, dataStart + 9600), point);

        Capture after = new Capture();
        extractor.trackOutput = after;
        extractor.seek(point.position, point.timeUs);
        after.readAll(extractor, Capture.input(dsdFile, point.position));
        assertEquals(List.of(600000L, 1112000L), after.times);
        assertArrayEquals(Arrays.copyOfRange(dsdData, 9600, 20000), after.data.toByteArray());
    }

    @Test
    public void readsDstFramesAsWholeSamples() throws Exception {
        byte[] big = DffFile.ramp(9000, 1);
        byte[] odd = DffFile.ramp(101, 7);
        DsfExtractor extractor = new DsfExtractor();
        Capture capture = new Capture();
        extractor.init(capture);
        capture.readAll(extractor, Capture.input(DffFile.dst(2, 2822400, big, odd), 0));

        assertEquals("audio/vnd.dst", capture.format.sampleMimeType);
        assertTrue(capture.format.maxInputSize >= 9000);
        assertEquals(List.of(9000, 101), capture.sizes);
        assertEquals(List.of(0L, 13333L), capture.times);
        assertEquals(26666L, capture.durationUs);
        // The frame count comes after the seek map, which cannot tell the duration.
        assertFalse(capture.seekMap.isSeekable());
        assertEquals(C.TIME_UNSET, capture.seekMap.getDurationUs());
    }

    @Test
    public void rejectsAFileWithoutSampleRate() {
        DsfExtractor extractor = new DsfExtractor();
        extractor.init(new Capture());
        assertThrows(ParserException.class,
                () -> new Capture().readAll(extractor, Capture.input(DffFile.dsd(2, 0, new byte[64]), 0)));
    }
}
