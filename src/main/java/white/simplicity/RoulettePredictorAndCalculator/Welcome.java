/*
 * Entry screen that counts launches and then shows either a two-second splash or a prompt to rate
 * the app. The launch count and a firstUse flag live in the shared "settings" preferences. The
 * splash hands off to DelayedLaunch, which opens MainActivity unless back was pressed. The
 * prompt's buttons decide whether the prompt returns on later launches.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Welcome extends Activity implements View.OnClickListener {

	Context context;
	/**
	 * Set by onBackPressed and read by DelayedLaunch when the delay ends.
	 */
	boolean backPressed;
	private Button	rateOkButton;
	private Button	rateNextButton;
	@Override
	  public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences settings = getSharedPreferences( "settings", 0 );
		SharedPreferences.Editor editor = settings.edit();
		boolean firstUse = settings.getBoolean( "firstUse", true );
		int runningCount = settings.getInt( "runningCount", 0 );
		// Incremented and committed every time onCreate runs, including when the activity is
		// recreated.
		++runningCount;
		editor.putInt( "runningCount", runningCount );
		editor.commit();
			// the rate dialog is only offered from the third run on
			if (runningCount  <3 ) {

				// Forcing false means the first and second runs always get the splash, whatever
				// the stored flag says.
				firstUse	= false;
			}

			context = this;
			if ( !firstUse ) {
				setContentView( R.layout.welcome );

				// After 2000 ms, DelayedLaunch finishes this activity and starts MainActivity.
				new Handler().postDelayed( new DelayedLaunch( this ), 2000 );
			}
			if ( firstUse ) {
				setContentView( R.layout.rateme );
				rateOkButton = (Button) findViewById( R.id.rateok );
				rateOkButton.setOnClickListener( this );
				rateNextButton = (Button) findViewById( R.id.ratenext );
				rateNextButton.setOnClickListener( this );
			}
	  }
	
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed (  ) {
		 backPressed = true;
		 super.onBackPressed();

	}

	@Override
	public void onClick ( View v ) {
		SharedPreferences settings = getSharedPreferences( "settings", 0 );
		SharedPreferences.Editor editor = settings.edit();
		if ( v == rateOkButton ) {
			//the system will try to launch the market app for that application
			Uri uri = Uri.parse("market://details?id=white.simplicity.RoulettePredictorAndCalculator");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
			try {
				startActivity(goToMarket);
			} catch ( ActivityNotFoundException e ) {
				Toast.makeText( context, "Couldn't launch the market", Toast.LENGTH_LONG ).show();
			}
			// The prompt stops appearing from the next launch. This screen stays open behind the
			// store page.
			editor.putBoolean( "firstUse", false );
			editor.commit();
		}
		if ( v == rateNextButton ) {

			// Keeping the flag true shows the prompt again on the next launch.
			editor.putBoolean( "firstUse", true );
			editor.commit();
			finish();
			Intent j = new Intent( this, MainActivity.class );
			startActivity( j );
		}
	}
	
}
