/*
 * Runs after the splash delay: closes Welcome and, unless back was pressed during the wait, opens
 * MainActivity.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import android.content.Intent;

class DelayedLaunch implements Runnable {
		final Welcome	welcome;
		
		DelayedLaunch ( Welcome context ) {
			welcome = context;
		}
		
		public void run (  ) {
			welcome.finish();
			if(!welcome.backPressed){
				Intent j = new Intent( welcome, MainActivity.class );
				welcome.startActivity( j );}
		}
	}
