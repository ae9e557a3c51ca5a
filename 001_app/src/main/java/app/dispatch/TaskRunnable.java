/*
 * Bundles a selector and three untyped arguments into one Runnable. run() switches on the
 * selector, casts the arguments to the types that branch expects and forwards them to one of
 * several actions: player analytics, audio track release, overlay drawing, UPnP events, remote
 * calls, surface sync, video-info parsing, emoji font loading or fragment effects. The branches
 * share no state except through the objects passed in. Callers must therefore pair each kind with
 * arguments of the matching types, or the casts fail with ClassCastException. The four-argument
 * constructor fixes the selector at 11 for the video-info parsing path.
 */
package app.dispatch;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.window.SurfaceSyncGroup;

import com.fongmi.android.tv.App;

import app.analytics.EventCollector;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import app.analytics.FormatEvent;
import app.analytics.MediaPeriodQueue;
import app.audio.AudioEvents;
import app.audio.AudioOutput;
import app.cast.SubscriptionRelay;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList.Builder;
import app.compat.SurfaceCompat;
import app.countdown.DispatchRunnable;
import app.downloader.DownloadException;
import app.downloader.ParseListener;
import app.downloader.VideoParser;
import app.emoji.EmojiFontLoader;
import app.engine.MultiHolder;
import app.font.FontSource;
import app.fontload.FontMetadataLoader;
import app.fontload.LoadCallback;
import app.graphics.Transactions;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import app.net.HttpHelper;
import app.overlay.OverlayImage;
import app.overlay.OverlayItem;
import app.overlay.OverlayRenderer;
import app.overlay.OverlayTask;
import app.overlay.OverlayView;
import app.playback.AudioListenerBridge;
import app.remote.RemoteClient;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import app.surface.SyncGroupHolder;
import app.util.ReleaseListener;
import app.video.VideoInfo;
import app.worker.MaintenanceTask;

import androidx.media3.exoplayer.DecoderReuseEvaluation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.jupnp.model.gena.GENASubscription;
import org.jupnp.support.lastchange.EventedValue;

/**
 * Runs one of several deferred tasks; {@code kind} selects the task and
 * {@code target}, {@code payload} and {@code extra} carry its arguments.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selector read by run(). Values 0 to 14 pick a branch, and any other value falls through to
     * the fragment-effect default.
     */
    public final int kind;
    /**
     * Untyped argument slots whose meaning depends on kind. For example, for kind 4, target is the
     * AudioTrack, payload the Handler and extra the ReleaseListener.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Stores the arguments unchecked, so a wrong type only shows up as a ClassCastException when
     * run() casts it.
     */
    public TaskRunnable(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Resolves a font source from the loader's context and starts loading emoji metadata on the
     * supplied executor. Every failure inside the try, including a missing font provider, goes to
     * onFailed, and the executor is then shut down because no load will use it.
     */
    private final void loadEmojiFont() {
        EmojiFontLoader loader = (EmojiFontLoader) this.target;
        androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback fontCallback = (androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) this.payload;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
        // Throws NullPointerException for a null loader; this sits outside the try, so it
        // propagates out of run() instead of reaching the callback.
        loader.getClass();
        try {
            FontSource source = FontSource.create(loader.context);
            if (source == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontMetadataLoader metadataLoader = (FontMetadataLoader) source.loader;
            // Assigns the executor while holding the loader's own lock, so code synchronizing on
            // that lock sees the new executor before load starts.
            synchronized (metadataLoader.lock) {
                metadataLoader.executor = executor;
            }
            // The LoadCallback receives both the emoji callback and the executor.
            source.loader.load(new LoadCallback(fontCallback, executor));
        } catch (Throwable e) {
            fontCallback.onFailed(e);
            executor.shutdown();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // For any kind outside 0 to 14: ends the view transition on the controller's container
            // first, then marks the special effect complete.
            default:
                androidx.fragment.app.EffectsController controller = (androidx.fragment.app.EffectsController) this.target;
                androidx.fragment.app.SpecialEffect effect = (androidx.fragment.app.SpecialEffect) this.extra;
                controller.container.endViewTransition((View) this.payload);
                effect.complete();
                return;
            case 0:
                // Builds the period list from the builder in payload and stores a copy as the
                // queue's entries. For example, with periods [A, B] and extra C, first becomes A
                // and latest becomes C. An empty list leaves first and latest unchanged.
                PlayerCallbacks callbacks = (PlayerCallbacks) this.target;
                callbacks.getClass();
                ImmutableList periods = ((Builder) this.payload).build();
                EventCollector collector = callbacks.collector;
                PlayerCore player = collector.player;
                player.getClass();
                MediaPeriodQueue periodQueue = collector.periodQueue;
                periodQueue.getClass();
                periodQueue.entries = ImmutableList.copyOf(periods);
                if (!periods.isEmpty()) {
                    periodQueue.first = (MediaPeriodId) periods.get(0);
                    MediaPeriodId latest = (MediaPeriodId) this.extra;
                    // extra must be non-null whenever the list is non-empty, otherwise this throws
                    // NullPointerException.
                    latest.getClass();
                    periodQueue.latest = latest;
                }
                // Resolves the active period only when none is set yet, so an existing active
                // period survives a queue update.
                if (periodQueue.active == null) {
                    periodQueue.active = MediaPeriodQueue.resolve(player, periodQueue.entries, periodQueue.first, periodQueue.period);
                }
                // Refreshes against the player's current timeline after the entries and
                // first/latest are updated, so the refresh sees the new list.
                periodQueue.refresh(player.currentTimeline());
                return;
            case 1:
                // The relay's registered listener must be an EventCollector, and the Pair holds
                // the window index and media period id.
                EventCollector loadCollector = (EventCollector) ((ListenerRelay) this.target).registration.listener;
                Pair loadEntry = (Pair) this.payload;
                loadCollector.onDownstreamFormatChanged((Integer) loadEntry.first, (MediaPeriodId) loadEntry.second, (MediaLoadData) this.extra);
                return;
            case 2:
                EventCollector errorCollector = (EventCollector) ((ListenerRelay) this.target).registration.listener;
                Pair errorEntry = (Pair) this.payload;
                errorCollector.onDrmSessionManagerError((Integer) errorEntry.first, (MediaPeriodId) errorEntry.second, (Exception) this.extra);
                return;
            case 3:
                // Forwards the audio input format and the decoder reuse evaluation to the listener
                // held by AudioEvents.
                AudioEvents audioEvents = (AudioEvents) this.target;
                audioEvents.getClass();
                androidx.media3.common.Format format = (androidx.media3.common.Format) this.payload;
                DecoderReuseEvaluation reuse = (DecoderReuseEvaluation) this.extra;
                audioEvents.listener.onAudioInputFormatChanged(format, reuse);
                return;
            case 4:
                AudioTrack audioTrack = (AudioTrack) this.target;
                Handler handler = (Handler) this.payload;
                ReleaseListener releaseListener = (ReleaseListener) this.extra;
                // Flushes before releasing. The finally block makes the callback and the counter
                // update run even if flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Skips posting the release callback when the handler's looper thread is no
                    // longer alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new CallbackRunnable(releaseListener, 4));
                    }
                    // The pending-release counter is guarded by releaseLock. Only the release that
                    // brings it to zero shuts down and clears the shared executor. For example,
                    // with two tracks releasing, the count goes 2→1 (executor kept), then 1→0
                    // (executor shut down).
                    synchronized (AudioOutput.releaseLock) {
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            ExecutorService releaseExecutor = AudioOutput.releaseExecutor;
                            releaseExecutor.getClass();
                            releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            case 5:
                ((AnalyticsCollector) this.payload).onDrmSessionManagerError(((EventDispatcher) this.target).windowIndex, ((EventDispatcher) this.target).mediaPeriodId, (Exception) this.extra);
                return;
            case 6:
                ((AnalyticsCollector) this.payload).onDownstreamFormatChanged(((EventDispatcher) this.target).windowIndex, ((EventDispatcher) this.target).mediaPeriodId, (MediaLoadData) this.extra);
                return;
            case 7:
                // Always sets the overlay label. A non-null image is stored under the item's index
                // and the renderer is marked dirty. redraw runs in both cases.
                OverlayHost host = ((OverlayTask) this.target).host;
                OverlayView overlayView = (OverlayView) host.view;
                overlayView.label = (String) this.payload;
                OverlayItem item = (OverlayItem) this.extra;
                OverlayImage image = item.image();
                OverlayRenderer renderer = overlayView.renderer;
                if (image != null) {
                    renderer.state.images.entries.put(Integer.valueOf(item.index()), image);
                    renderer.dirty = true;
                }
                renderer.redraw();
                return;
            case 8:
                SubscriptionRelay relay = (SubscriptionRelay) this.target;
                // Forwards the subscription's id together with the evented value to the relay's
                // listener.
                relay.listener.onEvent(((GENASubscription) this.payload).getSubscriptionId(), (EventedValue) this.extra);
                return;
            case 9:
                RemoteClient client = (RemoteClient) this.target;
                Map params = (Map) this.payload;
                String body = (String) this.extra;
                // Obtains a client from the application instance and sends with the target's host,
                // path, name and token, plus the given params and body.
                RemoteClient.from(App.instance).send(client.host, client.path, params, body, client.name, client.token, false);
                return;
            case 10:
                SyncGroupHolder syncGroupHolder = (SyncGroupHolder) this.target;
                syncGroupHolder.getClass();
                // A null root surface control makes the branch do nothing: no sync group is
                // created and the runnable in extra is not run.
                AttachedSurfaceControl rootSurfaceControl = ((SurfaceView) this.payload).getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup syncGroup = SyncGroups.create();
                    syncGroupHolder.syncGroup = syncGroup;
                    // Keeps the new sync group in the holder. checkState throws if adding the root
                    // surface control returns false.
                    androidx.media3.common.util.Assertions.checkState(syncGroup.add(rootSurfaceControl, new MaintenanceTask(9)));
                    ((DispatchRunnable) this.extra).run();
                    SurfaceCompat.applyOnDraw(rootSurfaceControl, Transactions.create());
                    return;
                }
                return;
            case 11:
                // Video-info parsing. Every outcome ends in exactly one call to onFailed or
                // onParsed, except when the cover write throws a non-Exception Throwable.
                MultiHolder callback = (MultiHolder) this.payload;
                VideoInfo videoInfo = (VideoInfo) this.target;
                if (videoInfo == null) {
                    try {
                        callback.onFailed(new DownloadException("Video info is null"));
                    } catch (Exception e) {
                        callback.onFailed(e);
                    }
                    return;
                }
                String url = videoInfo.url;
                boolean noCover;
                try {
                    String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        callback.onFailed(new DownloadException("Cannot parse the request resource's schema"));
                        return;
                    }
                    // Records whether a local cover is missing before any network work, so a cover
                    // is only fetched when none exists yet.
                    noCover = TextUtils.isEmpty(videoInfo.coverPath);
                } catch (Exception e) {
                    callback.onFailed(e);
                    return;
                }
                Map headers = (Map) this.extra;
                try {
                    // Downloads a cover only when there is no local cover path but a cover URL is
                    // set. Failures here do not stop parsing unless they throw out of this block.
                    if (noCover && !TextUtils.isEmpty(videoInfo.coverUrl)) {
                        String coverUrl = videoInfo.coverUrl;
                        HttpHelper.INSTANCE.getClass();
                        HttpURLConnection coverConnection = HttpHelper.openConnection(coverUrl, headers, true);
                        int responseCode = coverConnection.getResponseCode();
                        // Only 200 and 206 responses are saved. Any other code skips the copy, but
                        // the connection is still disconnected.
                        if (responseCode == 200 || responseCode == 206) {
                            InputStream inputStream = coverConnection.getInputStream();
                            // The cover is cached as the video id plus ".jpg" in the helper's
                            // cache directory, overwriting any earlier file with that name.
                            File file = new File(HttpHelper.INSTANCE.cacheDir, videoInfo.id + ".jpg");
                            FileOutputStream fileOutputStream = null;
                            boolean saved = false;
                            try {
                                fileOutputStream = new FileOutputStream(file);
                                // Copies in 8 KB chunks until read returns -1.
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                                // Set only after the whole stream is copied, so a partial file
                                // from an IOException never becomes coverPath.
                                saved = true;
                            } catch (IOException e) {
                                // the cover is optional; parsing goes on without it
                            } catch (Throwable e) {
                                // Any other Throwable closes both streams and is rethrown to the
                                // outer catch.
                                HttpHelper.closeQuietly(inputStream);
                                HttpHelper.closeQuietly(fileOutputStream);
                                throw e;
                            }
                            HttpHelper.closeQuietly(inputStream);
                            HttpHelper.closeQuietly(fileOutputStream);
                            if (saved) {
                                videoInfo.coverPath = file.getAbsolutePath();
                            }
                        }
                        HttpHelper.disconnect(coverConnection);
                    }
                    Log.i("video_downloader", "doParseVideoInfoTask url=" + url);
                    HttpURLConnection connection;
                    try {
                        HttpHelper.INSTANCE.getClass();
                        // Any exception while opening the connection, and a null connection below,
                        // are both reported as "Create connection failed".
                        connection = HttpHelper.openConnection(url, headers, true);
                    } catch (Exception e) {
                        callback.onFailed(new DownloadException("Create connection failed"));
                        return;
                    }
                    if (connection == null) {
                        callback.onFailed(new DownloadException("Create connection failed"));
                        return;
                    }
                    // The connection's URL is stored as finalUrl. An empty value fails and
                    // disconnects.
                    String finalUrl = connection.getURL().toString();
                    if (TextUtils.isEmpty(finalUrl)) {
                        callback.onFailed(new DownloadException("FinalUrl is null"));
                        HttpHelper.disconnect(connection);
                        return;
                    }
                    videoInfo.finalUrl = finalUrl;
                    String contentType = connection.getContentType();
                    // Treats the resource as HLS when the URL contains "m3u8" or the content type
                    // contains one of the listed playlist types. For example, ".../index.m3u8?t=1"
                    // takes this path. The connection is closed before the playlist parser takes
                    // over with the same headers and callback.
                    if (finalUrl.contains("m3u8") || (!TextUtils.isEmpty(contentType) && (contentType.contains("application/vnd.apple.mpegurl") || contentType.contains("application/x-mpegurl") || contentType.contains("vnd.apple.mpegurl") || contentType.contains("applicationnd.apple.mpegurl")))) {
                        videoInfo.videoType = "m3u8";
                        HttpHelper.disconnect(connection);
                        VideoParser.parseM3u8(videoInfo, headers, callback);
                        return;
                    }
                    // A length of -1 means it could not be determined, which fails the parse.
                    // Otherwise the length is stored and the listener kept in callback.value
                    // receives the info together with callback.map.
                    long length = VideoParser.fetchContentLength(videoInfo, headers, connection, false);
                    if (length == -1) {
                        callback.onFailed(new DownloadException("File Length Cannot be fetched"));
                        HttpHelper.disconnect(connection);
                        return;
                    } else {
                        videoInfo.totalLength = length;
                        ((ParseListener) callback.value).onParsed(videoInfo, (Map) callback.map);
                        return;
                    }
                } catch (Exception e) {
                    callback.onFailed(e);
                    return;
                }
            case 12:
                AudioListenerBridge bridge = (AudioListenerBridge) this.target;
                bridge.getClass();
                // Reaches the player through the bridge's output, which must be a PlayerOutput,
                // and uses that player's analytics collector.
                PlayerCore outputPlayer = ((PlayerOutput) ((VideoRendererEventListener) bridge.output)).player;
                outputPlayer.getClass();
                EventCollector analytics = outputPlayer.analytics;
                EventTime eventTime = analytics.newEventTime();
                FormatEvent formatEvent = new FormatEvent(eventTime, (androidx.media3.common.Format) this.payload, (DecoderReuseEvaluation) this.extra, 1);
                // Wraps the format and reuse evaluation in a FormatEvent stamped with a fresh
                // event time and sends it under id 1017.
                analytics.send(eventTime, 1017, formatEvent);
                return;
            case 13:
                loadEmojiFont();
                return;
            case 14:
                // Acts only while the operation is still pending. Removing it first means a second
                // run for the same operation does nothing.
                ArrayList pending = (ArrayList) this.target;
                androidx.fragment.app.EffectsOperation operation = (androidx.fragment.app.EffectsOperation) this.payload;
                if (pending.contains(operation)) {
                    pending.remove(operation);
                    View view = operation.fragment.getView();
                    int state = operation.finalState;
                    // Applies the operation's final state to the fragment's view.
                    androidx.fragment.app.OperationState.applyState(view, state);
                }
                return;
        }
    }

    /**
     * Fixes kind at 11 and places videoInfo, callback and headers in target, payload and extra,
     * the slots the parsing branch casts them from.
     */
    public TaskRunnable(VideoParser parser, VideoInfo videoInfo, MultiHolder callback, Map headers) {
        this.kind = 11;
        this.target = videoInfo;
        this.payload = callback;
        this.extra = headers;
    }
}
