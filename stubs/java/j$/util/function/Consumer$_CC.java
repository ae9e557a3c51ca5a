// Stands in for D8's desugar helper j$.util.function.Consumer$_CC (made at build time, in no served
// jar): Consumer's default method, written out (the class that calls it overrides the
// interface's default with this call).
package j$.util.function;

import java.util.function.Consumer;

public final class Consumer$_CC {

    public static <T> Consumer<T> $default$andThen(Consumer<T> consumer, Consumer<? super T> after) {
        return t -> {
            consumer.accept(t);
            after.accept(t);
        };
    }
}
