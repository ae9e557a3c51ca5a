/*
 * Turns the URLs found under two keys of a JSON object into a read-only image list of at most two
 * entries, first key first, and holds a pattern for type/subtype strings.
 */
package app.extractor;

import common.StringHelper;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import media.Image;

public abstract class FormatHelper {

    public static final Pattern mimePattern = Pattern.compile("\\w+/\\w+");

    public static JsonArray data = null;

    /*
     * Collects the URLs stored under the two keys as images of unknown size.
     */
    public static List<Image> collectImages(JsonObject object, String firstKey, String secondKey) {
        final List<Image> images = new ArrayList<>(2);

        String firstUrl = object.getString(firstKey, null);
        // Absent or empty values are skipped; both sizes are -1, the first URL gets level 2 and
        // the second level 1.
        if (!StringHelper.isNullOrEmpty(firstUrl)) { images.add(new Image(firstUrl, -1, -1, 2)); }

        String secondUrl = object.getString(secondKey, null);
        if (!StringHelper.isNullOrEmpty(secondUrl)) { images.add(new Image(secondUrl, -1, -1, 1)); }

        return Collections.unmodifiableList(images);
    }
}
