/*
 * Implements one Function whose behaviour is picked by the integer kind fixed at construction:
 * apply switches on it, casts the input to the type that branch expects and returns a value, a
 * Stream or a built stream object. Kinds 1 and 2 take a StreamEntry and build a video or audio
 * stream from its JSON, choosing HLS delivery or a media format from the protocol. Other kinds
 * unwrap nested renderer JSON, read fields of app beans and Rhino typed arrays, or turn thumbnail
 * JSON into images with a size level.
 */
package app.extractor;

import com.fongmi.android.tv.bean.Group;
import com.fongmi.android.tv.bean.Keep;
import com.fongmi.android.tv.bean.Live;
import com.fongmi.android.tv.bean.Parse;
import com.fongmi.android.tv.bean.Site;
import com.fongmi.android.tv.bean.Tv;
import com.google.gson.JsonElement;

import dates.DateWrapper;

import filters.EntryFilter;

import helper.TextPatterns;
import helper.UrlHelper;

import java.time.LocalDate;

import java.util.HashMap;
import java.util.function.Function;
import java.util.regex.Matcher;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import mappers.EntryMapper;

import media.Image;
import media.MediaFormat;

import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeDataView;

import stream.AudioStream;
import stream.AudioStreamBuilder;
import stream.VideoStream;
import stream.VideoStreamBuilder;

/**
 * A function whose mapping is selected by its kind.
 */
public final class ValueMapper implements Function<Object, Object> {

    /**
     * Chosen once per instance; values 0 to 28 have their own branch in apply, and any other
     * value, negatives included, takes the default branch.
     */
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Only delegates to the interface default, so chaining behaves as for any Function.
     */
    @Override
    public final Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object object) {
        // The input is cast to the type the branch needs, so passing the wrong type for a kind
        // fails with ClassCastException instead of returning null.
        switch (kind) {
            case 0:
                return ((JsonObject) object).getObject("urls");

            case 1: {
                StreamEntry entry = (StreamEntry) object;
                JsonArray videoSize = entry.videoInfo.getArray("videoSize");
                VideoStreamBuilder builder = new VideoStreamBuilder();
                // Delivery method 1 is the starting value; the hls branch below replaces it with
                // 3.
                builder.deliveryMethod = 1;
                JsonObject streamInfo = entry.streamInfo;
                // A stream without a tech field gets a single space as its id.
                builder.id = streamInfo.getString("tech", " ");
                builder.content = streamInfo.getString("url", null);
                builder.isUrl = true;
                builder.isVideoOnly = Boolean.FALSE;
                // Index 0 is read as width and index 1 as height, and non-numbers count as 0:
                // videoSize [1280, 720] yields "1280x720", ["a", 720] yields "0x720".
                Object width = videoSize.get(0);
                int widthValue = width instanceof Number ? ((Number) width).intValue() : 0;
                Object height = videoSize.get(1);
                builder.resolution = widthValue + "x" + (height instanceof Number ? ((Number) height).intValue() : 0);
                String protocol = entry.protocol;
                VideoStream stream;
                // HLS streams get delivery method 3 and no media format; any other protocol name
                // keeps delivery 1 and is looked up as a MediaFormat by name.
                if ("hls".equals(protocol)) {
                    builder.deliveryMethod = 3;
                    stream = builder.build();
                } else {
                    builder.mediaFormat = MediaFormat.fromName(protocol);
                    stream = builder.build();
                }
                return stream;
            }

            case 2: {
                StreamEntry entry = (StreamEntry) object;
                AudioStreamBuilder builder = new AudioStreamBuilder();
                builder.id = entry.streamInfo.getString("tech", " ");
                builder.content = entry.streamInfo.getString("url", null);
                builder.isUrl = true;
                // No bitrate is read from the entry; -1 is stored instead.
                builder.averageBitrate = -1;
                String protocol = entry.protocol;
                AudioStream stream;
                // Same protocol split as kind 1, but the non-HLS branch sets no delivery method
                // here.
                if ("hls".equals(protocol)) {
                    builder.deliveryMethod = 3;
                    stream = builder.build();
                } else {
                    builder.mediaFormat = MediaFormat.fromName(protocol);
                    stream = builder.build();
                }
                return stream;
            }

            case 3: {
                JsonObject subtitlesWrapper = (JsonObject) object;
                // Returns a lazy Stream of the urls entries that pass EntryFilter 13, each mapped
                // by an EntryMapper holding the whole wrapper; no work runs until the caller
                // consumes it.
                return subtitlesWrapper.getObject("urls").entrySet().stream()
                        .filter(new EntryFilter(13))
                        .map(new EntryMapper(subtitlesWrapper, 3));
            }

            case 4:
                // Kinds 4 to 7 only read the length, buffer, byte length or byte offset of Rhino
                // typed-array objects.
                return ((NativeArrayBuffer) object).getLength();

            case 5:
                return ((NativeDataView) object).getBuffer();

            case 6:
                return ((NativeDataView) object).getByteLength();

            case 7:
                return ((NativeDataView) object).getByteOffset();

            case 8: {
                JsonObject item = (JsonObject) object;
                // A missing id becomes the string "-1" and a missing playlistUrl an empty string,
                // so the stream is still built.
                String id = String.valueOf(item.getInt("id", -1));
                String playlistUrl = item.getString("playlistUrl", "");
                MediaFormat mediaFormat = MediaFormat.MPEG_4;
                if (id == null) {
                    throw new IllegalStateException("The identifier of the video stream has been not set or is null. If you are not able to get an identifier, use the static constant ID_UNKNOWN of the Stream class.");
                }
                if (playlistUrl == null) {
                    throw new IllegalStateException("The content of the video stream has been not set or is null. Please specify a non-null one with setContent.");
                }
                // Built as an MPEG-4 URL stream with delivery method 3, the same value the HLS
                // branches use.
                return new VideoStream(id, playlistUrl, true, mediaFormat, 3, "", false, null);
            }

            case 9:
                return ((Keep) object).getKey();

            case 10:
                // Kinds 10, 15 and 18 are identical: each streams the channels of a Group.
                return ((Group) object).getChannel().stream();

            case 11:
                return ((Live) object).getName();

            case 12:
                return ((Site) object).getKey();

            case 13:
                return Parse.objectFrom((JsonElement) object);

            case 14: {
                String key = (String) object;
                return new Object();
            }

            case 15:
                return ((Group) object).getChannel().stream();

            case 16:
                return ((Tv.Channel) object).getId();

            case 17: {
                String key = (String) object;
                return new HashMap<>();
            }

            case 18:
                return ((Group) object).getChannel().stream();

            case 19:
                // Kinds 19 and 20 pair up: one streams a channel's display names, the other reads
                // each name's text.
                return ((Tv.Channel) object).getDisplayName().stream();

            case 20:
                return ((Tv.DisplayName) object).getText();

            case 21: {
                String text = (String) object;
                Matcher matcher = TextPatterns.GROUP_PATTERN.matcher(text);
                // Returns the first capture group of the first match of GROUP_PATTERN, or the
                // unchanged text when nothing matches.
                return matcher.find() ? matcher.group(1) : text;
            }

            case 22:
                return ((JsonObject) object).getObject("singleActionEmergencySupportRenderer");

            case 23: {
                JsonObject thumbnail = (JsonObject) object;
                // Worked case: height 480 gives level 2, 120 gives 3, 1080 gives 1, and a missing
                // height reads as -1 and gives 4; the URL is normalized before it is stored.
                int height = thumbnail.getInt("height", -1);
                // resolution level: 4 unknown, 3 below 175, 2 below 720, 1 otherwise
                return new Image(UrlHelper.normalize(thumbnail.getString("url", null)), height, thumbnail.getInt("width", -1),
                        height <= 0 ? 4 : height < 175 ? 3 : height < 720 ? 2 : 1);
            }

            case 24:
                return ((JsonObject) object).getArray("params").stream();

            case 25:
                return ((JsonObject) object).getString("value", null);

            case 26:
                // Walks a fixed path of nested keys, in which likeButtonViewModel and
                // toggleButtonViewModel each appear twice in a row.
                return ((JsonObject) object).getObject("segmentedLikeDislikeButtonViewModel").getObject("likeButtonViewModel")
                        .getObject("likeButtonViewModel").getObject("toggleButtonViewModel").getObject("toggleButtonViewModel")
                        .getObject("defaultButtonViewModel").getObject("buttonViewModel");

            case 27:
                return ((JsonObject) object).getObject("segmentedLikeDislikeButtonRenderer").getObject("likeButton").getObject("toggleButtonRenderer");

            case 28: {
                LocalDate date = (LocalDate) object;
                // The date is widened to midnight of that day before wrapping.
                return new DateWrapper(date.atStartOfDay(), true);
            }

            default:
                // Every kind not matched above ends here, returning the contents array of a macro
                // markers list inside an engagement panel.
                return ((JsonObject) object).getObject("engagementPanelSectionListRenderer").getObject("content").getObject("macroMarkersListRenderer")
                        .getArray("contents");
        }
    }

    /**
     * Delegates to the interface default, like andThen.
     */
    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
