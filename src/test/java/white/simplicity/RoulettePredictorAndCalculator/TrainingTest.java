/*
 * Drives the Training screen. TrainingButton taps are spaced by advancing Robolectric's clock,
 * Next measures the latest gap, Undo drops the last tap, and Submit stores the mean speed in
 * preferences as the string "vf". The expected speed of a gap is the stored pocket count divided
 * by the gap in milliseconds.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

// The app's package is instrumented so that its System.nanoTime() follows Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "white.simplicity.RoulettePredictorAndCalculator" })
public class TrainingTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences( "settings", 0 );
	private final Training training = Robolectric.buildActivity( Training.class ).setup().get();

	private void click ( int id ) {
		training.findViewById( id ).performClick();
	}

	// The clock moves before the tap, so the gap lies between this tap and the previous one.
	private void tapAfter ( long ms ) {
		ShadowSystemClock.advanceBy( Duration.ofMillis( ms ) );
		click( R.id.TrainingButton );
	}

	private String shown (  ) {
		return ( (TextView) training.findViewById( R.id.TextShow ) ).getText().toString();
	}

	@Test
	public void nextAfterASingleTapMeasuresNothingAndSubmitKeepsTheOldVf (  ) {
		prefs.edit().putString( "vf", "0.05" ).commit();
		// A lone tap gives Next no gap to measure. The 500 ms tap is then undone, leaving one tap
		// again, so Submit has no speed and keeps the preset 0.05.
		click( R.id.TrainingButton );
		click( R.id.NextTBut );
		tapAfter( 500 );
		click( R.id.undoBut );
		click( R.id.NextTBut );
		click( R.id.SubmitTBut );
		assertEquals( "0.05", prefs.getString( "vf", "" ) );
	}

	@Test
	public void meanSpeedOfTheTapsIsStoredAsVf (  ) {
		// Paused frames keep the clock advances exact.
		ShadowChoreographer.setPaused( true );
		// 38 pockets, so a 500 ms gap gives 38 / 500 = 0.076.
		prefs.edit().putFloat( "NumberOfElemets", 38 ).commit();
		// Clears any taps before measuring.
		click( R.id.resetBut2 );
		tapAfter( 0 );
		tapAfter( 500 );
		click( R.id.NextTBut );
		tapAfter( 1000 );
		click( R.id.NextTBut );
		tapAfter( 250 );
		click( R.id.NextTBut );
		// Next shows the gap it measured in milliseconds.
		assertEquals( "250.0", shown() );
		// Undo drops the 250 ms tap and its speed, so Next measures the 1000 ms gap again.
		click( R.id.undoBut );
		click( R.id.NextTBut );
		assertEquals( "1000.0", shown() );
		click( R.id.SubmitTBut );
		// The speeds kept are from gaps of 500, 1000 and 1000 ms: (0.076 + 0.038 + 0.038) / 3.
		double vf = ( 38 / 500.0 + 38 / 1000.0 + 38 / 1000.0 ) / 3;
		assertEquals( vf, Double.parseDouble( prefs.getString( "vf", "" ) ), 1e-12 );
		// After Submit, the screen shows the stored value twice, separated by two spaces.
		assertEquals( vf + "  " + vf, shown() );
	}
}
