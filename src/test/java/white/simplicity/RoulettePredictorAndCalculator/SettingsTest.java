/*
 * Exercises the Settings screen against the "settings" preferences and checks that MainActivity
 * picks up what it stores. Toggles write their booleans as soon as they are clicked. The offset
 * seek bar updates its label while it moves but stores the offset only when the drag ends. The
 * success-rate text and progress bar come from the Success and Total counters. Tests that need
 * stored values write them before building the activity, because the screen reads them during
 * setup.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences( "settings", 0 );

	private static String text ( Settings settings, int id ) {
		return ( (TextView) settings.findViewById( id ) ).getText().toString();
	}

	@Test
	public void togglesAreSavedAndMainActivityFollowsThemOnResume (  ) {
		ActivityController<MainActivity> main = Robolectric.buildActivity( MainActivity.class ).setup();
		// assertSame checks that the static reference is that very wheel object, not just an equal
		// one.
		assertSame( MainActivity.singleZeroWheel, MainActivity.wheelNumbers );

		Settings settings = Robolectric.buildActivity( Settings.class ).setup().get();
		// The label is "vf=" plus the stored string, or plus "" when nothing is stored.
		assertEquals( "vf=" + prefs.getString( "vf", "" ), text( settings, R.id.textVF ) );
		ToggleButton clockwise = settings.findViewById( R.id.ToggleButtonCL );
		// With nothing stored yet, the clockwise toggle starts checked.
		assertTrue( clockwise.isChecked() );
		clockwise.performClick();
		settings.findViewById( R.id.toggleButton00 ).performClick();
		// Both clicks are stored at once, without leaving the screen.
		assertFalse( prefs.getBoolean( "tgClock", true ) );
		assertTrue( prefs.getBoolean( "tg00", false ) );

		// Pausing and resuming the existing activity makes it reread the options: anticlockwise
		// with double zero selects that wheel and stores a pocket count of 38.
		main.pause().resume();
		assertSame( MainActivity.doubleZeroAntiWheel, MainActivity.wheelNumbers );
		assertEquals( 38f, prefs.getFloat( "NumberOfElemets", 0 ), 0 );
		// After one tap, the pocket line reflects the new wheel.
		main.get().findViewById( R.id.SaveSpeedButton1 ).performClick();
		assertEquals( "\n38.0 pockets,  Double ZeroA Anti",
				( (TextView) main.get().findViewById( R.id.TextShow ) ).getText().toString() );
	}

	@Test
	public void offsetIsSavedWhenTheDragEnds (  ) {
		Settings settings = Robolectric.buildActivity( Settings.class ).setup().get();
		// With no stored offset, the label shows 6.
		assertEquals( "Offset used =6", text( settings, R.id.textOffSet ) );
		SeekBar bar = settings.findViewById( R.id.seekBar1 );
		// setProgress fires the change listener, which updates the label, but nothing is saved
		// yet.
		bar.setProgress( 9 );
		assertEquals( "Offset used =9", text( settings, R.id.textOffSet ) );
		assertFalse( prefs.contains( "Offset" ) );
		// No real touch happens here, so the test calls the end-of-drag callback directly, and
		// that call stores the offset.
		settings.onStopTrackingTouch( bar );
		assertEquals( 9, prefs.getInt( "Offset", 0 ) );
	}

	@Test
	public void successRateWarnsBelowOneSixth (  ) {
		// commit() writes synchronously, so setup reads these values. 1 of 2 is 50%, shown as
		// fine.
		prefs.edit().putInt( "Success", 1 ).putInt( "Total", 2 ).commit();
		Settings settings = Robolectric.buildActivity( Settings.class ).setup().get();
		assertEquals( "Sucsess rate of 50% (it's ok)", text( settings, R.id.progressText ) );

		// 3 of 20 is 15%, below one sixth (about 16.7%), so the warning shows. The bar's max is
		// Total and its progress is Success.
		prefs.edit().putInt( "Success", 3 ).putInt( "Total", 20 ).commit();
		settings = Robolectric.buildActivity( Settings.class ).setup().get();
		assertEquals( "Losing a lot, consider changing offset", text( settings, R.id.progressText ) );
		ProgressBar bar = settings.findViewById( R.id.progressBar1 );
		assertEquals( 20, bar.getMax() );
		assertEquals( 3, bar.getProgress() );
	}
}
