/*
 * Carries out one of a fixed set of small jobs through a single Runnable, so the job can be posted
 * to a handler, view or Choreographer with an integer that picks it. These jobs cover list
 * scrolling, dialogs, playback views, springs, fonts, surfaces, downloads and lifecycle. Each
 * instance pairs a target with a taskId. run casts the target to the type that case expects, so a
 * target that does not match its id fails with a ClassCastException. The instance keeps no state
 * beyond its two final fields, and each case reads and writes only fields of its target. Task 16
 * schedules the spring handler's frame runnable for the next frame while any spring remains.
 */
package app.countdown;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Track;
import com.fongmi.android.tv.ui.custom.CustomRecyclerView;
import com.github.ralmelia.Proxy;
import com.jeffmony.m3u8library.VideoProcessManager;
import com.jeffmony.m3u8library.listener.IVideoTransformListener;

import app.activity.DrawReporter;
import app.activity.PendingTaskExecutor;
import app.adapter.AdapterUpdater;
import app.common.Tuple;
import app.dispatch.SurfaceListener;
import app.download.RangeDownloader;
import app.download.RangeTask;
import app.engine.MultiHelper;
import app.fontload.FontMetadataLoader;
import app.frame.FrameDispatcher;
import app.holder.TargetHolder;
import app.model.ListItem;
import app.net.NetworkInfo;
import app.page.AboutPage;
import app.page.CachePage;
import app.page.SearchPage;
import app.page.StatusPage;
import app.page.TipsPage;
import app.playback.PlaybackSession;
import app.progress.HideRunnable;
import app.progress.ProgressEndListener;
import app.progress.ProgressView;
import app.ref.Ref;
import app.search.SearchAction;
import app.search.Searcher;
import app.spring.AnimationHandler;
import android.animation.ValueAnimator.DurationScaleChangeListener;
import app.spring.NextFrameCallback;
import app.spring.SpringMotion;
import app.spring.SpringSpec;
import app.spring.SpringState;
import app.state.StateRegistry;
import app.storage.StoragePaths;
import app.surface.SurfaceManager;
import app.task.PayloadRunnable;
import app.util.ClockTicker;
import app.util.FileUtil;
import app.util.HostBuilder;
import app.util.Notify;
import app.util.TickListener;
import app.video.FrameCounter;
import app.video.VideoFrameHandler;
import app.video.VsyncPoster;
import app.view.DetachTarget;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.stream.IntStream;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

// Runs one of several small tasks, chosen by taskId, against target.
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the switch branch in run. Values 0 to 28 each have their own case, and every other
     * value runs the default case.
     */
    public final int taskId;
    /**
     * Holds the object that each case casts to its own expected type, so its real type must match
     * taskId.
     */
    public final Object target;

    /**
     * The argument order is target first, then taskId, which is the reverse of the field order.
     */
    public DispatchRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shared by cases 0 and 1 as the fallback position, so a list with no selected item
        // scrolls to position 0.
        int index = 0;
        switch (this.taskId) {
            case 0:
                // Scrolls the fragment's list to the first selected item. For items [a, b
                // (selected), c] the loop stops at i = 1. The items list is read again on each
                // pass, so the bound follows its current size.
                ListFragment fragment = (ListFragment) this.target;
                CustomRecyclerView recycler = (CustomRecyclerView) fragment.binding.firstView;
                int i = 0;
                while (true) {
                    ArrayList items = (ArrayList) fragment.adapter.items;
                    if (i >= items.size()) {
                        break;
                    }
                    if (((ListItem) items.get(i)).selected) {
                        index = i;
                        break;
                    }
                    i++;
                }
                recycler.scrollToPosition(index);
                return;
            case 1:
                // Does the same search as case 0 over the track dialog's adapter, using
                // Track.isSelected instead of a field.
                TrackDialog trackDialog = (TrackDialog) this.target;
                CustomRecyclerView trackRecycler = (CustomRecyclerView) trackDialog.binding.secondView;
                int trackIndex = 0;
                while (true) {
                    ArrayList tracks = (ArrayList) trackDialog.adapter.items;
                    if (trackIndex >= tracks.size()) {
                        break;
                    }
                    if (((Track) tracks.get(trackIndex)).isSelected()) {
                        index = trackIndex;
                        break;
                    }
                    trackIndex++;
                }
                trackRecycler.scrollToPosition(index);
                return;
            case 2:
                // Dismisses the popup held by the holder, then cancels any toast shown through
                // MultiHolder.
                TargetHolder holderRef = (TargetHolder) this.target;
                ((PopupDialog) holderRef.target).dismiss();
                app.engine.MultiHolder.cancelToast();
                return;
            case 3:
                Notify.show(((StatusPage) ((TargetHolder) this.target).target).statusText());
                return;
            case 4:
                // Starts a new search round. nextSession is taken once, so every site in this pass
                // shares the same session number. The keyword comes from the page's extras, and a
                // missing key gives null.
                SearchPage searchPage = (SearchPage) this.target;
                Searcher searcher = searchPage.searcher;
                List sites = searchPage.sites;
                String keyword = searchPage.extras.getString("keyword");
                int session = searcher.nextSession();
                sites.forEach(new SearchAction(searcher, keyword, false, session));
                return;
            case 5:
                AboutPage aboutPage = (AboutPage) this.target;
                aboutPage.binding.titleView.setText("示例播放器版");
                return;
            case 6:
                TipsPage tipsPage = (TipsPage) this.target;
                // The tip task is rescheduled ten seconds ahead before the empty check, so the
                // rotation keeps running even with no tips. Each run shows a random tip, and the
                // same tip can come up twice in a row.
                App.postDelayed(tipsPage.tipTask, TimeUnit.SECONDS.toMillis(10L));
                if (!tipsPage.tips.isEmpty()) {
                    CharSequence tip = (CharSequence) tipsPage.tips.get(new SecureRandom().nextInt(tipsPage.tips.size()));
                    tipsPage.binding.tipView.setText(tip);
                    return;
                }
                return;
            case 7:
                ((DefaultTimeBar) this.target).onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                return;
            case 8:
                ((AdapterUpdater) this.target).update();
                return;
            case 9:
                PlayerView playerView = (PlayerView) this.target;
                playerView.invalidate();
                return;
            case 10:
                SubtitleView subtitleView = (SubtitleView) this.target;
                // An empty cue list clears any subtitle currently drawn.
                subtitleView.setCues(Collections.emptyList());
                return;
            case 11:
                // Removes the view from its parent. A view with no parent, or with a parent that
                // is not a ViewGroup, is left where it is.
                View view = ((DetachTarget) this.target).view;
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    return;
                }
                return;
            case 12:
                // The clock tuple holds the formatter in first, an optional tick listener in
                // second and the text views to update in third.
                Tuple clock = ((ClockTicker) this.target).clock;
                // Any exception from the listener, a cast or the formatting ends this tick
                // quietly, and views after the one that failed are not updated.
                try {
                    long timestamp = System.currentTimeMillis();
                    TickListener callback = (TickListener) clock.second;
                    if (callback != null) {
                        callback.onTick(timestamp);
                    }
                    for (TextView textView : (List<TextView>) clock.third) {
                        if (textView != null) {
                            String time = ((DateTimeFormatter) clock.first).format(LocalDateTime.now());
                            textView.setText(time);
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 13:
                // Formats the cache size for display.
                long size = FileUtil.getSize(StoragePaths.cacheDir());
                // The unit index is floor(log10(size) / log10(1024)). For 1,572,864 bytes that
                // index is 2, so the value is 1,572,864 / 1024² = 1.5 and the text is 1.5 MB. Zero
                // or negative sizes skip the logarithm, which is undefined there, and give 0 KB.
                String formattedSize = size <= 0 ? "0 KB" : new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0d, (int) (Math.log10(size) / Math.log10(1024.0d)))) + " " + new String[]{"bytes", "KB", "MB", "GB", "TB"}[(int) (Math.log10(size) / Math.log10(1024.0d))];
                // Hands the text to the cache page through a PayloadRunnable passed to App.post,
                // with 7 choosing that runnable's task.
                App.post(new PayloadRunnable((CachePage) this.target, formattedSize, 7));
                return;
            case 14:
                MultiHelper multiHelper = (MultiHelper) this.target;
                String host = NetworkInfo.localIp();
                String address = "http://" + host + ":" + Proxy.getPort();
                multiHelper.scan(IntStream.range(1, 256).mapToObj(new HostBuilder(address.substring(0, address.lastIndexOf(".") + 1))).toList());
                return;
            case 15:
                ((PlaybackSession) this.target).refreshState();
                return;
            case 16:
                // Advances every running spring animation by one frame.
                FrameDispatcher dispatcher = ((AnimationHandler) this.target).frameDispatcher;
                // The frame time is read once at the start of the pass, so every spring in this
                // pass advances to the same frame time.
                long frameTime = SystemClock.uptimeMillis();
                AnimationHandler animationHandler = (AnimationHandler) dispatcher.handler;
                long now = SystemClock.uptimeMillis();
                // The size is read again on each pass. Finished springs are set to null in place
                // rather than removed, which keeps indices stable during the loop, and null slots
                // are skipped.
                for (int animIndex = 0; animIndex < animationHandler.callbacks.size(); animIndex++) {
                    SpringMotion animation = (SpringMotion) animationHandler.callbacks.get(animIndex);
                    if (animation == null) {
                        continue;
                    }
                    SimpleArrayMap delayedStartTimes = animationHandler.delayedStartTimes;
                    // A spring with a delayed start is skipped until its start time has passed.
                    // Its entry is then removed, so later frames do not check it again.
                    Long startTime = (Long) delayedStartTimes.get(animation);
                    if (startTime != null) {
                        if (startTime >= now) {
                            continue;
                        }
                        delayedStartTimes.remove(animation);
                    }
                    long lastFrameTime = animation.lastFrameTime;
                    // A lastFrameTime of 0 marks the first frame after a start. Only the timestamp
                    // is recorded and the current value applied, with no physics step.
                    if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime;
                        animation.applyValue(animation.value);
                    } else {
                        animation.lastFrameTime = frameTime;
                        long deltaT;
                        float durationScale = SpringMotion.getHandler().durationScale;
                        // At duration scale 0 the step is set very large. Otherwise the elapsed
                        // time is divided by the scale: 16 ms at scale 2.0 counts as 8 ms, so the
                        // spring moves at half speed.
                        if (durationScale == 0.0f) {
                            deltaT = Integer.MAX_VALUE;
                        } else {
                            deltaT = (long) ((frameTime - lastFrameTime) / durationScale);
                        }
                        boolean finished = false;
                        // An end request jumps straight to the final position, adopting any
                        // pending target first, and sets velocity to zero.
                        if (animation.endRequested) {
                            float finalPosition = animation.pendingPosition;
                            if (finalPosition != Float.MAX_VALUE) {
                                animation.spring.finalPosition = finalPosition;
                                animation.pendingPosition = Float.MAX_VALUE;
                            }
                            animation.value = (float) animation.spring.finalPosition;
                            animation.velocity = 0.0f;
                            animation.endRequested = false;
                            finished = true;
                        } else {
                            // When a new target arrives mid-flight, the step is split in half. The
                            // first half runs toward the old final position. The target is then
                            // swapped, and the second half runs from the midpoint state.
                            if (animation.pendingPosition != Float.MAX_VALUE) {
                                SpringSpec springForce = animation.spring;
                                double startValue = animation.value;
                                double startVelocity = animation.velocity;
                                long halfDelta = deltaT / 2;
                                SpringState midState = springForce.update(startValue, startVelocity, halfDelta);
                                SpringSpec spring = animation.spring;
                                spring.finalPosition = animation.pendingPosition;
                                animation.pendingPosition = Float.MAX_VALUE;
                                SpringState endState = spring.update(midState.value, midState.velocity, halfDelta);
                                animation.value = endState.value;
                                animation.velocity = endState.velocity;
                            } else {
                                SpringState endState = animation.spring.update(animation.value, animation.velocity, deltaT);
                                animation.value = endState.value;
                                animation.velocity = endState.velocity;
                            }
                            animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                            animation.value = Math.min(animation.value, Float.MAX_VALUE);
                            float currentPosition = animation.value;
                            float velocity = animation.velocity;
                            SpringSpec springForce = animation.spring;
                            // The spring counts as at rest only when both its speed and its
                            // distance to the target are under their thresholds, and it then snaps
                            // exactly to the target.
                            if (Math.abs(velocity) < springForce.velocityThreshold && Math.abs(currentPosition - (float) springForce.finalPosition) < springForce.valueThreshold) {
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0f;
                                finished = true;
                            }
                        }
                        float cappedValue = Math.min(animation.value, Float.MAX_VALUE);
                        animation.value = cappedValue;
                        float clampedValue = Math.max(cappedValue, -Float.MAX_VALUE);
                        animation.value = clampedValue;
                        animation.applyValue(clampedValue);
                        // Finishing removes the spring from the shared handler. Its slot is set to
                        // null rather than removed, and listDirty is set, so the outer loop's
                        // indices stay valid. lastFrameTime goes back to 0, so a restart begins
                        // with a fresh first frame.
                        if (finished) {
                            animation.running = false;
                            AnimationHandler sharedHandler = SpringMotion.getHandler();
                            sharedHandler.delayedStartTimes.remove(animation);
                            int idx = sharedHandler.callbacks.indexOf(animation);
                            if (idx >= 0) {
                                sharedHandler.callbacks.set(idx, null);
                                sharedHandler.listDirty = true;
                            }
                            animation.lastFrameTime = 0L;
                            animation.active = false;
                            for (int callbackIdx = 0; callbackIdx < animation.endListeners.size(); callbackIdx++) {
                                if (animation.endListeners.get(callbackIdx) != null) {
                                    ProgressView progressView = ((ProgressEndListener) animation.endListeners.get(callbackIdx)).view;
                                    // Each end listener hides its progress view only when the
                                    // drawable is at the full level of 10000. A hidden view just
                                    // drops its pending show. A visible view is hidden now if it
                                    // has been shown for minShowTime, or else the hide is posted
                                    // for the remainder. For example, a view shown 300 ms ago with
                                    // a 500 ms minimum is hidden 200 ms later.
                                    if (progressView.getProgressDrawable() != null && progressView.getProgressDrawable().getLevel() == 10000) {
                                        if (progressView.getVisibility() != View.VISIBLE) {
                                            progressView.removeCallbacks(progressView.delayedShow);
                                        } else {
                                            HideRunnable hideTask = progressView.delayedHide;
                                            progressView.removeCallbacks(hideTask);
                                            long elapsed = SystemClock.uptimeMillis() - progressView.shownAt;
                                            long minShowTime = progressView.minShowTime;
                                            if (elapsed >= minShowTime) {
                                                hideTask.run();
                                            } else {
                                                progressView.postDelayed(hideTask, minShowTime - elapsed);
                                            }
                                        }
                                    }
                                }
                            }
                            // Null listeners are removed walking backwards, so each removal does
                            // not shift indices still to be visited.
                            for (int listenerIndex = animation.endListeners.size() - 1; listenerIndex >= 0; listenerIndex--) {
                                if (animation.endListeners.get(listenerIndex) == null) {
                                    animation.endListeners.remove(listenerIndex);
                                }
                            }
                        }
                    }
                }
                // Compaction runs only after the pass and only if some slot was set to null. When
                // no springs remain on Android 13 or later, the duration-scale listener is
                // unregistered and its reference cleared.
                if (animationHandler.listDirty) {
                    for (int staleIndex = animationHandler.callbacks.size() - 1; staleIndex >= 0; staleIndex--) {
                        if (animationHandler.callbacks.get(staleIndex) == null) {
                            animationHandler.callbacks.remove(staleIndex);
                        }
                    }
                    if (animationHandler.callbacks.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Ref scaleListenerRef = animationHandler.scaleListenerRef;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleChangeListener) scaleListenerRef.value);
                        scaleListenerRef.value = null;
                    }
                    animationHandler.listDirty = false;
                }
                // While any spring is left, the handler's frame runnable is wrapped and posted to
                // its Choreographer for the next frame. Otherwise the frame loop stops here.
                if (animationHandler.callbacks.size() > 0) {
                    Ref choreographerRef = animationHandler.choreographerRef;
                    NextFrameCallback refreshCallback = new NextFrameCallback(animationHandler.frameRunnable);
                    Choreographer choreographer = (Choreographer) choreographerRef.value;
                    choreographer.postFrameCallback(refreshCallback);
                    return;
                }
                return;
            case 17:
                ((VideoFrameHandler) this.target).output.render();
                return;
            case 18:
                ((FrameCounter) this.target).pendingCount--;
                return;
            case 19:
                VsyncPoster frameCallback = (VsyncPoster) this.target;
                // Asks the poster's choreographer to call it back on the next vsync.
                frameCallback.choreographer.postVsyncCallback(frameCallback);
                return;
            case 20:
                // Loads the emoji font and builds its metadata.
                FontMetadataLoader metadataLoader = (FontMetadataLoader) this.target;
                // Nothing is fetched when no callback is registered. The check is made under the
                // lock that guards callback.
                synchronized (metadataLoader.lock) {
                    if (metadataLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = metadataLoader.fetchFont();
                    int resultCode = fontInfo.getResultCode();
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (metadataLoader.lock) {
                        }
                    }
                    // Any result other than OK, font unavailable included, becomes an exception
                    // that the outer catch reports through onFailed.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadataRepo;
                    try {
                        // Trace sections nest. Each catch ends its own section before rethrowing,
                        // so begin and end calls stay paired on every path.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = metadataLoader.context;
                        FontInfo[] fontInfos = {fontInfo};
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompat.createFromFontInfo(context, null, fontInfos, 0);
                        } catch (Throwable typefaceError) {
                            Trace.endSection();
                            throw typefaceError;
                        }
                        Trace.endSection();
                        // Memory-maps the font file from its URI. A failed map or a failed
                        // typeface is reported as a file that could not be opened.
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(metadataLoader.context, null, fontInfo.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = MetadataRepo.create(typeface, buffer);
                        } catch (Throwable repoError) {
                            Trace.endSection();
                            throw repoError;
                        }
                        Trace.endSection();
                    } catch (Throwable buildError) {
                        Trace.endSection();
                        throw buildError;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock, because it may have been cleared
                    // while the font was loading. cleanup runs after either outcome.
                    synchronized (metadataLoader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback loaderCallback = metadataLoader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onLoaded(metadataRepo);
                        }
                    }
                    metadataLoader.cleanup();
                    return;
                } catch (Throwable error) {
                    synchronized (metadataLoader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback loaderCallback = metadataLoader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onFailed(error);
                        }
                    }
                    metadataLoader.cleanup();
                    return;
                }
            case 21:
                // Detaches the player of every listener before the texture and surface are
                // released, then sets both fields to null. A second run then finds nothing to
                // release.
                SurfaceManager surfaceManager = (SurfaceManager) this.target;
                Surface surface = surfaceManager.surface;
                if (surface != null) {
                    for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) surfaceManager.listeners) {
                        listener.player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceManager.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceManager.surfaceTexture = null;
                surfaceManager.surface = null;
                return;
            case 22:
                RangeTask rangeTask = (RangeTask) this.target;
                // The tracker's second slot maps each range index to its completion flag, and its
                // fourth slot holds the downloader. With {0: true, 1: false}, completing range 1
                // makes every flag true and calls finish. While any flag is still false, this
                // returns early.
                Tuple tracker = rangeTask.tracker;
                int rangeIndex = rangeTask.rangeIndex;
                String range = String.valueOf(rangeTask.range);
                HashMap completeMap = (HashMap) tracker.second;
                Log.i("video_downloader", "onRangeCompleted Range=" + range + ", completeMap size=" + completeMap.size());
                completeMap.put(rangeIndex, Boolean.TRUE);
                for (Boolean completed : (Collection<Boolean>) completeMap.values()) {
                    Log.i("video_downloader", "onRangeCompleted tag = " + completed);
                    if (!completed) {
                        return;
                    }
                }
                RangeDownloader downloader = (RangeDownloader) tracker.fourth;
                Log.i("video_downloader", "TotalSize=" + downloader.totalSize);
                downloader.finish();
                return;
            case 23:
                // Restores the saved-state registry. It attaches the registry if needed, then
                // refuses if the owner is already STARTED or later, or if the registry was
                // restored before.
                androidx.fragment.app.SavedStateRestore restore = (androidx.fragment.app.SavedStateRestore) this.target;
                androidx.fragment.app.RegistryHolder registryHolder = restore.holder;
                Bundle bundle = restore.savedState;
                StateRegistry registry = (StateRegistry) registryHolder.controller.registry;
                if (!registry.attached) {
                    registry.attach();
                }
                androidx.lifecycle.LifecycleOwner owner = (SavedStateRegistryOwner) registry.owner;
                if (owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    String message = "performRestore cannot be called when owner is " + owner.getLifecycle().getCurrentState();
                    throw new IllegalStateException(message.toString());
                }
                if (registry.restored) {
                    throw new IllegalStateException("SavedStateRegistry was already restored.");
                }
                // Only the bundle under the registry key is kept, and a missing bundle or key
                // leaves restoredState null. The saved bundle is then cleared from the restore
                // object, so it is not applied twice.
                registry.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
                registry.restored = true;
                restore.savedState = null;
                return;
            case 24:
                androidx.lifecycle.ProcessLifecycle lifecycle = (androidx.lifecycle.ProcessLifecycle) this.target;
                // ON_PAUSE is sent once the resumed count is zero. ON_STOP follows only when the
                // started count is also zero and pause was already sent, which keeps the
                // pause-then-stop order.
                if (lifecycle.resumedCounter == 0) {
                    lifecycle.pauseSent = true;
                    lifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycle.startedCounter == 0 && lifecycle.pauseSent) {
                    lifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycle.stopSent = true;
                    return;
                }
                return;
            case 25:
                ((SwipeRefreshLayout) this.target).setRefreshing(false);
                return;
            case 26:
                VideoProcessManager.c((IVideoTransformListener) this.target);
                return;
            case 27:
                ((androidx.appcompat.app.AppCompatActivity) this.target).invalidateOptionsMenu();
                return;
            case 28:
                PendingTaskExecutor executor = (PendingTaskExecutor) this.target;
                // The pending task runs at most once per post, because it is cleared after
                // running. Nothing happens if no task is set, and if the task throws, the field
                // stays set.
                Runnable pendingTask = executor.pendingTask;
                if (pendingTask != null) {
                    pendingTask.run();
                    executor.pendingTask = null;
                    return;
                }
                return;
            default:
                // Any taskId without its own case lands here, so an unlisted id reports a draw
                // instead of failing.
                DrawReporter.notifyReporter((DrawReporter) this.target);
                return;
        }
    }
}
