/*
 * Wraps a mutable, unsynchronized list of RangeProxy objects.
 */
package com.github.ralmelia.spider.merge.proxy;

import java.util.ArrayList;

final class RangeProxyList {
    ArrayList<RangeProxy> items = new ArrayList<>();
}
