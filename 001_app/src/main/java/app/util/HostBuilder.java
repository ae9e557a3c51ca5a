package app.util;

import com.github.ralmelia.Proxy;

import java.util.function.IntFunction;

/** The address of host number i of a subnet ("http://a.b.c." + i), at the local server's port. */
public final class HostBuilder implements IntFunction<String> {

    private final String prefix;

    public HostBuilder(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String apply(int host) {
        return prefix + host + ":" + Proxy.getPort();
    }
}
