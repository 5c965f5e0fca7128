/*
 * Builds a screen of eight cells from strings in the "ambition" preferences. Each cell has its own
 * title, the shared "streak" caption and an image whose tap sends that cell's stored value to
 * openStorePage. openStorePage opens the connectors link in an activity from the onions package if
 * one exists, and otherwise opens the learnt link. Creation also writes relate to "mitchell", the
 * marker branches.onResume compares against its own values, then sets up praise and may load a
 * rewarded ad for the pain entry. The menu offers a share action, and activity results are handed
 * to praise.
 */
package com.quaretia.wallpaper.hdwallpaper;

import java.util.List;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * Eight cells, each with a title, the shared "streak" caption and an image. Tapping the image
 * passes that cell's own preference value to openStorePage.
 */
public class chooses extends Activity {
	
	
	
	/**
	 * Written to "mitchell" on create as this screen's marker.
	 */
	String relate;
	String vagisa;
	/**
	 * Placement key passed to praise for the rewarded slot's counts and its load.
	 */
	String pain;
	/**
	 * MIME type given to the share intent.
	 */
	String lightbox;
	/**
	 * Prefix of the link that openStorePage first tries in the onions app.
	 */
	String connectors;
	String subjected;
	/**
	 * Prefix of the fallback store link and of the shared text.
	 */
	String learnt;
	String detection;
	/**
	 * Package name an activity must belong to for openStorePage to launch it directly.
	 */
	String onions;
	String esta;
	
	SharedPreferences ascension;
	SharedPreferences.Editor telephones;
	
	
	/**
	 * Closes the screen; the public void method taking a View is the form an XML onClick handler
	 * needs.
	 */
	public void exits(View v) {
		finish();
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.spoken);
	        
	        
	        Button back = (Button) findViewById(R.id.bansilal);
	        back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// ascension must be set before the listeners below run, because each of them reads its
			// key from it at click time.
			ascension = getSharedPreferences("ambition", Context.MODE_PRIVATE);
			vagisa = "";
	        // Every lookup falls back to vagisa, the empty string, so a missing key gives an empty
	        // prefix or label rather than null.
	        relate = ascension.getString("garages", vagisa);
	        pain = ascension.getString("fiction", vagisa);
	        connectors = ascension.getString("imaging", vagisa);
	        learnt = ascension.getString("call", vagisa);
	        subjected = ascension.getString("aalap", vagisa);
	        detection = ascension.getString("capacity", vagisa);
	        onions = ascension.getString("reel", vagisa);
	        lightbox = ascension.getString("weaver", vagisa);
	        esta = ascension.getString("viper", vagisa);
	        
	        
	        // Storing relate in "mitchell" lets branches.onResume see which screen was last open.
	        // It stays open only if the marker matches vigorous or classify, or matches variance
	        // while the courtney placement is the one shown.
	        getSharedPreferences("ambition", Context.MODE_PRIVATE).edit().putString("mitchell", relate).apply();
			
	    		TextView questions1v = (TextView) findViewById(R.id.florist);
	    		questions1v.setText(ascension.getString("harm", vagisa));
	    		TextView questions2v = (TextView) findViewById(R.id.transition);
	    		questions2v.setText(ascension.getString("coventry", vagisa));
	    		
	    		
	    		ImageView vintage = (ImageView) findViewById(R.id.runway);
	    		TextView answers1v = (TextView) findViewById(R.id.jars);
	    		answers1v.setText(ascension.getString("streak", vagisa));

	    		vintage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The key is read on each tap, not at creation, so the current "lamb"
						// value is used. If the key is missing, the link is just the prefix.
						openStorePage(chooses.this, ascension.getString("lamb", vagisa));
						

					}
				
				});
	    		
	    	
	    	
	    	
	    	
	    	// The view variables are reused for each later cell. The listeners don't capture them,
	    	// only their own preference key, so rebinding doesn't change earlier cells.
	    	questions1v = (TextView) findViewById(R.id.vidyadhar);
    		questions1v.setText(ascension.getString("galore", vagisa));
    		vintage = (ImageView) findViewById(R.id.goats);
    		answers1v = (TextView) findViewById(R.id.pankaj);
    		answers1v.setText(ascension.getString("streak", vagisa));

    		vintage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					openStorePage(chooses.this, ascension.getString("ashutosh", vagisa));
					

				}
			
			});
	    	
	    	
	    	questions1v = (TextView) findViewById(R.id.starters);
    		questions1v.setText(ascension.getString("lafayette", vagisa));
    		vintage = (ImageView) findViewById(R.id.mercer);
    		answers1v = (TextView) findViewById(R.id.buffy);
    		answers1v.setText(ascension.getString("streak", vagisa));

    		vintage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					openStorePage(chooses.this, ascension.getString("parashar", vagisa));
					

				}
			
			});
    		
    		
    		questions1v = (TextView) findViewById(R.id.renal);
    		questions1v.setText(ascension.getString("barnett", vagisa));
    		vintage = (ImageView) findViewById(R.id.jujhar);
    		answers1v = (TextView) findViewById(R.id.ganaraj);
    		answers1v.setText(ascension.getString("streak", vagisa));

    		vintage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					openStorePage(chooses.this, ascension.getString("honolulu", vagisa));

				}
			
			});
    		
    		
    		questions1v = (TextView) findViewById(R.id.minimize);
    		questions1v.setText(ascension.getString("technician", vagisa));
    		vintage = (ImageView) findViewById(R.id.narahari);
    		answers1v = (TextView) findViewById(R.id.majestic);
    		answers1v.setText(ascension.getString("streak", vagisa));

    		vintage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					openStorePage(chooses.this, ascension.getString("winamp", vagisa));

				}
			
			});
    		
    		
    		questions1v = (TextView) findViewById(R.id.ishit);
    		questions1v.setText(ascension.getString("kushanu", vagisa));
    		vintage = (ImageView) findViewById(R.id.leipzig);
    		answers1v = (TextView) findViewById(R.id.ruins);
    		answers1v.setText(ascension.getString("streak", vagisa));

    		vintage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					openStorePage(chooses.this, ascension.getString("smaller", vagisa));

				}
			
			});
    		
    		questions1v = (TextView) findViewById(R.id.nrip);
    		questions1v.setText(ascension.getString("onto", vagisa));
    		vintage = (ImageView) findViewById(R.id.prem);
    		answers1v = (TextView) findViewById(R.id.dion);
    		answers1v.setText(ascension.getString("streak", vagisa));

    		vintage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					openStorePage(chooses.this, ascension.getString("harvey", vagisa));
				

				}
			
			});
    		
    		questions1v = (TextView) findViewById(R.id.davis);
    		questions1v.setText(ascension.getString("crew", vagisa));
    		vintage = (ImageView) findViewById(R.id.newsweek);
    		answers1v = (TextView) findViewById(R.id.labeling);
    		answers1v.setText(ascension.getString("streak", vagisa));

    		vintage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					openStorePage(chooses.this, ascension.getString("clad", vagisa));

					

				}
			
			});
    		
	    	RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);
	    	mainLL.setBackgroundColor(Color.rgb(0, 0, 0));
    	
	    	Gson gson = new Gson();
	    	String json = ascension.getString("poll", vagisa);
	    	promo obj = gson.fromJson(json, promo.class);
	    	// A null rammstein41 is replaced with "", which inclusion turns into all-zero limits.
	    	if(obj.rammstein41 == null){
    			obj.rammstein41 = "";
    		}
	    	praise.setup(chooses.this);
	    	// Fewer than eight comma fields, or a non-numeric one among the first six, also gives
	    	// all zeros.
	    	inclusion rewardSlot = new inclusion(obj.rammstein41);
	    	// This mirrors branches' rewardSlotOpen test, with pain in place of courtney.
	    	if(praise.showsToday(chooses.this, pain) < rewardSlot.maxShowsToday &&
			    			praise.clicksToday(chooses.this, pain) < rewardSlot.maxClicksToday &&
	    			 		ascension.getLong("pilgrim", 0) < 1 && 
							ascension.getBoolean("revealed", false) &&
							praise.isAdDue(chooses.this, pain, rewardSlot.adInterval, rewardSlot.maxAdsPerSession, rewardSlot.maxAdsPerDay)){
	    		
	    		
	    		// Reached only when every condition held. Evaluation stops at the first false one,
	    		// so isAdDue is skipped once a count, "pilgrim" or "revealed" fails. The network
	    		// is set before the load so the rewarded ad uses the slot's lower-cased network
	    		// name.
	    		praise.setAdNetwork(rewardSlot.network);
	    		praise.loadRewardedAd(rewardSlot.adUnitId, this, rewardSlot.countdownMillis, pain);
	    		

	    	}
	}
	 
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.cambridge, menu);
			return super.onCreateOptionsMenu(menu);
		}
	 
	 

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int action_id = item.getItemId();

			if(action_id == R.id.action_share){
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text is the fallback link prefix followed by this app's package name.
				sendIntent.putExtra(Intent.EXTRA_TEXT, learnt+getPackageName());
				sendIntent.setType(lightbox);
				// startActivity throws ActivityNotFoundException when no app accepts a send of
				// type lightbox.
				startActivity(sendIntent);
				return true;
			}
			// Any other item falls through to the default handling.
			return super.onOptionsItemSelected(item);
		}

		@Override
	    protected void onPause() {
	        super.onPause();

	    }


		@Override
	    protected void onResume() {
	        super.onResume();
		}
		
		
		/**
		 * Same logic as branches.openStorePage, but it uses this screen's own connectors, onions and
		 * learnt.
		 */
		public void openStorePage(Context con, String packagess){
			// With connectors "p:" and packagess "x", the intent's data is "p:x".
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(connectors+packagess));
	    	boolean found = false;
	    	PackageManager manager = con.getPackageManager();
	    	// Flags 0 asks for every activity that can handle the view intent, not only those in
	    	// the default category.
	    	List<ResolveInfo> listInfo = manager.queryIntentActivities(intent, 0);
	    	for (ResolveInfo resolveInfo : listInfo) {
	    		// Only the first activity from the onions package is used; break stops the scan
	    		// after starting it.
	    		if (resolveInfo.activityInfo.applicationInfo.packageName.equals(onions)) {
	    			ActivityInfo activityInfo = resolveInfo.activityInfo;
					ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
					// These flags start the activity in its own task, reset that task if needed
					// and clear activities above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setComponent(name);
					con.startActivity(intent);
					found = true;
					break;
	    		}
	    	}
	    	
	    	// If no activity from onions matched, including when the list is empty, the learnt
	    	// link opens with a plain view intent and no component.
	    	if(!found){
	    		con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(learnt+packagess)));
	    	}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results go only to praise.onActivityResult. super is not called.
			praise.onActivityResult(requestCode, resultCode, data);
		}
		
}
