package load;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

/** An image header parser that also tells a JPEG holding an MPF (multi-picture) segment. */
public interface HeaderParser extends ImageHeaderParser {
    boolean hasJpegMpf(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
