/*
 * Checks HtmlSelectList, HtmlSelectItem and HtmlSelectItemComparator together. The list accepts
 * only HtmlSelectItem elements and indexes each by its value in the private map mHashMap, which is
 * read here by reflection. An item's value falls back to its text when unset or null, and the
 * comparator orders items by text ignoring case.
 */
package com.renrevik.util.html.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SelectListTest {

    @Test
    public void listTakesOnlySelectItemsIndexedByValue() throws Exception {
        HtmlSelectList list = new HtmlSelectList();
        HtmlSelectItem red = new HtmlSelectItem("Red");
        // The int value 7 is expected to be indexed under the string "7".
        HtmlSelectItem blue = new HtmlSelectItem("Blue", 7);
        list.add(red);
        list.add(blue);
        try {
            // Adding anything other than an HtmlSelectItem must throw and must leave the list with
            // its two items.
            list.add("Green");
            fail("only HtmlSelectItem");
        } catch (RuntimeException expected) {
        }
        assertEquals(Arrays.asList(red, blue), list);

        // Reading the field by name ties this test to the field name mHashMap.
        Field f = HtmlSelectList.class.getDeclaredField("mHashMap");
        f.setAccessible(true);
        Map<?, ?> byValue = (Map<?, ?>) f.get(list);
        assertSame(red, byValue.get("Red"));
        assertSame(blue, byValue.get("7"));
        assertEquals(2, byValue.size());
    }

    @Test
    public void itemValueFallsBackToText() {
        HtmlSelectItem item = new HtmlSelectItem("Red");
        assertEquals("Red", item._getValue());
        item._setValue("r");
        assertEquals("r", item._getValue());
        // Setting a null value brings back the text as the value.
        item._setValue(null);
        assertEquals("Red", item._getValue());
        assertEquals("v", new HtmlSelectItem("t", "v")._getValue());
    }

    @Test
    public void comparatorIgnoresCase() {
        List<HtmlSelectItem> items = new ArrayList<HtmlSelectItem>(Arrays.asList(
                new HtmlSelectItem("banana"), new HtmlSelectItem("Cherry"), new HtmlSelectItem("apple")));
        // Ignoring case puts "Cherry" last; plain String order would put it first.
        Collections.sort(items, new HtmlSelectItemComparator());
        assertEquals("apple", items.get(0)._getText());
        assertEquals("banana", items.get(1)._getText());
        assertEquals("Cherry", items.get(2)._getText());
    }
}
