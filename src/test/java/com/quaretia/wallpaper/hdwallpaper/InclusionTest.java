/*
 * Checks how inclusion turns a comma-separated slot string into its eight fields, and that any
 * malformed string gives zeros and empty strings throughout.
 */
package com.quaretia.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Slot strings: "maxShowsToday,countdownMillis,maxClicksToday,adInterval,maxAdsPerSession,maxAdsPerDay,network,adUnitId". */
public class InclusionTest {

    private static String limits(String slot) {
        inclusion limits = new inclusion(slot);
        return limits.maxShowsToday + "," + limits.countdownMillis + "," + limits.maxClicksToday + "," + limits.adInterval + "," + limits.maxAdsPerSession
                + "," + limits.maxAdsPerDay + "," + limits.network + "," + limits.adUnitId;
    }

    @Test
    public void fullSlotString() {
        // Spaces are removed (" 2" becomes 2, "A b" becomes "ab"), the network is lower-cased, and
        // a maxAdsPerSession of 0 comes out as 1 while 3 is kept.
        assertEquals("5,2,3,1,1,4,ab,x", limits("5, 2,3,1,0,4,A b,x"));
        assertEquals("5,2,3,1,3,4,ab,x", limits("5,2,3,1,3,4,Ab,x"));
    }

    @Test
    public void tooFewOrBadFieldsGiveNoLimits() {
        // Seven fields, an empty string, a word, a blank or an empty numeric field each reset
        // every field rather than only the bad one.
        assertEquals("0,0,0,0,0,0,,", limits("5,2,3,1,0,4,Ab"));
        assertEquals("0,0,0,0,0,0,,", limits(""));
        assertEquals("0,0,0,0,0,0,,", limits("5,two,3,1,0,4,Ab,x"));
        assertEquals("0,0,0,0,0,0,,", limits("5,2,3, ,0,4,Ab,x"));
        assertEquals("0,0,0,0,0,0,,", limits("5,2,3,x,0,4,Ab,x"));
        assertEquals("0,0,0,0,0,0,,", limits("5,2,3,1,0,,Ab,x"));
    }
}
