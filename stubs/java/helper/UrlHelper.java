// Stands in for the stream-extractor library's URL helper (not served): a scheme-relative address ("//host/…")
// gets https.
package helper;

public final class UrlHelper {
    public static String normalize(String url) {
        return url != null && url.startsWith("//") ? "https:" + url : url;
    }
}
