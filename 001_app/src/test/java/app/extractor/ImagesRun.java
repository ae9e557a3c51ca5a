package app.extractor;

import com.grack.nanojson.JsonParser;
import media.Image;
import org.junit.Test;

/**
 * README example, inert unless -Djson=OBJECT is given: maps the JSON stream object to its image
 * list with FormatHelper.collectImages over the keys -Djson.keys (default "thumbnail,poster").
 */
public class ImagesRun {

    @Test
    public void run() throws Exception {
        String json = System.getProperty("json");
        if (json == null) return;
        String[] keys = System.getProperty("json.keys", "thumbnail,poster").split(",");
        for (Image image : FormatHelper.collectImages(JsonParser.object().from(json), keys[0], keys[1])) {
            System.out.println(image.url + " " + image.width + "x" + image.height + " level " + image.resolutionLevel);
        }
    }
}
