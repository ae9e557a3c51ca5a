package app.ref;

/** A value that can be set later. */
public final class Ref {

    public Object value;

    public Ref(Object value) {
        this.value = value;
    }
}
