// Stands in for D8's desugar helper j$.lang.Iterable$_EL (made at build time, in no served jar):
// the default method it hands on to java.lang.Iterable.
package j$.lang;

import java.util.function.Consumer;

public final class Iterable$_EL {

    public static <T> void forEach(Iterable<T> iterable, Consumer<? super T> action) {
        iterable.forEach(action);
    }
}
