package app.fontload;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.Executor;

/** Loads a font request's emoji metadata, on the executor set (under lock) when one is. */
public final class FontMetadataLoader implements EmojiCompat.MetadataRepoLoader {

    public final Object lock = new Object();
    public Executor executor;
    private final FontRequestEmojiCompatConfig config;
    private final EmojiCompat.MetadataRepoLoader fonts;

    public FontMetadataLoader(FontRequestEmojiCompatConfig config, EmojiCompat.MetadataRepoLoader fonts) {
        this.config = config;
        this.fonts = fonts;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (lock) {
            if (executor != null) config.setLoadingExecutor(executor);
        }
        fonts.load(callback);
    }
}
