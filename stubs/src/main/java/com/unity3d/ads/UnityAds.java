// Stand-in for Unity Ads: no ad server exists here. A placement that the app has asked about
// counts as configured; initialize reports each configured placement ready, and a ready
// placement plays to completion when shown. Callbacks reach the listener on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> configured = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        for (final String placement : configured) {
            ready.add(placement);
            post(new Runnable() {
                @Override
                public void run() {
                    adsListener.onUnityAdsReady(placement);
                }
            });
        }
    }

    public static synchronized boolean isReady(String placementId) {
        configured.add(placementId);
        return ready.contains(placementId);
    }

    public static synchronized void show(Activity activity, final String placementId) {
        final IUnityAdsListener current = listener;
        if (current == null) {
            return;
        }
        final boolean playable = ready.contains(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (playable) {
                    current.onUnityAdsStart(placementId);
                    current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    current.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                }
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
