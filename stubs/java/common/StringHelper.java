// Stands in for the stream-extractor library's string utilities (not served): the one test FormatHelper calls.
package common;

public final class StringHelper {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
