// Stands in for D8's desugar helper j$.util.Collection$_EL (made at build time, in no served jar):
// the default method it hands on to java.util.Collection.
package j$.util;

import java.util.Collection;
import java.util.stream.Stream;

public final class Collection$_EL {

    public static <E> Stream<E> stream(Collection<E> collection) {
        return collection.stream();
    }
}
