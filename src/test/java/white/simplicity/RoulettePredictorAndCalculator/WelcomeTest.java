/*
 * Tests the Welcome splash. Each launch adds one to runningCount in "settings". An ordinary launch
 * starts MainActivity and finishes itself after two seconds, unless back was pressed first. When
 * runningCount is preset to 2, the launch shows a rating prompt. Its Later button sets firstUse to
 * true and goes on to the main screen. Its OK button opens a market intent and stores firstUse as
 * false, and after that a launch shows no prompt. Every check reads the stored preferences or the
 * intents the activity started.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences( "settings", 0 );

	/**
	 * idleFor runs the main looper's tasks that come due within the given time.
	 */
	private static void idle ( long ms ) {
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( ms ) );
	}

	@Test
	public void splashOpensMainAfterTwoSecondsAndNothingAfterBack (  ) {
		Welcome welcome = Robolectric.buildActivity( Welcome.class ).setup().get();
		assertEquals( 1, prefs.getInt( "runningCount", 0 ) );
		// On the first launch, there is no rating prompt.
		assertNull( welcome.findViewById( R.id.rateok ) );
		idle( 1000 );
		// After one second, nothing has started yet, so the delay is longer than that.
		assertNull( shadowOf( welcome ).getNextStartedActivity() );
		idle( 1000 );
		assertTrue( welcome.isFinishing() );
		assertEquals( MainActivity.class.getName(),
				shadowOf( welcome ).getNextStartedActivity().getComponent().getClassName() );

		Welcome second = Robolectric.buildActivity( Welcome.class ).setup().get();
		assertEquals( 2, prefs.getInt( "runningCount", 0 ) );
		// Pressing back before the delay ends finishes the splash, and no start follows even after
		// the full two seconds.
		second.onBackPressed();
		idle( 2000 );
		assertTrue( second.isFinishing() );
		assertNull( shadowOf( second ).getNextStartedActivity() );
	}

	@Test
	public void thirdLaunchAsksForRatingUntilRated (  ) {
		// Presetting the count to 2 makes this launch the third.
		prefs.edit().putInt( "runningCount", 2 ).commit();
		Welcome later = Robolectric.buildActivity( Welcome.class ).setup().get();
		later.findViewById( R.id.ratenext ).performClick();
		assertTrue( later.isFinishing() );
		assertEquals( MainActivity.class.getName(),
				shadowOf( later ).getNextStartedActivity().getComponent().getClassName() );
		assertTrue( prefs.getBoolean( "firstUse", false ) );

		Welcome rate = Robolectric.buildActivity( Welcome.class ).setup().get();
		rate.findViewById( R.id.rateok ).performClick();
		// OK starts an ACTION_VIEW intent with a market: URI.
		Intent market = shadowOf( rate ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, market.getAction() );
		assertEquals( "market", market.getData().getScheme() );
		assertFalse( prefs.getBoolean( "firstUse", true ) );
		// Once rated, a later launch has no rateok button.
		assertNull( Robolectric.buildActivity( Welcome.class ).setup().get().findViewById( R.id.rateok ) );

		// With no store app to handle it, a toast shows and the answer still counts.
		prefs.edit().putBoolean( "firstUse", true ).commit();
		// Makes startActivity throw ActivityNotFoundException when no activity resolves the
		// intent, as happens here for the market URI.
		shadowOf( RuntimeEnvironment.getApplication() ).checkActivities( true );
		rate = Robolectric.buildActivity( Welcome.class ).setup().get();
		rate.findViewById( R.id.rateok ).performClick();
		assertEquals( "Couldn't launch the market", ShadowToast.getTextOfLatestToast() );
		assertFalse( prefs.getBoolean( "firstUse", true ) );
	}
}
