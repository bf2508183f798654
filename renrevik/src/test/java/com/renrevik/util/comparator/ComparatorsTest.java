/*
 * Sorts Item objects with MethodComparator subclasses, each of which reads the value to compare by
 * calling a getter set through setMethod. Every getter returns the item's one string in the form a
 * comparator needs: text, an Integer, a Date from epoch milliseconds, or a date string. sort maps
 * the sorted items back to their names for comparison with the expected order.
 */
package com.renrevik.util.comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {

    public static class Item {
        private final String name;

        Item(String name) {
            this.name = name;
        }

        public String getText() { return name; }
        /**
         * The name is read as epoch milliseconds, so "9" is 9 ms after the epoch and sorts before
         * "10".
         */
        public Date getDate() { return new Date(Long.parseLong(name)); }
        public Integer getNumber() { return Integer.valueOf(name); }
        public String getDay() { return name; }
        public String getStamp() { return name; }
    }

    /**
     * The getter must be set before sorting, because the comparator calls it on each item.
     */
    private static List<String> sort(MethodComparator cmp, String getter, String... names) throws Exception {
        cmp.setMethod(Item.class.getMethod(getter));
        List<Item> items = new ArrayList<Item>();
        for (String n : names) {
            items.add(new Item(n));
        }
        Collections.sort(items, cmp);
        List<String> sorted = new ArrayList<String>();
        for (Item i : items) {
            sorted.add(i.name);
        }
        return sorted;
    }

    @Test
    public void caseInsensitiveString() throws Exception {
        // Ignoring case puts "Banana" between the others; plain String order would put it first.
        assertEquals(Arrays.asList("apple", "Banana", "cherry"),
                sort(new CaseInsensitiveStringComparator(), "getText", "cherry", "apple", "Banana"));
    }

    @Test
    public void numberAndDate() throws Exception {
        // Numeric order gives 9, 10, 100, whereas text order would give "10", "100", "9".
        assertEquals(Arrays.asList("9", "10", "100"), sort(new NumberComparator(), "getNumber", "100", "9", "10"));
        assertEquals(Arrays.asList("9", "10", "100"), sort(new DateComparator(), "getDate", "100", "9", "10"));
    }

    @Test
    public void dateStringsOrderByDateNotText() throws Exception {
        // Text order would put "02/01/2020" first; read as month/day/year, 12/31/2019 is the
        // earliest.
        assertEquals(Arrays.asList("12/31/2019", "02/01/2020", "03/15/2020"),
                sort(new DateStringComparator(), "getDay", "02/01/2020", "03/15/2020", "12/31/2019"));
        // Same rule with a time of day, so the two stamps from 02/01/2020 are ordered by their
        // hours.
        assertEquals(Arrays.asList("12/31/2019 23:59:59", "02/01/2020 08:00:00", "02/01/2020 09:30:00"),
                sort(new LongDateStringComparator(), "getStamp", "02/01/2020 09:30:00", "12/31/2019 23:59:59", "02/01/2020 08:00:00"));
    }

    @Test
    public void unparseableDateStringsCompareEqual() throws Exception {
        DateStringComparator cmp = new DateStringComparator();
        cmp.setMethod(Item.class.getMethod("getDay"));
        // "2020-02-01" is not in month/day/year form, and the test expects 0 for it rather than an
        // exception.
        assertEquals(0, cmp.compare(new Item("2020-02-01"), new Item("12/31/2019")));
    }
}
