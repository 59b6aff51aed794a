/*
 * Drives MainActivity under Robolectric by clicking its views, then checks the text it shows,
 * whether the result box is visible, the counters it keeps in the "settings" preferences and the
 * tracker lines logged under the "EasyTracker" tag. JUnit makes a new instance for each test, so
 * the field initializers give every test its own activity, already set up. Tap timing comes only
 * from advancing Robolectric's clock between clicks, so each measured gap equals the advance.
 * Tracked events are counted by matching the "label=" text that each logged hit map prints.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

// The app's package is instrumented so that its System.nanoTime() follows Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "white.simplicity.RoulettePredictorAndCalculator" })
public class MainActivityTest {

	// The same preferences file, opened in private mode (0), that the app writes its counters and
	// options to, so a test can read them back.
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences( "settings", 0 );
	// setup() takes the activity through create, start and resume before any test body runs.
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
	private final MainActivity main = controller.get();

	private void click ( int id ) {
		main.findViewById( id ).performClick();
	}

	private String shown (  ) {
		return ( (TextView) main.findViewById( R.id.TextShow ) ).getText().toString();
	}

	// Returns View.VISIBLE or View.GONE, so it can be compared with those constants directly.
	private int resultBox (  ) {
		return main.findViewById( R.id.LinearLayoutSubmitRes ).getVisibility();
	}

	/** Taps Spin after each gap in ms, then once more; paused frames keep the gaps exact. */
	private void spin ( long... gaps ) {
		ShadowChoreographer.setPaused( true );
		for ( long gap : gaps ) {
			click( R.id.SaveSpeedButton1 );
			ShadowSystemClock.advanceBy( Duration.ofMillis( gap ) );
		}
		// The last tap has no advance after it, so n gaps make n + 1 taps, and spin() with no gaps
		// is a single tap.
		click( R.id.SaveSpeedButton1 );
	}

	private static int events ( String label ) {
		int count = 0;
		for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "EasyTracker" ) ) {
			// A hit is logged as "hit " followed by its map, which prints as {…, label=Reset, …},
			// so the match counts one line per event with that label.
			count += item.msg.contains( "label=" + label ) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void thirdTapShowsSixPocketsOfTheWheel (  ) {
		// Before any tap, the result box stays hidden.
		assertEquals( View.GONE, resultBox() );
		// Two taps 1000 ms apart show the box and the pocket-count line, but no pockets are
		// predicted yet.
		spin( 1000 );
		assertEquals( View.VISIBLE, resultBox() );
		assertEquals( "\n37.0 pockets,  Single Zero", shown() );
		ShadowSystemClock.advanceBy( Duration.ofMillis( 1200 ) );
		click( R.id.SaveSpeedButton1 );
		// Distance 115.36 rounds to 115, plus the shift of 6 is 121, which wraps to pocket index 10.
		assertEquals( "6, 27, 34, 13, 17, 36 \n37.0 pockets,  Single Zero", shown() );
	}

	@Test
	public void oneResultPerRoundIsCounted (  ) {
		// One tap is enough to answer. Only the first answer in a round is stored, so the Bad
		// answer after OK changes neither counter nor the logged events.
		spin();
		click( R.id.SubmitResOK );
		click( R.id.SubmitResBad );
		assertEquals( 1, prefs.getInt( "Success", 0 ) );
		assertEquals( 1, prefs.getInt( "Total", 0 ) );
		assertEquals( 1, events( "Sucsess" ) );
		assertEquals( 1, events( "Total" ) );

		// A reset starts a new round, so Bad now counts: Total rises to 2 and Success stays at 1.
		click( R.id.SubmitResReset );
		click( R.id.SubmitResBad );
		assertEquals( 1, prefs.getInt( "Success", 0 ) );
		assertEquals( 2, prefs.getInt( "Total", 0 ) );
		assertEquals( 1, events( "Failed" ) );
	}

	@Test
	public void resetBringsBackTheBaseScreen (  ) {
		// Runs the same checks for both reset buttons. One tap after each reset brings back only
		// the pocket line, which shows the tap sequence started over.
		for ( int reset : new int[] { R.id.resetBut1, R.id.SubmitResReset } ) {
			spin( 500, 600 );
			click( reset );
			assertEquals( main.getString( R.string.hello_world ), shown() );
			assertEquals( View.GONE, resultBox() );
			click( R.id.SaveSpeedButton1 );
			assertEquals( "\n37.0 pockets,  Single Zero", shown() );
		}
		// Each of the two resets logs one "Reset" event.
		assertEquals( 2, events( "Reset" ) );
	}

	// Resolving the started intent through the package manager proves that the manifest declares
	// the activity the menu item targets.
	private String opens ( int item ) {
		shadowOf( main ).clickMenuItem( item );
		Intent intent = shadowOf( main ).getNextStartedActivity();
		return main.getPackageManager().resolveActivity( intent, 0 ).activityInfo.name;
	}

	@Test
	public void menuOpensSettingsAndTrainingThroughTheManifest (  ) {
		assertEquals( Settings.class.getName(), opens( R.id.action_settings ) );
		assertEquals( Training.class.getName(), opens( R.id.action_training ) );
	}

	@Test
	public void bannerSitsInItsLayoutUntilDestroyed (  ) {
		ViewGroup ads = main.findViewById( R.id.AddLayout1 );
		assertTrue( ads.getChildAt( 0 ) instanceof AdView );
		// The first line under the tag is the tracker's start entry for this activity.
		assertEquals( "start MainActivity", ShadowLog.getLogsForTag( "EasyTracker" ).get( 0 ).msg );
		// destroy() runs pause and stop first, so the stop entry is the last line logged.
		controller.destroy();
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag( "EasyTracker" );
		assertEquals( "stop MainActivity", log.get( log.size() - 1 ).msg );
	}
}
