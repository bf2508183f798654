/*
 * Exercises small utilities from com.renrevik.util: PerformanceTimer writing to a stream and to a
 * log4j logger, BeanComparator comparing beans through their getters, LRUCache eviction,
 * ObjectUtil's null-tolerant equals and hash, ReplaceAll, UniqueID and SSLSocketUtil. Each test
 * builds its own objects, except for the log4j logger "perf", which is static and gains one more
 * appender every time the first test runs.
 */
package com.renrevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

import javax.net.ssl.SSLSocket;

public class UtilTest {

    @Test
    public void performanceTimerPrintsElapsedTime() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PerformanceTimer timer = new PerformanceTimer(new PrintStream(out, true));
        timer.startTimer();
        timer.printTimeOut("step");
        // The trailing \s+ accepts whatever line separator the platform's println writes.
        assertTrue(out.toString(), out.toString().matches("step:: Total Time = \\d+ms\\s+"));

        Logger log = Logger.getLogger("perf");
        // DEBUG is enabled so that the message the test expects at DEBUG level is not filtered
        // out.
        log.setLevel(Level.DEBUG);
        StringWriter logged = new StringWriter();
        // The layout has no %n, so the matching regex below needs no trailing line break.
        log.addAppender(new WriterAppender(new PatternLayout("%p %m"), logged));
        // No startTimer call comes first, yet a whole number of milliseconds is still expected.
        new PerformanceTimer(log).printTimeToLog("load");
        assertTrue(logged.toString(), logged.toString().matches("DEBUG load:: Total Time = \\d+ms"));
    }

    @Test
    public void performanceTimerWithoutTargetThrows() {
        // Built with no stream or log; both print methods are expected to fail with a
        // NullPointerException that names the missing target.
        PerformanceTimer timer = new PerformanceTimer();
        try {
            timer.printTimeOut("x");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Missing print stream reference. Required for printing messages to stream.", expected.getMessage());
        }
        try {
            timer.printTimeToLog("x");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Missing log reference. Required for printing log messages.", expected.getMessage());
        }
    }

    /**
     * Offers getters of several kinds (String, int[], Object[], long and a boolean isNamed) so
     * that the comparator meets null, array and primitive values.
     */
    public static class Bean {
        String name;
        int[] codes;
        Object[] tags;
        long id;

        Bean(String name, int[] codes, Object[] tags, long id) {
            this.name = name;
            this.codes = codes;
            this.tags = tags;
            this.id = id;
        }

        public String getName() { return name; }
        public int[] getCodes() { return codes; }
        public Object[] getTags() { return tags; }
        public long getId() { return id; }
        public boolean isNamed() { return name != null; }
    }

    @Test
    public void beanComparatorComparesGetters() {
        // The test expects the listed getters to be left out of the comparison: beans differing
        // only in getId compare as 0 here, but as -1 with an empty array (244).
        BeanComparator cmp = new BeanComparator(new String[] {"getId"}, Bean.class);
        Bean a = new Bean("a", new int[] {1, 2}, new Object[] {"t"}, 1);
        assertEquals(0, cmp.compare(a, new Bean("a", new int[] {1, 2}, new Object[] {"t"}, 2)));
        assertEquals(0, cmp.compare(new Bean(null, null, null, 1), new Bean(null, null, null, 2)));
        // The first differing value decides the result: names "a" against "b" give -1.
        assertEquals(-1, cmp.compare(a, new Bean("b", new int[] {1, 2}, new Object[] {"t"}, 1)));
        // Arrays are compared element by element, so {1,2} comes before {1,3}.
        assertEquals(-1, cmp.compare(a, new Bean("a", new int[] {1, 3}, new Object[] {"t"}, 1)));
        assertEquals(-1, cmp.compare(a, new Bean("a", new int[] {1, 2}, new Object[] {"u"}, 1)));
        // A null value sorts before a non-null one.
        assertEquals(-1, cmp.compare(new Bean(null, null, null, 1), a));
        assertEquals(-1, new BeanComparator(new String[0], Bean.class).compare(a, new Bean("a", new int[] {1, 2}, new Object[] {"t"}, 2)));
    }

    @Test
    public void lruCacheEvictsLeastRecentlyUsed() {
        LRUCache<String, Integer> cache = new LRUCache<String, Integer>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        // Reading "a" makes it the most recently used entry, so putting "c" into the full cache of
        // two evicts "b".
        cache.get("a");
        cache.put("c", 3);
        assertEquals(new HashSet<String>(Arrays.asList("a", "c")), cache.keySet());
        // The recency order is now a, then c, so "d" evicts "a".
        cache.put("d", 4);
        assertEquals(new HashSet<String>(Arrays.asList("c", "d")), cache.keySet());
    }

    @Test
    public void objectUtil() {
        assertTrue(ObjectUtil.equalsWithNull(null, null));
        assertFalse(ObjectUtil.equalsWithNull("a", null));
        assertFalse(ObjectUtil.equalsWithNull(null, "a"));
        assertTrue(ObjectUtil.equalsWithNull("a", new String("a")));

        // A collection argument is expected to hash like its elements passed one by one.
        assertEquals(ObjectUtil.hashCodeWithNull("a", "b", "c"), ObjectUtil.hashCodeWithNull("a", Arrays.asList("b", "c")));
        // Position matters: a null in the first slot hashes differently from a null in the second.
        assertNotEquals(ObjectUtil.hashCodeWithNull(null, "a"), ObjectUtil.hashCodeWithNull("a", null));
        assertEquals(1, ObjectUtil.hashCodeWithNull());
        try {
            // A null varargs array is rejected with IllegalArgumentException rather than hashed.
            ObjectUtil.hashCodeWithNull((Object[]) null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * The timeout turns an endless loop into a failure, for example when the replacement contains
     * the search text, as in "aa" to "abab", or when the search text is empty.
     */
    @Test(timeout = 10000)
    public void replaceAll() {
        assertEquals("abab", ReplaceAll.replace("aa", "a", "ab"));
        assertEquals("x-y-z", ReplaceAll.replace("x.y.z", ".", "-"));
        assertEquals("none", ReplaceAll.replace("none", "q", "r"));
        assertEquals("abc", ReplaceAll.replace("abc", "", "x"));
    }

    @Test
    public void uniqueIdsAreDistinctAndUrlSafe() throws Exception {
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < 100; i++) {
            String id = UniqueID.generate();
            assertFalse(id, id.contains(":"));
            // URL safety is checked by URL-encoding the id and requiring no change.
            assertEquals(id, URLEncoder.encode(id, "UTF-8"));
            ids.add(id);
        }
        assertEquals(100, ids.size());
    }

    @Test
    public void sslSocketFactories() throws Exception {
        // Both flag values must yield factories whose unconnected sockets are SSLSockets.
        assertTrue(SSLSocketUtil.getSSLSocketFactory(false).createSocket() instanceof SSLSocket);
        assertTrue(SSLSocketUtil.getSSLSocketFactory(true).createSocket() instanceof SSLSocket);
    }
}
