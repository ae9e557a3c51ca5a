// Stands in for D8's desugar helper j$.util.function.Predicate$_CC (made at build time, in no served
// jar): Predicate's default methods, written out (the classes that call them override the
// interface's defaults with these calls).
package j$.util.function;

import java.util.function.Predicate;

public final class Predicate$_CC {

    public static <T> Predicate<T> $default$and(Predicate<T> predicate, Predicate<? super T> other) {
        return t -> predicate.test(t) && other.test(t);
    }

    public static <T> Predicate<T> $default$negate(Predicate<T> predicate) {
        return t -> !predicate.test(t);
    }

    public static <T> Predicate<T> $default$or(Predicate<T> predicate, Predicate<? super T> other) {
        return t -> predicate.test(t) || other.test(t);
    }
}
