package com.quaretia.wallpaper.hdwallpaper;

import java.util.List;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

/**
 * Screen with two buttons whose labels, texts and link prefixes all come from the "ambition"
 * preferences. Every string setting falls back to "" when its key is absent.
 */
@SuppressWarnings("rawtypes")
public class branches extends Activity {
	
	SharedPreferences ascension;
	int linkFlags;
	String greaseValue;
	
	long resumeCount = 0;
	
	promo promoHolder = new promo();
	long egyptian;
	long offender;
	long thanked;
	long anders;
	long attracts;
	long diamond;
	long radiator;
	
	
	String connectors;
	String onions;
	String learnt;
	String enjoyment;
	String subjected;
	String satyasheel;
	String surya;
	String vagisa;
	
	String ranges;
	
	String shades;
	
	String shotgun;
	
	String detection;

	String classify;
	String variance;
	
	String fees;
	String ebony;
	String teenagers;
	String specifies;
	
	String cite;
	
	String courtney;
	
	Button ugly;
	Button skates;
	
	String naishadh;
	
	String knowledge;
	
	String vigorous;
	
	private InterstitialAd arrow;
	SharedPreferences.Editor telephones;
	
    @SuppressLint("CommitPrefEdits")
	@SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resumeCount counts onResume calls for this instance. It starts at zero here, so the resume
        // that follows creation is always the first and is skipped by onResume.
        resumeCount = 0;
        Gson gson = new Gson();
        ascension = getSharedPreferences("ambition", Context.MODE_PRIVATE);
        classify =  ascension.getString("unlimited", "");
        courtney = ascension.getString("devadas", "");
        specifies = ascension.getString("applause", "");
        vigorous = ascension.getString("tolerance", "");
        variance = ascension.getString("getaways", "");
        fees = ascension.getString("birthdays", "");
        knowledge = ascension.getString("hitchcock", "");
        ebony = ascension.getString("vajra", "");
        teenagers = ascension.getString("images", "");
        onions = ascension.getString("reel", "");
        vagisa = "";
        enjoyment = ascension.getString("gaurav", "");
        shades = ascension.getString("willard", "");
        shotgun = ascension.getString("moving", "");
        satyasheel = ascension.getString("mann", "");
        surya = ascension.getString("comments", "");
        naishadh = ascension.getString("vyasa", "");
        ranges = ascension.getString("mixed", "");
        connectors = ascension.getString("imaging", "");
        learnt = ascension.getString("call", "");
        subjected = ascension.getString("aalap", "");
        detection = ascension.getString("capacity", "");
        greaseValue = ascension.getString("grease", "");
        
        cite = ascension.getString("converter", "");
        
        // Both "jupiter" and its fallback "grease" must hold a decimal integer, or parseInt
        // throws. The value is added unchanged as intent flags in FirstButtonListener.
        linkFlags = Integer.parseInt(ascension.getString("jupiter", greaseValue));
        
        // Stamping "mitchell" with classify marks this screen. onResume compares the marker with
        // vigorous, variance and classify.
        getSharedPreferences("ambition", Context.MODE_PRIVATE).edit().putString("mitchell", classify).apply();
        String json = ascension.getString("poll", "");
        // "poll" must hold a JSON promo. Each rammstein field of it is split by inclusion into
        // limits.
        promo obj = gson.fromJson(json, promo.class);
        
        // These counters persist across launches. diamond mirrors "pilgrim", raised after openStorePage
        // succeeds. radiator mirrors "swim", raised each time the compact layout is shown.
        egyptian = ascension.getLong("polymer",0);
        offender = ascension.getLong("fitness",0);
        thanked = ascension.getLong("fiddle",0);
        anders = ascension.getLong("francaise",0);
        attracts = ascension.getLong("freight",0);
        diamond = ascension.getLong("pilgrim", 0);
        radiator = ascension.getLong("swim", 0);
        
    			setContentView(R.layout.melinda);
    		
    			ugly = (Button) findViewById(R.id.amritamrik);
    			ugly.setText(ascension.getString("eddy", ""));
    			
    			skates = (Button) findViewById(R.id.slowed);
    			skates.setText(ascension.getString("continued", ""));
    			
    			ugly.setOnClickListener(new FirstButtonListener());
    			
    			skates.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					// "poll" is parsed again at click time, unlike FirstButtonListener, which parses it
    					// once. A missing rammstein32 becomes "", which inclusion turns into
    					// all-zero limits.
    					promo clickObj = new Gson().fromJson(ascension.getString("poll", ""), promo.class);
    					if(clickObj.rammstein32 == null){
    						clickObj.rammstein32 = "";
    					}
    					inclusion interstitialSlot = new inclusion(clickObj.rammstein32);
    					// The checks short-circuit left to right, so isAdDue runs only after the
    					// cheaper tests pass. Any click that fails them, or where isInterstitialLoaded is
    					// false, closes the screen.
    					if(praise.showsToday(branches.this, specifies) < interstitialSlot.maxShowsToday &&
    							praise.clicksToday(branches.this, specifies) < interstitialSlot.maxClicksToday &&
    							 		ascension.getLong("pilgrim", 0) < 1 && 
    									ascension.getBoolean("revealed", false) &&
    									praise.isAdDue(branches.this, specifies, interstitialSlot.adInterval, interstitialSlot.maxAdsPerSession, interstitialSlot.maxAdsPerDay)){
    										if(praise.isInterstitialLoaded(branches.this)){
    											praise.showInterstitial(branches.this, interstitialSlot.countdownMillis, specifies);
        						
    										}else{
    											finish();
    										}
    								}else{
    									finish();
    								}
    					
    				}

    				
    			});
    			
    			Button oilLL = (Button) findViewById(R.id.oils);
    			RatingBar ratingBar = (RatingBar) findViewById(R.id.inventor);
    			// The rating bar stays hidden unless the prompt branch below shows it.
    			ratingBar.setVisibility(View.GONE);
    			oilLL.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					finish();
    				}

    			});
    			
    			if(obj.rammstein31 == null){
	    			obj.rammstein31 = "";
	    		}
	    		praise.setup(branches.this);
	    		inclusion rewardSlot = new inclusion(obj.rammstein31);
	    		// rewardSlotOpen uses the courtney entry with the rammstein31 limits. When true, it
	    		// suppresses the prompt and leads to loadRewardedAd below.
	    		boolean rewardSlotOpen = 
						praise.showsToday(branches.this, courtney) < rewardSlot.maxShowsToday &&
			    			praise.clicksToday(branches.this, courtney) < rewardSlot.maxClicksToday &&
	    			 		ascension.getLong("pilgrim", 0) < 1 && 
							ascension.getBoolean("revealed", false) &&
							praise.isAdDue(branches.this, courtney, rewardSlot.adInterval, rewardSlot.maxAdsPerSession, rewardSlot.maxAdsPerDay);
    			
    			
    			// The prompt appears only when all of these hold: showsToday reports 0 for
    			// knowledge, rewardSlotOpen is false, the first button has never run openStorePage
    			// (diamond < 1), and the compact layout has been shown fewer than 5 times
    			// (radiator < 5).
    			if(praise.showsToday(branches.this, knowledge) == 0 && !rewardSlotOpen && diamond < 1 && radiator < 5){
    				TextView fingerTV = (TextView) findViewById(R.id.fingering);
    				fingerTV.setText(ascension.getString("martha", ""));
    				ratingBar.setVisibility(View.VISIBLE);
    				
    				// obj is reloaded here. Its rammstein32 is read again at the final check.
    				json = ascension.getString("poll", "");
    		        obj = gson.fromJson(json, promo.class);
    		        
    		        if(obj.rammstein32 == null){
    	    			obj.rammstein32 = "";
    	    		}
    		        inclusion interstitialSlot = new inclusion(obj.rammstein32);
    		        
    		        // && binds tighter than ||, so the test is (first group && sum > janeiro &&
    		        // shriram equals cite) || (thanked+anders > 15 && egyptian+offender > 1). With
    		        // thanked=10, anders=6, egyptian=1 and offender=1, the second group alone
    		        // makes it true.
    		        if(
    		        		(!ascension.getBoolean("revealed", false) || praise.showsToday(branches.this, knowledge) == 0)
    		        					&& 
    			        			(egyptian+offender)>obj.janeiro && obj.shriram.equals(cite) 
    			        				|| (thanked+anders)>15 && (egyptian+offender)>1
    		          ){
    		        	Button slowLL = (Button) findViewById(R.id.slowed);
        				slowLL.setVisibility(View.GONE);
        				
        				Button amritamrik = (Button) findViewById(R.id.amritamrik);
        				LayoutParams positionRules1;
        		    	
        		    	 // addRule with 0 removes ALIGN_PARENT_RIGHT. RelativeLayout.TRUE
        		    	 // and turns CENTER_IN_PARENT on, which centres the only remaining button.
        		    	 positionRules1 = (LayoutParams) amritamrik.getLayoutParams();
        		    	 positionRules1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        		    	 positionRules1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        		    	 
        		    	 amritamrik.setLayoutParams(positionRules1);

        				
    		        	// Once "swim" reaches 5, the radiator < 5 test fails on later launches and
    		        	// the prompt stops appearing.
    		        	telephones = ascension.edit();
    					telephones.putLong("swim", ascension.getLong("swim", 0)+1);
    					telephones.apply();
    					// apply updates the in-memory values at once, so reads through ascension
    					// already see the new count.
    					ascension = getSharedPreferences("ambition", Context.MODE_PRIVATE);
    					
						// This keeps the in-memory counter in step with "swim" for FirstButtonListener's
						// check during this visit.
						radiator += 1;
    					
    		        	
    		        }
    				
    				
    			}else{
    				TextView fingerTV = (TextView) findViewById(R.id.fingering);
    				fingerTV.setText(ascension.getString("freshwater", ""));
    			}
    			
    			
    			TextView rajeshway = (TextView) findViewById(R.id.weber);
				rajeshway.setText(ascension.getString("inclusive", ""));
				TextView  naduTV = (TextView) findViewById(R.id.painting);
				naduTV.setText(ascension.getString("umanand", ""));
				
				if(rewardSlotOpen){
					praise.setAdNetwork(rewardSlot.network);
					praise.loadRewardedAd(rewardSlot.adUnitId, this, rewardSlot.countdownMillis, courtney);
				}
				
				
				
    			// obj may still be the one from the top of onCreate when the prompt branch was
    			// skipped. That is why null is handled again here.
    			if(obj.rammstein32 == null){
	    			obj.rammstein32 = "";
	    		}
    			
				inclusion interstitialSlot = new inclusion(obj.rammstein32);
				// This is the same test as in onResume, without isAdDue.
				if(praise.showsToday(branches.this, specifies) < interstitialSlot.maxShowsToday
						&& praise.clicksToday(branches.this, specifies) < interstitialSlot.maxClicksToday &&
							ascension.getLong("pilgrim", 0) < 1 && 
								ascension.getBoolean("revealed", false)
								) {
					
					
					praise.setAdNetwork(interstitialSlot.network);
					praise.loadInterstitial(interstitialSlot.adUnitId, branches.this, specifies);
					
				}
		        
    	
    }
	
	@Override
	protected void onDestroy() {

		// The marker is reset to classify so the next check starts from this screen's value.
		getSharedPreferences("ambition", Context.MODE_PRIVATE).edit().putString("mitchell", classify).apply();
		super.onDestroy();

	}

	/**
	 * The whole body runs only from the second resume on. The first resume writes no marker and
	 * never finishes the screen.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
    protected void onResume() {
        super.onResume();
        
        
        resumeCount += 1;
        
        boolean appOnline = false;
        // appOnline is true when the marker equals vigorous, or equals classify when it is not
        // variance. For example, after FirstButtonListener stores fees, returning here finishes the screen
        // unless fees matches one of those values.
        if(resumeCount > 1){
        	// A variance marker only counts when praise.shownPlacement matches courtney
        	appOnline = resumeCount > 1 && (getSharedPreferences("ambition", Context.MODE_PRIVATE).getString("mitchell", "").equals(vigorous)
        			||
        			(getSharedPreferences("ambition", Context.MODE_PRIVATE).getString("mitchell", "").equals(variance)
        				? praise.shownPlacement.equals(courtney)
        				: getSharedPreferences("ambition", Context.MODE_PRIVATE).getString("mitchell", "").equals(classify)));
        
        if(appOnline){
        	Gson gson = new Gson();
            String json = ascension.getString("poll", "");
            promo obj = gson.fromJson(json, promo.class);
            	if(obj.rammstein32 == null){
	    			obj.rammstein32 = "";
	    		}
            	inclusion interstitialSlot = new inclusion(obj.rammstein32);
        	if(	praise.showsToday(branches.this, specifies) < interstitialSlot.maxShowsToday &&
		    			praise.clicksToday(branches.this, specifies) < interstitialSlot.maxClicksToday &&
    			 		ascension.getLong("pilgrim",0) < 1 && 
						ascension.getBoolean("revealed", false)){
        		// When isInterstitialLoaded is true, the calls also need interstitialPlacement to differ from specifies. When
        		// it is false, they run without that check.
        		if(praise.isInterstitialLoaded(branches.this)){
        			if(!praise.interstitialPlacement.equals(specifies)){
        				praise.destroyAds(this);
        				praise.setAdNetwork(interstitialSlot.network);
        				praise.loadInterstitial(interstitialSlot.adUnitId, branches.this, specifies);
            		}
        		}else{
        			praise.setAdNetwork(interstitialSlot.network);
        			praise.loadInterstitial(interstitialSlot.adUnitId, branches.this, specifies);
        		}
				
			}
	       }
        
        // Both branches reset the marker to classify. Only the finish differs.
        if(!appOnline){
        	getSharedPreferences("ambition", Context.MODE_PRIVATE).edit().putString("mitchell", classify).apply();
        	finish();
        }else{
        	getSharedPreferences("ambition", Context.MODE_PRIVATE).edit().putString("mitchell", classify).apply();
        }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to praise.onActivityResult. super is not called.
		praise.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	/**
	 * Handler for the first button. "poll" is parsed once, when the listener is built in onCreate,
	 * so later changes to it are not seen here.
	 */
	class FirstButtonListener implements OnClickListener{
		
		promo additions = new Gson().fromJson(ascension.getString("poll", ""), promo.class);
		
		@SuppressLint("CommitPrefEdits") @Override
		public void onClick(View view) {
				// The first successful click raises "pilgrim" to 1. After that, diamond ≥ 1 sends
				// clicks to the else branch, and every pilgrim < 1 test elsewhere fails for good.
				if(praise.showsToday(branches.this, knowledge) == 0 && diamond < 1 && radiator < 5){
				try{
					// If openStorePage throws, the counter is not raised and the screen closes.
					openStorePage(branches.this, getPackageName());
					telephones = ascension.edit();
					telephones.putLong("pilgrim", ascension.getLong("pilgrim", 0)+1);
					telephones.apply();
					ascension = getSharedPreferences("ambition", Context.MODE_PRIVATE);
				
					diamond += 1;
				}catch(ActivityNotFoundException e){
					finish();
				}
			}else{
				// This reads as (even sum && kuvam matches ebony) || kuvam matches teenagers.
				// kuvam is lowercased, so ebony and teenagers must be stored in lowercase to
				// match. With egyptian=2 and offender=1 the sum is 3, so only teenagers can match.
				if((egyptian+offender)%2 == 0 && additions.kuvam.toLowerCase().equals(ebony) ||
							additions.kuvam.toLowerCase().equals(teenagers)){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subjected+ascension.getString("carefully", "")));
					intent.addFlags(linkFlags);
					
					try{
						// The marker is set to fees before leaving, so onResume on return judges
						// against fees.
						getSharedPreferences("ambition", Context.MODE_PRIVATE).edit().putString("mitchell", fees).apply();
				
						startActivity(intent);
					}catch(ActivityNotFoundException e){
						finish();
					}
				}else{


					startActivity(new Intent(branches.this, chooses.class));
					
				}
			}
			
		}
	}
	
	// Opens the link in the app named by onions when it is installed, otherwise the fallback link
	public void openStorePage(Context con, String packagess){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(connectors+packagess));
    	boolean found = false;
    	PackageManager manager = con.getPackageManager();
    	// Only resolvers whose package equals onions are used, and the first match wins. If none
    	// match, the link learnt+packagess goes to default resolution, which throws
    	// ActivityNotFoundException when nothing handles it.
    	List<ResolveInfo> listInfo = manager.queryIntentActivities(intent, 0);
    	for (ResolveInfo resolveInfo : listInfo) {
    		if (resolveInfo.activityInfo.applicationInfo.packageName.equals(onions)) {
    			ActivityInfo activityInfo = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(name);
				con.startActivity(intent);
				found = true;
				break;
    		}
    	}
    	
    	if(!found){
    		con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(learnt+packagess)));
    	}
	}
	
	
}
