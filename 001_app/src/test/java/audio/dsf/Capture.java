/*
 * Collects everything a media3 extractor writes, for tests. track returns the object itself, so
 * every track id writes into the same fields and lists. readAll keeps calling read until the
 * extractor reports end of input. Format, seek map and duration keep the value set last. Sample
 * bytes are appended to data in the order they arrive, and sampleMetadata adds one time and one
 * size per sample. input builds a DefaultExtractorInput over a byte array that starts at a given
 * offset, so an extractor can also begin partway into a file.
 */
package audio.dsf;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The one track an extractor writes: its format, duration, seek map, sample times, sizes and bytes. */
final class Capture implements ExtractorOutput, TrackOutput {
    Format format;
    SeekMap seekMap;
    long durationUs = C.TIME_UNSET;
    final List<Long> times = new ArrayList<>();
    final List<Integer> sizes = new ArrayList<>();
    final ByteArrayOutputStream data = new ByteArrayOutputStream();

    /** An input over {@code file} that starts at byte {@code position}. */
    static ExtractorInput input(byte[] file, long position) {
        // The stream ends at the array's end however large the length argument is. For example, a
        // 100-byte file at position 40 yields bytes 40 to 99. The input is given that position and
        // the full length, so the positions it reports are offsets into the file.
        ByteArrayInputStream stream = new ByteArrayInputStream(file, (int) position, file.length);
        return new DefaultExtractorInput((buffer, offset, length) -> stream.read(buffer, offset, length), position, file.length);
    }

    /** Reads {@code input} with {@code extractor} to its end. */
    Capture readAll(Extractor extractor, ExtractorInput input) throws IOException {
        PositionHolder holder = new PositionHolder();
        // The holder is needed only because read takes one; its position is never read here.
        while (extractor.read(input, holder) != Extractor.RESULT_END_OF_INPUT) {}
        return this;
    }

    @Override public TrackOutput track(int id, int type) { return this; }
    @Override public void endTracks() {}
    @Override public void seekMap(SeekMap seekMap) { this.seekMap = seekMap; }
    @Override public void format(Format format) { this.format = format; }
    @Override public void durationUs(long durationUs) { this.durationUs = durationUs; }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws IOException {
        byte[] bytes = new byte[length];
        // The reader may return fewer bytes than asked for, or the end-of-input result. Only a
        // positive count is written, and the result goes back to the extractor as it came.
        int read = input.read(bytes, 0, length);
        if (read > 0) data.write(bytes, 0, read);
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray bytes, int length, int part) {
        // Copies from the current position, then skips past those bytes so the array advances as
        // the extractor expects.
        data.write(bytes.getData(), bytes.getPosition(), length);
        bytes.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // Only the time and size are recorded. Flags, offset and crypto data are dropped.
        times.add(timeUs);
        sizes.add(size);
    }
}
