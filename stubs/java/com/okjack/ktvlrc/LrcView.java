// Stands in for the lyric view of the ktvlrc library (not served): the View whose size and
// context LrcLineRenderer reads while drawing on its canvas.
package com.okjack.ktvlrc;

import android.content.Context;
import android.view.View;

public class LrcView extends View {
    public LrcView(Context context) {
        super(context);
    }
}
