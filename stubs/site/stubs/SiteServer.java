package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the sites a spider's ext points at: serves the files of a folder by path, for GET and POST
 * (a POST's body is read and answered with the same file), on 127.0.0.1, with "{site}" in a file replaced by
 * the server's address. Missing files answer 404.
 * java stubs/site/stubs/SiteServer.java FOLDER PORT
 */
public final class SiteServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            File file = new File(folder, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            // "{site}" in a served file stands for this server's own address
            body = new String(body, StandardCharsets.ISO_8859_1).replace("{site}", "http://127.0.0.1:" + exchange.getLocalAddress().getPort()).getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
