/*
 * Turns timed taps of the wheel button into a six-pocket prediction and records whether each
 * prediction hit. Every tap appends a nanoTime stamp and a placeholder speed to two index-aligned
 * lists. From the third tap, buildPrediction turns the intervals into speeds and an average
 * deceleration, derives a pocket distance, and maps it onto the wheel order that resetState
 * picked. resetState reads the clockwise and double-zero toggles from the shared "settings"
 * preferences, so it must run after setContentView and again on each resume. OK and Bad record one
 * outcome per round into analytics and into the Success and Total preferences.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

@SuppressLint("UseValueOf")
public class MainActivity extends Activity implements View.OnClickListener {

	private Button	saveSpeedButton;
	private Button	resetButton;
	private Button	okButton;
	private Button	badButton;
	private Button	resetResultButton;

	private TextView outputText; 
	private LinearLayout submitLayout;

	/**
	 * Final speed used in the distance formula. resetState recomputes it as 0.000606515659 per
	 * pocket, which gives about 0.02244 for 37 pockets.
	 */
	private double wheelConstant;
	/**
	 * Either 37 or 38, set together with wheelNumbers in resetState. It is both the modulus for
	 * wheel indices and the pocket count passed per timed interval.
	 */
	private double pocketCount;
	private String description;
	
	/**
	 * Tap times in nanoseconds, boxed as Double. Index i pairs with index i of speeds.
	 */
	ArrayList timestamps = new ArrayList();	
	/**
	 * Gets one 0 per tap. buildPrediction overwrites indices 1 and up, so index 0 stays 0.
	 */
	ArrayList speeds = new ArrayList();

	Context context;
	private AdView  adView;

	/**
	 * Pocket sequences of single and double zero wheels, in both directions.
	 */
	static String[] wheelNumbers = null;
	/**
	 * Each anti array lists the same pockets from zero in reverse order. The single-zero arrays
	 * hold 37 entries and the double-zero arrays 38, matching pocketCount.
	 */
	static final String[] singleZeroWheel = { "0", "32", "15", "19", "4", "21", "2", "25", "17", "34", "6",
			"27", "13", "36", "11", "30", "8", "23", "10", "5", "24", "16", "33", "1", "20", "14", "31", "9",
			"22", "18", "29", "7", "28", "12", "35", "3", "26" };
	static final String[] singleZeroAntiWheel = { "0", "26", "3", "35", "12", "28", "7", "29", "18", "22", "9",
			"31", "14", "20", "1", "33", "16", "24", "5", "10", "23", "8", "30", "11", "36", "13", "27", "6",
			"34", "17", "25", "2", "21", "4", "19", "15", "32" };

	static final String[] doubleZeroWheel = { "0", "28", "9", "26", "30", "11", "7", "20", "32", "17", "5",
			"22", "34", "15", "3", "24", "36", "13", "1", "00", "27", "10", "25", "29", "12", "8", "19", "31",
			"18", "6", "21", "33", "16", "4", "23", "35", "14", "2" };

	static final String[] doubleZeroAntiWheel = { "0", "2", "14", "35", "23", "4", "16", "33", "21", "6", "18",
			"31", "19", "8", "12", "29", "25", "10", "27", "00", "1", "13", "36", "24", "3", "15", "34", "22",
			"5", "17", "32", "20", "7", "11", "30", "26", "9", "28" };
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// resetState hides the submit layout, so it must come after setContentView.
		resetState();
		saveSpeedButton = (Button) findViewById(R.id.SaveSpeedButton1);
		saveSpeedButton.setOnClickListener(this);
		resetButton = (Button) findViewById(R.id.resetBut1);
		resetButton.setOnClickListener(this);

		okButton = (Button) findViewById(R.id.SubmitResOK);
		okButton.setOnClickListener(this);
		badButton = (Button) findViewById(R.id.SubmitResBad);
		badButton.setOnClickListener(this);

		resetResultButton = (Button) findViewById(R.id.SubmitResReset);
		resetResultButton.setOnClickListener(this);

		outputText = (TextView) findViewById(R.id.TextShow);
		submitLayout = (LinearLayout) findViewById(R.id.LinearLayoutSubmitRes);
		// disable the submit box
		submitLayout.setVisibility(View.GONE);

		context = this;

		// Obtain a reference to the analytics service.
		EasyTracker.getInstance(this).a(this);
		
		//for ad
		adView = new AdView(context);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.a);
		LinearLayout addLayout = (LinearLayout)findViewById(R.id.AddLayout1);
        AdRequest adRequest = new AdRequest.Builder()
         .a(false)
         .build();   
        adView.loadAd(adRequest);
        addLayout.addView(adView);
		
	}

	@SuppressLint("UseValueOf")
	@Override
	public void onClick ( View v ) {
		if ( v == saveSpeedButton ) {
			// The stamp and its placeholder are added together so both lists keep the same length
			// for buildPrediction.
			timestamps.add( new Double( System.nanoTime() ) );
			speeds.add( new Double( 0 ) );
			// Counts taps since the last reset. With two or fewer, buildPrediction returns an
			// empty string and only the description shows.
			spinCount++;
			outputText.setText( buildPrediction() + "\n" + description );

			// enable the submit box
			findViewById(R.id.LinearLayoutSubmitRes).setVisibility(View.VISIBLE);

		} else {
			// Either reset button clears the taps, reloads the wheel settings and hides the submit
			// box again.
			if ( v == resetButton || v == resetResultButton ) {

				EasyTracker.getInstance(this).send(MapBuilder
						   .createEvent(
						      // The category (required)
						      "ui_action",
						      // The action (required)
						      "Button",
						      // An optional identifier for the object (name of the 
						      // button in my case)
						      "Reset",
						      // The value (optional)
						      null
	   			   )
				   .build());
				
				// reset the base screen
				outputText.setText( R.string.hello_world );
				resetState();
			} else {
				if ( v == okButton ) {
					// The first OK or Bad clears resultPending, so later presses are ignored until
					// resetState sets it again.
					if ( resultPending ) {
						recordResult( true );
					}
				} else {
					if ( v == badButton ) {
						if ( resultPending ) {
							recordResult( false );
						}
					}
				}
			}
		}
	}

	@Override
	public void onResume(){
		// Rereading settings on each resume applies toggles changed in the Settings screen. It
		// also discards any taps made before leaving.
		resetState();
		super.onResume();
	}

	/**
	 * Static, so shared by every MainActivity instance in the process.
	 */
	static int spinCount;
	static boolean resultPending;

	public void resetState (  ) {
		spinCount = 0;
		resultPending = true;
		timestamps.clear();
		speeds.clear();

		pocketCount = 37;
		SharedPreferences settings = getSharedPreferences("settings", 0);
		SharedPreferences.Editor editor = settings.edit();

		findViewById(R.id.LinearLayoutSubmitRes).setVisibility(View.GONE);
		
		boolean tgClock = settings.getBoolean("tgClock", true);
		boolean tg00 = settings.getBoolean("tg00", false);
		
		if ( Double.isNaN(wheelConstant) ) {
			wheelConstant=0;
		}
		if ( Double.isInfinite(wheelConstant) ) {
			wheelConstant=0;
		}
		if ( tg00 ) {
			pocketCount = 38;
		}

		// Training reads this key as its pocket count, so the spelling must match there.
		editor.putFloat( "NumberOfElemets", (float) pocketCount );
		description = pocketCount + " pockets, ";

		// For example, 37 pockets gives 0.02244 and 38 gives 0.02305. Every reset overwrites the
		// stored vf with this value, replacing one saved by Training.
		wheelConstant = 0.000606515659 * pocketCount;
		editor.putString( "vf", wheelConstant + "" );
		editor.commit();

		// The two toggles select one of four arrays, and description gets the matching label.
		if ( tgClock ) {
			if ( !tg00 ) {
				wheelNumbers = singleZeroWheel;
				description += " Single Zero";
			} else {
				wheelNumbers = doubleZeroWheel;
				description += " Double Zero";
			}
		} else {
			if ( !tg00 ) {
				wheelNumbers = singleZeroAntiWheel;
				description += " Single Zero Anti";
			} else {
				wheelNumbers = doubleZeroAntiWheel;
				description += " Double ZeroA Anti";
			}
		}
	}

	/**
	 * Returns the predicted pocket followed by its neighbours in the order +1, -1, +2, -2, +3,
	 * each wrapped into 0..pockets-1. The fractional part of index is dropped. For example, index
	 * 28 on the single-zero wheel gives 22, 18, 9, 29, 31, 7.
	 */
	public String[] predictNumbers ( double index ) {
		int intIndex = (int) index;
		int pockets = (int) pocketCount;
		// Wrapping first handles indices past the wheel's end; for example, 65 with 37 pockets
		// maps back to 28.
		intIndex = wrapIndex( intIndex, pockets );
		String[] wheelSlice = new String[7];
		wheelSlice[0] = wheelNumbers[intIndex];
		wheelSlice[1] = wheelNumbers[wrapIndex( intIndex + 1, pockets )];
		wheelSlice[2] = wheelNumbers[wrapIndex( intIndex - 1, pockets )];
		wheelSlice[3] = wheelNumbers[wrapIndex( intIndex + 2, pockets )];
		wheelSlice[4] = wheelNumbers[wrapIndex( intIndex - 2, pockets )];
		wheelSlice[5] = wheelNumbers[wrapIndex( intIndex + 3, pockets )];
		return wheelSlice;
	}

	/**
	 * OPTIONS MENU START
	 */

	@Override
	public boolean onCreateOptionsMenu ( Menu menu ) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.main, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected ( MenuItem item ) {
		boolean handled = true;
		switch ( item.getItemId() ) {
			case R.id.action_settings:
				// These action strings must match the intent filters of the settings and training
				// screens.
				startActivity( new Intent( "white.simplicity.RoulettePredictorAndCalculator.SETTINGS" ) );
				break;
			case R.id.action_training:
				startActivity( new Intent( "white.simplicity.RoulettePredictorAndCalculator.TRAINING" ) );
				break;
			default:
				// Returning false lets the framework handle any other item.
				handled = false;
				break;
		}
		return handled;
	}

	/**
	 * OPTIONS MENU END
	 */
	private int wrapIndex ( int i, int range ) {
		// Java's % keeps the sign of i, so -1 % 37 is -1. Adding range turns that into 36, so the
		// result lies in 0..range-1 for any positive range.
		int r = i % range;
		return (r < 0) ? r + range : r;
	}

	/**
	 * Builds the prediction text from the taps so far, or returns an empty string before the third
	 * tap. Intervals become speeds, speed changes become an average deceleration, and v squared
	 * minus wheelConstant squared over twice that deceleration gives a distance in pockets. That
	 * distance, plus 6, indexes the wheel.
	 */
	private String buildPrediction (  ) {
		if ( spinCount > 2 ) {

			for ( int i = 1; i < timestamps.size(); i++ ) {
				double t2 = (double) timestamps.get( i - 1 );
				double t1 = (double) timestamps.get( i );
				// Earlier stamp minus later stamp, divided by 1e6, gives a negative interval in
				// milliseconds. Math.abs later discards the sign of the distance.
				t1 = (t2 - t1) / 1000000;
				// Pockets per millisecond; one interval counts as one full pass of all pockets.
				double s = pocketCount / t1;
				speeds.set( i, s );
			}
			// Mean of the first two measured speeds. Index 0 holds the placeholder 0 and is
			// skipped.
			double av2 = ((double) speeds.get( 1 ) + (double) speeds.get( 2 )) / 2;
			double av6 = 0;

			for ( int i = 2; i < speeds.size(); i++ ) {
				// Difference between consecutive speeds, divided by the time in milliseconds
				// spanned by the three taps around them.
				av6 += ((double) speeds.get( i - 1 ) - (double) speeds.get( i )) / ((((double) timestamps.get( i - 2 ) - (double) timestamps.get( i )) / 1000000));
			}

			// Divides by the number of terms, size-2. Since spinCount > 2 means at least three
			// taps, there is at least one term.
			av6 /= (speeds.size() - 2);

			// Solves v squared minus v0 squared equals 2ad for d, with av2 as the current speed
			// and wheelConstant as the final speed.
			double distance = (av2 * av2 - wheelConstant * wheelConstant) / (2 * av6);
			// Example with 37 pockets and taps at 0, 1000 and 3000 ms: speeds are -0.037 and
			// -0.0185, av2 is -0.02775, av6 is about 6.17e-6, and the distance is about 21.6. That
			// rounds to 22, so the index is 28.
			long predictionIndex = Math.round( Math.abs( distance ) ) + 6;

			String[] wheelSlice = predictNumbers( predictionIndex );

			// Joins slots 0 to 5 in the order predictNumbers filled them.
			return "" + wheelSlice[0] + ", " + wheelSlice[1] + ", " + wheelSlice[2] + ", " + wheelSlice[3] + ", "
					+ wheelSlice[4] + ", " + wheelSlice[5] + " ";
		}
		return "";
	}

	@Override
	 public void onStart() {
	    super.onStart();
	  }
	
	
	@Override
	public void onDestroy() {
		 EasyTracker.getInstance(this).b(this);
		if (adView != null) {
		    adView.a();
		}
		super.onDestroy();
	}

	/**
	 * Sends one outcome event and one Total event. It then adds one to the stored Total and, on
	 * success, one to Success; Settings shows the ratio of these counts. For example, 3 of 10 plus
	 * a success becomes 4 of 11.
	 */
	void recordResult ( Boolean success ) {
		String labelSuccess = success ? "Sucsess" : "Failed";

		EasyTracker tracker = EasyTracker.getInstance(this);
		tracker.send(MapBuilder
		.createEvent(
		      // The category (required)
		      "ui_action",
		      // The action (required)
		      "App Statistics",
		      // An optional identifier for the object
		      labelSuccess,
		      // The value (optional)
		      null
		)
		.build());
		tracker.send(MapBuilder
		.createEvent(
		      // The category (required)
		      "ui_action",
		      // The action (required)
		      "App Statistics",
		      // An optional identifier for the object
		      "Total",
		      // The value (optional)
		      null
		)
		.build());

		// Cleared before saving, so onClick ignores a second OK or Bad in the same round.
		resultPending = false;
		// Get shared preferences, open for writing.
		SharedPreferences settings = getSharedPreferences( "settings", 0 );
		SharedPreferences.Editor editor = settings.edit();
		// Read a preference value.
		int succ = settings.getInt( "Success", 0 );
		int tot = settings.getInt( "Total", 0 );

		++tot;
		// Edit the value of a preference.
		editor.putInt( "Success", success ? ++succ : succ );
		editor.putInt( "Total", tot );

		// Save changes.
		editor.commit();
	}

}
