/*
 * Builds an LrcEntry by hand from one KRC line, sets up a laid-out LrcView, line metrics and
 * paints, then has LrcLineRenderer draw that line halfway through onto a bitmap saved as PNG. The
 * regex groups feed the entry's start, duration and word list. The renderer reads view, metrics,
 * paints, data and currentTime, so all of them are set before drawEntryLine.
 */
package app.lrc.lyric;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.okjack.ktvlrc.LrcView;
import drawing.PaintSet;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import sizing.LineMetrics;

/**
 * README example, inert unless -Dkrc.png=FILE is given: reads the KRC line -Dkrc.line (words
 * {@code <offset,duration,0>}) and draws it with LrcLineRenderer half sung, into FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KaraokeRun {

    @Test
    public void run() throws Exception {
        String png = System.getProperty("krc.png");
        if (png == null) return;
        // The default line starts at 1000 ms, lasts 2000 ms and has three words.
        Matcher line = KrcPatterns.timeTagPattern.matcher(System.getProperty("krc.line", "[1000,2000]<0,400,0>Sing <400,400,0>a <800,1200,0>song"));
        if (!line.matches()) throw new IllegalArgumentException("not a KRC line: " + line);
        LrcEntry entry = new LrcEntry();
        entry.startTime = Long.parseLong(line.group(1));
        entry.duration = Long.parseLong(line.group(2));
        entry.words = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        // Word offsets count from the line start, so "song" spans 800 to 2000 ms after it.
        for (Matcher word = KrcPatterns.wordTagPattern.matcher(line.group(3)); word.find(); ) {
            LrcSyllable syllable = new LrcSyllable();
            syllable.startTime = Long.parseLong(word.group(1));
            syllable.duration = Long.parseLong(word.group(2));
            syllable.text = word.group(3);
            entry.words.add(syllable);
            text.append(syllable.text);
        }
        // The entry text is the words joined as written, so the spaces must sit inside the word
        // tags to give "Sing a song".
        entry.text = text.toString();

        LrcView view = new LrcView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 480, 120);
        LineMetrics metrics = new LineMetrics();
        metrics.horizontalMargin = 20;
        metrics.textHeight = 48;
        metrics.lineGap = 12;
        PaintSet paints = new PaintSet();
        // The base, text and fill paints share one size so that the outline, the text and the sung
        // fill cover the same glyphs.
        for (Paint paint : List.of(paints.mainBasePaint, paints.mainTextPaint, paints.mainFillPaint)) paint.setTextSize(48);
        paints.mainBasePaint.setStyle(Paint.Style.STROKE);
        paints.mainBasePaint.setStrokeWidth(6);
        paints.mainBasePaint.setColor(Color.BLACK);
        paints.mainTextPaint.setColor(Color.WHITE);
        paints.mainFillPaint.setColor(Color.rgb(255, 140, 0));

        LrcLineRenderer renderer = new LrcLineRenderer(0);
        renderer.view = view;
        renderer.metrics = metrics;
        renderer.paints = paints;
        renderer.data = new ArrayList<>(List.of(entry));
        // Halfway is 1000 + 2000 / 2 = 2000 ms, which is 1000 ms into the line: "Sing " and "a "
        // are fully sung and "song" is 200 of its 1200 ms in.
        renderer.currentTime = entry.startTime + entry.duration / 2;
        Bitmap bitmap = Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fill the bitmap before drawing so the white text and the black outline stand out.
        canvas.drawColor(Color.rgb(40, 40, 60));
        renderer.drawEntryLine(canvas, 0, false);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\"" + entry.text + "\" at " + renderer.currentTime + " ms of " + entry.startTime + "+" + entry.duration
                + " ms, " + entry.words.size() + " words -> " + png);
    }
}
