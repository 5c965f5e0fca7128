// Stand-in for Facebook Audience Network: an ad, as handed to the listener's callbacks.
package com.facebook.ads;

public interface Ad {
}
