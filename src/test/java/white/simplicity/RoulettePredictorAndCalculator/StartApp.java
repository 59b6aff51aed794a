/*
 * Finds the launcher through a package-manager query and builds it with its intent. It then runs
 * the main looper's posted work for two seconds and builds whatever activity was started
 * meanwhile. For each screen, show prints the class name and title, then print walks the content
 * view tree depth-first and writes out each visible text view.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part. It launches the manifest's launcher activity, lets the splash
 * pass, builds the activity that it started and prints what each screen shows. Run it with
 * `mvn test -Dtest=StartApp`; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start (  ) throws Exception {
		// setPackage limits the query to this app's own activities.
		Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER )
				.setPackage( RuntimeEnvironment.getApplication().getPackageName() );
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities( launch, 0 ).get( 0 );
		// Makes the intent explicit, so show can read the class name from getComponent().
		launch.setClassName( launcher.activityInfo.packageName, launcher.activityInfo.name );
		Activity activity = show( launch );

		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 2 ) );
		// This is null when the first screen started nothing within the two seconds, and then only
		// that screen is printed.
		Intent next = shadowOf( activity ).getNextStartedActivity();
		if ( next != null ) {
			show( next );
		}
	}

	private static Activity show ( Intent intent ) throws Exception {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName( intent.getComponent().getClassName() )
				.asSubclass( Activity.class );
		// Passing the intent lets the built activity read it through getIntent().
		Activity activity = Robolectric.buildActivity( type, intent ).setup().get();
		System.out.println( "== " + type.getSimpleName() + " (" + activity.getTitle() + ")" );
		// android.R.id.content is the frame that holds the activity's own layout, so window decor
		// is left out.
		print( activity.getWindow().getDecorView().findViewById( android.R.id.content ) );
		return activity;
	}

	private static void print ( View view ) {
		// isShown() is false when the view or any ancestor is not visible, so hidden text is
		// skipped.
		if ( view instanceof TextView && view.isShown() ) {
			System.out.println( "  " + view.getClass().getSimpleName() + ": " + ( (TextView) view ).getText() );
		}
		if ( view instanceof ViewGroup ) {
			for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ ) {
				print( ( (ViewGroup) view ).getChildAt( i ) );
			}
		}
	}
}
