package app.extractor;

import com.grack.nanojson.JsonParser;

import java.util.stream.Stream;

import org.junit.Test;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;

import stream.AudioStream;
import stream.VideoStream;

/**
 * README example, inert unless -Dstream=OBJECT or -Darraybuffer=BYTES is given: maps a JSON stream object (nanojson)
 * through ValueMapper to its video and audio streams (kinds 3, 1, 2), and a Rhino ArrayBuffer of that many bytes
 * to its byteLength (kind 4).
 */
public class StreamMapRun {

    @Test
    public void run() throws Exception {
        String json = System.getProperty("stream");
        if (json != null) {
            Stream<StreamEntry> entries = (Stream<StreamEntry>) new ValueMapper(3).apply(JsonParser.object().from(json));
            entries.forEach(entry -> {
                VideoStream video = (VideoStream) new ValueMapper(1).apply(entry);
                AudioStream audio = (AudioStream) new ValueMapper(2).apply(entry);
                System.out.println(entry.protocol + ": video " + video.id + " " + video.resolution + " " + video.mediaFormat
                        + " delivery " + video.deliveryMethod + " " + video.content + "; audio " + audio.id + " " + audio.content);
            });
        }
        String bytes = System.getProperty("arraybuffer");
        if (bytes != null) {
            System.out.println("ArrayBuffer(" + bytes + ").byteLength = " + new ValueMapper(4).apply(new NativeArrayBuffer(Double.parseDouble(bytes))));
        }
    }
}
