package app.video;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import java.io.IOException;

/** Points a video decoder's extractor and retriever at a source (Glide's own such interface is not public). */
public interface MediaInitializer {

    void initializeExtractor(MediaExtractor extractor, Object source) throws IOException;

    void initializeRetriever(MediaMetadataRetriever retriever, Object source);
}
