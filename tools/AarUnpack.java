import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by the poms with java's source launcher): libraries served as AARs.
 * For each .aar in the input folder: the classes of its classes.jar go into one classes folder
 * (put on the class path by the build), its res/ and AndroidManifest.xml into a folder of its own
 * (read by the aapt step); RES_FOLDER/aar.properties gets aapt's arguments for them:
 * aar.res.args (one -S a library) and aar.packages (the libraries' packages, whose R classes aapt writes).
 * Usage: java AarUnpack.java AAR_FOLDER CLASSES_FOLDER RES_FOLDER
 */
public class AarUnpack {
    private static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    private static final Pattern ATTR = Pattern.compile("\\s*<attr name=\"([^\"]+)\"\\s*/>");
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Path aars = Path.of(args[0]), classes = Path.of(args[1]), res = Path.of(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(res);
        StringBuilder resArgs = new StringBuilder(), packages = new StringBuilder();
        if (Files.isDirectory(aars)) try (Stream<Path> files = Files.list(aars)) {
            for (Path aar : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".aar")).sorted()::iterator) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        if (e.isDirectory()) continue;
                        if (e.getName().equals("classes.jar")) unzip(in, classes);
                        else if (e.getName().matches("res/[^/]+/.*\\.xml"))
                            write(res.resolve(name).resolve(e.getName()), forAapt(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                        else if (e.getName().startsWith("res/") || e.getName().equals("AndroidManifest.xml"))
                            copy(in, res.resolve(name).resolve(e.getName()));
                    }
                }
                Path lib = res.resolve(name);
                if (Files.isDirectory(lib.resolve("res"))) resArgs.append(" -S ").append(lib.resolve("res"));
                Path manifest = lib.resolve("AndroidManifest.xml");
                Matcher m = PACKAGE.matcher(Files.isRegularFile(manifest) ? Files.readString(manifest) : "");
                if (m.find() && packages.indexOf(m.group(1) + ":") < 0) packages.append(m.group(1)).append(':');
            }
        }
        Files.writeString(res.resolve("aar.properties"), "aar.res.args=" + resArgs.toString().trim()
                + "\naar.packages=" + packages.toString().replaceFirst(":$", "") + "\n");
    }

    /**
     * The libraries' resources are written for aapt2; four of its shorthands are written out in the
     * form Debian's aapt reads, with the same meaning: {@code <id name="x"/>} as an id item, an id
     * used before the line that declares it as {@code @+id/}, a framework attr in a declare-styleable
     * without a format of its own, and an attr listed twice in one declare-styleable once.
     */
    static String forAapt(String xml) {
        xml = xml.replace("<id name=", "<item type=\"id\" name=").replace("\"@id/", "\"@+id/")
                .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        Matcher styleable = STYLEABLE.matcher(xml);
        StringBuilder out = new StringBuilder();
        while (styleable.find()) {
            Set<String> seen = new HashSet<>();
            Matcher attr = ATTR.matcher(styleable.group());
            StringBuilder block = new StringBuilder();
            while (attr.find()) attr.appendReplacement(block, seen.add(attr.group(1)) ? "$0" : "");
            attr.appendTail(block);
            styleable.appendReplacement(out, Matcher.quoteReplacement(block.toString()));
        }
        return styleable.appendTail(out).toString();
    }

    private static void write(Path to, String text) throws IOException {
        Files.createDirectories(to.getParent());
        Files.writeString(to, text, StandardCharsets.UTF_8);
    }

    private static void unzip(InputStream jar, Path dest) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            if (!e.isDirectory()) copy(in, dest.resolve(e.getName()));
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
