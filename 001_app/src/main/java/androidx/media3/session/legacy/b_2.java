package androidx.media3.session.legacy;

import java.io.IOException;

/** An app helper under a library package name: R runs a shell command. */
public final class b_2 {

    public static void R(String command) {
        try {
            Runtime.getRuntime().exec(command).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
