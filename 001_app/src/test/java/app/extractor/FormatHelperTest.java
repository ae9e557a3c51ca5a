/*
 * Checks that FormatHelper.collectImages turns the named JSON keys into an unmodifiable image list
 * and skips keys whose value is empty.
 */
package app.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.grack.nanojson.JsonParser;
import java.util.List;
import media.Image;
import org.junit.Test;

public class FormatHelperTest {

    @Test
    public void collectsTheSetUrlsInKeyOrder() throws Exception {
        // The first key gets resolution level 2 and the second level 1, in argument order; width
        // is -1 when the JSON gives none.
        List<Image> images = FormatHelper.collectImages(
                JsonParser.object().from("{\"thumb\":\"http://a/t.jpg\",\"poster\":\"http://a/p.jpg\"}"), "thumb", "poster");
        assertEquals(2, images.size());
        assertEquals("http://a/t.jpg", images.get(0).url);
        assertEquals(2, images.get(0).resolutionLevel);
        assertEquals("http://a/p.jpg", images.get(1).url);
        assertEquals(1, images.get(1).resolutionLevel);
        assertEquals(-1, images.get(1).width);
        // The returned list is unmodifiable.
        assertThrows(UnsupportedOperationException.class, () -> images.add(images.get(0)));

        // An empty "thumb" value yields no image, leaving only the poster.
        List<Image> one = FormatHelper.collectImages(JsonParser.object().from("{\"thumb\":\"\",\"poster\":\"http://a/p.jpg\"}"), "thumb", "poster");
        assertEquals(1, one.size());
        assertEquals("http://a/p.jpg", one.get(0).url);
    }
}
