package com.github.ralmelia.spider.merge.util;

import java.util.Comparator;
import java.util.List;

// Orders strings by the index of the first prefix they start with; strings matching no prefix sort last.
final class PrefixComparator implements Comparator {
    final List prefixes;

    PrefixComparator(List list) {
        this.prefixes = list;
    }

    @Override
    public final int compare(Object first, Object second) {
        String value1 = (String) first;
        String value2 = (String) second;
        List list = this.prefixes;
        int secondIndex = Integer.MAX_VALUE;
        int result = 0;
        int firstIndex = 0;
        while (true) {
            if (firstIndex >= list.size()) {
                firstIndex = Integer.MAX_VALUE;
                break;
            } else if (value1.startsWith((String) list.get(firstIndex))) {
                break;
            } else {
                firstIndex++;
            }
        }
        int k = 0;
        while (true) {
            if (k >= list.size()) {
                break;
            } else if (value2.startsWith((String) list.get(k))) {
                secondIndex = k;
                break;
            } else {
                k++;
            }
        }
        if (firstIndex != secondIndex) {
            result = Integer.compare(firstIndex, secondIndex);
        }
        return result;
    }
}
