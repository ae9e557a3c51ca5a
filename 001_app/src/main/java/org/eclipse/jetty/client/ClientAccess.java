package org.eclipse.jetty.client;

/** Jetty 8 client members that are not public, for MultiHelper kind 21: an exchange's status and a connection's parser. */
public final class ClientAccess {

    public static boolean setStatus(HttpExchange exchange, int status) {
        return exchange.setStatus(status);
    }

    public static void resetParser(AbstractHttpConnection connection) {
        connection._parser.reset();
    }
}
