// Stands in for D8's desugar library class j$.util.DesugarCollections (held under java.* in
// desugar_jdk_libs): the call it hands on to java.util.Collections.
package j$.util;

import java.util.Collections;
import java.util.List;

public final class DesugarCollections {

    public static <T> List<T> unmodifiableList(List<? extends T> list) {
        return Collections.unmodifiableList(list);
    }
}
