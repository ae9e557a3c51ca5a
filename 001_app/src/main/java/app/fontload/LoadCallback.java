/*
 * Wraps a metadata loader callback so that the executor for one emoji font load shuts down when
 * that load ends, whether it succeeded or failed. The wrapped callback hears each outcome first.
 */
package app.fontload;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/** Hands the loaded emoji metadata (or the failure) on, then shuts the loading executor down. */
public final class LoadCallback extends EmojiCompat.MetadataRepoLoaderCallback {

    private final EmojiCompat.MetadataRepoLoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public LoadCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            // This sits in finally so the executor's threads are released even when the wrapped
            // callback throws.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
