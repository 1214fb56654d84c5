/*
 * Checks WildcardDictionary's static match, where a pattern must cover the whole key and each *
 * stands for any run of characters. Also checks its lookup, which answers the value of the
 * earliest-put pattern that matches the key.
 */
package com.meldevo.m11.components.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WildcardDictionaryTest
{
    @Test
    public void matchesWholeKeysWithStarsForAnyRun()
    {
        assertTrue(WildcardDictionary.match("/menu", "/menu"));
        assertFalse(WildcardDictionary.match("/menu", "/menu2"));
        assertFalse(WildcardDictionary.match("/menu", "/men"));
        // A lone * matches the empty key as well.
        assertTrue(WildcardDictionary.match("*", ""));
        // A * may span dots, but the rest of the pattern must still reach the end of the key.
        assertTrue(WildcardDictionary.match("/images/*.gif", "/images/a.b.gif"));
        assertFalse(WildcardDictionary.match("/images/*.gif", "/images/a.gif.jpg"));
        assertTrue(WildcardDictionary.match("/a*b*c", "/aXbYbZc"));
        assertFalse(WildcardDictionary.match("/a*b*c", "/aXcYb"));
    }

    @Test
    public void answersTheFirstPatternPutThatMatches()
    {
        WildcardDictionary theDictionary = new WildcardDictionary();
        theDictionary.put("/menu", "menu");
        theDictionary.put("*", "file");
        theDictionary.put("/main", "main");
        // Putting /menu again replaces its value but keeps its place before *; had the entry moved
        // behind *, get("/menu") would answer "file".
        theDictionary.put("/menu", "new menu");
        assertEquals("new menu", theDictionary.get("/menu"));
        assertEquals("file", theDictionary.get("/main"));
        assertEquals("file", theDictionary.get("/x.gif"));
        // An empty dictionary answers null.
        assertNull(new WildcardDictionary().get("/menu"));
    }
}
