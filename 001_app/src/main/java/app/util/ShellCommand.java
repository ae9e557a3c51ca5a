package app.util;

import java.io.IOException;

/** An app helper that the build had put under a library package name: run runs a shell command. */
public final class ShellCommand {

    public static void run(String command) {
        try {
            Runtime.getRuntime().exec(command).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
