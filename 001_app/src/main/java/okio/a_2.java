package okio;

/** A string helper that the build outlined under this name: the two strings joined. */
public final class a_2 {

    public static String f(String first, String second) {
        return first + second;
    }
}
