package com.quaretia.wallpaper.hdwallpaper;

/**
 * Plain mutable holder with no constructor or checks; unset text fields stay null and unset
 * numbers stay 0.
 */
public class promo {
    public long startTime;
    public long endTime;
    public long count;
    public String url;
    public long size;
    public String title;
    public String section1Title;
    public String section1Body;
    public String section2Title;
    public String section2Body;
    public String section3Title;
    public String section3Body;
    public String section4Title;
    public String section4Body;
    public String category;
    public long expiresAt;
    public String description;
}
