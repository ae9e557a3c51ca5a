package app.fontload;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.Executor;

import app.countdown.DispatchRunnable;

/**
 * Loads the emoji metadata of a font request: {@link #load} keeps the callback and runs the load
 * (DispatchRunnable 20: fetch the font, build its typeface and metadata) on the executor set (under lock), or on a
 * thread of its own when none is.
 */
public final class FontMetadataLoader implements EmojiCompat.MetadataRepoLoader {

    public final Object lock = new Object();
    public Executor executor;
    public EmojiCompat.MetadataRepoLoaderCallback callback;
    public final Context context;
    public final FontRequestEmojiCompatConfig.FontProviderHelper fontHelper = new FontRequestEmojiCompatConfig.FontProviderHelper();
    private final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        Runnable task = new DispatchRunnable(this, 20);
        synchronized (lock) {
            this.callback = callback;
            if (executor != null) {
                executor.execute(task);
                return;
            }
        }
        new Thread(task, "emoji-font").start();
    }

    /** The first font the provider gives for the request. */
    public FontsContractCompat.FontInfo fetchFont() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = fontHelper.fetchFonts(context, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("the font provider answered status " + result.getStatusCode());
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) throw new RuntimeException("the font provider gave no font");
        return fonts[0];
    }

    /** Forgets the callback and the executor once the load has ended. */
    public void cleanup() {
        synchronized (lock) {
            callback = null;
            executor = null;
        }
    }
}
