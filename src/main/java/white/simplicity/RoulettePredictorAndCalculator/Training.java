/*
 * Measures a wheel speed from taps. Each press of the training button stores a nanoTime stamp.
 * Next turns the last two stamps into a speed in pockets per millisecond, and Submit averages the
 * collected speeds and saves the mean as vf in the shared "settings" preferences. Undo drops the
 * latest stamp and the latest speed. The pocket count is the value MainActivity.resetState stored,
 * read again on every reset.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class Training extends Activity implements View.OnClickListener {

	Button	resetButton;
	Button	undoButton;
	Button	submitButton;
	Button	nextButton;
	Button	trainingButton;
	TextView	outputText;
	float pocketCount;
	ArrayList tapTimes = new ArrayList();	
	ArrayList speeds = new ArrayList();
	static int index;
	int tapCount;
	
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.training );

		resetButton = (Button) findViewById( R.id.resetBut2 );
		submitButton = (Button) findViewById( R.id.SubmitTBut );
		trainingButton = (Button) findViewById( R.id.TrainingButton );
		nextButton = (Button) findViewById( R.id.NextTBut );
		undoButton = (Button) findViewById( R.id.undoBut );
		outputText = (TextView) findViewById( R.id.TextShow );

		resetButton.setOnClickListener( this );
		submitButton.setOnClickListener( this );
		trainingButton.setOnClickListener( this );
		nextButton.setOnClickListener( this );
		undoButton.setOnClickListener( this );
		// disable submit, reset training , next buttons
		resetButton.setEnabled( false );
		submitButton.setEnabled( false );
		trainingButton.setEnabled( false );
		nextButton.setEnabled( false );
		undoButton.setEnabled( false );

		reset();

	}

	@SuppressLint("UseValueOf")
	@Override
	public void onClick ( View v ) {
		if ( v == resetButton ) {
			reset();
		}

		if ( v == nextButton ) {
			// Pressing Next without a new tap reuses the same pair and adds the same speed again.
			if ( tapTimes.size() > 1 ) {
				double t2 = (double) tapTimes.get( tapTimes.size() - 1 );
				double t1 = (double) tapTimes.get( tapTimes.size() - 2 );
				// Example: stamps 0 and 1.5e9 ns give 1500 ms, and with 37 pockets a speed of
				// about 0.02467.
				double increment = (t2- t1 )/1000000;
				outputText.setText( String.valueOf(increment) );
				double speed = pocketCount / increment;
				speeds.add( speed );
			}
		}
		if ( v == submitButton && speeds.size() > 0 ) {

			int i = 0;
			double speedSum = 0;
			while ( i < speeds.size() ) {
				speedSum += (double)speeds.get( i );
				i++;
			}
			// Mean of all collected speeds; speeds 0.02467 and 0.0185 give 0.02158. Submit does
			// nothing when the list is empty, so this never divides by zero.
			double vf = speedSum / speeds.size() ;
			SharedPreferences settings = getSharedPreferences( "settings", 0 );
			SharedPreferences.Editor editor = settings.edit();

			editor.putString( "vf", vf + "" );
			editor.commit();

			outputText.setText( vf + "" + "  " + vf );
		}

		if ( v == trainingButton ) {
			tapTimes.add( new Double( System.nanoTime() ) );
			++tapCount;
		}
		if ( v == undoButton ) {
			// The tap and the speed are removed separately; when there are no speeds, only the tap
			// goes.
			if( tapTimes.size()> 0){tapTimes.remove(tapTimes.size()-1);--tapCount;}
			if( speeds.size()> 0){speeds.remove(speeds.size()-1);}
			
		}

	}

	void reset (  ) {
		tapTimes.clear();
		speeds.clear();
		index = 0;
		SharedPreferences settings = getSharedPreferences( "settings", 0 );

		// Float key written by MainActivity.resetState; it is 37 if that key was never written.
		pocketCount = settings.getFloat( "NumberOfElemets", 37f );

	}

}
