/*
 * An Activity that shows a gallery of bundled images, previews the selected one, and lets the user
 * set it as wallpaper, save a copy to Downloads or share it. On creation it fills the private
 * preference file "ambition" from an encoded raw resource and reads its string settings from
 * there. It then compares a cached configuration record (promo JSON under "poll", version under
 * "deck") with a version number stored in Firebase Realtime Database, and pulls the remote record
 * when the two differ. applyPromo reads that record to decide whether to load rewarded and
 * interstitial ads through the praise helper, and maybeShowAd, the gallery adapter and onResume
 * repeat the same limit checks. loadPreferencesFromRaw must run before the prefs.getString calls
 * in onCreate, because those keys come from the raw resource.
 */
package com.quaretia.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery selection listener and button click listener; thumbnails come from
 * drawableIds, while the preview, wallpaper, save and share actions use rawIds at the same gallery
 * position.
 */
public class ecology extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Resource ids of the gallery thumbnails, resolved from the names in R.array.knoxville.
     */
    private ArrayList<Integer> drawableIds;
    /**
     * Resource ids resolved from the names in R.array.foregoing and indexed by gallery position
     * for the preview and all three actions.
     */
    private ArrayList<Integer> rawIds;
    private ImageView previewView;

    /**
     * The PreviewLoader in flight; it is cleared after a successful post or cancelled in
     * onDestroy.
     */
    private PreviewLoader loadTask;
    /**
     * The bitmap currently shown in previewView, recycled when a newer preview replaces it.
     */
    private Bitmap previewBitmap;

    private boolean loadingDisabled;
    private Gallery gallery;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    int permissionRequestCode;
    /**
     * 1 means save and 2 means share; onRequestPermissionsResult runs that action once permission
     * is granted.
     */
    int pendingAction = 0;

    FirebaseDatabase database;
    DatabaseReference remoteRef;

    gardens remoteSnapshot;
    /**
     * Parsed from the "lenders" setting; it is the version given to default records and the lowest
     * cached version that applyPromo accepts offline.
     */
    long defaultVersion;
    promo promoDraft;
    promo localConfig;
    gardens spareRecord;
    gardens cachedRecord;
    promo promoCache;
    /**
     * Version read from the remote "egaiarasu" child; it stays null until the listener answers.
     */
    Long remoteCount;
    long shrishNumber;
    long resumeCount;
    private boolean listenerDone;
    /**
     * Version of the cached record; it is 0 when no record is cached.
     */
    Long localVersion;
    /**
     * Stays 0 until the adapter triggers its first ad, and picks between the gajrup and movements
     * thresholds.
     */
    long adTriggerCount;
    /**
     * Random value in 1..lendersCount, compared against promoCache.fruits in applyPromo.
     */
    long randomSlot;

    int lendersCount;
    String groveValue;
    String cacheDirName;
    String commentsValue;
    String willardValue;
    String movingValue;
    String vyasaValue;
    String applauseValue;
    String garagesValue;
    String fictionValue;
    String driverValue;

    String invernessValue;

    String linersValue;

    String gauravValue;
    String mannValue;
    String greaseValue;
    String jalilValue;
    String neurologyValue;
    String floweringValue;
    String websterValue;
    String pluggedValue;
    String verticalValue;
    String getawaysValue;
    String toleranceValue;

    String devadasValue;
    String pravinValue;
    String unlimitedValue;
    String currentName;
    String mixedValue;
    String ilanthirayanValue;
    String sunglassesValue;
    String converterValue;

    String viperValue;
    String materiallyValue;
    String presidencyValue;

    String empty;
    String resourceType;
    String chooserTitle;

    /**
     * Number of getView calls since the adapter last triggered maybeShowAd.
     */
    private int viewCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every read and write in this class goes to the private "ambition" file, and prefs is
        // fetched again after each apply().
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        editor = prefs.edit();
        resumeCount = 0;
        adTriggerCount = 0;
        // Must come before the reads below, because it writes the keys they read; a key it did not
        // write falls back to empty.
        loadPreferencesFromRaw();
        empty = "";
        groveValue = prefs.getString("grove", empty);
        greaseValue = prefs.getString("grease", empty);
        neurologyValue = prefs.getString("neurology", empty);
        verticalValue = prefs.getString("vertical", empty);
        floweringValue = prefs.getString("flowering", empty);
        websterValue = prefs.getString("webster", empty);
        sunglassesValue = prefs.getString("sunglasses", empty);
        pluggedValue = prefs.getString("plugged", empty);
        unlimitedValue = prefs.getString("unlimited", empty);
        devadasValue = prefs.getString("devadas", empty);
        applauseValue = prefs.getString("applause", empty);
        garagesValue = prefs.getString("garages", empty);
        fictionValue = prefs.getString("fiction", empty);
        driverValue = prefs.getString("driver", empty);
        invernessValue = prefs.getString("inverness", empty);
        getawaysValue = prefs.getString("getaways", empty);
        toleranceValue = prefs.getString("tolerance", empty);
        jalilValue = prefs.getString("jalil", empty);
        ilanthirayanValue = prefs.getString("ilanthirayan", empty);
        gauravValue = prefs.getString("gaurav", empty);
        willardValue = prefs.getString("willard", empty);
        cacheDirName = prefs.getString("pursuing", empty);
        movingValue = prefs.getString("moving", empty);
        viperValue = prefs.getString("viper", empty);
        mannValue = prefs.getString("mann", empty);
        commentsValue = prefs.getString("comments", empty);
        vyasaValue = prefs.getString("vyasa", empty);
        mixedValue = prefs.getString("mixed", empty);
        pravinValue = prefs.getString("pravin", empty);
        materiallyValue = prefs.getString("materially", empty);
        presidencyValue = prefs.getString("presidency", empty);
        greaseValue = prefs.getString("grease", empty);
        converterValue = prefs.getString("converter", empty);
        resourceType = prefs.getString("dogg", empty);
        chooserTitle = prefs.getString("loft", empty);
        // One setting, "lenders", feeds both defaultVersion and lendersCount, with groveValue as
        // the fallback; parseLong and parseInt throw NumberFormatException if the value is not a
        // number, which ends onCreate.
        defaultVersion = Long.parseLong(prefs.getString("lenders", groveValue));
        shrishNumber = Long.parseLong(prefs.getString("shrish", groveValue));
        lendersCount = Integer.parseInt(prefs.getString("lenders", groveValue));
        try {
            PackageInfo pInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            int currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;
        // Runs praise.setup before applyPromo, onResume or the adapter make any other praise call.
        praise.setup(ecology.this);
        Random randomgenerator = new Random();
        // nextInt(lendersCount) yields 0..lendersCount-1, so randomSlot ranges from 1 to
        // lendersCount; with lendersCount 100 it is 1..100. nextInt throws
        // IllegalArgumentException when lendersCount is zero or negative.
        randomSlot = (randomgenerator.nextInt(lendersCount)) + 1;
        editor = prefs.edit();
        // Stored under "mitchell", which onResume reads; this editor is only applied further down,
        // together with the counters.
        editor.putString("mitchell", websterValue);
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        // "freight" counts every onCreate. "polymer", "fitness" and "swim" go back to zero on each
        // launch, so the counters afterWallpaperSet() and afterWallpaperSaved() raise are per launch.
        long val = prefs.getLong("freight", 0) + 1;

        long val6 = prefs.getLong("polymer", 0);
        val6 = 0;
        long val9 = prefs.getLong("fitness", 0);
        val9 = 0;
        long valgaintweentimes = prefs.getLong("swim", 0);
        valgaintweentimes = 0;

        editor.putLong("freight", val);
        editor.putLong("polymer", val6);
        editor.putLong("fitness", val9);
        editor.putLong("swim", valgaintweentimes);
        // Each of the eight placement keys gets its own random value from 1 to lendersCount,
        // stored under "hardship" followed by the key.
        int torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + verticalValue, torrentresult);
        torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + floweringValue, torrentresult);
        torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + sunglassesValue, torrentresult);
        torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + pluggedValue, torrentresult);
        torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + devadasValue, torrentresult);
        torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + applauseValue, torrentresult);
        torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + fictionValue, torrentresult);
        torrentresult = (new Random().nextInt(lendersCount)) + 1;
        editor.putLong("hardship" + driverValue, torrentresult);
        // "revealed" starts true on each launch; applyPromo may clear it, and every ad path
        // requires it. "chitrarath" false keeps error toasts hidden until applyPromo turns them
        // on.
        editor.putBoolean("revealed", true);
        editor.putBoolean("chitrarath", false);
        editor.putString("enlarged", prefs.getString("august", empty));
        editor.apply();
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        setupViews();
        Gson gson = new Gson();

        // The cached record is a promo stored as JSON; if none is present, cachedRecord stays
        // empty and localVersion stays 0.
        String json = prefs.getString("poll", empty);
        cachedRecord = new gardens();
        localVersion = 0l;
        if (!json.equals(empty)) {

            cachedRecord.computers = gson.fromJson(json, promo.class);
            localVersion = prefs.getLong("deck", 0);
            cachedRecord.egaiarasu = localVersion;

        }
        // With no cached version, saveDefaultPromo stores a default record, so "poll" always holds
        // JSON before applyPromo reads it; localVersion then equals defaultVersion.
        if(localVersion == 0){
            saveDefaultPromo();
            localVersion = defaultVersion;
        }
        // Every fallback below applies the cached record only if its version is at least
        // defaultVersion; without a network that is the only path.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteCount = null;

                    database = FirebaseDatabase.getInstance();
                    // The record lives at invernessValue followed by the "campaign" setting, and
                    // its "egaiarasu" child holds the version number.
                    remoteRef = database.getReference(invernessValue + prefs.getString("campaign", empty)).child("egaiarasu");
                    listenerDone = false;
                    // A single-value listener answers once, later, on the main thread, so
                    // applyPromo can run after onCreate and the first onResume have finished.
                    database.getReference(invernessValue + prefs.getString("campaign", empty)).child("egaiarasu").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            listenerDone = true;
                            remoteCount = dataSnapshot.getValue(Long.class);
                            // When no version is stored remotely, pushDefaultRecord writes a
                            // default record and the remote version is taken to be defaultVersion.
                            if(remoteCount == null){
                                pushDefaultRecord();
                                remoteCount = defaultVersion;
                            }
                            // Equal versions keep the cache, and a remote value of 999 also keeps
                            // it when local is at least defaultVersion. Any other mismatch fetches
                            // the remote record; for example, local 5 and remote 7 call
                            // loadRemoteRecord.
                            if (remoteCount.longValue() == localVersion.longValue()) {
                                applyPromo();
                            } else if(remoteCount == 999 && localVersion >= defaultVersion){
                                applyPromo();
                            }
                            else {
                                loadRemoteRecord();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On a read error, the message is shown only when "chitrarath" is
                            // true, and then the usual version fallback applies.
                            listenerDone = true;
                            if (getSharedPreferences("ambition", MODE_PRIVATE).getBoolean("chitrarath", false) == true) {
                                Toast.makeText(ecology.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localVersion >= defaultVersion) {
                                applyPromo();
                            }

                        }
                    });
                } else {
                    // Without Play services, this takes the same fallback as a cancelled read, but
                    // shows a fixed toast text.
                    if (getSharedPreferences("ambition", MODE_PRIVATE).getBoolean("chitrarath", false) == true) {
                        Toast.makeText(ecology.this, "enzymes", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= defaultVersion) {
                        applyPromo();
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while starting the read takes the same fallback.
                if (getSharedPreferences("ambition", MODE_PRIVATE).getBoolean("chitrarath", false) == true) {
                    Toast.makeText(ecology.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= defaultVersion) {
                    applyPromo();
                }
            }
        } else {
            if (localVersion >= defaultVersion) {
                applyPromo();
            }
        }

    }

    private void requestStoragePermission() {
        // The result arrives in onRequestPermissionsResult, which ignores the request code and
        // uses pendingAction instead.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }
    /**
     * Builds the same default promo as saveDefaultPromo, wraps it with version defaultVersion and
     * writes it over the whole record path, so the version and the data are replaced together.
     * Throws NumberFormatException if "prelude", "genesis", "split" or "prize" is not numeric.
     */
    private void pushDefaultRecord() {
        promoDraft = new promo();
        promoDraft.fruits = Long.parseLong(prefs.getString("prelude", empty));
        // stranded is set to 0 and the eight rammstein slot strings are set to empty in the
        // default record.
        promoDraft.stranded = 0l;
        promoDraft.gajrup = Long.parseLong(prefs.getString("genesis", empty));
        promoDraft.movements = Long.parseLong(prefs.getString("split", empty));
        promoDraft.janeiro = Long.parseLong(prefs.getString("prize", empty));
        promoDraft.shriram = prefs.getString("offers", empty);
        promoDraft.kuvam = prefs.getString("spectrum", empty);
        promoDraft.trusts = prefs.getString("carefully", empty);
        promoDraft.odor = ilanthirayanValue;
        promoDraft.rammstein11  =  empty;
        promoDraft.rammstein12  =  empty;
        promoDraft.rammstein21  =  empty;
        promoDraft.rammstein22  =  empty;
        promoDraft.rammstein31  =  empty;
        promoDraft.rammstein32  =  empty;
        promoDraft.rammstein41  =  empty;
        promoDraft.rammstein42 = empty;
        gardens g = new gardens();
        g.egaiarasu = defaultVersion;
        g.computers = promoDraft;
        database.getReference(invernessValue + prefs.getString("campaign", empty)).setValue(g);
    }

    /**
     * Same default fields as pushDefaultRecord, but kept only locally, as JSON under "poll" with
     * version defaultVersion under "deck".
     */
    private void saveDefaultPromo() {
        promoDraft = new promo();
        promoDraft.fruits = Long.parseLong(prefs.getString("prelude", empty));
        promoDraft.stranded = 0l;
        promoDraft.gajrup = Long.parseLong(prefs.getString("genesis", empty));
        promoDraft.movements = Long.parseLong(prefs.getString("split", empty));
        promoDraft.janeiro = Long.parseLong(prefs.getString("prize", empty));
        promoDraft.shriram = prefs.getString("offers", empty);
        promoDraft.kuvam = prefs.getString("spectrum", empty);
        promoDraft.trusts = prefs.getString("carefully", empty);
        promoDraft.odor = ilanthirayanValue;
        promoDraft.rammstein11  =  empty;
        promoDraft.rammstein12  =  empty;
        promoDraft.rammstein21  =  empty;
        promoDraft.rammstein22  =  empty;
        promoDraft.rammstein31  =  empty;
        promoDraft.rammstein32  =  empty;
        promoDraft.rammstein41  =  empty;
        promoDraft.rammstein42 = empty;
        Gson gson = new Gson();
        String json = gson.toJson(promoDraft);
        editor.putLong("deck", defaultVersion);
        editor.putString("poll", json);
        editor.apply();
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
    }

    private void loadRemoteRecord() {

        // Reads the whole record, stores its promo and version locally, then applies it; if
        // nothing is stored at the path, nothing is saved or applied.
        database.getReference(invernessValue + prefs.getString("campaign", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteSnapshot = null;
                remoteSnapshot = dataSnapshot.getValue(gardens.class);
                if (remoteSnapshot != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteSnapshot.computers);
                    editor.putString("poll", json);
                    editor.putLong("deck", remoteSnapshot.egaiarasu);
                    editor.apply();
                    prefs = getSharedPreferences("ambition", MODE_PRIVATE);
                    applyPromo();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the version read, this error toast does not depend on "chitrarath".
                Toast.makeText(ecology.this, "millions", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void applyPromo() {
        prefs.getString("poll", empty);
       // Requires "poll" to hold promo JSON, which onCreate ensures before any path reaches here.
       promoCache = new Gson().fromJson(prefs.getString("poll", ""), promo.class);

        // fruits is a threshold on randomSlot. With lendersCount 100 and fruits 30, randomSlot
        // values 31..100 (70 of the 100) clear "revealed", which blocks every ad path for this
        // launch; values 1..30 keep it set.
        if (randomSlot > promoCache.fruits) {
            editor.putBoolean("revealed", false);
            editor.apply();
            prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        }
        // When odor equals jalilValue, error toasts are turned on and no ad is loaded in this
        // call; otherwise both slots are checked.
        if (promoCache.odor.equals(jalilValue)) {
            editor.putBoolean("chitrarath", true);
            editor.apply();
            prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        } else {
            // A null slot string becomes "" before it reaches inclusion. This slot uses
            // sunglassesValue and has an extra praise.isAdDue check that the slot after it lacks.
            if (promoCache.rammstein21 == null) {
                promoCache.rammstein21 = "";
            }
            inclusion rewardSlot = new inclusion(promoCache.rammstein21);
            // A slot loads only while today's shows and clicks for its placement are under the
            // slot's limits, "pilgrim" is below 1 and "revealed" is true.
            if (praise.showsToday(ecology.this, sunglassesValue) < rewardSlot.maxShowsToday) {
                if (praise.clicksToday(ecology.this, sunglassesValue) < rewardSlot.maxClicksToday) {
                    if (prefs.getLong("pilgrim", 0) < 1) {
                        if (prefs.getBoolean("revealed", false) == true) {
                            if (praise.isAdDue(ecology.this, sunglassesValue, rewardSlot.adInterval, rewardSlot.maxAdsPerSession, rewardSlot.maxAdsPerDay)) {
                                praise.setAdNetwork(rewardSlot.network);
                                // The rewarded load receives the slot's countdownMillis and the
                                // sunglassesValue placement.
                                praise.loadRewardedAd(rewardSlot.adUnitId, ecology.this, rewardSlot.countdownMillis, sunglassesValue);
                            }
                        }
                    }
                }
            }

            // The second slot is the pluggedValue interstitial, which maybeShowAd and onResume
            // later show or reload.
            if (promoCache.rammstein22 == null) {
                promoCache.rammstein22 = "";
            }
            inclusion interstitialSlot = new inclusion(promoCache.rammstein22);
            if (praise.showsToday(ecology.this, pluggedValue) < interstitialSlot.maxShowsToday) {
                if (praise.clicksToday(ecology.this, pluggedValue) < interstitialSlot.maxClicksToday) {
                    if (prefs.getLong("pilgrim", 0) < 1) {
                        if (prefs.getBoolean("revealed", false) == true) {
                            praise.setAdNetwork(interstitialSlot.network);
                            praise.loadInterstitial(interstitialSlot.adUnitId, ecology.this, pluggedValue);
                        }
                    }
                }
            }



        }
    }

    public boolean hasStoragePermission() {
        // Only write permission is checked; onClick calls this only on API 23 and above.
        int res =  ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The position indexes rawIds, while the gallery shows drawableIds. Both lists must have the
     * same length and order, or the wrong image is used or get() throws. After an IOException,
     * only a log line is written and afterWallpaperSet() is not called.
     */
    private void setWallpaperAt(int position) {
        try {
            // The raw resource is passed to setWallpaper as encoded image bytes.
            InputStream wallpaperStream = getResources().openRawResource(rawIds.get(position));
            setWallpaper(wallpaperStream);
            wallpaperStream.close();
            setResult(Activity.RESULT_OK);

           afterWallpaperSet();
        } catch (IOException e) {
            Log.e("peas", e.getMessage());
        }

    }

    /**
     * This is the same plugged slot as in applyPromo, but it also requires praise.isAdDue and
     * praise.isInterstitialLoaded before calling praise.showInterstitial.
     */
    private void maybeShowAd() {
        // Reads "poll" again on each call, so it uses whichever record is stored at that moment.
        promoCache = new Gson().fromJson(prefs.getString("poll", ""), promo.class);
        if (promoCache.rammstein22 == null) {
            promoCache.rammstein22 = "";
        }
        inclusion interstitialSlot = new inclusion(promoCache.rammstein22);
        if (praise.showsToday(ecology.this, pluggedValue) < interstitialSlot.maxShowsToday) {
            if (praise.clicksToday(ecology.this, pluggedValue) < interstitialSlot.maxClicksToday) {
                if (prefs.getLong("pilgrim", 0) < 1) {
                    if (prefs.getBoolean("revealed", false) == true) {
                        if (praise.isAdDue(ecology.this, pluggedValue, interstitialSlot.adInterval, interstitialSlot.maxAdsPerSession, interstitialSlot.maxAdsPerDay)) {
                            // Only shows an interstitial that is already loaded; loading happens
                            // in applyPromo or onResume.
                            if (praise.isInterstitialLoaded(ecology.this)) {

                                praise.showInterstitial(ecology.this, interstitialSlot.countdownMillis, pluggedValue);
                            }

                        }
                    }
                }
            }
        }
    }

    private void loadResourceLists() {
        // Fresh lists on each call; 24 is only the starting capacity.
        drawableIds = new ArrayList<Integer>(24);
        rawIds = new ArrayList<Integer>(24);
        // Names in foregoing fill rawIds and names in knoxville fill drawableIds.
        collectResourceIds(getResources(), getApplication().getPackageName(), R.array.foregoing, R.array.knoxville);
    }

    private void collectResourceIds(Resources r, String packageName, int resName, int resId) {
        int resourceId;
        for (String name : r.getStringArray(resName)) {
            // Names are looked up under the type given by the "dogg" setting; a name that does not
            // resolve (id 0) is skipped, which shifts every later position in that list.
            resourceId = r.getIdentifier(name, resourceType, packageName);
            if (resourceId != 0) {
                rawIds.add(resourceId);
            }
        }

        for (String name : r.getStringArray(resId)) {
            resourceId = r.getIdentifier(name, resourceType, packageName);
            if (resourceId != 0) {
                drawableIds.add(resourceId);
            }
        }

    }

    /**
     * Copies "astoria" into "umanand", raises "polymer", which resets each launch, and "fiddle",
     * which is only incremented in this class, then starts branches.
     */
    public void afterWallpaperSet() {
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("umanand",prefs.getString("astoria", empty));
        long val6a = prefs.getLong("polymer", 0);
        val6a++;
        editor.putLong("polymer", val6a);
        long val6 = prefs.getLong("fiddle", 0);
        val6++;
        editor.putLong("fiddle", val6);
        editor.apply();
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        Intent it = new Intent(ecology.this,
                branches.class);
        startActivity(it);

    }

    public void afterWallpaperSaved() {
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        editor = prefs.edit();
        // Built from the same parts as the saved file name in saveToDownloads, but with "mohul" in
        // front; currentName is set by saveToDownloads, so that must run first.
        editor.putString("umanand", prefs.getString("mohul", empty) + prefs.getString("symbolic", empty) + viperValue + currentName + movingValue + mixedValue);
        // "fitness" counts saves in this launch and "francaise" counts them across launches.
        long valgaintweentimes = prefs.getLong("fitness", 0);
        valgaintweentimes++;
        long val6 = prefs.getLong("francaise", 0);
        val6++;
        editor.putLong("fitness", valgaintweentimes);
        editor.putLong("francaise", val6);
        editor.apply();
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        Intent it = new Intent(ecology.this, branches.class);
        startActivity(it);

    }

    @Override
    public void onClick(View button) {
        final int id = button.getId();
        // Each button acts on the gallery's selected position: variant sets the wallpaper, zipper
        // saves, fanindra shares.
        if (id == R.id.variant) {
            setWallpaperAt(gallery.getSelectedItemPosition());
        } else if (id == R.id.zipper) {
            // From API 23, storage needs a runtime grant; without it the action is remembered in
            // pendingAction and resumes after the user answers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    saveToDownloads(gallery.getSelectedItemPosition());
                    // Runs even when saving failed, because saveToDownloads catches its own
                    // IOException.
                    afterWallpaperSaved();
                } else {
                    pendingAction = 1;
                    requestStoragePermission();
                }
            } else {
                saveToDownloads(gallery.getSelectedItemPosition());
                afterWallpaperSaved();

            }
        } else if (id == R.id.fanindra) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    shareWallpaper(gallery.getSelectedItemPosition());
                } else {
                    pendingAction = 2;
                    requestStoragePermission();
                }
            } else {
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }

    }

    private void shareWallpaper(int position) {

        // The raw image is decoded into a bitmap and written to the cache as PNG before sharing.
        InputStream imageStream = getResources().openRawResource(rawIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // The written path is the directory path followed by commentsValue and the name parts.
            // The shared file joins the directory with willardValue, movingValue and vyasaValue,
            // so both name the same file only when commentsValue is the path separator.
            file = new File(file + commentsValue + willardValue + movingValue
                    + vyasaValue);
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument is ignored by compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, lendersCount, fOut);
            } finally {
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        File f = new File(getCacheDir(), cacheDirName);
        String fileName = willardValue + movingValue + vyasaValue;
        f = new File(f, fileName);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this provider authority.
        Uri uri = FileProvider.getUriForFile(this, "com.quaretia.wallpaper.hdwallpaper", f);
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mimeType = getContentResolver().getType(uri);
            intent.setDataAndType(uri, mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser title comes from the "loft" setting.
            startActivity(Intent.createChooser(intent, chooserTitle));
        }

    }

    @Override
    protected void onDestroy() {
        // Releases praise ads and cancels any unfinished preview decode.
        praise.destroyAds(this);
        super.onDestroy();
        if (loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }

    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancels the previous decode so that only the latest selection reaches the preview.
        if (loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if (!loadingDisabled) {
            // Each selection decodes its raw image off the UI thread.
            loadTask = (PreviewLoader) new PreviewLoader(this)
                    .execute(position);
        }

    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        // Counts resumes since onCreate; the first one follows launch, and from the second one
        // onward the plugged interstitial is loaded or refreshed.
        resumeCount++;
        String a = prefs.getString("mitchell", empty);
        if (a.equals(neurologyValue)) {
        }
        a = prefs.getString("mitchell", empty);
        if (resumeCount > 1) {
            boolean f = false;
            if (resumeCount == 2) {
                if (!prefs.getString("mitchell", empty).equals(toleranceValue)) {
                } else {
                }

                f = true;
            }

            if (resumeCount > 2) {
                f = true;
            }
            if (f == true) {
                // Depends on promoCache having been set already by applyPromo or the adapter.
                if (promoCache.rammstein22 == null) {
                    promoCache.rammstein22 = "";
                }
                inclusion interstitialSlot = new inclusion(promoCache.rammstein22);
                if (praise.showsToday(ecology.this, pluggedValue) < interstitialSlot.maxShowsToday) {
                    if (praise.clicksToday(ecology.this, pluggedValue) < interstitialSlot.maxClicksToday) {

                        if (prefs.getLong("pilgrim", 0) < 1) {
                            if (prefs.getBoolean("revealed", false) == true) {
                                if (praise.isInterstitialLoaded(ecology.this)) {
                                    // When praise.isInterstitialLoaded is true, this step is skipped if
                                    // praise.interstitialPlacement already equals pluggedValue.
                                    if (!praise.interstitialPlacement.equals(pluggedValue)) {
                                        // Destroys the ads before reloading, so an interstitial
                                        // loaded for another placement is replaced.
                                        praise.destroyAds(ecology.this);
                                        praise.setAdNetwork(interstitialSlot.network);
                                        praise.loadInterstitial(interstitialSlot.adUnitId, ecology.this, pluggedValue);
                                    }
                                } else {
                                    // With nothing loaded, the plugged interstitial is loaded
                                    // directly.
                                    praise.setAdNetwork(interstitialSlot.network);
                                    praise.loadInterstitial(interstitialSlot.adUnitId, ecology.this, pluggedValue);
                                }
                            }
                        }
                    }
                }


            }
            if (f == false) {
                this.finish();
            }
        }

        return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, the write permission requested first, is checked; on denial
        // nothing runs, and pendingAction keeps its value.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(pendingAction == 1) {
                saveToDownloads(gallery.getSelectedItemPosition());
                afterWallpaperSaved();
            }
            if(pendingAction == 2){
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to praise.
        praise.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Supplies thumbnails from drawableIds and also paces ads, because each getView call advances
     * viewCount.
     */
    private class ImageAdapter extends BaseAdapter {

        ecology owner;
        private LayoutInflater inflater;

        ImageAdapter(ecology owner) {
            this.owner = owner;
            inflater = owner.getLayoutInflater();

        }
        @Override
        public int getCount() {
            // The count comes from drawableIds, while the actions index rawIds at the same
            // position.
            return drawableIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The first trigger needs viewCount - 5 > gajrup and later ones need viewCount >
            // movements. With gajrup 10 the first maybeShowAd runs on the 16th call; with
            // movements 8 the next runs 9 calls later. The counter resets even if nothing is
            // shown.
            viewCount++;
            // Reads "poll" again on every view.
            promoCache = new Gson().fromJson(prefs.getString("poll", empty), promo.class);

            if (promoCache != null) {
                if(adTriggerCount == 0){
                    if((viewCount - 5) > promoCache.gajrup){
                        owner.maybeShowAd();
                        // owner is this activity, so this resets the same counter that was
                        // incremented above.
                        owner.viewCount = 0;
                        adTriggerCount ++;
                    }
                }
                else {
                    if (viewCount > promoCache.movements) {
                        owner.maybeShowAd();
                        owner.viewCount = 0;
                        adTriggerCount ++;
                    }
                }
            }
            ImageView view;
            // Reuses the recycled view when one is given and inflates the layout otherwise.
            if (convertView == null) {
                view = (ImageView) inflater
                        .inflate(R.layout.presenting, parent, false);
            } else {
                view = (ImageView) convertView;
            }
            // Shows the thumbnail resource, not the full raw image.
            int rId = drawableIds.get(position);
            view.setImageResource(rId);
            Drawable d = view.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                // Logs when the resource produced no drawable.
                Log.e("hanoi", String.format("sambaran", rId, position));
            }
            return view;

        }

    }

    private void saveToDownloads(int position) {


        Bitmap bitmap = BitmapFactory.decodeStream(getResources()
                .openRawResource(rawIds.get(position)));

        // position indexes foregoing directly, so it matches rawIds only when no name there was
        // skipped.
        currentName = getResources().getStringArray(R.array.foregoing)[position];
        // The target is the Downloads path followed by commentsValue, the "symbolic" setting,
        // viperValue, currentName, movingValue and mixedValue.
        String storagePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + commentsValue
                + prefs.getString("symbolic", empty)
                + viperValue + currentName + movingValue + mixedValue;
        File f = new File(storagePath);
        // The file is copied byte for byte from the resource found by name, not from the decoded
        // bitmap.
        int imageId = getResources().getIdentifier(currentName,
                resourceType, getPackageName());
        InputStream is = getResources().openRawResource(imageId);
        try {
            copyToFile(is, f);
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public void copyToFile(InputStream input, File file) throws IOException {
        File parent = file.getParentFile();
        // Creates missing parent folders, then creates the file.
        parent.mkdirs();
        file.createNewFile();
        // A file of the same name is overwritten.
        FileOutputStream output = new FileOutputStream(file);
        byte[] buf = new byte[1024];
        int bytesRead;
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        while ((bytesRead = input.read(buf)) > 0) {
            output.write(buf, 0, bytesRead);
        }
        input.close();
        output.close();
        // Runs only after both streams are closed, so the media store sees the complete file.
        insertMediaRecord(file);
    }

    private void insertMediaRecord(File f) {
        // Registers the saved file with the media store.
        ContentValues values = new ContentValues(2);
        ContentResolver resolver = ecology.this
                .getContentResolver();
        // Puts three values: the absolute path under viperValue+pravinValue, a string under
        // presidencyValue, and the current time in milliseconds under materiallyValue.
        values.put(viperValue + pravinValue, f.getAbsolutePath());
        values.put(presidencyValue, willardValue + "/" + mixedValue);
        Long currentTime = System.currentTimeMillis();
        values.put(materiallyValue, currentTime);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it, and logs and returns false
     * otherwise.
     */
    public static boolean makeDirectory(String name) {
        boolean retval = true;
        File f = new File(name);
        if (!f.exists()) {
            final boolean mkdirs = f.mkdirs();
            if (!mkdirs) {
                retval = false;
                Log.e("pupils :: ", "wilkes");
            }
        }
        return retval;
    }


    public boolean isPlayServicesAvailable(Context context) {
        // Any status other than SUCCESS counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }




    // Reads the encoded raw resource and stores its quoted key/value pairs in the preferences.
    private String loadPreferencesFromRaw() {

        InputStream inputStream = null;
        BufferedReader reader  = null;
        String result = "";
        try {
            inputStream = getResources()
                    .openRawResource(R.raw.phosphate);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The char buffer is sized from available() and filled by a single read call.
            int len = inputStream.available();
            char[] buffer = new char[len];
            reader.read(buffer);
            reader.close();
            String input = "com.quaretia.wallpaper.hdwallpapergoogle";
            String combined = "repapllawdh.repapllaw.repapllawhsif.moc";

            // The decoding key is the hex string that encodeXor makes from the two fixed strings,
            // and its characters are XORed against the decoded bytes.
            String xorMessage = encodeXor(input, combined);
            String result2 = decodeXor(new String(buffer), xorMessage);
            editor = prefs.edit();
            // Each line is split on double quotes; with at least four fields, the second is the
            // key and the fourth the value, so a line like "k": "v" stores k=v. Shorter lines are
            // skipped, and for a repeated key the last line wins.
            String[] lines = result2.split("\n");
            for (int i = 0; i < lines.length; ++i) {
                String[] fields = lines[i].split("\"");
                if (fields.length > 3) {
                    String key = fields[1];
                    String value = fields[3];
                    editor.putString(key, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("ambition", MODE_PRIVATE);
        }
        catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Decodes the full raw image for the preview on a background thread and posts it to
     * previewView.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {

        ecology owner;
        BitmapFactory.Options decodeOptions;
        PreviewLoader(ecology owner) {
            this.owner = owner;
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            // Decodes to ARGB_8888 without dithering; the drawable gets dithering and filtering
            // after display.
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }
        void cancelDecode() {

            // requestCancelDecode asks BitmapFactory to stop a decode in progress, and
            // cancel(true) marks the task cancelled.
            decodeOptions.requestCancelDecode();
            super.cancel(true);

        }

        @Override
        protected Bitmap doInBackground(Integer... params) {

            // Skips decoding if the task was cancelled before it started.
            if (isCancelled()) {
                return null;
            }
            try {
                Bitmap b = BitmapFactory.decodeResource(owner.getResources(),
                        owner.rawIds.get(params[0]), decodeOptions);
                return b;
            }
            catch (OutOfMemoryError e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap b) {

            if (b == null) {
                return;
            }
            // mCancel is set by requestCancelDecode; a result decoded after that point is
            // recycled, not shown.
            if (isCancelled() || decodeOptions.mCancel) {

                b.recycle();
            }
            else {

                // The previous preview bitmap is recycled, and this one becomes the current
                // preview.
                if (previewBitmap != null) {
                    previewBitmap.recycle();
                }
                owner.previewView.setImageBitmap(b);
                owner.previewBitmap = b;

                Drawable d = owner.previewView.getDrawable();
                d.setFilterBitmap(true);
                d.setDither(true);

                owner.previewView.postInvalidate();
                // Clearing loadTask lets onItemSelected see that no decode is running.
                owner.loadTask = null;
            }
        }
    }

    private boolean isNetworkConnected() {
        // True only when an active network exists and reports itself connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.sleeper);
        // Needs resourceType, read from "dogg" earlier in onCreate, to resolve the names.
        loadResourceLists();
        setContentView(R.layout.sleeper);
        gallery = (Gallery) findViewById(R.id.spending);
        gallery.setAdapter(new ImageAdapter(this));

        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, selection is reported only when a fling settles, so a preview
        // decode does not start for every item passed over.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.variant).setOnClickListener(this);
        findViewById(R.id.zipper).setOnClickListener(this);
        findViewById(R.id.fanindra).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.invasion);

    }
    private static String decodeXor(String value, String key) {
        String result = "";

        StringBuilder xorKey = new StringBuilder(key);
        // The key is repeated until it covers one character per hex pair.
        while (xorKey.length() < value.length() / 2) {
            xorKey.append(key);
        }

        // Each two hex digits form one character XORed with the key character; for example "0a"
        // with key "c" gives 10 ^ 99 = 105, the letter i. An odd-length value makes substring
        // throw.
        for (int i = 0; i < value.length(); i += 2) {
            String hex = value.substring(i, i + 2);
            int integerValue = Integer.parseInt(hex, 16);
            result += Character.toString((char) (integerValue ^ xorKey.charAt(i / 2)));

        }

        return result;
    }

    private static String encodeXor(String input, String key) {
        String result = "";

        StringBuilder xorKey = new StringBuilder(key);
        // The key is repeated until it is as long as the input.
        while (xorKey.length() < input.length()) {
            xorKey.append(key);
        }
        for (int i = 0; i < input.length(); i++) {
            // Each character is XORed with its key character and written as lowercase hex; for
            // example 'a' (97) with 'c' (99) gives 2, padded to "02". With matching keys,
            // decodeXor reverses this.
            String convertedToHex = Integer.toHexString((Integer.valueOf(input.charAt(i)) ^ (Integer.valueOf(xorKey.charAt(i)))));
            if (convertedToHex.length() < 2) {
                convertedToHex = "0" + convertedToHex;
            }
            if (i == 0) {
                result = convertedToHex;
            } else {
                result = result + convertedToHex;
            }
        }
        return result;
    }

    }
