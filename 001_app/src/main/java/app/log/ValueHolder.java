package app.log;

/** One link of a "name{v1, v2}" string's value list (MultiHelper kind 5): a value and the next link. */
public final class ValueHolder {
    public Object value;
    public ValueHolder next;

    public ValueHolder(int kind, boolean omitNull) {
    }
}
