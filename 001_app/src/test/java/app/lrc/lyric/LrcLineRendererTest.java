/*
 * Checks LrcLineRenderer's karaoke fill by recording where each fill clip ends. For word-timed
 * entries the clip stops inside the syllable being sung; for plain segments it grows with the
 * elapsed share of the duration. Each view has a 10-pixel margin, so every expected clip edge is
 * 10 plus a measured text width. A last check reads an element ID and a value from a byte stream
 * through the same class.
 */
package app.lrc.lyric;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.media3.extractor.DefaultExtractorInput;
import com.okjack.ktvlrc.LrcView;
import drawing.PaintSet;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sizing.LineMetrics;

@RunWith(RobolectricTestRunner.class)
public class LrcLineRendererTest {

    /** Records the right edge of each fill clip. */
    static final class ClipCanvas extends Canvas {
        /**
         * Right edges in call order; the entry check expects the main line's clip first and the
         * translation's second.
         */
        final List<Float> clipRights = new ArrayList<>();

        ClipCanvas() {
            super(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        }

        /**
         * Only this float overload is recorded, and the call still goes through so drawing is
         * clipped as usual.
         */
        @Override
        public boolean clipRect(float left, float top, float right, float bottom) {
            clipRights.add(right);
            return super.clipRect(left, top, right, bottom);
        }
    }

    /**
     * The view is laid out at the same 400x200 size as the ClipCanvas bitmap.
     */
    private static LrcLineRenderer renderer(Object lines) {
        LrcLineRenderer renderer = new LrcLineRenderer(0);
        LrcView view = new LrcView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 200);
        LineMetrics metrics = new LineMetrics();
        metrics.horizontalMargin = 10;
        metrics.textHeight = 30;
        metrics.lineGap = 8;
        metrics.translationHeight = 20;
        renderer.view = view;
        renderer.metrics = metrics;
        renderer.paints = new PaintSet();
        renderer.data = lines;
        return renderer;
    }

    /**
     * Syllable times are offsets from the entry's startTime, not absolute times.
     */
    private static LrcSyllable syllable(String text, long start, long duration) {
        LrcSyllable syllable = new LrcSyllable();
        syllable.text = text;
        syllable.startTime = start;
        syllable.duration = duration;
        return syllable;
    }

    @Test
    public void entryLineFillsUpToTheSungPartOfTheCurrentSyllable() {
        LrcEntry entry = new LrcEntry();
        entry.startTime = 1000;
        entry.text = "Hello";
        entry.words = new ArrayList<>(List.of(syllable("Hel", 0, 500), syllable("lo", 500, 700)));
        entry.translationWords = new ArrayList<>(List.of(syllable("Hi", 0, 1200)));
        ArrayList<LrcEntry> lines = new ArrayList<>(List.of(entry));
        LrcLineRenderer renderer = renderer(lines);
        PaintSet paints = (PaintSet) renderer.paints;

        // 1850 - 1000 = 850 ms elapsed; 850 - 500 = 350 of the 700 ms of "lo", which gives the 0.5
        // below.
        renderer.currentTime = 1850;
        ClipCanvas canvas = new ClipCanvas();
        renderer.drawEntryLine(canvas, 0, true);
        float hel = paints.mainTextPaint.measureText("Hel");
        float lo = paints.mainTextPaint.measureText("lo");
        float hi = paints.translationTextPaint.measureText("Hi");
        // main line: "Hel" sung, "lo" half sung; translation: 850 of 1200 ms
        assertEquals(10 + hel + 0.5f * lo, canvas.clipRights.get(0), 0.01f);
        assertEquals(10 + hi * 850 / 1200f, canvas.clipRights.get(1), 0.01f);
        // One save level left means every save made during the draw was restored.
        assertEquals(1, canvas.getSaveCount());

        // Before the line starts no clip is made, and saves and restores still balance.
        renderer.currentTime = 900;
        canvas = new ClipCanvas();
        renderer.drawEntryLine(canvas, 0, true);
        assertEquals(List.of(), canvas.clipRights);
        assertEquals(1, canvas.getSaveCount());
    }

    @Test
    public void segmentLineFillsByElapsedShare() {
        LrcSegment segment = new LrcSegment();
        segment.text = "Hello";
        segment.startTime = 1000;
        segment.duration = 1000;
        // A segment with no duration set and an empty translation, to check the zero-length case.
        LrcSegment instant = new LrcSegment();
        instant.text = "Hello";
        instant.translation = "";
        instant.startTime = 1000;
        LrcLineRenderer renderer = renderer(new ArrayList<>(List.of(segment, instant)));
        float width = ((PaintSet) renderer.paints).mainTextPaint.measureText("Hello");

        // 250 of 1000 ms gives a quarter of the width.
        renderer.currentTime = 1250;
        ClipCanvas canvas = new ClipCanvas();
        renderer.drawSegmentLine(canvas, 0, true, true);
        // At its own start the zero-length segment clips at the margin, with no fill width.
        renderer.currentTime = 1000;
        renderer.drawSegmentLine(canvas, 1, true, true);
        // Past the end, the fill is capped at the full text width.
        renderer.currentTime = 2500;
        renderer.drawSegmentLine(canvas, 0, false, true);
        // Three edges for three calls, so each call clipped once.
        assertEquals(List.of(10 + width / 4, 10f, 10 + width), canvas.clipRights);
    }

    @Test
    public void resyncFindsTheNextLevelOneElementAtAnyOffset() throws Exception {
        // junk, then a Cluster ID (1F 43 B6 75) at offset 3, then a two-byte value
        byte[] file = {0x42, (byte) 0x86, 0x01, 0x1F, 0x43, (byte) 0xB6, 0x75, 0x12, 0x34, 0, 0, 0};
        ByteArrayInputStream stream = new ByteArrayInputStream(file);
        DefaultExtractorInput input = new DefaultExtractorInput(stream::read, 0, file.length);
        LrcLineRenderer reader = new LrcLineRenderer();

        // Leading bytes that are not an ID are skipped, and position 7 shows the read stops just
        // past the four ID bytes.
        assertEquals(0x1F43B675L, reader.seekElementId(input));
        assertEquals(7, input.getPosition());
        // The two bytes that follow are combined high byte first.
        assertEquals(0x1234L, reader.readBytesAsLong(input, 2));
    }
}
