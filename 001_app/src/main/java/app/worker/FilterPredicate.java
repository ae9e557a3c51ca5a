/*
 * Bundles a captured argument and an integer kind into one Predicate, so a single class can serve
 * many stream filters and matchers. test casts the argument and the tested value to the types the
 * kind expects and checks the value against that fixed argument, for example a URI, a flag, a node
 * class, a set, a map's keys or a URL host. The and, or and negate overrides only delegate to the
 * interface defaults, so combining behaves as standard for every kind.
 */
package app.worker;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import android.net.Uri;

import com.fongmi.android.tv.bean.Channel;
import com.fongmi.android.tv.bean.Config;
import com.fongmi.android.tv.bean.Device;
import com.fongmi.android.tv.bean.Epg;
import com.fongmi.android.tv.bean.Flag;
import com.fongmi.android.tv.bean.Keep;
import com.fongmi.android.tv.bean.Result;
import com.hierynomus.ntlm.messages.NtlmChallenge;
import com.hierynomus.ntlm.messages.NtlmNegotiateFlag;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {

    /**
     * Kinds 0 to 10 have their own test branch; any other value tests for a host prefix.
     */
    public final int kind;
    public final Object arg;

    public FilterPredicate(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public final Predicate negate() {
        switch (kind) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            case 3:
                return Predicate.super.negate();
            case 4:
                return Predicate.super.negate();
            case 5:
                return Predicate.super.negate();
            case 6:
                return Predicate.super.negate();
            case 7:
                return Predicate.super.negate();
            case 8:
                return Predicate.super.negate();
            case 9:
                return Predicate.super.negate();
            case 10:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0:
                return ((UriHandler) value).accepts((Uri) arg);
            case 1:
                return ((Flag) arg).equals((Flag) value);
            case 2:
                // The argument is a Class object, so this keeps only nodes that are instances of
                // that type, subclasses included.
                return ((Class) arg).isInstance((Node) value);
            case 3:
                // Matches a discovered UPnP device to a stored device when the device's UDN
                // identifier string equals the stored UUID.
                return ((org.jupnp.model.meta.Device) value).getIdentity().getUdn().getIdentifierString()
                        .equals(((Device) arg).getUuid());
            case 4:
                // Adding to the set returns true only the first time an element is seen, so a
                // filter keeps one copy of each; for elements a, b, a it yields true, true, false
                // and leaves a and b in the set.
                return ((HashSet) arg).add((Element) value);
            case 5:
                return Channel.matchesEpg((Epg) arg, (Epg) value);
            case 6:
                return Keep.matchesConfig((Keep) arg, (Config) value);
            case 7:
                return ((NtlmChallenge) arg).getNegotiateFlags().contains((NtlmNegotiateFlag) value);
            case 8:
            {
                com.fongmi.android.tv.bean.Class clazz = (com.fongmi.android.tv.bean.Class) value;
                // This pairs with kind 8 of the consumer: it keeps only the categories that
                // actually have a filter entry.
                return ((Result) arg).getFilters().containsKey(clazz.getTypeId());
            }
            case 9:
            {
                String name = ((Channel) value).getName();
                return ((Set) arg).contains(name);
            }
            case 10:
                return ((HashMap) arg).containsKey((String) value);
            default:
            {
                String prefix = (String) value;
                // The URL's host is tested against the value as a prefix, so a host that begins
                // with the value passes and a host that only contains it further along fails.
                return ((URL) arg).getHost().startsWith(prefix);
            }
        }
    }
}
