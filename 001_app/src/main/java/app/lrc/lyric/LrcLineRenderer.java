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
    public long currentTime;

    public final int mode;
    public Object data;
    public int pendingIndex;

    public int lineCount;

    public LrcLineRenderer(int mode) {
        this.mode = mode;
    }

    public LrcLineRenderer() {
        this.mode = 3;
        this.data = new byte[8];
        this.view = new ArrayDeque<>();
        this.metrics = new EbmlVarInt();
    }

    public void drawSimpleLine(Canvas canvas, String string, boolean z, float f, Paint paint, Paint textPaint, Paint fillPaint, float f2) {
        float measureText = textPaint.measureText(string);
        float f3 = ((LineMetrics) this.metrics).horizontalMargin;
        if (z) {
            f3 = f3;
        } else {
            f3 = (((float) ((LrcView) this.view).getWidth()) - measureText) - f3;
        }
        if (f3 < 0.0f) {
            f3 = ((LineMetrics) this.metrics).horizontalMargin;
        }
        canvas.drawText(string, f3, f, paint);
        canvas.drawText(string, f3, f, textPaint);
        canvas.save();
        canvas.clipRect(f3, (f - textPaint.getTextSize()) - 10.0f, (measureText * f2) + f3, f + 20.0f);
        canvas.drawText(string, f3, f, fillPaint);
        canvas.restore();
    }

    public void drawWordLine(Canvas canvas, String string, boolean z, float f, Paint paint, Paint textPaint, Paint fillPaint, long j, ArrayList<LrcWord> arrayList) {
        float measureText = textPaint.measureText(string);
        float f2 = ((LineMetrics) this.metrics).horizontalMargin;
        if (z) {
            f2 = f2;
        } else {
            f2 = (((float) ((LrcView) this.view).getWidth()) - measureText) - f2;
        }
        if (f2 < 0.0f) {
            f2 = ((LineMetrics) this.metrics).horizontalMargin;
        }
        Iterator it = arrayList.iterator();
        float f3 = f2;
        while (it.hasNext()) {
            LrcWord word = (LrcWord)it.next();
            word.width = textPaint.measureText(word.text);
            word.x = f3;
            f3 += word.width;
        }
        canvas.drawText(string, f2, f, paint);
        canvas.drawText(string, f2, f, textPaint);
        canvas.save();
        long elapsed = this.currentTime - j;
        f3 = 0.0f;
        Iterator<LrcWord> it1 = arrayList.iterator();
        LrcWord word;
        while (it1.hasNext()) {
            word = it1.next();
            long duration = word.duration;
            if (elapsed >= word.startTime + duration) {
                f3 = word.width + word.x;
                continue;
            } else {
                if (elapsed > word.startTime) {
                    f3 = word.x + ((float)(elapsed - word.startTime) / ((float)duration)) * word.width;
                }
                break;
            }
        }
        if(f3 > 0.0f) {
            canvas.clipRect(f2, (f - textPaint.getTextSize()) - 10.0f, f3, f + 20.0f);
            canvas.drawText(string, f2, f, fillPaint);
        }
        canvas.restore();
    }

    public void drawSyllableLine(Canvas canvas, String string, boolean z, float f, Paint paint, Paint textPaint, Paint fillPaint, long j, ArrayList<LrcSyllable> arrayList) {
        float measureText = textPaint.measureText(string);
        float f2 = ((LineMetrics) this.metrics).horizontalMargin;
        if (z) {
            f2 = f2;
        } else {
            f2 = (((float) ((LrcView) this.view).getWidth()) - measureText) - f2;
        }
        if (f2 < 0.0f) {
            f2 = ((LineMetrics) this.metrics).horizontalMargin;
        }
        Iterator it = arrayList.iterator();
        float f3 = f2;
        while (it.hasNext()) {
            LrcSyllable syllable = (LrcSyllable)it.next();
            syllable.width = textPaint.measureText(syllable.text);
            syllable.x = f3;
            f3 += syllable.width;
        }
        canvas.drawText(string, f2, f, paint);
        canvas.drawText(string, f2, f, textPaint);
        canvas.save();
        long elapsed = this.currentTime - j;
        f3 = 0.0f;
        Iterator<LrcSyllable> it1 = arrayList.iterator();
        LrcSyllable syllable;
        while (it1.hasNext()) {
            syllable = it1.next();
            long duration = syllable.duration;
            if (elapsed >= syllable.startTime + duration) {
                f3 = syllable.width + syllable.x;
                continue;
            } else {
                if (elapsed > syllable.startTime) {
                    f3 = syllable.x + (((float) (elapsed - syllable.startTime)) / ((float)duration)) * syllable.width;
                }
                break;
            }
        }
        if(f3 > 0.0f) {
            canvas.clipRect(f2, (f - textPaint.getTextSize()) - 10.0f, f3, f + 20.0f);
            canvas.drawText(string, f2, f, fillPaint);
        }
        canvas.restore();
    }

    public void drawLrcLine(Canvas canvas, int i, boolean z) {
        LrcLine lrcLine = ((ArrayList<LrcLine>) this.data).get(i);
        boolean z2 = (lrcLine.translationWords == null || lrcLine.translationWords.isEmpty()) ? false : true;
        LineMetrics lineMetrics = (LineMetrics) this.metrics;
        int i2;
        int i3;
        if (z2) {
            i2 = lineMetrics.textHeight + lineMetrics.lineGap;
            i3 = lineMetrics.translationHeight;
        } else {
            i2 = lineMetrics.textHeight;
            i3 = lineMetrics.lineGap;
        }
        float lineHeight = i2 + i3;
        View lrcView = (LrcView) this.view;
        // 28dp bottom offset, truncated to whole pixels
        float bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, lrcView.getContext().getResources().getDisplayMetrics());
        float fTextSize = lineHeight / 2.0f + (lrcView.getHeight() - (z ? bottomMargin * 1.5f + lineHeight * 2.0f : bottomMargin + lineHeight));
        String text = lrcLine.text;
        PaintSet paintSet = (PaintSet) paints;
        drawWordLine(canvas, text, z, fTextSize, (Paint) paintSet.mainBasePaint, (Paint) paintSet.mainTextPaint, (Paint) paintSet.mainFillPaint, lrcLine.startTime, lrcLine.words);
        if (z2) {
            fTextSize += lineMetrics.lineGap + lineMetrics.translationHeight;
            String str2 = lrcLine.translation;
            paintSet = (PaintSet) paints;
            drawWordLine(canvas, str2, z, fTextSize, (Paint) paintSet.translationBasePaint, (Paint) paintSet.translationTextPaint, (Paint) paintSet.translationFillPaint, lrcLine.startTime, lrcLine.translationWords);
        }
    }

    public void drawSegmentLine(Canvas canvas, int i, boolean z, boolean z2) {
        LrcSegment segment = ((ArrayList<LrcSegment>) this.data).get(i);
        float f = 1.0f;
        if (z) {
            f = Math.max(0.0f, Math.min(1.0f, (float) (this.currentTime - segment.startTime) / Math.max(1L, segment.duration)));
        } else if (this.currentTime <= segment.startTime) {
            f = 0.0f;
        }
        boolean empty = segment.translation == null || segment.translation.isEmpty();
        LineMetrics lineMetrics = (LineMetrics) this.metrics;
        int i2;
        int i3;

        if (empty) {
            i2 = lineMetrics.textHeight;
            i3 = lineMetrics.lineGap;
        } else {
            i2 = lineMetrics.textHeight + lineMetrics.lineGap;
            i3 = lineMetrics.translationHeight;
        }

        float lineHeight = i2 + i3;
        View lrcView = (LrcView) this.view;
        float bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, lrcView.getContext().getResources().getDisplayMetrics());
        float height = lineHeight / 2.0f + (lrcView.getHeight() - (z2 ? bottomMargin * 1.5f + lineHeight * 2.0f : bottomMargin + lineHeight));
        PaintSet paintSet = (PaintSet) this.paints;
        drawSimpleLine(canvas, segment.text, z2, height, (Paint) paintSet.mainBasePaint, (Paint) paintSet.mainTextPaint, (Paint) paintSet.mainFillPaint, f);

        if (!empty) {
            height += (lineMetrics.lineGap + lineMetrics.translationHeight);
            String str2 = segment.translation;
            paintSet = (PaintSet) this.paints;
            drawSimpleLine(canvas, str2, z2, height, (Paint) paintSet.translationBasePaint, (Paint) paintSet.translationTextPaint, (Paint) paintSet.translationFillPaint, f);
        }
    }

    public void drawEntryLine(Canvas canvas, int i, boolean z) {
        LrcEntry entry = ((ArrayList<LrcEntry>) this.data).get(i);
        boolean z2 = (entry.translationWords == null || entry.translationWords.isEmpty()) ? false : true;
        LineMetrics lineMetrics = (LineMetrics) this.metrics;

        int i2;
        int i3;
        if (z2) {
            i2 = lineMetrics.textHeight + lineMetrics.lineGap;
            i3 = lineMetrics.translationHeight;
        } else {
            i2 = lineMetrics.textHeight;
            i3 = lineMetrics.lineGap;
        }
        float lineHeight = i2 + i3;
        View lrcView = (LrcView) this.view;
        float bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, lrcView.getContext().getResources().getDisplayMetrics());
        float fTextSize = lineHeight / 2.0f + (lrcView.getHeight() - (z ? bottomMargin * 1.5f + lineHeight * 2.0f : bottomMargin + lineHeight));
        String text = entry.text;
        PaintSet paintSet = (PaintSet) paints;
        drawSyllableLine(canvas, text, z, fTextSize, (Paint) paintSet.mainBasePaint, (Paint) paintSet.mainTextPaint, (Paint) paintSet.mainFillPaint, entry.startTime, entry.words);
        if (z2) {
            StringBuilder translation = new StringBuilder();
            for (LrcSyllable syllable : entry.translationWords) translation.append(syllable.text);
            drawSyllableLine(canvas, translation.toString(), z, fTextSize + (lineMetrics.lineGap + lineMetrics.translationHeight), (Paint) paintSet.translationBasePaint, (Paint) paintSet.translationTextPaint, (Paint) paintSet.translationFillPaint, entry.startTime, entry.translationWords);
        }

    }

    public long seekElementId(ExtractorInput extractorInput) throws IOException {

        extractorInput.resetPeekPosition();
        while (true) {
            byte[] buffer = (byte[]) data;
            extractorInput.peekFully(buffer, 0, 4, false);
            int length = EbmlVarInt.varIntLength(buffer[0]);
            if (length != -1 && length <= 4) {
                int j = (int) EbmlVarInt.assembleVarInt(buffer, length, false);
                // element ids at which scanning stops
                if (j == 357149030 || j == 524531317 || j == 475249515 || j == 374648427) {
                    extractorInput.skipFully(length);
                    return j;
                }
            }
            extractorInput.skipFully(1);
        }
    }

    public long readBytesAsLong(ExtractorInput extractorInput, int i) throws IOException {
        byte[] buffer = (byte[]) data;
        extractorInput.readFully(buffer, 0, i, false);
        long j = 0L;
        for (int i2 = 0; i2 < i; i2++) {
            j = (j << 8) | (buffer[i2] & 0xFF);
        }
        return j;
    }
}
