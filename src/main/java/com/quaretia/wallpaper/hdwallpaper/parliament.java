/*
 * Shows a full-screen, title-less screen with one white 20sp message centered in it and, when
 * given a positive timeout, closes itself with RESULT_OK once that time has passed. The timeout
 * and message arrive in the launching intent's "grasp" and "enlarged" extras, which
 * praise.showInterstitial and praise.showRewardedAd fill before starting this screen for a result.
 * The caller then shows its pending ad from onActivityResult. With no extras or a zero timeout no
 * timer runs, and the screen stays until the user leaves it, which gives RESULT_CANCELED.
 */
package com.quaretia.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class parliament extends Activity
{
    /**
     * Extras of the launching intent; null when it was started without any, which onCreate turns
     * into a zero timeout and an empty message.
     */
    Bundle extras;
    // countdown timer in milliseconds ( if this value is zero, no timer is started )
    long timeoutMillis;
    /**
     * Extra name that onFinish puts into the result intent with an empty value; read from the
     * "stamp" preference, and empty when that preference is unset.
     */
    String resultKey;
    SharedPreferences prefs;
    String message;
    /**
     * Created only when timeoutMillis is positive, so onDestroy has to check it for null before
     * cancelling.
     */
    CountDownTimer timer;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        extras = getIntent().getExtras();

        if ( extras == null )
        {
            timeoutMillis = 0;
            message = "";
        }
        else
        {
            // getLong gives 0 when "grasp" is missing, so a caller that sets only the message gets
            // no timer.
            timeoutMillis = extras.getLong( "grasp" );
            message = extras.getString( "enlarged" );
        }

        prefs = getSharedPreferences( "ambition", 0 );

        resultKey = prefs.getString("stamp", "");

        // copy the "tolerance" value into "mitchell"
        prefs.edit().putString("mitchell", prefs.getString("tolerance", "")).apply();

        // requestWindowFeature has to run before setContentView below, or Android throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        RelativeLayout relativeLayout = new RelativeLayout( this );
        TextView tvMessage = new TextView( this );

        relativeLayout.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT ) );

        tvMessage.setText( message );
        tvMessage.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
        tvMessage.setTextColor( Color.WHITE );

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );

        relativeLayout.addView( tvMessage, layoutParams );
        setContentView( relativeLayout );

        // Negative values are treated like zero, so no timer starts.
        if ( timeoutMillis > 0 )
        {
            // The tick interval equals the whole duration, so no intermediate ticks are needed;
            // for a "grasp" of 5000, onFinish runs once, about five seconds after start.
            timer = new CountDownTimer( timeoutMillis, timeoutMillis )
            {
                public void onTick( long millisUntilFinished )
                {
                    // not using this call back
                }

                public void onFinish()
                {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra( resultKey, "" );
                    // praise.onActivityResult shows the ad only for RESULT_OK, so this line is
                    // what turns the finished countdown into an ad.
                    setResult( Activity.RESULT_OK, resultIntent );
                    finish();
                }
            }.start();
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // A screen left or recreated before the countdown ends no longer finishes with a result.
        if ( timer != null )
        {
            timer.cancel();
        }
    }

    protected void onResume()
    {
        super.onResume();
    }
}
