/*
 * Checks what several ValueMapper kinds return for sample inputs: nanojson stream objects, Rhino
 * typed arrays, Gson-built beans, strings, thumbnail JSON and dates. Each call builds a fresh
 * mapper with its kind number and casts the Object result to what that kind gives. Some kinds work
 * in pairs, one producing entries or a stream and another mapping each item, so the checks feed
 * one kind's output into the next.
 */
package app.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fongmi.android.tv.bean.Group;
import com.fongmi.android.tv.bean.Parse;
import com.fongmi.android.tv.bean.Tv;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.grack.nanojson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import media.Image;
import media.MediaFormat;

import org.junit.Test;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeDataView;

import dates.DateWrapper;
import stream.AudioStream;
import stream.VideoStream;

public class ValueMapperTest {

    private static Object map(int kind, Object value) {
        return new ValueMapper(kind).apply(value);
    }

    private static JsonObject json(String text) throws Exception {
        // Fully qualified because the Gson JsonParser import already takes the simple name.
        return com.grack.nanojson.JsonParser.object().from(text);
    }

    @Test
    public void streamObjectMapsToOneStreamPerProtocol() throws Exception {
        // Only the two object values under "urls" become entries; the string "note" is skipped.
        JsonObject video = json("{\"videoSize\":[1920,1080],\"urls\":{\"hls\":{\"tech\":\"h264\",\"url\":\"http://a/v.m3u8\"},"
                + "\"webm\":{\"tech\":\"vp9\",\"url\":\"http://a/v.webm\"},\"note\":\"not a stream\"}}");
        // Entries come out in the JSON's key order, which the index-based checks below rely on.
        List<StreamEntry> entries = ((Stream<StreamEntry>) map(3, video)).collect(Collectors.toList());
        assertEquals(2, entries.size());
        // The entry keeps the parent's videoSize, which becomes the "1920x1080" resolution; id and
        // content come from tech and url.
        VideoStream hls = (VideoStream) map(1, entries.get(0));
        assertEquals("h264", hls.id);
        assertEquals("http://a/v.m3u8", hls.content);
        assertEquals(3, hls.deliveryMethod);
        assertEquals("1920x1080", hls.resolution);
        VideoStream webm = (VideoStream) map(1, entries.get(1));
        // The webm entry gets delivery 1 where hls got 3.
        assertEquals(1, webm.deliveryMethod);
        assertSame(MediaFormat.WEBM, webm.mediaFormat);
        // The same entry also maps to an audio stream, whose averageBitrate is -1 when none is
        // given.
        AudioStream audio = (AudioStream) map(2, entries.get(1));
        assertEquals("http://a/v.webm", audio.content);
        assertEquals(-1, audio.averageBitrate);
        // Kind 0 returns the "urls" object itself, not a copy.
        assertSame(video.getObject("urls"), map(0, video));
    }

    @Test
    public void playlistItemKeepsItsId() throws Exception {
        // The numeric id 7 comes back as the string "7".
        VideoStream stream = (VideoStream) map(8, json("{\"id\":7,\"playlistUrl\":\"http://a/live.m3u8\"}"));
        assertEquals("7", stream.id);
        assertEquals("http://a/live.m3u8", stream.content);
        assertSame(MediaFormat.MPEG_4, stream.mediaFormat);
        assertEquals(3, stream.deliveryMethod);
    }

    @Test
    public void typedArraysGiveTheirLengthBufferAndOffset() {
        NativeArrayBuffer buffer = new NativeArrayBuffer(16);
        // A view over 8 bytes of the 16-byte buffer starting at byte 4, so offset 4 and length 8.
        NativeDataView view = new NativeDataView(buffer, 4, 8);
        assertEquals(16, map(4, buffer));
        assertSame(buffer, map(5, view));
        assertEquals(8, map(6, view));
        assertEquals(4, map(7, view));
    }

    @Test
    public void beansMapToTheirKeysNamesAndChannels() {
        Gson gson = new Gson();
        Group group = gson.fromJson("{\"channel\":[{\"name\":\"CCTV\"},{\"name\":\"BBC\"}]}", Group.class);
        assertEquals(2, ((Stream<?>) map(10, group)).count());
        assertEquals("k1", map(9, gson.fromJson("{\"key\":\"k1\"}", com.fongmi.android.tv.bean.Keep.class)));
        assertEquals("s1", map(12, gson.fromJson("{\"key\":\"s1\"}", com.fongmi.android.tv.bean.Site.class)));
        assertEquals("Live", map(11, gson.fromJson("{\"name\":\"Live\"}", com.fongmi.android.tv.bean.Live.class)));
        // Kind 13 takes a Gson JsonElement rather than a bean and builds a Parse from it.
        Parse parse = (Parse) map(13, JsonParser.parseString("{\"name\":\"P\",\"type\":1,\"url\":\"http://p/?url=\"}"));
        assertEquals(1, parse.getType());
        assertEquals("http://p/?url=", parse.getUrl());
        Tv.Channel channel = gson.fromJson("{\"id\":\"c1\",\"displayName\":[{\"text\":\"One\"}]}", Tv.Channel.class);
        assertEquals("c1", map(16, channel));
        // Kind 19 streams the channel's display names and kind 20 maps each one to its text.
        assertEquals("One", ((Stream<Tv.DisplayName>) map(19, channel)).map(name -> map(20, name)).findFirst().get());
        // Kind 21 keeps the text before the underscore and leaves text without one unchanged.
        assertEquals("Sports", map(21, "Sports_1234"));
        assertEquals("News", map(21, "News"));
    }

    @Test
    public void thumbnailLevelFollowsItsHeightAndDatesStartTheDay() throws Exception {
        Image small = (Image) map(23, json("{\"url\":\"//img/t.jpg\",\"height\":90,\"width\":160}"));
        // A "//" URL gets an https: scheme.
        assertEquals("https://img/t.jpg", small.url);
        assertEquals(3, small.resolutionLevel);
        assertEquals(2, ((Image) map(23, json("{\"url\":\"u\",\"height\":480}"))).resolutionLevel);
        assertEquals(1, ((Image) map(23, json("{\"url\":\"u\",\"height\":1080}"))).resolutionLevel);
        // Heights 90, 480 and 1080 give levels 3, 2 and 1; no height gives 4.
        assertEquals(4, ((Image) map(23, json("{\"url\":\"u\"}"))).resolutionLevel);
        DateWrapper date = (DateWrapper) map(28, LocalDate.of(2024, 5, 1));
        assertEquals(LocalDate.of(2024, 5, 1).atStartOfDay(), date.date);
        // The date becomes the start of its day, flagged as an approximation.
        assertTrue(date.approximation);
    }
}
