package regex;

import app.engine.MultiHelper;

import java.util.AbstractList;
import java.util.regex.Matcher;

/** The groups of a regex match (MultiHelper kind 6): group 0, the whole match, then each group (null where it matched nothing). */
public final class MatchGroups extends AbstractList<String> {
    private final MultiHelper match;

    public MatchGroups(MultiHelper match) {
        this.match = match;
    }

    @Override
    public int size() {
        return ((Matcher) match.first).groupCount() + 1;
    }

    @Override
    public String get(int index) {
        return ((Matcher) match.first).group(index);
    }
}
