/*
 * Acts as a manual tool inside the test suite: with no dff property the test passes at once,
 * otherwise it may build a file with DffFile, then sniffs it and, only when the sniff accepts it,
 * runs a full extraction into a Capture and prints what the capture collected. The sniff and the
 * extraction each get their own input over the same bytes, both starting at position 0.
 */
package audio.dsf;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README example, inert unless -Ddff=FILE is given: extracts FILE with DsfExtractor and prints the
 * format, the samples with their times, and the duration. -Ddff.make=dsd or dst first writes FILE:
 * 50 ms of stereo DSD64 silence (0x69 bytes), or three DST frames of stereo DSD64.
 */
@RunWith(RobolectricTestRunner.class)
public class DffRun {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("dff");
        if (file == null) return;
        // Defaults to "", so without dff.make neither branch writes and an existing FILE is read
        // as it stands.
        String make = System.getProperty("dff.make", "");
        // At 2822400 Hz, one bit per sample, stereo gives 2822400 / 8 * 2 = 705600 bytes a second;
        // a twentieth is 35280 bytes.
        byte[] silence = new byte[705600 / 20];
        Arrays.fill(silence, (byte) 0x69);
        if (make.equals("dsd")) Files.write(Path.of(file), DffFile.dsd(2, 2822400, silence));
        // The 7001-byte frame is odd, so its DSTF chunk gets a pad byte.
        if (make.equals("dst")) Files.write(Path.of(file), DffFile.dst(2, 2822400, DffFile.ramp(5000, 1), DffFile.ramp(7001, 2), DffFile.ramp(9400, 3)));

        byte[] bytes = Files.readAllBytes(Path.of(file));
        DsfExtractor extractor = new DsfExtractor();
        boolean dsdiff = extractor.sniff(Capture.input(bytes, 0));
        System.out.println(file + ": " + bytes.length + " bytes, sniff " + dsdiff);
        if (!dsdiff) {
            System.out.println("not a DSDIFF file: not extracted");
            return;
        }
        Capture capture = new Capture();
        extractor.init(capture);
        capture.readAll(extractor, Capture.input(bytes, 0));
        Format format = capture.format;
        System.out.println("format: " + format.sampleMimeType + " in " + format.containerMimeType + ", " + format.channelCount
                + " channels, sampleRate " + format.sampleRate + " (FS/8), max input " + format.maxInputSize + " bytes");
        System.out.println("samples: " + capture.sizes.size());
        for (int i = 0; i < capture.sizes.size(); i++) {
            System.out.println("  " + capture.times.get(i) + " us, " + capture.sizes.get(i) + " bytes");
        }
        long mapUs = capture.seekMap.getDurationUs();
        System.out.println("duration: " + capture.durationUs + " us (seek map: " + (mapUs == C.TIME_UNSET ? "unknown" : mapUs + " us")
                + ", seekable " + capture.seekMap.isSeekable() + ")");
    }
}
