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
import androidx.appcompat.app.j_2
import androidx.fragment.app.S_2
import androidx.lifecycle.N_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import app.context.ContextKey
import app.engine.Resource
import app.extract.ExtractorOutput
import app.extract.SeekMap
import app.extract.TrackOutput
import app.gif.GifDrawable
import app.gif.GifFrameLoader
import app.images.AppRequestManager
import app.load.Options
import app.load.ResourceEncoder
import app.locale.LocaleUtils
import app.log.LogWriter
import app.pool.ObjectFactory
import app.requests.LifecycleListener
import app.requests.RequestLifecycle
import app.requests.RequestManagerFactory
import app.requests.RequestManagerTreeNode
import app.requests.RequestMonitor
import app.util.ByteBufferUtil
import app.video.MediaInitializer
import app.video.VideoDecoder
import com.bumptech.glide.b_2
import com.bumptech.glide.p_2
import com.google.android.material.datepicker.G_2
import java.io.File
import java.io.IOException
import java.util.Locale
import android.graphics.Path
import kotlin.reflect.KClass

// kind selects which of the shared behaviours this instance provides.
class CompatBridge(@JvmField val kind: Int) : ContextKey, ExtractorOutput, ViewModelProvider.Factory, Preference.SummaryProvider<Preference>, MediaInitializer, RequestManagerFactory, LogWriter, ResourceEncoder, RequestLifecycle, RequestMonitor, RequestManagerTreeNode, ObjectFactory {

    constructor(videoDecoder: VideoDecoder, owner: S_2) : this(20)

    companion object {
        @JvmField
        var primaryInstance: CompatBridge? = null
        @JvmField
        var secondaryInstance: CompatBridge? = null

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun setAppLocale(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            val resources = context.resources
            val config = resources.configuration
            if (LocaleUtils.currentLocale(config) != locale) {
                val newConfig = Configuration(resources.configuration)
                if (Build.VERSION.SDK_INT >= 24) {
                    // The requested locale comes first, followed by the current default locales.
                    val set = arrayOf(locale)
                    val linkedHashSet = linkedSetOf(*set)
                    val localeList = LocaleList.getDefault()
                    val size = localeList.size()
                    val arrayList = ArrayList<Locale>(size)
                    for (i in 0 until size) {
                        arrayList.add(localeList.get(i))
                    }
                    linkedHashSet.addAll(arrayList)
                    val array = linkedHashSet.toTypedArray()
                    newConfig.setLocales(G_2.f(*array))
                } else {
                    newConfig.setLocale(locale)
                }
                resources.updateConfiguration(newConfig, resources.displayMetrics)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (this.kind) {
            4 -> throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
        }
        return DefaultViewModel() as T
    }

    override fun bind(target: j_2) { }
    override fun addListener(listener: LifecycleListener) { listener.onStart() }

    override fun create(): Any { return ArrayList<Any>() }

    override fun removeListener(listener: LifecycleListener) { }

    override fun build(glide: b_2, lifecycle: RequestLifecycle, requestManagerTreeNode: RequestManagerTreeNode, context: Context): p_2 {
        return AppRequestManager(glide, lifecycle, requestManagerTreeNode, context)
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        // The entry is always treated as empty here, so the "not set" text is shown.
        if (TextUtils.isEmpty(null)) {
            return listPreference.context.getString(R.string.not_set)
        }
        return null
    }

    override fun encodeStrategy(options: Options): Int = 1

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        when (this.kind) {
            4 -> return N_2() as T
        }
        return create(modelClass.java, extras)
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, o: Any) {
        val afd = o as AssetFileDescriptor
        extractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun encode(o: Any, file: File, options: Options): Boolean {
        val drawable = (o as Resource<*>).get() as GifDrawable
        return try {
            val dataBuffer = (drawable.state.frameLoader as GifFrameLoader).decoder.data.asReadOnlyBuffer()
            ByteBufferUtil.toFile(dataBuffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, o: Any) {
        val afd = o as AssetFileDescriptor
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun seekMap(seekMap: SeekMap) { throw UnsupportedOperationException() }
    override fun write(priority: Int, tag: String?, msg: String) { Log.println(priority, tag ?: "NO_TAG", msg) }
    override fun endTracks() { throw UnsupportedOperationException() }
    override fun track(id: Int, type: Int): TrackOutput? { throw UnsupportedOperationException() }
}
