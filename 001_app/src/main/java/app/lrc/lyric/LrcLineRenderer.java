/*
 * Draws karaoke-style lyric lines onto a Canvas, filling each line with a highlight paint up to a
 * point set by the playback time in currentTime. The three line-level draw methods read their line
 * from data as a list of LrcLine, LrcSegment or LrcEntry, work out its height and baseline from
 * LineMetrics and the view height, then pass the text and its word or syllable timings to a shared
 * drawing routine. An object built with the no-argument constructor instead keeps a byte buffer
 * and reads EBML element ids and big-endian integers from an ExtractorInput.
 */
package app.lrc.lyric;

import drawing.PaintSet;

import androidx.media3.extractor.ExtractorInput;

import ebml.EbmlVarInt;
import sizing.LineMetrics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.okjack.ktvlrc.LrcView;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class LrcLineRenderer {
    // These fields hold either the lyric drawing state or, when built with the
    // no-argument constructor, the EBML reading state; they are cast where used.
    public Object view;
    public Object metrics;
    public Object paints;
    /**
     * Playback position, in the same unit as the line and word times; line-relative word times are
     * compared against currentTime minus the line start.
     */
    public long currentTime;

    public final int mode;
    /**
     * The line list indexed by the draw methods, or an 8-byte scratch buffer in the reading state.
     */
    public Object data;
    public int pendingIndex;

    public int lineCount;

    public LrcLineRenderer(int mode) {
        this.mode = mode;
    }

    /**
     * Reading state: the 8-byte buffer holds the four bytes peeked by seekElementId and up to
     * eight bytes for readBytesAsLong.
     */
    public LrcLineRenderer() {
        this.mode = 3;
        this.data = new byte[8];
        this.view = new ArrayDeque<>();
        this.metrics = new EbmlVarInt();
    }

    /**
     * Lays the line out and fills it to a fraction of its width. A top line starts at the margin;
     * any other line is right-aligned with the margin on its right, e.g. view 1000, text 300,
     * margin 20 gives x 680, and progress 0.5 fills up to 830.
     */
    public void drawSimpleLine(Canvas canvas, String text, boolean topLine, float y, Paint basePaint, Paint textPaint, Paint fillPaint, float progress) {
        float textWidth = textPaint.measureText(text);
        float x = ((LineMetrics) this.metrics).horizontalMargin;
        if (topLine) {
            x = x;
        } else {
            x = (((float) ((LrcView) this.view).getWidth()) - textWidth) - x;
        }
        // Text wider than the view would start left of zero, so it falls back to the margin and
        // overflows to the right instead.
        if (x < 0.0f) {
            x = ((LineMetrics) this.metrics).horizontalMargin;
        }
        canvas.drawText(text, x, y, basePaint);
        canvas.drawText(text, x, y, textPaint);
        // The clip is scoped by save and restore so it does not cut later drawing on the same
        // canvas.
        canvas.save();
        // The clip runs from the text size plus 10 above the baseline to 20 below it, so ascenders
        // and descenders of the fill are kept.
        canvas.clipRect(x, (y - textPaint.getTextSize()) - 10.0f, (textWidth * progress) + x, y + 20.0f);
        canvas.drawText(text, x, y, fillPaint);
        canvas.restore();
    }

    /**
     * Places each word end to end from x, storing its measured width and x on the word itself,
     * then fills the text up to the point reached by the current time.
     */
    public void drawWordLine(Canvas canvas, String text, boolean topLine, float y, Paint basePaint, Paint textPaint, Paint fillPaint, long lineStart, ArrayList<LrcWord> words) {
        float textWidth = textPaint.measureText(text);
        float x = ((LineMetrics) this.metrics).horizontalMargin;
        if (topLine) {
            x = x;
        } else {
            x = (((float) ((LrcView) this.view).getWidth()) - textWidth) - x;
        }
        if (x < 0.0f) {
            x = ((LineMetrics) this.metrics).horizontalMargin;
        }
        Iterator it = words.iterator();
        float endX = x;
        while (it.hasNext()) {
            LrcWord word = (LrcWord)it.next();
            word.width = textPaint.measureText(word.text);
            word.x = endX;
            endX += word.width;
        }
        canvas.drawText(text, x, y, basePaint);
        canvas.drawText(text, x, y, textPaint);
        canvas.save();
        long elapsed = this.currentTime - lineStart;
        // endX stays 0 when no word has begun, which skips the fill below.
        endX = 0.0f;
        Iterator<LrcWord> it1 = words.iterator();
        LrcWord word;
        // Finished words move endX to their right edge; the first unfinished word ends the scan,
        // adding a partial fill if it has begun. Example: word at x 100, width 40, start 500,
        // duration 200, elapsed 600 gives endX 120. A zero duration never reaches the division,
        // since such a word counts as finished once elapsed reaches its start.
        while (it1.hasNext()) {
            word = it1.next();
            long duration = word.duration;
            if (elapsed >= word.startTime + duration) {
                endX = word.width + word.x;
                continue;
            } else {
                if (elapsed > word.startTime) {
                    endX = word.x + ((float)(elapsed - word.startTime) / ((float)duration)) * word.width;
                }
                break;
            }
        }
        if(endX > 0.0f) {
            canvas.clipRect(x, (y - textPaint.getTextSize()) - 10.0f, endX, y + 20.0f);
            canvas.drawText(text, x, y, fillPaint);
        }
        canvas.restore();
    }

    /**
     * Same layout and fill as drawWordLine, applied to syllables.
     */
    public void drawSyllableLine(Canvas canvas, String text, boolean topLine, float y, Paint basePaint, Paint textPaint, Paint fillPaint, long lineStart, ArrayList<LrcSyllable> syllables) {
        float textWidth = textPaint.measureText(text);
        float x = ((LineMetrics) this.metrics).horizontalMargin;
        if (topLine) {
            x = x;
        } else {
            x = (((float) ((LrcView) this.view).getWidth()) - textWidth) - x;
        }
        if (x < 0.0f) {
            x = ((LineMetrics) this.metrics).horizontalMargin;
        }
        Iterator it = syllables.iterator();
        float endX = x;
        while (it.hasNext()) {
            LrcSyllable syllable = (LrcSyllable)it.next();
            syllable.width = textPaint.measureText(syllable.text);
            syllable.x = endX;
            endX += syllable.width;
        }
        canvas.drawText(text, x, y, basePaint);
        canvas.drawText(text, x, y, textPaint);
        canvas.save();
        long elapsed = this.currentTime - lineStart;
        endX = 0.0f;
        Iterator<LrcSyllable> it1 = syllables.iterator();
        LrcSyllable syllable;
        while (it1.hasNext()) {
            syllable = it1.next();
            long duration = syllable.duration;
            if (elapsed >= syllable.startTime + duration) {
                endX = syllable.width + syllable.x;
                continue;
            } else {
                if (elapsed > syllable.startTime) {
                    endX = syllable.x + (((float) (elapsed - syllable.startTime)) / ((float)duration)) * syllable.width;
                }
                break;
            }
        }
        if(endX > 0.0f) {
            canvas.clipRect(x, (y - textPaint.getTextSize()) - 10.0f, endX, y + 20.0f);
            canvas.drawText(text, x, y, fillPaint);
        }
        canvas.restore();
    }

    public void drawLrcLine(Canvas canvas, int index, boolean topLine) {
        LrcLine lrcLine = ((ArrayList<LrcLine>) this.data).get(index);
        boolean hasTranslation = (lrcLine.translationWords == null || lrcLine.translationWords.isEmpty()) ? false : true;
        LineMetrics lineMetrics = (LineMetrics) this.metrics;
        int mainHeight;
        int extraHeight;
        if (hasTranslation) {
            mainHeight = lineMetrics.textHeight + lineMetrics.lineGap;
            extraHeight = lineMetrics.translationHeight;
        } else {
            mainHeight = lineMetrics.textHeight;
            extraHeight = lineMetrics.lineGap;
        }
        float lineHeight = mainHeight + extraHeight;
        View lrcView = (LrcView) this.view;
        // 28dp bottom offset, truncated to whole pixels
        float bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, lrcView.getContext().getResources().getDisplayMetrics());
        float y = lineHeight / 2.0f + (lrcView.getHeight() - (topLine ? bottomMargin * 1.5f + lineHeight * 2.0f : bottomMargin + lineHeight));
        String text = lrcLine.text;
        PaintSet paintSet = (PaintSet) paints;
        drawWordLine(canvas, text, topLine, y, (Paint) paintSet.mainBasePaint, (Paint) paintSet.mainTextPaint, (Paint) paintSet.mainFillPaint, lrcLine.startTime, lrcLine.words);
        // The translation is timed against the same line start, so its word times are relative to
        // that line too.
        if (hasTranslation) {
            y += lineMetrics.lineGap + lineMetrics.translationHeight;
            String translation = lrcLine.translation;
            paintSet = (PaintSet) paints;
            drawWordLine(canvas, translation, topLine, y, (Paint) paintSet.translationBasePaint, (Paint) paintSet.translationTextPaint, (Paint) paintSet.translationFillPaint, lrcLine.startTime, lrcLine.translationWords);
        }
    }

    /**
     * Draws line index from data as a list of LrcSegment, filling the whole line by one progress
     * value. For the current line the progress is elapsed over duration, clamped to 0..1, with the
     * duration floored at 1 to avoid dividing by zero; e.g. start 1000, duration 4000, time 2000
     * gives 0.25. Other lines are empty until their start time passes, then full.
     */
    public void drawSegmentLine(Canvas canvas, int index, boolean current, boolean topLine) {
        LrcSegment segment = ((ArrayList<LrcSegment>) this.data).get(index);
        float progress = 1.0f;
        if (current) {
            progress = Math.max(0.0f, Math.min(1.0f, (float) (this.currentTime - segment.startTime) / Math.max(1L, segment.duration)));
        } else if (this.currentTime <= segment.startTime) {
            progress = 0.0f;
        }
        // Here the translation row depends on the translation string, not on word timings.
        boolean empty = segment.translation == null || segment.translation.isEmpty();
        LineMetrics lineMetrics = (LineMetrics) this.metrics;
        int mainHeight;
        int extraHeight;

        if (empty) {
            mainHeight = lineMetrics.textHeight;
            extraHeight = lineMetrics.lineGap;
        } else {
            mainHeight = lineMetrics.textHeight + lineMetrics.lineGap;
            extraHeight = lineMetrics.translationHeight;
        }

        float lineHeight = mainHeight + extraHeight;
        View lrcView = (LrcView) this.view;
        float bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, lrcView.getContext().getResources().getDisplayMetrics());
        float height = lineHeight / 2.0f + (lrcView.getHeight() - (topLine ? bottomMargin * 1.5f + lineHeight * 2.0f : bottomMargin + lineHeight));
        PaintSet paintSet = (PaintSet) this.paints;
        drawSimpleLine(canvas, segment.text, topLine, height, (Paint) paintSet.mainBasePaint, (Paint) paintSet.mainTextPaint, (Paint) paintSet.mainFillPaint, progress);

        if (!empty) {
            height += (lineMetrics.lineGap + lineMetrics.translationHeight);
            String translation = segment.translation;
            paintSet = (PaintSet) this.paints;
            drawSimpleLine(canvas, translation, topLine, height, (Paint) paintSet.translationBasePaint, (Paint) paintSet.translationTextPaint, (Paint) paintSet.translationFillPaint, progress);
        }
    }

    /**
     * Draws line index from data as a list of LrcEntry, using syllable timings for both rows.
     */
    public void drawEntryLine(Canvas canvas, int index, boolean topLine) {
        LrcEntry entry = ((ArrayList<LrcEntry>) this.data).get(index);
        boolean hasTranslation = (entry.translationWords == null || entry.translationWords.isEmpty()) ? false : true;
        LineMetrics lineMetrics = (LineMetrics) this.metrics;

        int mainHeight;
        int extraHeight;
        if (hasTranslation) {
            mainHeight = lineMetrics.textHeight + lineMetrics.lineGap;
            extraHeight = lineMetrics.translationHeight;
        } else {
            mainHeight = lineMetrics.textHeight;
            extraHeight = lineMetrics.lineGap;
        }
        float lineHeight = mainHeight + extraHeight;
        View lrcView = (LrcView) this.view;
        float bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, lrcView.getContext().getResources().getDisplayMetrics());
        float y = lineHeight / 2.0f + (lrcView.getHeight() - (topLine ? bottomMargin * 1.5f + lineHeight * 2.0f : bottomMargin + lineHeight));
        String text = entry.text;
        PaintSet paintSet = (PaintSet) paints;
        drawSyllableLine(canvas, text, topLine, y, (Paint) paintSet.mainBasePaint, (Paint) paintSet.mainTextPaint, (Paint) paintSet.mainFillPaint, entry.startTime, entry.words);
        if (hasTranslation) {
            // The translation text is rebuilt by joining the syllable texts, so the drawn string
            // matches the syllable layout measured in drawSyllableLine.
            StringBuilder translation = new StringBuilder();
            for (LrcSyllable syllable : entry.translationWords) translation.append(syllable.text);
            drawSyllableLine(canvas, translation.toString(), topLine, y + (lineMetrics.lineGap + lineMetrics.translationHeight), (Paint) paintSet.translationBasePaint, (Paint) paintSet.translationTextPaint, (Paint) paintSet.translationFillPaint, entry.startTime, entry.translationWords);
        }

    }

    /**
     * Scans forward from the current read position until one of four element ids appears,
     * consuming its bytes and returning it. Each try peeks four bytes into the buffer; a non-match
     * skips one byte and tries again. Nothing bounds the scan, so end of input ends it only by the
     * peek throwing.
     */
    public long seekElementId(ExtractorInput input) throws IOException {

        input.resetPeekPosition();
        while (true) {
            byte[] buffer = (byte[]) data;
            input.peekFully(buffer, 0, 4, false);
            int length = EbmlVarInt.varIntLength(buffer[0]);
            // First bytes with no valid length, or ids longer than four bytes, count as no match.
            if (length != -1 && length <= 4) {
                int id = (int) EbmlVarInt.assembleVarInt(buffer, length, false);
                // element ids at which scanning stops
                if (id == 357149030 || id == 524531317 || id == 475249515 || id == 374648427) {
                    input.skipFully(length);
                    return id;
                }
            }
            input.skipFully(1);
        }
    }

    /**
     * Reads length bytes as an unsigned big-endian number, e.g. 0x01 0x02 gives 258. length must
     * be 0 to 8, the buffer size; 0 returns 0, and eight bytes with the top bit set come out
     * negative.
     */
    public long readBytesAsLong(ExtractorInput input, int length) throws IOException {
        byte[] buffer = (byte[]) data;
        input.readFully(buffer, 0, length, false);
        long value = 0L;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF stops a negative byte from sign-extending into the higher bits.
            value = (value << 8) | (buffer[i] & 0xFF);
        }
        return value;
    }
}
