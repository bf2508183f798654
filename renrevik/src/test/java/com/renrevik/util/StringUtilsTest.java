/*
 * Pins the output of StringUtils' static helpers on small fixed inputs, grouped into splitting,
 * substitution, trimming and defaults, and name and path extraction. Each assertion fixes one
 * call's result, including null, empty and whitespace cases, so the tests also serve as worked
 * examples of each helper.
 */
package com.renrevik.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void regexSplits() {
        // The separator is a regex, so "22" counts as one separator and no empty element appears
        // between b and c.
        assertEquals(Arrays.asList("a", "b", "c"), StringUtils.splitToList("a1b22c", "\\d+"));
        assertArrayEquals(new String[] {"x", "y"}, StringUtils.splitToArray("x, y", ",\\s*"));
        // The field made only of spaces between two commas is dropped after trimming, while the
        // inner space in "b c" is kept.
        assertEquals(Arrays.asList("a", "b c", "d"), StringUtils.splitToTrimmedList(" a , b c ,  , d ", ","));
        // The second argument acts as a set of delimiter characters, and the ",," run yields no
        // empty token.
        assertEquals(Arrays.asList("a", "b", "c"), StringUtils.split("a,,b;c", ",;"));
    }

    @Test
    public void substitutions() {
        // The pattern is a regex, which is why the dot is escaped to match only literal dots.
        assertEquals("a-b-c", StringUtils.replaceString("a.b.c", "\\.", "-"));
        assertNull(StringUtils.replaceString(null, "a", "b"));
        // The <p> and <br/> tags become newlines, while other tags are removed together with their
        // attributes.
        assertEquals("\nHi there\nline", StringUtils.stripHtml("<p>Hi <b class=\"x\">there</b><br/>line"));
        assertEquals("abc+/=", StringUtils.stripNonBase64("a b\r\nc+/-="));
        // Each "]]>" is split so that it can sit inside a CDATA section: "]]" closes one section
        // and ">" opens the next.
        assertEquals("a]]]]><![CDATA[>b", StringUtils.formatForCDATA("a]]>b"));
    }

    @Test
    public void trimsAndDefaults() {
        assertEquals("a b", StringUtils.trim(" \t a b \n"));
        assertEquals("a  ", StringUtils.ltrim("  a  "));
        assertEquals("  a", StringUtils.rtrim("  a  "));
        assertEquals("a", StringUtils.lrtrim("  a  "));
        assertEquals("a b", StringUtils.itrim("a   b"));
        assertEquals("a b c", StringUtils.normalize("  a \t b   c "));
        assertEquals("", StringUtils.defaultString(null));
        assertEquals("d", StringUtils.defaultString(null, "d"));
        assertEquals("x", StringUtils.defaultString("x", "d"));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty(null));
        // A string holding only whitespace is not treated as empty.
        assertFalse(StringUtils.isEmpty(" "));
    }

    @Test
    public void namesAndPaths() {
        assertEquals("c.xml", StringUtils.getShortName("a/b/c.xml"));
        assertEquals("c.xml", StringUtils.getShortName("a\\b\\c.xml"));
        // Only the text after the first colon is kept, so "y:z" keeps its later colon.
        assertEquals("y:z", StringUtils.getShortName("x:y:z"));
        // Encoded slashes (%2F) count as path separators, so the name after the last one is
        // returned.
        assertEquals("file.xml", StringUtils.getShortName("rep.jsp?src=LCM&path=rep%3A%2F%2Fserver%2Fdir%2Ffile.xml"));
        assertEquals("local", StringUtils.getShortBracketName("{ns}local"));
        assertEquals("ns", StringUtils.getNamespace("{ns}local"));
        assertEquals("", StringUtils.getNamespace("local"));
        assertEquals("a/b", StringUtils.getPath("a/b/c"));
        assertEquals("a\\b", StringUtils.getPath("a\\b\\c"));
        // An encoded slash also splits the path here, so "a%2Fb" gives parent "a".
        assertEquals("a", StringUtils.getPath("a%2Fb"));
        // The shared leading directories "x/y" are removed and the separator before "z" stays;
        // with no shared prefix (148) the path comes back unchanged.
        assertEquals("/z", StringUtils.relativize("x/y/z", "x/y/f"));
        assertEquals("q/z", StringUtils.relativize("q/z", "x/y/f"));
        assertEquals("abc", StringUtils.truncate("abcdef", 3));
        assertEquals("ab", StringUtils.truncate("ab", 3));
        assertNull(StringUtils.truncate(null, 3));
    }
}
