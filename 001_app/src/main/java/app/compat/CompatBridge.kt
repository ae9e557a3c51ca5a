/*
 * Gathers many unrelated callback interfaces into one class: AndroidX ViewModel factory and
 * preference summaries, Media3 extractor output, Glide request-manager, lifecycle, pool and
 * GIF-encoder hooks, and app logging and media setup. The constructor's kind value changes
 * behaviour only in the ViewModel paths, where kind 4 differs. ViewModel creation flows from the
 * KClass overload to the Class-with-extras overload to the plain Class overload. The companion
 * holds two static instance slots and helpers for building a two-point Path and applying a locale
 * to a Context's resources.
 */
package app.compat

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandlesModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import app.context.ContextKey
import com.bumptech.glide.load.engine.Resource
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import com.bumptech.glide.load.resource.gif.GifDrawable
import app.images.AppRequestManager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import app.locale.LocaleUtils
import app.log.LogWriter
import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory
import com.bumptech.glide.manager.RequestManagerTreeNode
import app.requests.RequestMonitor
import com.bumptech.glide.util.ByteBufferUtil
import app.video.MediaInitializer
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.EncodeStrategy
import java.io.File
import java.io.IOException
import java.util.Locale
import android.graphics.Path
import kotlin.reflect.KClass

// kind selects which of the shared behaviours this instance provides.
class CompatBridge(@JvmField val kind: Int) : ContextKey, ExtractorOutput, ViewModelProvider.Factory, Preference.SummaryProvider<Preference>, MediaInitializer, RequestManagerFactory, LogWriter, ResourceEncoder<GifDrawable>, Lifecycle, RequestMonitor, RequestManagerTreeNode, FactoryPools.Factory<Any> {

    /**
     * Both arguments are ignored, and the instance always gets kind 20.
     */
    constructor(videoDecoder: VideoDecoder<*>, owner: Fragment) : this(20)

    companion object {
        // Static slot that starts null; nothing here assigns it.
        @JvmField
        var primaryInstance: CompatBridge? = null
        @JvmField
        var secondaryInstance: CompatBridge? = null

        // Builds an open path with a single straight segment, for example from (0,0) to (10,5).
        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun setAppLocale(context: Context, locale: Locale) {
            // The JVM default locale is set even when the resources already use this locale.
            Locale.setDefault(locale)
            val resources = context.resources
            val config = resources.configuration
            // The resources configuration is only rebuilt and pushed when its current locale
            // differs from the requested one.
            if (LocaleUtils.currentLocale(config) != locale) {
                // The change goes onto a copy, so the live configuration is only replaced through
                // updateConfiguration below.
                val newConfig = Configuration(resources.configuration)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The requested locale comes first, followed by the current default locales.
                    val requested = arrayOf(locale)
                    // An insertion-ordered set keeps the requested locale first and drops repeats.
                    // With fr-FR requested and defaults [en-US, fr-FR], the result is [fr-FR,
                    // en-US].
                    val locales = linkedSetOf(*requested)
                    val defaults = LocaleList.getDefault()
                    val size = defaults.size()
                    val defaultList = ArrayList<Locale>(size)
                    for (i in 0 until size) {
                        defaultList.add(defaults.get(i))
                    }
                    locales.addAll(defaultList)
                    val array = locales.toTypedArray()
                    newConfig.setLocales(LocaleList(*array))
                } else {
                    // Before API 24 a configuration holds one locale, so the default list is not
                    // merged in.
                    newConfig.setLocale(locale)
                }
                resources.updateConfiguration(newConfig, resources.displayMetrics)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Kind 4 rejects this overload. Every other kind gets a DefaultViewModel, whatever class
        // was asked for.
        when (this.kind) {
            4 -> throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
        }
        return DefaultViewModel() as T
    }

    override fun bind(target: AppCompatActivity) { }
    /**
     * The listener is started at once, as if this lifecycle were always started. removeListener
     * below does nothing, so no stop or destroy call follows.
     */
    override fun addListener(listener: LifecycleListener) { listener.onStart() }

    /**
     * Each pool miss creates a new, empty ArrayList.
     */
    override fun create(): Any { return ArrayList<Any>() }

    override fun removeListener(listener: LifecycleListener) { }

    override fun getDescendants(): Set<RequestManager> = emptySet()

    override fun build(glide: Glide, lifecycle: Lifecycle, requestManagerTreeNode: RequestManagerTreeNode, context: Context): RequestManager {
        return AppRequestManager(glide, lifecycle, requestManagerTreeNode, context)
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Any preference that is not a ListPreference fails here with a ClassCastException.
        val listPreference = preference as ListPreference
        // A null or empty entry, meaning no value is selected, shows the not-set text.
        if (TextUtils.isEmpty(listPreference.entry)) {
            return listPreference.context.getString(R.string.not_set)
        }
        return listPreference.entry
    }

    /**
     * SOURCE means the stored bytes are the GIF's own data, not a re-encoding.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        when (this.kind) {
            // For kind 4 this path returns a model directly and never reaches the throwing
            // overload. Other kinds go on to the Class overload with extras.
            4 -> return SavedStateHandlesModel() as T
        }
        return create(modelClass.java, extras)
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, source: Any) {
        // The source must be an AssetFileDescriptor. The offset and length limit reading to that
        // asset's region inside the shared file.
        val afd = source as AssetFileDescriptor
        extractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun encode(resource: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable = resource.get()
        // An IOException is turned into a false result, and the warning is logged only when the
        // GifEncoder tag allows WARN.
        return try {
            val dataBuffer = drawable.buffer
            ByteBufferUtil.toFile(dataBuffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /**
     * Extras are dropped, so kind 4 throws here as well.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, source: Any) {
        // Same cast and region rule as the extractor setup above.
        val afd = source as AssetFileDescriptor
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    /**
     * This output accepts no seek map or tracks, so any extractor that reports them fails with
     * UnsupportedOperationException.
     */
    override fun seekMap(seekMap: SeekMap) { throw UnsupportedOperationException() }
    /**
     * A null tag is replaced with NO_TAG before printing.
     */
    override fun write(priority: Int, tag: String?, msg: String) { Log.println(priority, tag ?: "NO_TAG", msg) }
    override fun endTracks() { throw UnsupportedOperationException() }
    override fun track(id: Int, type: Int): TrackOutput { throw UnsupportedOperationException() }
}
