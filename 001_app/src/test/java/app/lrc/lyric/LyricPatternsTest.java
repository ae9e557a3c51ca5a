/*
 * Checks how the KRC and QRC regexes split a timed lyric line into its start, its duration and
 * per-word parts.
 */
package app.lrc.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import org.junit.Test;

public class LyricPatternsTest {

    @Test
    public void krcLineSplitsIntoTimedWords() {
        // A KRC line is [start,duration] followed by <offset,duration,0> word tags, and group 3 is
        // everything after the bracket.
        Matcher line = KrcPatterns.timeTagPattern.matcher("[1000,2500]<0,500,0>Hel<500,700,0>lo");
        assertTrue(line.matches());
        assertEquals("1000", line.group(1));
        assertEquals("2500", line.group(2));

        List<String> words = new ArrayList<>();
        // find() walks the word tags in turn, with offset, duration and text as groups 1 to 3.
        Matcher word = KrcPatterns.wordTagPattern.matcher(line.group(3));
        while (word.find()) words.add(word.group(1) + "+" + word.group(2) + ":" + word.group(3));
        assertEquals(List.of("0+500:Hel", "500+700:lo"), words);

        // Group 1 holds only the payload between "language:" and the closing bracket.
        Matcher language = KrcPatterns.languagePattern.matcher("[language:eyJjb250ZW50IjpbXX0=]");
        assertTrue(language.matches());
        assertEquals("eyJjb250ZW50IjpbXX0=", language.group(1));
    }

    @Test
    public void qrcLineSplitsIntoTimedWords() {
        Matcher line = QrcPatterns.timeTagPattern.matcher("[2000,1200]Good(2000,400)bye(2400,800)");
        assertTrue(line.matches());
        assertEquals("2000", line.group(1));

        List<String> words = new ArrayList<>();
        // QRC puts each word before its (start,duration) pair, so the groups are text, start and
        // duration; the times are absolute, with "Good" starting at the line's own 2000.
        Matcher word = QrcPatterns.wordTagPattern.matcher(line.group(3));
        while (word.find()) words.add(word.group(1) + "@" + word.group(2) + "+" + word.group(3));
        assertEquals(List.of("Good@2000+400", "bye@2400+800"), words);
    }
}
