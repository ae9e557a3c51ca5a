/*
 * Orders strings by which entry of a prefix list each one starts with. Strings that match an
 * earlier prefix come first.
 */
package com.github.ralmelia.spider.merge.util;

import java.util.Comparator;
import java.util.List;

// Orders strings by the index of the first prefix they start with; strings matching no prefix sort last.
final class PrefixComparator implements Comparator {
    final List prefixes;

    PrefixComparator(List prefixes) {
        this.prefixes = prefixes;
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        List list = this.prefixes;
        // This default stands for "no prefix matched", so a value matching nothing sorts after
        // every value that matches some prefix.
        int secondIndex = Integer.MAX_VALUE;
        int result = 0;
        int firstIndex = 0;
        while (true) {
            if (firstIndex >= list.size()) {
                firstIndex = Integer.MAX_VALUE;
                break;
            } else if (firstValue.startsWith((String) list.get(firstIndex))) {
                break;
            } else {
                firstIndex++;
            }
        }
        int index = 0;
        while (true) {
            if (index >= list.size()) {
                break;
            } else if (secondValue.startsWith((String) list.get(index))) {
                secondIndex = index;
                break;
            } else {
                index++;
            }
        }
        // Equal indices return 0, so a stable sort keeps their input order. With prefixes
        // ["a","b"], "banana" (1) against "apple" (0) is positive, so "apple" comes first.
        if (firstIndex != secondIndex) {
            result = Integer.compare(firstIndex, secondIndex);
        }
        return result;
    }
}
