// Stands in for D8's desugar helper j$.util.function.Function$_CC (made at build time, in no served
// jar): Function's default methods, written out (the classes that call them override the
// interface's defaults with these calls).
package j$.util.function;

import java.util.function.Function;

public final class Function$_CC {

    public static <T, R, V> Function<T, V> $default$andThen(Function<T, R> function, Function<? super R, ? extends V> after) {
        return t -> after.apply(function.apply(t));
    }

    public static <T, R, V> Function<V, R> $default$compose(Function<T, R> function, Function<? super V, ? extends T> before) {
        return v -> function.apply(before.apply(v));
    }
}
