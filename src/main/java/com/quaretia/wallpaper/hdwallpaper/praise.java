/*
 * Loads and shows interstitial ads through AdMob, Facebook Audience Network or Unity Ads, picked
 * by comparing the name given to setAdNetwork with network names that setup reads from the
 * "ambition" preferences. All state is static: a load call records the activity, placement and ad
 * objects that isInterstitialLoaded, showInterstitial, showRewardedAd and showAd read later. For
 * that reason setup and setAdNetwork must run before any load, and a load must run before a show.
 * A show either calls showAd at once or starts parliament for a countdown, and its RESULT_OK comes
 * back through onActivityResult to showAd. Per-day counters kept in the same preferences track
 * shows ("raj") and clicks ("entertain") per placement and for the placement named by "hitchcock",
 * while isAdDue decides from per-placement counters whether an ad is due.
 */
package com.quaretia.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

@SuppressWarnings( "unused" )
public class praise
{
    /**
     * The "ambition" preferences, reassigned by most methods from the latest activity passed in;
     * listeners read it later for the "chitrarath" toast flag and to raise counters.
     */
    private static SharedPreferences prefs;
    /**
     * Also acts as setup's run-once guard: getString never returns null here, because the default
     * is an empty string, so after the first setup this field is non-null and later setup calls do
     * nothing.
     */
    private static String facebookType;
    /**
     * Compared with networkName to choose the AdMob branch; read in setup from "smash".
     */
    private static String admobType;
    /**
     * Compared with networkName to choose the Unity branch; read in setup from "abhimand".
     */
    private static String unityType;
    /**
     * Null until setAdNetwork runs; before that, every equals call on it throws, and the
     * surrounding catch blocks turn that into a log line and an optional toast.
     */
    private static String networkName;
    /**
     * Appended to logged and toasted error messages.
     */
    private static String errorSuffix;
    /**
     * Fallback text for the "jdbc" preference, which is parsed into requestCode.
     */
    private static String jdbcDefault;
    /**
     * Removed from java.sql.Date.toString(), which formats as yyyy-mm-dd, so the day part of every
     * counter key is an eight-digit stamp and the keys change at each local midnight.
     */
    private static String dateSeparator;
    private static String emptyString;

    /**
     * Activity from the latest loadRewardedAd or loadInterstitial; isInterstitialLoaded and
     * showInterstitial compare callers with it, and showAd and showRewardedAd use it to show or
     * launch.
     */
    private static Activity activity;
    private static Context context;
    /**
     * Interstitial-path AdMob ad, replaced by a new object on every loadInterstitial call while
     * the network is AdMob.
     */
    public static InterstitialAd admobAd;
    private static InterstitialAd admobRewardAd;
    /**
     * Shared by both load paths; each AdMob load builds a fresh request here.
     */
    private static AdRequest adRequest;
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd rewardFacebookAd;
    /**
     * Caller of the latest showInterstitial; parliament is started from it, so its
     * onActivityResult must forward to praise.onActivityResult.
     */
    private static Activity currentActivity;
    /**
     * Application context of the latest showInterstitial caller, used for toasts in
     * isInterstitialLoaded and showAd; it is set nowhere else.
     */
    private static Context appContext;
    /**
     * Parsed once in setup from "jdbc"; parliament is launched with it, and onActivityResult
     * ignores results carrying any other code.
     */
    private static int requestCode;
    /**
     * Chooses which ad showAd plays. showRewardedAd sets it to true for the ad loaded by loadRewardedAd; showInterstitial
     * sets it to false for the ad loaded by loadInterstitial.
     */
    private static boolean isRewarded;
    /**
     * Counts load calls. isInterstitialLoaded reports nothing ready while it is 0.
     */
    private static int loadCount;
    /**
     * Placement that the interstitial listeners credit with clicks; a later loadInterstitial
     * overwrites it, even while an older ad is still on screen.
     */
    public static String interstitialPlacement;
    /**
     * Placement that the rewarded listeners credit with clicks, with the same overwrite rule as
     * interstitialPlacement.
     */
    public static String rewardPlacement;
    /**
     * Unity game id taken from the part of the rewarded adUnitId before "#".
     */
    public static String rewardGameId = "";
    /**
     * Unity placement that the rewarded path waits for and shows; empty when the adUnitId has no
     * single "#".
     */
    public static String rewardPlacementId = "";
    /**
     * Unity game id taken from the part of the interstitial adUnitId before "#".
     */
    public static String interstitialGameId = "";
    /**
     * Unity placement used by isInterstitialLoaded and by showAd on the interstitial path.
     */
    public static String interstitialPlacementId = "";
    public static String lastPlacement;
    public static String shownPlacement;

    /**
     * Comparisons with the names from setup are exact and case-sensitive, so those stored names
     * must already be lower case to match; a null argument throws here, outside any catch.
     */
    public static void setAdNetwork( String defaultAdNetworkName )
    {
        networkName = defaultAdNetworkName.toLowerCase();
    }

    /**
     * Must run before any other method that reads the configuration fields.
     */
    public static void setup( Activity activity )
    {
        if ( facebookType == null )
        {
            prefs = activity.getSharedPreferences(  "ambition", 0 );
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("gaurav", emptyString);
            jdbcDefault = prefs.getString("grove", emptyString);
            facebookType = prefs.getString("settling", emptyString);
            admobType = prefs.getString("smash", emptyString);
            unityType = prefs.getString("abhimand", emptyString);
            // A "jdbc" value that is not an integer throws NumberFormatException out of setup;
            // facebookType is already set by then, so later setup calls will not retry and
            // requestCode stays 0.
            requestCode = Integer.parseInt(prefs.getString("jdbc",jdbcDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Today's count of started ad shows for this placement, from the "raj" counters raised in
     * showInterstitial and showRewardedAd. The count starts at 0 each new day, because the day stamp is part of
     * the key.
     */
    public static long showsToday( Activity activity, String placement )
    {
        // Gives "raj", then today's stamp, then the placement, which is the same key that the show
        // methods raise.
        String key = "raj" + new Date( System.currentTimeMillis() ).toString().replace( dateSeparator, emptyString ) + placement;
        prefs = activity.getSharedPreferences(  "ambition", 0 );
        return prefs.getLong( key, 0 );
    }

    /**
     * Today's count of clicks for this placement, from the "entertain" counters that the click,
     * leave-application and Unity finish callbacks raise; 0 on a new day or for an unseen
     * placement.
     */
    public static long clicksToday( Activity activity, String placement )
    {
        String key = "entertain" + new Date( System.currentTimeMillis() ).toString().replace( dateSeparator, emptyString ) + placement;
        prefs = activity.getSharedPreferences(  "ambition", 0 );
        return prefs.getLong( key, 0 );
    }

    /**
     * Every call raises the stored "none" attempt counter for the placement, whether or not it
     * then returns true, and this method never resets that counter. An ad is due once the attempt
     * exceeds adInterval, then every maxAdsPerSession attempts after that, while the "hardship"
     * count for the placement stays below maxAdsPerDay. For example, adInterval 2 and
     * maxAdsPerSession 3 make attempts 3, 6 and 9 due. A maxAdsPerSession of 0 throws
     * ArithmeticException on the modulo, and null Long arguments throw on unboxing.
     */
    public static Boolean isAdDue( Activity activity, String placement, Long adInterval, Long maxAdsPerSession, Long maxAdsPerDay )
    {
        prefs = activity.getSharedPreferences(  "ambition", 0 );

        SharedPreferences.Editor prefsEditor = prefs.edit();
        String key = "none" + placement;
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next attempt read already sees this value.
        Long displayAttempt = prefs.getLong( key, 0 ) + 1;
        prefsEditor.putLong( key, displayAttempt );
        prefsEditor.apply();

        prefs = activity.getSharedPreferences(  "ambition", 0 );
        Long adsPlayedCount = prefs.getLong( "hardship" + placement, 0);
        // Shifts the count so that the first attempt past adInterval gives 0, which passes the
        // modulo test: with adInterval 2, attempt 3 gives 0 and attempt 6 gives 3.
        Long adIntervalMod = ( displayAttempt - adInterval - 1 );

        if ( displayAttempt > adInterval && adIntervalMod % maxAdsPerSession == 0 && adsPlayedCount < maxAdsPerDay )
        {
            return true;
        }

        return false;
    }

    /**
     * Loads the rewarded-path ad and shows it as soon as it loads. AdMob goes through showRewardedAd
     * (optional countdown plus show counters), Facebook calls show() directly, and Unity shows
     * once the placement reports ready. Errors are printed, and also toasted when "chitrarath" is
     * set.
     */
    public static void loadRewardedAd( String adUnitId, Activity activity, Long timeToWaitInMillis, String placement )
    {
        // Set before the try block so the catch block can read the "chitrarath" flag from it.
        prefs = activity.getSharedPreferences(  "ambition", 0 );

        // Final copy so the AdMob listener can pass the wait time on to showRewardedAd.
        final Long timeoutMillis = timeToWaitInMillis;
        try
        {
            // Kept statically, because listeners, showAd and isInterstitialLoaded use these after this call
            // returns.
            praise.activity = activity;
            context = activity;
            rewardPlacement = placement;
            lastPlacement = placement;
            // Any positive value lets isInterstitialLoaded go on to check the network, even when
            // this call then fails.
            loadCount += 1;

            if ( networkName.equals( admobType ) )
            {
                // Each call makes a new ad object, and listeners of earlier objects can still fire
                // afterwards.
                admobRewardAd = new InterstitialAd( activity );
                admobRewardAd.setAdUnitId( adUnitId );
                adRequest = new AdRequest.Builder().build();

                admobRewardAd.setAdListener( new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        // The listener may fire after destroyAds has cleared the field.
                        if ( admobRewardAd != null )
                        {
                            // Passes the activity stored by the latest load, which can differ from
                            // the one given to this call if another load has run since.
                            showRewardedAd( praise.activity, timeoutMillis, placement );
                        }
                    }

                    @Override
                    public void onAdFailedToLoad( int errorCode )
                    {
                        // Prints the network's numeric error code followed by errorSuffix.
                        System.out.println( errorCode + errorSuffix );
                        if (prefs.getBoolean("chitrarath", false))
                        {
                            Toast.makeText( context, errorCode + errorSuffix, Toast.LENGTH_LONG ).show();
                        }
                    }

                    @Override
                    public void onAdOpened()
                    { }

                    @Override
                    public void onAdLeftApplication()
                    {
                        // Leaving the app through the ad counts as a click. It raises today's
                        // "entertain" counter for rewardPlacement and for the placement named by
                        // "hitchcock", both in one apply.
                        SharedPreferences.Editor prefsEditor = prefs.edit();

                        String today =  new Date( System.currentTimeMillis() ).toString();
                        String key = "entertain" + today.replace( dateSeparator, emptyString ) + rewardPlacement;
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                        key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                        prefsEditor.apply();

                        prefs = praise.activity.getSharedPreferences(  "ambition", 0 );
                    }

                    @Override
                    public void onAdClosed()
                    { }
                } );

                admobRewardAd.loadAd( adRequest );
            }
            else if ( networkName.equals( facebookType ) )
            {
                // The Facebook path takes adUnitId as the placement id of the ad as it is, with no
                // splitting.
                rewardFacebookAd = new com.facebook.ads.InterstitialAd( activity, adUnitId );
                rewardFacebookAd.setAdListener( new InterstitialAdListener()
                {
                    @Override
                    public void onInterstitialDisplayed( Ad ad )
                    { }

                    @Override
                    public void onInterstitialDismissed( Ad ad )
                    { }

                    @Override
                    public void onError( Ad ad, AdError adError )
                    {
                        System.out.println( adError.getErrorMessage() );
                        if (prefs.getBoolean("chitrarath", false))
                        {
                            Toast.makeText( context, adError.getErrorMessage(), Toast.LENGTH_LONG ).show();
                        }
                    }

                    @Override
                    public void onAdLoaded( Ad ad )
                    {
                        // Shown right away, without the countdown or the "raj" counters that the
                        // AdMob path gets through showRewardedAd.
                        if ( rewardFacebookAd != null )
                        {
                            rewardFacebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked( Ad ad )
                    {
                        // Clicks raise the same two "entertain" counters as AdMob's
                        // onAdLeftApplication.
                        SharedPreferences.Editor prefsEditor = prefs.edit();

                        String today =  new Date( System.currentTimeMillis() ).toString();
                        String key = "entertain" + today.replace( dateSeparator, emptyString ) + rewardPlacement;
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                        key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                        prefsEditor.apply();

                        prefs = praise.activity.getSharedPreferences( "ambition", 0 );
                    }

                    @Override
                    public void onLoggingImpression( Ad ad )
                    { }
                } );

                rewardFacebookAd.loadAd();
            }
            else if ( networkName.equals( unityType ) )
            {
                // Expects "gameId#placementId", such as "abc#rewarded", which gives game "abc" and
                // placement "rewarded"; any other number of parts leaves both ids empty and loads
                // nothing.
                String[] ids = adUnitId.split( "#" );
                rewardGameId = "";
                rewardPlacementId = "";

                if ( ids.length == 2 )
                {
                    rewardGameId = ids[0];
                    rewardPlacementId = ids[1];

                    // Unity is initialized only when the placement is not yet ready; when it
                    // already is, this call neither initializes nor shows.
                    if ( ! UnityAds.isReady( rewardPlacementId ) )
                    {
                        UnityAds.initialize( praise.activity, rewardGameId, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady( String s )
                            {
                                // Ready events for other placements are ignored, so only the
                                // requested rewarded placement is shown.
                                if ( s.equals( rewardPlacementId ) )
                                {
                                    UnityAds.show( praise.activity, rewardPlacementId );
                                }
                            }

                            @Override
                            public void onUnityAdsStart( String s )
                            { }

                            @Override
                            public void onUnityAdsFinish( String s, UnityAds.FinishState finishState )
                            {
                                // COMPLETED and ERROR both raise the "entertain" counters; SKIPPED
                                // leaves them unchanged.
                                if ( finishState == UnityAds.FinishState.COMPLETED )
                                {
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    String today = new Date( System.currentTimeMillis() ).toString();
                                    String key = "entertain" + today.replace( dateSeparator, emptyString ) + rewardPlacement;
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                                    key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                                    prefsEditor.apply();

                                    prefs = praise.activity.getSharedPreferences( "ambition", 0 );
                                }
                                else if ( finishState == UnityAds.FinishState.SKIPPED )
                                {
                                    // do nothing
                                }
                                else if ( finishState == UnityAds.FinishState.ERROR )
                                {
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    String today = new Date( System.currentTimeMillis() ).toString();
                                    String key = "entertain" + today.replace( dateSeparator, emptyString ) + rewardPlacement;
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                                    key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                                    prefsEditor.apply();

                                    prefs = praise.activity.getSharedPreferences( "ambition", 0 );
                                }
                            }

                            @Override
                            public void onUnityAdsError( UnityAds.UnityAdsError unityAdsError, String s )
                            {
                                System.out.println( s );
                                if (prefs.getBoolean("chitrarath", false))
                                {
                                    Toast.makeText( context, s, Toast.LENGTH_LONG ).show();
                                }
                            }
                        }, prefs.getBoolean("chitrarath", false));
                    }
                }
                else if (prefs.getBoolean("chitrarath", false))
                {
                    // Shown only with "chitrarath" set, for an adUnitId that is not in the
                    // "gameId#placementId" form.
                    Toast.makeText( context, prefs.getString("broadcasts", emptyString), Toast.LENGTH_LONG ).show();
                }
            }
        }
        catch ( Exception e )
        {
            // Every failure inside the try, including a null networkName, ends here and is only
            // reported, so the caller cannot tell that the load failed.
            System.out.println( e.getMessage() );
            if (prefs.getBoolean("chitrarath", false))
            {
                Toast.makeText( context, e.getMessage(), Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * Preloads the interstitial for the current network without showing it. Use isInterstitialLoaded to check
     * readiness and showInterstitial to show it.
     */
    public static void loadInterstitial( String adUnitId, Activity activity, String placement )
    {
        // Set before the try block so the catch block can read the "chitrarath" flag from it.
        prefs = activity.getSharedPreferences(  "ambition", 0 );
        try
        {
            praise.activity = activity;
            context = activity;
            interstitialPlacement = placement;
            lastPlacement = placement;
            // Any positive value lets isInterstitialLoaded go on to check the network, even when
            // this call then fails.
            loadCount += 1;

            if ( networkName.equals( admobType ) )
            {
                // Replaces any earlier interstitial-path AdMob ad; showAd and isInterstitialLoaded
                // only see the newest one.
                admobAd = new InterstitialAd( activity );
                admobAd.setAdUnitId( adUnitId );
                adRequest = new AdRequest.Builder().build();

                admobAd.setAdListener( new AdListener()
                {
                    // Left empty so the ad stays loaded until showInterstitial or onActivityResult
                    // calls showAd.
                    @Override
                    public void onAdLoaded()
                    { }

                    @Override
                    public void onAdFailedToLoad( int errorCode )
                    {
                        // Errors are logged under the "ilango" tag, unlike the rewarded path,
                        // which prints them.
                        android.util.Log.e( "ilango", errorCode + errorSuffix);
                        if (prefs.getBoolean("chitrarath", false))
                        {
                            Toast.makeText( context, errorCode + errorSuffix, Toast.LENGTH_LONG ).show();
                        }
                    }

                    @Override
                    public void onAdOpened()
                    { }

                    @Override
                    public void onAdLeftApplication()
                    {
                        // Counts leaving the app as a click for interstitialPlacement and for the
                        // "hitchcock" placement.
                        SharedPreferences.Editor prefsEditor = prefs.edit();

                        String today =  new Date( System.currentTimeMillis() ).toString();
                        String key = "entertain" + today.replace( dateSeparator, emptyString ) + interstitialPlacement;
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                        key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                        prefsEditor.apply();

                        prefs = praise.activity.getSharedPreferences(  "ambition", 0 );
                    }

                    @Override
                    public void onAdClosed()
                    { }
                } );

                admobAd.loadAd( adRequest );
            }
            else if ( networkName.equals( facebookType ) )
            {
                // adUnitId is used as the Facebook placement id as it is.
                facebookAd = new com.facebook.ads.InterstitialAd( activity, adUnitId );
                facebookAd.setAdListener( new InterstitialAdListener()
                {
                    @Override
                    public void onInterstitialDisplayed( Ad ad )
                    { }

                    @Override
                    public void onInterstitialDismissed( Ad ad )
                    { }

                    @Override
                    public void onError( Ad ad, AdError adError )
                    {
                        android.util.Log.e( "ilango", adError.getErrorMessage() + errorSuffix);
                        if ( prefs.getBoolean("chitrarath", false))
                        {
                            Toast.makeText( context, adError.getErrorMessage(), Toast.LENGTH_LONG ).show();
                        }
                    }

                    // No automatic show, in contrast with the rewarded path.
                    @Override
                    public void onAdLoaded( Ad ad )
                    { }

                    @Override
                    public void onAdClicked( Ad ad )
                    {
                        // Clicks raise the same two "entertain" counters as AdMob's
                        // onAdLeftApplication.
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String today =  new Date( System.currentTimeMillis() ).toString();
                        String key = "entertain" + today.replace( dateSeparator, emptyString ) + interstitialPlacement;
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                        key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                        prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                        prefsEditor.apply();

                        prefs = praise.activity.getSharedPreferences(  "ambition", 0 );

                    }

                    @Override
                    public void onLoggingImpression( Ad ad )
                    { }
                } );

                facebookAd.loadAd();
            }
            else if ( networkName.equals( unityType ) )
            {
                // Same "gameId#placementId" format as in loadRewardedAd. interstitialPlacementId keeps the interstitial
                // placement that isInterstitialLoaded and showAd use.
                String[] ids = adUnitId.split( "#" );
                // Cleared before splitting, so a malformed id leaves isInterstitialLoaded asking
                // Unity about an empty placement.
                interstitialGameId = "";
                interstitialPlacementId = "";

                if ( ids.length == 2 )
                {
                    interstitialGameId = ids[0];
                    interstitialPlacementId = ids[1];

                    // Unity is initialized only when the placement is not yet ready.
                    if ( ! UnityAds.isReady( interstitialPlacementId ) )
                    {
                        UnityAds.initialize( praise.activity, interstitialGameId, new IUnityAdsListener()
                        {
                            // Left empty because readiness is polled through isInterstitialLoaded.
                            @Override
                            public void onUnityAdsReady( String s )
                            { }

                            @Override
                            public void onUnityAdsStart( String s )
                            { }

                            @Override
                            public void onUnityAdsFinish( String s, UnityAds.FinishState finishState )
                            {
                                if ( finishState == UnityAds.FinishState.COMPLETED )
                                {
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    String today = new Date( System.currentTimeMillis() ).toString();
                                    // These Unity counters are keyed by interstitialPlacement, the placement
                                    // last passed to loadInterstitial.
                                    String key = "entertain" + today.replace( dateSeparator, emptyString ) + interstitialPlacement;
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                                    key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                                    prefsEditor.apply();

                                    prefs = praise.activity.getSharedPreferences( "ambition", 0 );
                                }
                                else if ( finishState == UnityAds.FinishState.SKIPPED )
                                {
                                    // do nothing
                                }
                                else if ( finishState == UnityAds.FinishState.ERROR )
                                {
                                    // Errors raise the "entertain" counters just as completions
                                    // do.
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    String today = new Date( System.currentTimeMillis() ).toString();
                                    String key = "entertain" + today.replace( dateSeparator, emptyString ) + interstitialPlacement;
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                                    key = "entertain" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                                    prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                                    prefsEditor.apply();

                                    prefs = praise.activity.getSharedPreferences( "ambition", 0 );
                                }
                            }

                            @Override
                            public void onUnityAdsError( UnityAds.UnityAdsError unityAdsError, String s )
                            {
                                // Unity errors are printed, not logged under "ilango".
                                System.out.println( s );
                                if (prefs.getBoolean("chitrarath", false))
                                {
                                    Toast.makeText( context, s, Toast.LENGTH_LONG ).show();
                                }
                            }
                        }, prefs.getBoolean("chitrarath", false));
                    }
                }
            }
            else
            {
                // Only this load path reports an unrecognized network name, and only when
                // "chitrarath" is set.
                if (prefs.getBoolean("chitrarath", false))
                {
                    Toast.makeText(context, context.getSharedPreferences("ambition", 0).getString("broadcasts", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch ( Exception e )
        {
            System.out.println( e.getMessage() );
            // The message goes to both stdout and the log.
            android.util.Log.e( "ilango", e.getMessage() + errorSuffix );
            if (prefs.getBoolean("chitrarath", false))
            {
                Toast.makeText( context, e.getMessage(), Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * True only if all of these hold: a load has run, the asking activity has the same local class
     * name as the one that last loaded, and the current network's interstitial is loaded (for
     * Unity, the interstitialPlacementId placement is ready). Null arguments, an unknown network or any
     * exception give false.
     */
    public static boolean isInterstitialLoaded( Activity activityContext )
    {
        if ( activity == null )
        {
            return false;
        }
        else if ( activityContext == null )
        {
            return false;
        }

        // Reassigned before the try block so the catch block and the unknown-network branch read
        // the flag from the caller's preferences.
        prefs = activityContext.getSharedPreferences(  "ambition", 0 );

        // getLocalClassName is the class name relative to the app package, so two instances of the
        // same activity class count as a match.
        if ( ! activity.getLocalClassName().equals( activityContext.getLocalClassName() ) )
        {
            return false;
        }

        try
        {
            // Guards the window before any load has run, when the ad fields are still null and
            // networkName may be unset.
            if ( loadCount == 0 )
            {
                return false;
            }

            if ( networkName.equals( admobType ) )
            {
                if ( admobAd == null )
                {
                    return false;
                }
                else
                {
                    return admobAd.isLoaded();
                }
            }
            else if ( networkName.equals( facebookType ) )
            {
                if ( facebookAd == null )
                {
                    return false;
                }
                else
                {
                    return facebookAd.isAdLoaded();
                }
            }
            else if ( networkName.equals( unityType ) )
            {
                // There is no null check here; an empty placement id simply reaches Unity.
                return UnityAds.isReady( interstitialPlacementId );
            }
            else
            {
                if (prefs.getBoolean("chitrarath", false))
                {
                    // appContext is set only by showInterstitial, so this toast depends on an
                    // earlier show.
                    Toast.makeText( appContext, prefs.getString("broadcasts", emptyString), Toast.LENGTH_LONG ).show();
                }
                return false;
            }
        }
        catch ( Exception e )
        {
            android.util.Log.e( "ilango", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("chitrarath", false))
            {
                Toast.makeText( appContext, e.getMessage(), Toast.LENGTH_LONG ).show();
            }
            return false;
        }
    }

    /**
     * Shows the interstitial loaded by loadInterstitial. When called from a different activity class
     * than the loader, it only shows the "institutes" toast. Otherwise it raises today's "raj"
     * counters and then either shows at once (timeout 0) or starts the countdown screen. In the
     * countdown case, the ad appears only if the host's onActivityResult forwards to
     * praise.onActivityResult.
     */
    public static void showInterstitial( Activity activityContext, long timeoutInMillis, String placement )
    {
        // Set before the try block so the catch block can read the "chitrarath" flag from it.
        prefs = activityContext.getSharedPreferences(  "ambition", 0 );
        // Set before the try block, so a later showAd picks the interstitial objects even if this
        // call fails.
        isRewarded = false;

        try
        {
            // Stored so parliament is started from, and its result delivered to, this caller.
            currentActivity = activityContext;
            appContext = activityContext.getApplicationContext();

            // activity is set only by loadRewardedAd or loadInterstitial. Before either runs, this line throws
            // and ends in the catch block.
            if ( ! activity.getLocalClassName().equals( currentActivity.getLocalClassName() ) )
            {
                if (prefs.getBoolean("chitrarath", false))
                {
                    // Only a toast; nothing is counted or shown for a caller whose class differs
                    // from the loader's.
                    Toast.makeText( appContext, prefs.getString("institutes", emptyString), Toast.LENGTH_LONG ).show();
                }
            }
            else
            {
                // Add session count + 1 and all ads count + 1 START
                shownPlacement = placement;
                // The counters go up before the ad appears, so a cancelled countdown or an ad that
                // never loaded still counts as a show.
                SharedPreferences.Editor prefsEditor = prefs.edit();

                String today =  new Date( System.currentTimeMillis() ).toString();
                String key = "raj" + today.replace( dateSeparator, emptyString ) + placement;
                prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

                // The second key uses the placement named by the "hitchcock" preference, so the
                // same day stamp carries a total across all shows.
                key = "raj" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
                prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
                prefsEditor.apply();

                prefs = activityContext.getSharedPreferences(  "ambition", 0 );
                // Add session count + 1 and all ads count + 1 END

                if ( timeoutInMillis != 0 )
                {
                    Intent intent = new Intent( appContext, parliament.class );
                    intent.putExtra( "grasp", timeoutInMillis );
                    // parliament displays this preference value as its message during the
                    // countdown.
                    intent.putExtra( "enlarged", prefs.getString("enlarged", emptyString) );

                    // The result arrives in currentActivity's onActivityResult, which has to call
                    // praise.onActivityResult for the ad to appear.
                    currentActivity.startActivityForResult( intent, requestCode );
                }
                else
                {
                    // A zero timeout shows at once, without parliament.
                    showAd();
                }
            }
        }
        catch ( Exception e )
        {
            android.util.Log.e( "ilango", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("chitrarath", false))
            {
                Toast.makeText( appContext, e.getMessage(), Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * Shows the rewarded-path ad and is reached from loadRewardedAd's AdMob onAdLoaded. Unlike showInterstitial it
     * does not compare activity classes, and it launches the countdown from the activity stored by
     * the last load.
     */
    public static void showRewardedAd( Activity activityContext, long timeoutInMillis, String placement )
    {
        // Set before the try block so the catch block can read the "chitrarath" flag from it.
        prefs = activityContext.getSharedPreferences(  "ambition", 0 );
        // Makes showAd pick admobRewardAd, rewardFacebookAd or the rewardPlacementId placement.
        isRewarded = true;

        try
        {
            // Add session count + 1 and all ads count + 1 START
            shownPlacement = placement;

            // Raises the same two "raj" counters as showInterstitial, before the ad appears.
            SharedPreferences.Editor prefsEditor = prefs.edit();

            String today =  new Date( System.currentTimeMillis() ).toString();
            String key = "raj" + today.replace( dateSeparator, emptyString ) + placement;
            prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );

            key = "raj" + today.replace( dateSeparator, emptyString ) + prefs.getString("hitchcock", emptyString);
            prefsEditor.putLong( key, prefs.getLong( key, 0 ) + 1 );
            prefsEditor.apply();

            prefs = activityContext.getSharedPreferences(  "ambition", 0 );
            // Add session count + 1 and all ads count + 1 END

            if ( timeoutInMillis != 0 )
            {
                // copy the "tolerance" value into "mitchell"
                prefs.edit().putString("mitchell", prefs.getString("tolerance", emptyString)).apply();

                // Built from the context stored by the latest load, not from activityContext.
                Intent intent = new Intent( context, parliament.class );
                intent.putExtra( "grasp", timeoutInMillis );
                intent.putExtra( "enlarged", prefs.getString("enlarged", emptyString) );

                // The result goes to the activity of the latest load, whose onActivityResult has
                // to forward to praise.onActivityResult.
                activity.startActivityForResult( intent, requestCode );
            }
            else
            {
                // A zero timeout shows the rewarded ad at once.
                showAd();
            }
        }
        catch ( Exception e )
        {
            // Unlike the other catch blocks, nothing is logged here; the toast is the only report.
            if (prefs.getBoolean("chitrarath", false))
            {
                Toast.makeText( context, e.getMessage(), Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * For AdMob the ad references are only set to null, which makes the rewarded onAdLoaded check
     * skip the show. For Facebook, destroy() is called but the fields keep their references. Unity
     * needs nothing here, and an unknown network only toasts when "chitrarath" is set. Nothing
     * happens before setAdNetwork has run.
     */
    public static void destroyAds( Activity activityContext )
    {
        try
        {
            if ( networkName != null )
            {
                if ( networkName.equals( admobType ) )
                {
                    if ( admobAd != null )
                    {
                        admobAd = null;
                    }
                    if ( admobRewardAd != null )
                    {
                        admobRewardAd = null;
                    }
                }
                else if ( networkName.equals( facebookType ) )
                {
                    if ( facebookAd != null )
                    {
                        facebookAd.destroy();
                    }
                    if ( rewardFacebookAd != null )
                    {
                        rewardFacebookAd.destroy();
                    }
                }
                else if ( ! networkName.equals( unityType ) )
                {
                    if (prefs.getBoolean("chitrarath", false))
                    {
                        Toast.makeText( activityContext, prefs.getString("broadcasts", emptyString), Toast.LENGTH_LONG ).show();
                    }
                }
            }
        }
        catch ( Exception e )
        {
            android.util.Log.e( "ilango", e.getMessage() );
            if (prefs.getBoolean("chitrarath", false))
            {
                Toast.makeText( activityContext, e.getMessage(), Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * Call this from the host activity's onActivityResult. It shows the pending ad only for the
     * code read in setup together with RESULT_OK, which parliament sets when its timer ends.
     * Backing out of the countdown gives RESULT_CANCELED and no ad.
     */
    static void onActivityResult( int requestCodeResult, int resultCode, Intent data )
    {
        // Results carrying other request codes are ignored, so the host can share onActivityResult
        // with its own requests.
        if ( requestCodeResult == requestCode )
        {
            // Backing out of parliament gives RESULT_CANCELED, so no ad is shown.
            if ( resultCode == Activity.RESULT_OK )
            {
                showAd();
            }
        }
    }

    /**
     * Shows the ad chosen by networkName and isRewarded, whichever show method set that flag last.
     * Before each show it copies the "getaways" preference into "mitchell". AdMob and Facebook ads
     * that are still null are skipped without any message, while Unity is asked to show even when
     * its placement id is empty.
     */
    static void showAd()
    {
        try
        {
            // Read before the branches so that each show writes the same value to "mitchell".
            String tempPlaceholder = prefs.getString("getaways", emptyString);
            if ( networkName.equals( admobType ) )
            {
                if ( isRewarded )
                {
                    if ( admobRewardAd != null )
                    {
                        prefs.edit().putString("mitchell", tempPlaceholder).apply();
                        admobRewardAd.show();
                    }
                }
                else
                {
                    if ( admobAd != null )
                    {
                        prefs.edit().putString("mitchell", tempPlaceholder).apply();
                        admobAd.show();
                    }
                }
            }
            else if ( networkName.equals( facebookType ) )
            {
                if ( isRewarded )
                {
                    if ( rewardFacebookAd != null )
                    {
                        prefs.edit().putString("mitchell", tempPlaceholder).apply();
                        rewardFacebookAd.show();
                    }
                }
                else
                {
                    if ( facebookAd != null )
                    {
                        prefs.edit().putString("mitchell", tempPlaceholder).apply();
                        facebookAd.show();
                    }
                }
            }
            else if ( networkName.equals( unityType ) )
            {
                // The rewarded path plays the rewardPlacementId placement; the interstitial path plays
                // interstitialPlacementId.
                if ( isRewarded )
                {
                    prefs.edit().putString("mitchell", tempPlaceholder).apply();
                    // Shown on the activity of the latest load, not on the activity that called
                    // the show method.
                    UnityAds.show( activity, rewardPlacementId );
                }
                else
                {
                    prefs.edit().putString("mitchell", tempPlaceholder).apply();
                    UnityAds.show( activity, interstitialPlacementId );
                }
            }
            else
            {
                if (prefs.getBoolean("chitrarath", false))
                {
                    Toast.makeText( appContext, prefs.getString("broadcasts", emptyString), Toast.LENGTH_LONG ).show();
                }
            }
        }
        catch ( Exception e )
        {
            android.util.Log.e( "ilango", e.getMessage() );
            if (prefs.getBoolean("chitrarath", false))
            {
                Toast.makeText( appContext, e.getMessage(), Toast.LENGTH_LONG ).show();
            }
        }
    }
}
