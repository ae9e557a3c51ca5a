package drawing;

import android.graphics.Paint;

/** The paints of a karaoke line: base (stroke), text and sung fill, for the main line and its translation. */
public final class PaintSet {
    public final Paint mainBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mainTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mainFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint translationBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint translationTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint translationFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
