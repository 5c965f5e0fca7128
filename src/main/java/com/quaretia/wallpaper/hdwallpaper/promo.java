/*
 * Plain data holder with five public long fields and twelve public String fields and no methods,
 * so callers read and assign them directly.
 */
package com.quaretia.wallpaper.hdwallpaper;

public class promo {
    /**
     * No constructor sets values, so long fields start at zero and String fields at null.
     */
    public long fruits;
    public long stranded;
    public long gajrup;
    public String shriram;
    public long movements;
    public String kuvam;
    public String trusts;
    public String odor;
    public String rammstein11;
    public String rammstein12;
    public String rammstein21;
    public String rammstein22;
    public String rammstein31;
    public String rammstein32;
    public String rammstein41;
    public long janeiro;
    public String rammstein42;
}
