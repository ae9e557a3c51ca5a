package app.emoji;

import android.content.Context;

/** Loads the emoji font in the background for the context. */
public final class EmojiFontLoader {

    public final Context context;

    public EmojiFontLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
