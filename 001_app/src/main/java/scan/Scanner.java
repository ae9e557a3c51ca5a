package scan;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/** The threads a LAN scan asks its addresses on. */
public final class Scanner {
    public static final ListeningExecutorService EXECUTOR = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(32));
}
