package com.github.ralmelia.spider.merge.proxy;

import java.util.ArrayList;

final class EntryList {
    ArrayList<RangeProxy> items = new ArrayList<>();
}
