/*
 * Pairs a promo object with one long field; it has no methods.
 */
package com.quaretia.wallpaper.hdwallpaper;

public class gardens {

    public promo computers;
    public long egaiarasu;
}
