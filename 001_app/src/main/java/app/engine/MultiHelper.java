/*
 * Packs many unrelated helper roles into one final class: the constructor chosen sets kind and
 * fills the three untyped slots first, second and third. Every other method casts those slots to
 * the types its own role expects, so a method works only on an object built for that role and
 * otherwise fails with a cast error or a null dereference. Roles include reading styled
 * attributes, writing timestamped sections and closed captions into Media3 track outputs, choosing
 * an extractor by sniffing, serving WebVTT cues, caching a DRM session manager, measuring
 * constraint widgets, rewinding image streams for Glide parsers, relaying Jetty exchange events,
 * downloading files, running network scans, checking biometric support, and looking up or proxying
 * through spiders. Several methods replace slot contents as they run, so call order inside a role
 * matters: init comes before consume, selectExtractor before getPosition, and getDrmSessionManager
 * must store the configuration before createDrmSession reads it.
 */
package app.engine;

import app.dispatch.DeviceIdListener;
import app.dispatch.DispatchCallback;
import app.dispatch.HandlerExecutor;
import app.dispatch.PlayerImpl;
import app.log.ValueHolder;

import com.google.common.base.Joiner;

import androidx.viewbinding.ViewBinding;

import biometric.Api29;
import biometric.AuthenticatorChecks;
import androidx.media3.common.util.Assertions;
import androidx.appcompat.widget.AppCompatDrawableManager;
import com.bumptech.glide.load.data.InputStreamRewinder;
import android.content.pm.PackageManager;

import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;

import com.google.common.collect.ImmutableList;
import androidx.media3.extractor.SniffFailure;
import com.google.common.collect.Lists;

import com.google.common.primitives.Ints;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;

import config.LiveConfig;
import config.VodConfig;

import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measurer;

import androidx.biometric.BiometricPrompt.CryptoObject;

import androidx.media3.common.DataReader;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import decode.ImageReader;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import device.ScanListener;

import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;

import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.TrackOutput;

import files.FileUtil;

import fingerprint.FingerprintCompat;

import org.eclipse.jetty.io.Buffer;
import org.eclipse.jetty.client.HttpExchange;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.eclipse.jetty.client.AbstractHttpConnection;
import com.bumptech.glide.util.Preconditions;

import androidx.media3.datasource.DefaultHttpDataSource;

import com.getkeepsafe.relinker.ApkLibraryInstaller;

import load.HeaderParser;
import com.bumptech.glide.load.Options;

import loader.JarLoader;

import mapping.ValueMapper;

import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure;

import androidx.media3.common.MediaItem.DrmConfiguration;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;

import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;

import net.HttpClients;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import androidx.media3.common.audio.AudioProcessor;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import androidx.media3.common.audio.SonicAudioProcessor;

import prompt.PromptCompat;

import python.PyLoader;

import regex.MatchGroups;

import relink.SystemLibraryLoader;

import com.bumptech.glide.request.ResourceCallback;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.engine.Engine;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import com.bumptech.glide.load.engine.Resource;

import route.RouteController;

import scan.ScanCallback;
import scan.ScanTask;
import scan.Scanner;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import shared.OrderComparator;
import androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import org.eclipse.jetty.client.HttpEventListener;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;

import spider.JarSpiderFactory;
import spider.JsSpiderFactory;
import spider.PythonSpiderFactory;

import tasks.TaskConsumer;

import androidx.media3.common.text.Cue;

import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator;

import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import androidx.media3.extractor.ts.SectionPayloadReader;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import util.KeyUtil;

import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import com.bumptech.glide.load.ImageHeaderParser;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.BeanMatcher;
import com.fongmi.android.tv.bean.Live;
import com.fongmi.android.tv.bean.Site;
import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderNull;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 按 kind 区分用途的多用途对象
 */
public final class MultiHelper implements SectionPayloadReader,Subtitle,FutureCallback,ImageReader,ResourceTranscoder,HttpEventListener,ViewBinding{
    /**
     * Role selector fixed at construction; only the switches in getRoot and toString read it, and
     * no other method checks it against the role it assumes.
     */
    public final int kind;

    /**
     * Public, mutable slots whose types depend on kind. Methods overwrite them mid-role: consume
     * swaps in an updated Format, init and selectExtractor fill second and third,
     * getDrmSessionManager caches into second and third, getFont lazily fills third, and stopScan
     * clears third.
     */
    public Object first,second,third;

    /**
     * Stores all four values unchanged with no checks. Roles without a dedicated constructor, such
     * as the transcoder that expects a BitmapPool, a BitmapBytesTranscoder and a
     * GifDrawableBytesTranscoder in first, second and third, are set up through this constructor
     * or by assigning the fields directly.
     */
    public MultiHelper(int kind, Object first, Object second, Object third) {
        this.kind=kind;
        this.first=first;
        this.second=second;
        this.third=third;
    }

    /**
     * Formats with Locale.US so digits and decimal separators do not follow the device locale; the
     * formatted text is neither returned nor stored.
     */
    public static void logFormat(String format, Object... args) {
        String.format(java.util.Locale.US,format, args);
    }

    /**
     * System.mapLibraryName turns the bare name into the platform file name (on Android with the
     * lib prefix and .so suffix), placed in the app-private "lib" directory that getDir creates on
     * demand with mode 0 (private). Only the path is built; the library file itself is not created
     * or checked.
     */
    public File getNativeLibFile(Context context) {
        String libraryName = System.mapLibraryName("pl_droidsonroids_gif");
        return new File(context.getDir("lib", 0), libraryName);
    }
    /**
     * The argument order differs from Context.obtainStyledAttributes, which takes the set and
     * attrs first. The returned kind 17 object owns the TypedArray, so the caller must call
     * recycle once it has finished reading.
     */
    public static MultiHelper obtainStyled(int defStyleAttr, int defStyleRes, Context context, AttributeSet set, int[] attrs) {
        return new MultiHelper(context,context.obtainStyledAttributes(set,attrs,defStyleAttr, defStyleRes));
    }
    /**
     * Resource references are resolved through AppCompatResources, which can inflate compat color
     * state list files. The TypedArray's own lookup is used instead when the attribute is absent,
     * holds a literal color (resource id 0), or the compat lookup returns null.
     */
    public ColorStateList getColorStateList(int index) {
        if (((TypedArray)second).hasValue(index)) {
            int resourceId = ((TypedArray)second).getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList((Context)this.first, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return ((TypedArray)second).getColorStateList(index);
    }

    /**
     * Hands the TypedArray back to the framework. After this, getColorStateList, getDrawable,
     * getDrawableCompat and getFont must not be called on this object.
     */
    public void recycle() {
        ((TypedArray)second).recycle();
    }

    /**
     * Section-reader role from the String,int constructor with kind 8, where first already holds
     * the track Format. Allocates one track of type 5 (metadata in Media3's C constants), keeps
     * the timestamp adjuster in second and the track output in third, then publishes the initial
     * Format. consume depends on all three being set, so init must run first.
     */
    @Override
    public void init(TimestampAdjuster adjuster,ExtractorOutput output,TrackIdGenerator idGenerator) {
        this.second = adjuster;
        // The generator has to be advanced before an id is read; getTrackId refuses to work until
        // generateNewId has run.
        idGenerator.generateNewId();
        idGenerator.getTrackId();
        TrackOutput trackOutput = output.track(idGenerator.getTrackId(), 5);
        this.third = trackOutput;
        trackOutput.format((androidx.media3.common.Format) this.first);
    }
    /**
     * Unlike getDrawable, returns null whenever the attribute is absent or is not a resource
     * reference. The shared AppCompatDrawableManager instance serves as the lock around the
     * lookup.
     */
    public Drawable getDrawableCompat(int index) {
        if (((TypedArray)second).hasValue(index)) {
            int resourceId = ((TypedArray)second).getResourceId(index, 0);
            if (resourceId != 0) {
                AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
                Drawable drawable;
                synchronized (drawableManager) {
                    drawable = drawableManager.getDrawable((Context)this.first, resourceId);
                }
                return drawable;
            }
        }
        return null;
    }
    /**
     * 持有生物识别认证所用的签名、密码或消息认证码之一
     */
    public MultiHelper(Signature signature) {
        // Exactly one slot is filled, and which one is non-null tells the reader what is wrapped:
        // first for a Signature, second for a Cipher, third for a Mac.
        this.kind=4;
        this.first=signature;
        this.second=null;
        this.third=null;
    }

    public MultiHelper(Cipher cipher) {
        this.kind=4;
        this.first=null;
        this.second=cipher;
        this.third=null;
    }

    public MultiHelper(Mac mac) {
        this.kind=4;
        this.first=null;
        this.second=null;
        this.third=mac;
    }

    @Override
    public View getRoot() {
        // Every branch returns first as a LinearLayout, so kinds 27, 28 and any other value behave
        // alike; first must hold a LinearLayout or the cast fails.
        switch (kind){
            case 27:
                return  ((LinearLayout) this.first);
            case 28:
                return  ((LinearLayout) this.first);
            default:
                return ((LinearLayout) this.first) ;
        }
    }
    /**
     * Emits each section as one sample on the track created by init. It is timestamped with the
     * adjuster's last adjusted time, which is read while holding the adjuster's lock.
     */
    @Override
    public void consume(ParsableByteArray data) {
        TimestampAdjuster adjuster = (TimestampAdjuster) this.second;
        long sampleTimeUs;
        synchronized (adjuster) {
            sampleTimeUs = adjuster.getLastAdjustedTimestampUs();
        }
        long subsampleOffsetUs = ((TimestampAdjuster) this.second).getTimestampOffsetUs();
        // If either value equals C.TIME_UNSET, the section is dropped and its bytes are left
        // unread.
        if (sampleTimeUs == -9223372036854775807L || subsampleOffsetUs == -9223372036854775807L) {
            return;
        }
        androidx.media3.common.Format format = (androidx.media3.common.Format) this.first;
        // The Format is republished only when the adjuster's offset differs from the one it
        // carries, and the new Format is kept in first so later comparisons use it. Example: with
        // an offset of 1,000,000 us, the first section rebuilds and re-sends the Format once;
        // following sections with the same offset go straight to sample data.
        if (subsampleOffsetUs != format.subsampleOffsetUs) {
            Format.Builder builder = format.buildUpon();
            builder.setSubsampleOffsetUs(subsampleOffsetUs);
            androidx.media3.common.Format updated = builder.build();
            this.first = updated;
            ((TrackOutput) this.third).format(updated);
        }
        // All remaining bytes form the sample. Flag 1 marks it as a key frame
        // (C.BUFFER_FLAG_KEY_FRAME), with offset 0 and no encryption data.
        int size = data.bytesLeft();
        ((TrackOutput) this.third).sampleData(data, size);
        ((TrackOutput) this.third).sampleMetadata(sampleTimeUs, 1, size, 0, null);
    }

    /**
     * Danmaku role (kind 0): first is a gesture detector whose listener receives this object,
     * second is the view itself, and third is a single RectF allocated here.
     */
    public MultiHelper(DanmakuView danmakuView) {
        kind=0;
        first = new GestureDetector(danmakuView.getContext(), new DanmakuGestureListener(this));
        third = new RectF();
        this.second = danmakuView;
    }
    /**
     * Response status, response content, request-committed and request-complete events are
     * absorbed here and are not passed to the wrapped listener in second.
     */
    @Override
    public void onResponseStatus(Buffer version, int status, Buffer reason) {}

    /**
     * Constraint-layout role (kind 26): second is one Measure reused for every child. The child's
     * behaviours and current size are copied into it and the solver-pass flag is cleared. The
     * measurer then fills in the result, size and baseline are written back to the widget, and the
     * method returns whether the measurer asked for another solver pass.
     */
    public boolean onMeasureChild(int measureStrategy,Measurer measurer,ConstraintWidget widget) {
        DimensionBehaviour[] behaviors = widget.mListDimensionBehaviors;
        ((Measure)this.second).horizontalBehavior = behaviors[0];
        ((Measure)this.second).verticalBehavior = behaviors[1];
        ((Measure)this.second).horizontalDimension = widget.getWidth();
        ((Measure)this.second).verticalDimension = widget.getHeight();
        ((Measure)this.second).measuredNeedsSolverPass = false;
        ((Measure)this.second).measureStrategy = measureStrategy;
        boolean horizontalMatchConstraints = ((Measure)this.second).horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints = ((Measure)this.second).verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalUseRatio = horizontalMatchConstraints && widget.mDimensionRatio > 0.0f;
        boolean verticalUseRatio = verticalMatchConstraints && widget.mDimensionRatio > 0.0f;
        int[] matchConstraintDefaults = widget.mResolvedMatchConstraintDefault;
        // A MATCH_CONSTRAINT side whose widget has a positive dimension ratio and a resolved
        // default of 4 is presented to the measurer as FIXED, along with the current width or
        // height copied above.
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            ((Measure)this.second).horizontalBehavior = DimensionBehaviour.FIXED;
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            ((Measure)this.second).verticalBehavior = DimensionBehaviour.FIXED;
        }
        measurer.measure(widget,((Measure)this.second));
        // Results are copied to the widget before the shared Measure is touched again, and the
        // strategy is then reset to 0 so this call's value does not carry into the next child.
        widget.setWidth(((Measure)this.second).measuredWidth);
        widget.setHeight(((Measure)this.second).measuredHeight);
        widget.setHasBaseline(((Measure)this.second).measuredHasBaseline);
        widget.setBaselineDistance(((Measure)this.second).measuredBaseline);
        ((Measure)this.second).measureStrategy = 0;
        return ((Measure)this.second).measuredNeedsSolverPass;
    }

    /**
     * Copies the stream into the file held in first through a 16 KiB buffer; both streams,
     * including the caller's input, are closed on every exit. An interrupt, checked once per
     * chunk, stops the copy with InterruptedIOException and clears the thread's interrupt flag.
     * The partly written file is left in place here; only downloadToFile deletes it.
     */
    public void copyStream(InputStream inputStream) throws IOException {
        try (BufferedInputStream in = new BufferedInputStream(inputStream)) {
            try (FileOutputStream out = new FileOutputStream(FileUtil.ensureFile((File)first))) {
                byte[] buffer = new byte[1024 * 16];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // 线程被中断时提前结束
                    if (java.lang.Thread.interrupted()) throw new java.io.InterruptedIOException();
                    out.write(buffer, 0, len);
                }
            }
        }
    }
    /**
     * Download role (kind 12): first is the target file, second the URL, third the request tag.
     * Any failure, including a non-2xx status turned into an IOException, deletes the target and
     * is rethrown as a RuntimeException with the same message.
     */
    public File downloadToFile() {
        File target=(File)first;
        try {
            Request request = new Request.Builder().url((String)second).tag((String)third).build();
            try (Response response = HttpClients.client().newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException(response.code() + " " + response.message());
                InputStream body = response.body().byteStream();
                try {
                    String length = response.header("Content-Length");
                    if (length != null) {
                        Double.parseDouble(length);
                    }
                } catch (Exception ignored) {
                }
                // The body is copied inside the try-with-resources block, so the response stays
                // open until copyStream finishes and is closed right after.
                copyStream(body);
            }
        } catch (Exception e) {
            FileUtil.delete(target);
            throw new RuntimeException(e.getMessage(), e);
        }
        return target;
    }

    /**
     * Scan role (kind 13). first collects the futures of submitted tasks in a copy-on-write list,
     * which tolerates stopScan iterating while scan adds. second is a client with a 1000 ms
     * timeout and third the listener; the callback must also be a ScanListener or the cast fails
     * here.
     */
    public MultiHelper(ScanCallback callback) {
        this.kind=13;
        first = new CopyOnWriteArrayList<>();
        this.second = HttpClients.clientWithTimeout(1000L);
        third = (ScanListener)callback;
    }
    /**
     * Clears the listener in third first, then cancels the client's calls tagged "scan". Each
     * recorded future is handed to TaskConsumer(8), and the list is emptied so a later scan starts
     * with no leftover futures.
     */
    public void stopScan() {third = null;HttpClients.cancel((OkHttpClient)second, "scan");((CopyOnWriteArrayList)first).forEach(new TaskConsumer(8));((CopyOnWriteArrayList)first).clear();}
    /**
     * 为每个地址提交扫描任务
     */
    public void scan(List<String> addresses) {
        // Submits one task per address, duplicates included, to the shared Scanner.EXECUTOR and
        // records each future for stopScan; an empty list submits nothing.
        for (String address : addresses) ((CopyOnWriteArrayList)first).add(((ListeningExecutorService) Scanner.EXECUTOR).submit(new ScanTask(this,address,1)));
    }
    /**
     * Glide stream role (kind 18): asks each header parser in order whether the stream is a JPEG
     * with an MPF segment. It returns true at the first parser that says so, and false when the
     * list is empty or none match.
     */
    @Override
    public boolean probeFormat()throws IOException{
        boolean matched = false;
        RecyclableBufferedInputStream stream=(RecyclableBufferedInputStream)((InputStreamRewinder)first).rewindAndGet();
        stream.reset();
        ArrayPool arrayPool=((ArrayPool)this.second);
        // The 5 MiB mark limit (5,242,880 bytes) is how far a parser may read while the reset back
        // to the start stays possible.
        stream.mark(5* 1048576 );
        java.util.ArrayList<HeaderParser> parsers=((ArrayList<HeaderParser>)this.third);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = parsers.get(i);
            // The reset in finally runs even if a parser throws, so every parser starts from the
            // first byte; an exception still ends the loop and propagates.
            try {
                matched = parser.hasJpegMpf(stream, arrayPool);
            } finally {
               stream.reset();
            }
            if (matched) {
                break;
            }
        }
        return matched;
    }

    /**
     * Returns null when the attribute is not a resource reference or the context is restricted.
     * The TypedValue scratch object in third is created on first use and reused by later calls on
     * this kind 17 object.
     */
    public Typeface getFont(int index, int style, FontCallback callback) {
        if (((TypedArray)second).getResourceId(index, 0) == 0) {
            return null;
        } else {
            if (this.third == null) {
                this.third = new TypedValue();
            }

            if (!((Context)first).isRestricted()) {
                return ResourcesCompat.getFont((Context)first, ((TypedArray)second).getResourceId(index, 0), (TypedValue)this.third, style, callback);
            } else {
                return null;
            }
        }
    }

    /**
     * Extractor role (kind 10): reports the read position of the input made by the latest
     * selectExtractor call, or -1 before the first call.
     */
    public long getPosition() {
        return this.third != null ? ((DefaultExtractorInput)this.third).getPosition() : -1L;
    }

    /**
     * 配置变化时重建 DRM 会话管理器
     */
    public DrmSessionManager getDrmSessionManager(MediaItem mediaItem) {
        // first must be a non-null object used as the lock, such as the Object the int
        // constructor's default branch stores. A media item without a DRM configuration gets
        // DRM_UNSUPPORTED. Otherwise the manager cached in third is rebuilt only when the
        // configuration is not equal to the one cached in second.
        DefaultDrmSessionManager manager;
        DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
        if (drmConfiguration == null) {
            return DrmSessionManager.DRM_UNSUPPORTED;
        } else {
            synchronized (this.first) {
                // second is updated before createDrmSession runs because createDrmSession reads
                // the license data from second, not from its argument.
                if (!drmConfiguration.equals(this.second)) {
                    second = drmConfiguration;
                    this.third = createDrmSession(drmConfiguration);
                }

                manager = (DefaultDrmSessionManager) this.third;
            }
            return manager;
        }
    }

    /**
     * WebVTT role (kind 7): first is an unmodifiable copy of the cues, second their times
     * interleaved as start,end pairs, and third a sorted copy of all those times used as event
     * times. Example: cues at 0–2 s and 1–3 s give second [0, 2, 1, 3] and third [0, 1, 2, 3] in
     * microseconds; equal times stay as duplicates.
     */
    public MultiHelper(ArrayList cueInfos) {
        this.kind=7;
        this.first = Collections.unmodifiableList(new ArrayList<>(cueInfos));
        this.second = new long[cueInfos.size() * 2];
        for (int i = 0; i < cueInfos.size(); i++) {
            WebvttCueInfo cue = (WebvttCueInfo) cueInfos.get(i);
            ((long[])second)[i * 2] = cue.startTimeUs;
            ((long[])second)[(i * 2) + 1] = cue.endTimeUs;
        }
        this.third = Arrays.copyOf((long[])second, ((long[])second).length);
        Arrays.sort((long[])third);
    }
    /**
     * Closed-caption role (kind 9): first lists one Format per caption channel, and second has one
     * TrackOutput slot per format, filled by addCaptions. third is a reordering queue of SEI
     * payloads, capped at 3 entries, whose callback is DispatchCallback(this, 22).
     */
    public MultiHelper(List formats) {
        this.kind=9;
        this.first=formats;
        this.second=new TrackOutput[formats.size()];
        ReorderingBufferQueue seiQueue = new ReorderingBufferQueue(new DispatchCallback(this, 22));
        this.third=seiQueue;
        seiQueue.setMaxSize(3);
    }
    /**
     * Audio role (kind 2): the chain in first is the given processors followed by a
     * silence-skipping processor and a Sonic processor, so its length is n+2. second and third
     * expose those two appended processors directly. Sonic starts at speed and pitch 1.0, which
     * leaves the audio unchanged until they are set.
     */
    public MultiHelper(AudioProcessor[] processors) {
        this.kind=2;
        SilenceSkippingAudioProcessor silenceSkipping = new SilenceSkippingAudioProcessor();
        SonicAudioProcessor sonic = new SonicAudioProcessor();
        sonic.setSpeed(1.0F);
        sonic.setPitch(1.0F);
        sonic.reset();
        AudioProcessor[] chain = new AudioProcessor[processors.length+2];
        this.first = chain;
        System.arraycopy(processors,0,chain,0,processors.length);
        second = silenceSkipping;
        third = sonic;
        chain[processors.length]= silenceSkipping;
        chain[processors.length+1]= sonic;

    }
    /**
     * Spider-registry role (kind 24): records the last key used per engine, and the values written
     * here are what proxy2 reads for "do=js", "do=py" and its Java path. The tests run ".js"
     * first, then ".py", then the "csp_" prefix; an api matching none changes nothing.
     */
    public void setSpiderTarget(String key, String api, String jar) {
        boolean isJs = api.contains(".js");
        boolean isPy = api.contains(".py");
        boolean isJava = api.startsWith("csp_");
        if (isJs) ((MultiHolder)this.third).value = key;
        else if (isPy) ((MultiHelper)this.second).third = key;
        else if (isJava) ((JarLoader)first).recent = KeyUtil.jarKey(jar);
    }



    /**
     * 用于判断设备支持状态的方法
     */
    public int canAuthenticate(int authenticators) {
        // From API 30 the platform BiometricManager answers directly, and a missing manager yields
        // 1. Results follow BiometricManager's codes: 0 success, 1 hardware unavailable, 11 none
        // enrolled, 12 no hardware, -2 unsupported, -1 unknown.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            BiometricManager manager = (BiometricManager) this.second;
            if (manager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                return 1;
            }
            return manager.canAuthenticate(authenticators);
        }
        int authResult;
        // Before API 30 the combination is checked locally first, and a rejected one returns -2.
        // An authenticators value of 0, or a missing KeyguardManager, ends at 12 at the bottom.
        if (!AuthenticatorChecks.isSupportedCombination(authenticators)) {
            authResult = -2;
        } else {
            if (authenticators != 0) {
                FingerprintCompat fingerprint = (FingerprintCompat) this.first;
                Context context = fingerprint.context;
                if (context.getSystemService(KeyguardManager.class) != null) {
                    // When device credentials are allowed, only whether the device is secured
                    // counts: 0 if it is, 11 otherwise.
                    if (AuthenticatorChecks.isDeviceCredentialAllowed(authenticators)) {
                        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
                        return keyguardManager == null || !keyguardManager.isDeviceSecure() ? 11 : 0;
                    }
                    if (sdk == 29) {
                        // On API 29, a value whose low byte is all ones, such as BIOMETRIC_WEAK
                        // (255), uses the plain canAuthenticate call. Example: BIOMETRIC_STRONG is
                        // 15, and 15 & 0xff is 15, not 255, so it goes on to the crypto-object
                        // check below.
                        if ((authenticators & 0xff) == 255) {
                            int status = 1;
                            BiometricManager manager = (BiometricManager) this.second;
                            if (manager == null) {
                                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                            } else {
                                status = manager.canAuthenticate();
                            }
                            return status;
                        }
                        // API 29 reaches canAuthenticate(CryptoObject) only through reflection. A
                        // throwaway AES/CBC/PKCS7 key under the alias "androidxBiometric"
                        // (purposes 3, encrypt and decrypt) backs a cipher in encrypt mode. If any
                        // step fails, the failure is logged and the check continues with a null
                        // crypto object.
                        Method canAuthenticateWithCrypto = Api29.getCanAuthenticateWithCrypto();
                        if (canAuthenticateWithCrypto != null) {
                            CryptoObject cryptoObject = null;
                            try {
                                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                                keyStore.load(null);
                                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("androidxBiometric", 3);
                                builder.setBlockModes("CBC");
                                builder.setEncryptionPaddings("PKCS7Padding");
                                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                                keyGenerator.init(builder.build());
                                keyGenerator.generateKey();
                                SecretKey key = (SecretKey) keyStore.getKey("androidxBiometric", null);
                                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                                cipher.init(1, key);
                                cryptoObject = new CryptoObject(cipher);
                            } catch (NoSuchPaddingException | NoSuchAlgorithmException | CertificateException | KeyStoreException | InvalidKeyException | InvalidAlgorithmParameterException | UnrecoverableKeyException | IOException | NoSuchProviderException e) {
                                Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e);
                            }
                            // When PromptCompat.wrap yields an object, only an Integer from the
                            // reflective call is returned. Any other return type, or an invocation
                            // failure, is logged and falls through to the plain check.
                            BiometricPrompt.CryptoObject promptCrypto = PromptCompat.wrap(cryptoObject);
                            if (promptCrypto != null) {
                                try {
                                    Object value = canAuthenticateWithCrypto.invoke((BiometricManager) this.second, promptCrypto);
                                    if (value instanceof Integer) {
                                        return (Integer) value;
                                    }
                                    Log.w("BiometricManager", "Invalid return type for canAuthenticate(CryptoObject).");
                                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                                    Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e);
                                }
                            }
                        }
                        BiometricManager manager = (BiometricManager) this.second;
                        if (manager == null) {
                            Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                            authResult = 1;
                        } else {
                            authResult = manager.canAuthenticate();
                        }
                        // For models listed in the string-array resource, or when the plain result
                        // is non-zero, that plain result is returned as is; otherwise the keyguard
                        // and fingerprint state decide.
                        boolean listedModel = false;
                        String model = Build.MODEL;
                        if (Build.VERSION.SDK_INT < 30 && model != null) {
                            for (String name : context.getResources().getStringArray(2130903040)) {
                                if (model.equals(name)) {
                                    listedModel = true;
                                    break;
                                }
                            }
                        }
                        if (listedModel || authResult != 0) {
                            return authResult;
                        }
                        // On a secured device, a fingerprint status other than 0 becomes -1
                        // (unknown); an unsecured device returns the fingerprint status unchanged.
                        KeyguardManager keyguardManager = fingerprint.context.getSystemService(KeyguardManager.class);
                        if (keyguardManager == null || !keyguardManager.isDeviceSecure()) {
                            return fingerprintStatus();
                        }
                        return fingerprintStatus() == 0 ? 0 : -1;
                    }
                    // Below API 28 the answer comes from fingerprintStatus alone. API 28 applies
                    // the same keyguard rule only when the package manager reports fingerprint
                    // hardware, and otherwise falls to 12.
                    if (sdk != 28) {
                        return fingerprintStatus();
                    }
                    if (context != null && context.getPackageManager() != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                        KeyguardManager keyguardManager = fingerprint.context.getSystemService(KeyguardManager.class);
                        if (keyguardManager == null || !keyguardManager.isDeviceSecure()) {
                            return fingerprintStatus();
                        }
                        return fingerprintStatus() == 0 ? 0 : -1;
                    }
                }
            }
            // Reached for authenticators 0, a missing KeyguardManager, or API 28 when fingerprint
            // hardware is not reported.
            authResult = 12;
        }
        return authResult;
    }
    /**
     * Reads the FingerprintCompat in third, which the kind 22 constructor sets only up to API 29;
     * without it the result is 1. No detected hardware gives 12, no enrolled fingerprint gives 11,
     * and otherwise 0.
     */
    public int fingerprintStatus() {
        if (this.third == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
            return 1;
        } else {
            Context context = ((FingerprintCompat)third).context;
            FingerprintManager fingerprintManager = FingerprintCompat.getManager(context);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                FingerprintManager enrolledManager = FingerprintCompat.getManager(context);
                return enrolledManager != null && enrolledManager.hasEnrolledFingerprints() ? 0 : 11;
            }
            return 12;
        }
    }

    /**
     * 仅处理 GA94 格式的用户数据
     */
    public void consumeSei(long timeUs, ParsableByteArray data) {
        // Nine bytes cover the 4-byte start code, the 4-byte identifier and the 1-byte type code;
        // shorter payloads are ignored without being read.
        if (data.bytesLeft() < 9) {
            return;
        }
        int startCode = data.readInt();
        int identifier = data.readInt();
        int typeCode = data.readUnsignedByte();
        // The three fields are consumed before the test, so a matching payload enters the queue
        // positioned just after them; any mismatch drops it.
        if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
            ((ReorderingBufferQueue)this.third).add(timeUs, data);
        }
    }

    /**
     * Creates one text track (type 3) per caption Format in first, in order, and stores each in
     * the matching slot of second. Each Format must carry a CEA-608 or CEA-708 sample MIME type,
     * or Guava's checkArgument throws IllegalArgumentException before any Format is published on
     * that track. Language, selection flags, accessibility channel and initialization data are
     * copied into a new Format with an MPEG-TS container type.
     */
    public void addCaptions(
            ExtractorOutput output,
            TrackIdGenerator idGenerator) {
        for (int i = 0; i < ((TrackOutput[])this.second).length; i++) {
            idGenerator.generateNewId();
            idGenerator.getTrackId();
            TrackOutput captionTrackOutput = output.track(idGenerator.getTrackId(), 3);
            androidx.media3.common.Format captionFormat = (androidx.media3.common.Format) ((List<?>)this.first).get(i);
            String channelMimeType = captionFormat.sampleMimeType;
            com.google.common.base.Preconditions.checkArgument(
                    "application/cea-608".equals(channelMimeType)
                            || "application/cea-708".equals(channelMimeType),
                    "Invalid closed caption MIME type provided: %s",
                    channelMimeType);
            Format.Builder builder = new Format.Builder();
            idGenerator.getTrackId();
            // The id is the generator's current format id, so each caption track is labelled with
            // the id generated in this loop pass.
            builder.setId(idGenerator.getFormatId());
            builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"));
            builder.setSampleMimeType(MimeTypes.normalizeMimeType(channelMimeType));
            builder.setLanguage(captionFormat.language);
            builder.setSelectionFlags(captionFormat.selectionFlags);
            builder.setAccessibilityChannel(captionFormat.accessibilityChannel);
            builder.setInitializationData(captionFormat.initializationData);
            captionTrackOutput.format(builder.build());
            ((TrackOutput[])this.second)[i] = captionTrackOutput;
        }
    }
    /**
     * Extractor role (kind 10): first is the factory, second stays null until an extractor is
     * chosen, and third holds the current input.
     */
    public MultiHelper(ExtractorsFactory factory){
        this.kind=10;
        this.first=factory;
    }
    public void selectExtractor(
            DataReader reader,
            Uri uri,
            Map<String, List<String>> responseHeaders,
            long position,
            long length,
            ExtractorOutput output)
            throws IOException {
        // A new input is made on every call and kept in third for getPosition, even when no
        // sniffing follows.
        DefaultExtractorInput input = new DefaultExtractorInput(reader, position, length);
        this.third=input;
        // Once second holds an extractor, later calls keep it and do not initialise it again.
        if (this.second!= null) {
            // Already sniffed.
            return;
        }

        Extractor[] extractors = ((ExtractorsFactory) this.first).createExtractors(uri, responseHeaders);
        ImmutableList.Builder<SniffFailure> sniffFailures = ImmutableList.builderWithExpectedSize(extractors.length);
        // With a single candidate, no sniffing is done; it is chosen outright.
        if (extractors.length == 1) {
            this.second = extractors[0];
            // The extractor was sufficient to uniquely identify the input. We don't need to prepare it
            // because the consumer will prepare it after assigning an output.
        } else {
            // Candidates are tried in factory order, and the first that recognises the stream
            // wins. Running out of data counts as no match and records no failure details. After
            // each attempt the peek position is rewound, and unless an extractor was chosen the
            // read position must still equal the start, because sniffing may only peek.
            for (Extractor extractor : extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.second = extractor;
                        break;
                    }
                    sniffFailures.addAll(extractor.getSniffFailureDetails());
                } catch (EOFException e) {
                    // 数据不足，继续尝试下一个
                } finally {
                    Assertions.checkState(this.second != null || input.getPosition() == position);
                    input.resetPeekPosition();
                }
            }
            // When nothing matched, the exception names every candidate through ValueMapper(10)
            // and carries the collected failure details.
            if (this.second == null) {
                throw new UnrecognizedInputFormatException(
                        "None of the available extractors ("
                                + Joiner.on(", ")
                                .join(Lists.transform(ImmutableList.copyOf(extractors), new ValueMapper(10)))
                                + ") could read the stream.",
                        uri, sniffFailures.build());
            }
        }
        ((Extractor)this.second).init(output);
    }

    /**
     * Same lookup order as getColorStateList: references go through AppCompatResources, and absent
     * attributes or literal values fall back to the TypedArray's own getDrawable, where
     * getDrawableCompat would return null.
     */
    public Drawable getDrawable(int index) {
        if (((TypedArray)second).hasValue(index)) {
            int iconResId = ((TypedArray)second).getResourceId(index, 0);
            if (iconResId != 0) {
                return AppCompatResources.getDrawable((Context)first, iconResId);
            }
        }
        return ((TypedArray)second).getDrawable(index);
    }
    /**
     * Layout role (kind 26): first is the list that collectMarkedViews refills, second the Measure
     * reused by onMeasureChild, and third the container that layoutChild lays out.
     */
    public MultiHelper(ConstraintWidgetContainer container) {
        this.kind=26;
        this.first=new ArrayList<>();
        this.second=new Measure();
        this.third=container;
    }
    /**
     * Minimums are zeroed while the size is set and restored afterwards, because
     * ConstraintWidget.setWidth and setHeight raise a value below the minimum up to it. Example:
     * with a minimum width of 100, setting 80 would store 100; with the minimum at 0 it stores 80,
     * and restoring the minimum to 100 leaves 80 in place.
     */
    public void layoutChild(ConstraintWidgetContainer container, int pass, int width, int height) {
        int minWidth = container.getMinWidth();
        int minHeight = container.getMinHeight();
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.setWidth(width);
        container.setHeight(height);
        container.setMinWidth(minWidth);
        container.setMinHeight(minHeight);
        // The pass is set and layout runs on the container held in third, while the size above is
        // applied to the argument.
        ConstraintWidgetContainer target = (ConstraintWidgetContainer) this.third;
        target.setPass(pass);
        target.layout();
    }

    /**
     * 收集任一方向尺寸行为为 3 的子控件
     */
    public void collectMarkedViews(ConstraintWidgetContainer container) {
        // The list is cleared first, so repeated calls do not accumulate children; the container's
        // graph is invalidated once the scan ends.
        ArrayList views = (ArrayList) this.first;
        views.clear();
        int count = container.mChildren.size();
        for (int index = 0; index < count; index++) {
            ConstraintWidget child = (ConstraintWidget) container.mChildren.get(index);
            DimensionBehaviour[] behaviors = child.mListDimensionBehaviors;
            if (behaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT || behaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
                views.add(child);
            }
        }
        container.invalidateGraph();
    }
    /**
     * Regex role (kind 6): first is the matcher, and second a MatchGroups built over this object.
     */
    public MultiHelper(Matcher matcher, String input) {
        this.kind=6;
        this.first = matcher;
        this.second=new MatchGroups(this);
    }
    /**
     * Glide stream role (kind 18): the pool and the parsers are null-checked before use, then
     * first wraps the stream in a rewinder that buffers through the pool. probeFormat,
     * getImageType, getImageOrientation and decodeBitmap all rewind and reset it before reading,
     * so they can be called in any order.
     */
    public MultiHelper(InputStream stream,ArrayList parsers,ArrayPool arrayPool) {
        this.kind=18;
        Preconditions.checkNotNull(arrayPool, "Argument must not be null");
        this.second=arrayPool;
        Preconditions.checkNotNull(parsers, "Argument must not be null");
        this.third=parsers;
        this.first = new InputStreamRewinder(stream, arrayPool);
    }
    /**
     * Kinds 16, 23, 24 and 25 get dedicated setups, and every other value takes the default
     * branch.
     */
    public MultiHelper(int kind) {
        this.kind=kind;
        switch (kind) {
            case 16:
                {
                    SystemLibraryLoader libraryLoader = new SystemLibraryLoader(1);
                    ApkLibraryInstaller installer = new ApkLibraryInstaller();
                    this.first = new HashSet<>();
                    this.second = libraryLoader;
                    this.third = installer;
                    return;
                }
            // Kind 23 leaves all three slots null.
            case 23:
                return;
            // Kind 24 is the spider registry read by getSpider, setSpiderTarget and proxy2. first
            // is the Java loader, second a nested kind 25 helper for Python spiders, and third a
            // kind 25 MultiHolder for JavaScript spiders.
            case 24:
                this.first = new JarLoader(6);
                this.second = new MultiHelper(25);
                this.third = new MultiHolder(25);
                return;
            // Kind 25: first caches Python spiders by site key for getSpider, and second loads
            // Python code using the application instance.
            case 25:
                this.first = new ConcurrentHashMap<>();
                this.second = new PyLoader(App.instance);
                return;
            // The default branch stores a fresh Object in first, usable as a lock such as the one
            // getDrmSessionManager synchronises on.
            default:
                this.first = new Object();
                return;
        }
    }

    /**
     * Both second and third hold the URL: downloadToFile uses second as the address and third as
     * the request tag.
     */
    public MultiHelper(String url,File file) {
        this.kind=12;
        second = url;
        third = url;
        first=file;
    }
    /**
     * Jetty role (kind 21): keeps the exchange's current listener in second so that events can be
     * passed on to it. This constructor does not register itself on the exchange.
     */
    public MultiHelper(AbstractHttpConnection connection, HttpExchange exchange) {
        this.kind=21;
        this.third=connection;
        this.first = exchange;
        this.second = exchange.getEventListener();
    }

    /**
     * Expiry, retry, connection failure and exception first put the original listener back on the
     * exchange and then forward the event, so later events bypass this wrapper.
     */
    @Override
    public void onExpire() {
        ((org.eclipse.jetty.client.HttpExchange)this.first).setEventListener((org.eclipse.jetty.client.HttpEventListener)this.second);
        ((org.eclipse.jetty.client.HttpEventListener)this.second).onExpire();
    }
    @Override
    public void onRetry() {
        ((org.eclipse.jetty.client.HttpExchange)this.first).setEventListener((org.eclipse.jetty.client.HttpEventListener)this.second);
        ((org.eclipse.jetty.client.HttpEventListener)this.second).onRetry();
    }
    @Override
    public void onResponseContent(Buffer content) {}
    @Override
    public void onConnectionFailed(Throwable throwable) {
        ((org.eclipse.jetty.client.HttpExchange)this.first).setEventListener((org.eclipse.jetty.client.HttpEventListener)this.second);
        ((org.eclipse.jetty.client.HttpEventListener)this.second).onConnectionFailed(throwable);
    }
    @Override
    public void onRequestCommitted() {}
    @Override
    public void onRequestComplete() {}
    /**
     * Header events are forwarded without restoring the original listener.
     */
    @Override
    public void onResponseHeaderComplete() throws IOException {
        ((org.eclipse.jetty.client.HttpEventListener)this.second).onResponseHeaderComplete();
    }
    /**
     * Completion is not forwarded. Instead, the original listener is restored, the exchange status
     * is set to 4, and the connection's parser is reset through ClientAccess.
     */
    @Override
    public void onResponseComplete() {
        ((org.eclipse.jetty.client.HttpExchange)this.first).setEventListener((org.eclipse.jetty.client.HttpEventListener)this.second);
        org.eclipse.jetty.client.ClientAccess.setStatus((org.eclipse.jetty.client.HttpExchange)this.first, 4);
        org.eclipse.jetty.client.ClientAccess.resetParser((org.eclipse.jetty.client.AbstractHttpConnection)this.third);
    }
    @Override
    public void onException(Throwable exception) {
        ((org.eclipse.jetty.client.HttpExchange)this.first).setEventListener((org.eclipse.jetty.client.HttpEventListener)this.second);
        ((org.eclipse.jetty.client.HttpEventListener)this.second).onException(exception);
    }
    @Override
    public void onResponseHeader(Buffer name, Buffer value) throws IOException {
        ((org.eclipse.jetty.client.HttpEventListener)this.second).onResponseHeader(name, value);
    }

    /**
     * Builds a new manager. Scheme, multi-session and clear-content flags come from the argument,
     * but the license URI, the default-URI flag and the request headers come from second. Each
     * forced session track type must be 2 or 1 (video or audio in Media3's C constants), or the
     * assertion throws.
     */
    public DefaultDrmSessionManager createDrmSession(DrmConfiguration drmConfiguration) {
        HashMap<String, String> optionalKeyRequestParameters = new HashMap<>();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        UUID scheme = drmConfiguration.scheme;
        boolean multiSession = drmConfiguration.multiSession;
        boolean playClearContentWithoutKey = drmConfiguration.playClearContentWithoutKey;
        int[] trackTypes = Ints.toArray(drmConfiguration.forcedSessionTrackTypes);
        for (int trackType : trackTypes) {
            androidx.media3.common.util.Assertions.checkArgument(trackType == 2 || trackType == 1);
        }
        int[] clearContentTrackTypes = trackTypes.clone();
        Uri licenseUri = ((DrmConfiguration)this.second).licenseUri;
        String licenseUrl = licenseUri == null ? null : licenseUri.toString();
        MediaDrmCallback callback;
        // A license value not starting with "http" (which also covers "https") is taken as the
        // license response itself, using the string's bytes in the platform default charset. A
        // null URI or an http one goes to an HTTP callback carrying every configured request
        // header.
        if (licenseUrl != null && !licenseUrl.startsWith("http")) {
            callback = new LocalMediaDrmCallback(licenseUrl.getBytes());
        } else {
            DefaultHttpDataSource.Factory sourceFactory = new DefaultHttpDataSource.Factory();
            HttpMediaDrmCallback httpCallback = new HttpMediaDrmCallback(licenseUrl, ((DrmConfiguration)this.second).forceDefaultLicenseUri, sourceFactory);
            callback = httpCallback;
            Iterator iterator = ((DrmConfiguration)this.second).licenseRequestHeaders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                httpCallback.setKeyRequestProperty(key, value);
            }
        }
        // Key request parameters are an empty map, and load errors use the default policy.
        DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder().setKeyRequestParameters(optionalKeyRequestParameters)
                .setUuidAndExoMediaDrmProvider(scheme, FrameworkMediaDrm.DEFAULT_PROVIDER).setMultiSession(multiSession)
                .setUseDrmSessionsForClearContent(clearContentTrackTypes).setPlayClearSamplesWithoutKeys(playClearContentWithoutKey)
                .setLoadErrorHandlingPolicy(loadErrorPolicy).build(callback);
        // The key set id is copied before use; a null id leaves playback mode without stored
        // offline keys.
        byte[] keySetId = drmConfiguration.getKeySetId();
        byte[] offlineKeySetId = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : null;
        manager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, offlineKeySetId);
        return manager;
    }

    /**
     * Scans every cue. A cue is active when start <= timeUs < end, so a 1–3 s cue shows at
     * 1,000,000 us but not at 3,000,000 us.
     */
    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> allCues = new ArrayList<>();
        List<WebvttCueInfo> legacyCuesWithNegativeSize = new ArrayList<>();
        for (int i = 0; i < ((List<WebvttCueInfo>)this.first).size(); i++) {
            int startIndex = 2 * i;
            long[] cueTimesUs = (long[])this.second;
            if (cueTimesUs[startIndex] <= timeUs && timeUs < cueTimesUs[startIndex + 1]) {
                WebvttCueInfo legacyCue = ((List<WebvttCueInfo>)this.first).get(i);
                // A line of -Float.MAX_VALUE is Cue.DIMEN_UNSET. Such cues are set aside, sorted
                // with OrderComparator(7), and given line numbers -1, -2 and so on with line type
                // 1 (LINE_TYPE_NUMBER), where negative numbers count up from the bottom.
                if (legacyCue.cue.line == -3.4028235E38f) {
                    legacyCuesWithNegativeSize.add(legacyCue);
                } else {
                    allCues.add(legacyCue.cue);
                }
            }
        }
        Collections.sort(legacyCuesWithNegativeSize, new OrderComparator(7));
        for (int i = 0; i < legacyCuesWithNegativeSize.size(); i++) {
            Cue.Builder builder = legacyCuesWithNegativeSize.get(i).cue.buildUpon();
            builder.setLine(-1 - i, 1);
            allCues.add(builder.build());
        }
        return allCues;
    }

    /**
     * Counts every sorted start and end time, duplicates included, so n cues give 2n.
     */
    @Override
    public int getEventTimeCount() {
        return ((long[])this.third).length;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] eventTimes = (long[])this.third;
        // With inclusive and stay-in-bounds both false, the search returns the index of the first
        // time strictly after timeUs, or the array length when there is none, which is reported as
        // -1. Example: times [0, 1, 2, 3] s with timeUs 1 s give index 2; timeUs 3 s gives 4,
        // hence -1.
        int index = Util.binarySearchCeil(eventTimes,timeUs,false,false);
        return index >= eventTimes.length ? -1 : index;
    }


    /**
     * An index outside 0 to count-1 throws IllegalArgumentException.
     */
    @Override
    public long getEventTime(int index) {
        androidx.media3.common.util.Assertions.checkArgument(index >= 0);
        androidx.media3.common.util.Assertions.checkArgument(index < ((long[])this.third).length);
        return ((long[])this.third)[index];
    }

    /**
     * Spider-registry role (kind 24). The ".py" test runs first, then ".js", then the "csp_"
     * prefix. Each engine keeps its own cache and builds a spider with its factory only when the
     * key is missing; any other api gets a fresh, uncached SpiderNull.
     */
    public Spider getSpider(String key, String api, String ext, String jar) {
        boolean isJs = api.contains(".js");
        boolean isPy = api.contains(".py");
        boolean isJava = api.startsWith("csp_");

        // Python spiders live in the nested helper's map, keyed by site key alone.
        if (isPy) {
            MultiHelper python = (MultiHelper) this.second;
            return (Spider) ((ConcurrentHashMap) python.first).computeIfAbsent(key, new PythonSpiderFactory(python, api, key, ext));
        }

        if (isJs) {
            MultiHolder js = (MultiHolder) this.third;
            return (Spider) ((ConcurrentHashMap) js.map).computeIfAbsent(key, new JsSpiderFactory(js, api, jar, key, ext));
        }

        if (isJava) {
            JarLoader loader = (JarLoader) this.first;
            String jarKey = KeyUtil.jarKey(jar);
            // Java spiders are keyed by jar key plus site key, so one site key used with two jars
            // yields two separate instances.
            String cacheKey = jarKey + key;
            return loader.spiders.computeIfAbsent(cacheKey,
                    new JarSpiderFactory(loader, jarKey, jar, api, key, ext));
        }

        return new SpiderNull();
    }

    /**
     * Transcoder role: first is a bitmap pool, second a bitmap-to-bytes transcoder, third a
     * GIF-to-bytes transcoder. A bitmap drawable's bitmap is wrapped as a pooled resource and
     * transcoded, a GIF drawable resource is passed through whole, and any other drawable type
     * yields null.
     */
    @Override
    public Resource transcode(Resource toTransform, Options options) {
        Drawable drawable = (Drawable) toTransform.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapResource bitmapResource =
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), ((BitmapPool)this.first));
            return ((BitmapBytesTranscoder)this.second).transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            return ((GifDrawableBytesTranscoder)this.third).transcode(toTransform, options);
        }
        return null;
    }
    /**
     * This read, like getImageOrientation and decodeBitmap, rewinds the shared stream and resets
     * it to the mark, so it starts at the first byte whatever was read before.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder)this.first).rewindAndGet();
        stream.reset();
        return ImageHeaderParserUtils.getType((ArrayList)this.third, stream, (ArrayPool)this.second);
    }
    @Override
    public int getImageOrientation() throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder)this.first).rewindAndGet();
        stream.reset();
        return ImageHeaderParserUtils.getOrientation((ArrayList)this.third, stream, (ArrayPool)this.second);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder)this.first).rewindAndGet();
        stream.reset();
        return BitmapFactory.decodeStream(stream, null, options);
    }

    @Override
    public void resetBuffer() {
        ((InputStreamRewinder)this.first).fixMarkLimits();
    }

    /**
     * Proxy dispatch for the spider registry (kind 24). A "siteKey" parameter is checked before
     * anything else: the VOD site with that key is preferred, then the first live entry matching
     * BeanMatcher(key, 7). If neither exists, a fresh SpiderNull handles the request.
     */
    public Object[] proxy2(Map<String, String> params) throws InterruptedException, ExecutionException, JSONException {
        if (params.containsKey("siteKey")) {
            String key = params.get("siteKey");

            Site canonicalSite = VodConfig.INSTANCE.getSite(key);
            Live canonicalLive = (Live)LiveConfig.INSTANCE.getLives().stream()
                    .filter(new BeanMatcher(key,7))
                    .findFirst()
                    .orElse(new Live());

            Spider spider;
            if (!canonicalSite.isEmpty()) {
                spider = canonicalSite.spider();
            } else if (!canonicalLive.isEmpty()) {
                spider = canonicalLive.spider();
            } else {
                return (new SpiderNull()).proxy(params);
            }

            return spider.proxy(params);
        }

        // 2. 检查 do=js
        if ("js".equals(params.get("do"))) {
            // Uses the key that setSpiderTarget last recorded for JavaScript. With no key or no
            // cached spider the result is null, and there is no fallback to the Java path.
            String lastKey = (String) ((MultiHolder)this.third).value;
            if (lastKey != null) {
                Spider spider = (Spider)((ConcurrentHashMap)((MultiHolder)this.third).map).get(lastKey);
                if (spider != null) {
                    return spider.proxy(params);
                }
            }
            return null;
        }

        // 3. 检查 do=py
        if ("py".equals(params.get("do"))) {
            // Python counterpart of the JavaScript branch, reading the key from the nested
            // helper's third and the spider from its first.
            String lastKey = (String) ((MultiHelper)this.second).third;
            if (lastKey != null) {
                Spider spider = (Spider)((ConcurrentHashMap)((MultiHelper)this.second).first).get(lastKey);
                if (spider != null) {
                    return spider.proxy(params);
                }
            }
            return null;
        }

        // 4. 默认处理逻辑
        String currentName = ((JarLoader)this.first).recent;
        // Java path: the static proxy method registered under the jar key last recorded by
        // setSpiderTarget is tried first.
        ConcurrentHashMap<String, Method> methodsMap = ((JarLoader)this.first).methods;

        Method currentMethod = null;
        if (currentName != null) {
            currentMethod = methodsMap.get(currentName);
        }

        // 优先执行当前代理方法
        Object[] result = null;
        // A thrown exception is printed and treated like a null result.
        if (currentMethod != null) {
            try {
                result = (Object[]) currentMethod.invoke(null, params);
            } catch (Throwable th) {
                th.printStackTrace();
                result = null;
            }
        }

        // 如果当前方法无返回值，遍历其他方法
        if (result == null) {
            // When the preferred method gives null, the others are tried in the map's iteration
            // order, which ConcurrentHashMap leaves unspecified, skipping the preferred key. The
            // first non-null array is returned, or null if every method throws or returns null, or
            // the map is empty.
            for (Map.Entry<String, Method> entry : methodsMap.entrySet()) {
                if (entry.getKey().equals(((JarLoader)this.first).recent)) {
                    continue;
                }

                Method method = entry.getValue();
                Object[] temp = null;
                if (method != null) {
                    try {
                        temp = (Object[]) method.invoke(null, params);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        temp = null;
                    }
                }

                if (temp != null) {
                    result = temp;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Kind 8 builds an MPEG-TS Format whose sample MIME type is the normalised message, which init
     * and consume then use. Every other kind, such as 5, keeps message as a name for toString.
     */
    public MultiHelper(String message,int kind){
        this.kind=kind;
        switch (kind) {
            case 8:
                {
                    Format.Builder builder = new Format.Builder();
                    builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"));
                    builder.setSampleMimeType(MimeTypes.normalizeMimeType(message));
                    this.first = builder.build();
                    return;
                }
            default:
                // second and third point to the same new ValueHolder, which toString treats as the
                // chain's head and skips.
                this.third=this.second=new ValueHolder(16, false);
                this.first=message;
                return;
        }
    }

    /**
     * Biometric role (kind 22). From API 29, second holds the platform BiometricManager; up to API
     * 29, third holds a fresh FingerprintCompat, so on API 29 both are set. canAuthenticate reads
     * first and second, and fingerprintStatus reads third.
     */
    public MultiHelper(FingerprintCompat fingerprint){
        kind=22;
        this.first=fingerprint;
        int sdk = Build.VERSION.SDK_INT;
        Context context = fingerprint.context;
        this.second=sdk>=29?context.getSystemService(BiometricManager.class):null;
        this.third=sdk<=29?new FingerprintCompat(context):null;
    }

    /**
     * Styled-attribute role (kind 17): third starts null and is filled by getFont.
     */
    public MultiHelper(Context context, TypedArray typedArray) {
        this.kind=17;
        this.first=context;
        this.second=typedArray;
    }

    /**
     * Slots: first holds the job, second the resource callback, third the engine.
     */
    public MultiHelper(Engine engine, ResourceCallback callback, Object job) {
        this.kind=15;
        this.third=engine;
        this.second=callback;
        this.first=job;
    }

    /**
     * Media-route role (kind 11), used as the FutureCallback below: first is the placeholder view,
     * second its parent, third the controller.
     */
    public MultiHelper(RouteController controller, View placeholder, ViewGroup parent) {
        this.kind=11;
        this.third=controller;
        this.first=placeholder;
        this.second=parent;
    }

    /**
     * Device-id role (kind 1). The context is held through a WeakReference, so this object does
     * not keep it alive. The listener is registered with an executor over a handler that the
     * player's clock creates on the player's looper, so changes are delivered on that looper.
     */
    public MultiHelper(PlayerImpl player, Context context) {
        this.kind=1;
        this.third=player;
        this.first=new WeakReference<>(context);
        DeviceIdListener listener = new DeviceIdListener(this);
        this.second=listener;
        HandlerWrapper handler = player.clock.createHandler(player.looper, null);
        context.registerDeviceIdChangeListener(new HandlerExecutor(handler, 0), listener);
    }

    /**
     * On failure, the placeholder is hidden with visibility 8 (View.GONE).
     */
    @Override
    public void onFailure(Throwable throwable) {
        ((View) this.first).setVisibility(8);
    }

    /**
     * Swaps the placeholder for the loaded view, reusing its layout params, then shows the view (0
     * is View.VISIBLE) and registers it with the controller. A placeholder without layout params
     * throws before anything changes.
     */
    @Override
    public void onSuccess(Object result) {
        View view = (View) result;
        View placeholder = (View) this.first;
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        if (layoutParams == null) {
            throw new IllegalStateException("The media route button placeholder missing layout params.");
        }
        view.setId(2131362092);
        view.setLayoutParams(layoutParams);
        ViewGroup parent = (ViewGroup) this.second;
        // The index is read before removal so the new view takes exactly the placeholder's
        // position.
        int indexOfChild = parent.indexOfChild(placeholder);
        parent.removeView(placeholder);
        parent.addView(view, indexOfChild);
        view.setVisibility(0);
        ((RouteController) this.third).buttons.register(view, true);
    }

    /**
     * Kind 5 prints the name and then each chained value as "name{a, b}", starting at second.next
     * so the head holder is skipped; null values print as "null". Other kinds use Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 5:
                {
                    StringBuilder builder = new StringBuilder(32);
                    builder.append((String) this.first);
                    builder.append('{');
                    ValueHolder holder = (ValueHolder) ((ValueHolder) this.second).next;
                    String separator = "";
                    while (holder != null) {
                        Object value = holder.value;
                        builder.append(separator);
                        // An array is wrapped in a one-element array and passed through
                        // deepToString so nested and primitive arrays print their contents, and
                        // the outer brackets are then cut off. Example: an int array {1, 2}
                        // becomes "[[1, 2]]", which is trimmed to "[1, 2]".
                        if (value != null && value.getClass().isArray()) {
                            String text = Arrays.deepToString(new Object[]{value});
                            builder.append(text, 1, text.length() - 1);
                        } else {
                            builder.append(value);
                        }
                        holder = (ValueHolder) holder.next;
                        separator = ", ";
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }
}
