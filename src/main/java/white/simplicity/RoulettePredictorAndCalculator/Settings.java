/*
 * Shows and edits the shared "settings" preferences: the clockwise and double-zero toggles that
 * MainActivity reads, the stored vf, an offset, and a success rate from the Success and Total
 * counts. A click on either toggle writes both toggles. The seek bar updates the offset label
 * while it moves and saves Offset only when the touch ends. onCreate restores every value, and
 * onResume restores the toggles again. styleProgressBar replaces the rate bar's drawable with
 * three gradient layers, so the bar's colours can reflect the rate.
 */
package white.simplicity.RoulettePredictorAndCalculator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class Settings extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	ToggleButton	clockToggle;
	ToggleButton	zeroToggle;
	TextView	vfText;
	TextView	rateText;
	SeekBar	offsetSeekBar;
	TextView	offsetText;
	ProgressBar	rateBar;
	/**
	 * Offset held in memory, defaulting to 6. It is saved under Offset only in
	 * onStopTrackingTouch.
	 */
	int offset;
	
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.settings );

		clockToggle = (ToggleButton) findViewById( R.id.ToggleButtonCL );
		zeroToggle = (ToggleButton) findViewById( R.id.toggleButton00 );
		vfText = (TextView) findViewById( R.id.textVF );
		rateText = (TextView) findViewById( R.id.progressText );
		offsetSeekBar = (SeekBar) findViewById( R.id.seekBar1 );
		offsetText = (TextView) findViewById( R.id.textOffSet );
		rateBar = (ProgressBar)findViewById( R.id.progressBar1 );
		// A disabled bar can't be dragged, so the offset shown stays the stored value, or 6.
		offsetSeekBar.setEnabled(false);
		// Restore preferences
		SharedPreferences settings = getSharedPreferences( "settings", 0 );

		boolean tgClock = settings.getBoolean( "tgClock", true );
		boolean tg00 = settings.getBoolean( "tg00", false );
		offset = settings.getInt( "Offset",6 );
		clockToggle.setChecked( tgClock );
		zeroToggle.setChecked( tg00 );
		// The change listener is attached only afterwards, so this call doesn't reach
		// onProgressChanged. The label is set explicitly below instead.
		offsetSeekBar.setProgress(offset);

		clockToggle.setOnClickListener( this );
		zeroToggle.setOnClickListener( this );
		offsetSeekBar.setOnSeekBarChangeListener(this);
		
		// show what the vf is
		String vf = settings.getString( "vf", "0.0" );
		// Shows the vf saved by MainActivity.resetState or Training, or 0.0 if neither has run.
		vfText.setText( "vf=" + vf );
		offsetText.setText( "Offset used ="+offset);

		// Defaults of 1 give a rate of 100% before any result is recorded and avoid dividing by
		// zero.
		double success = settings.getInt( "Success", 1 );
		double total = settings.getInt( "Total", 1 );
		// Truncated percentage; for example, 2 of 12 gives 16.
		int successRate = (int)(success/total*100);
		// one sixth of all results
		double demarcationFrom0_6 = 0.16666666666666666*total;
		// ObjectSink.consume discards its argument, so this line changes no state or output.
		ObjectSink.consume("ok"+demarcationFrom0_6+"Suc"+success);
		// Example: a Total of 12 sets the threshold to 2.0, so 2 successes give blue and 1 gives
		// red.
		int color= success>=demarcationFrom0_6?Color.BLUE:Color.RED;
		if ( success>=demarcationFrom0_6) {
			rateText.setText( "Sucsess rate of "+String.valueOf(successRate)+"% (it's ok)");
		}else {
			rateText.setText( "Losing a lot, consider changing offset");
		}
		
		// The bar's maximum is Total. Both primary and secondary progress are set to Success, and
		// the blue or red colour goes to the dark end of the secondary layer.
		styleProgressBar(rateBar,0xff303030,0xff909090,color,Color.WHITE,(int)success,Color.RED,Color.WHITE,(int)success,(int)total);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		SharedPreferences	settings	= getSharedPreferences( "settings", 0 );
		boolean tgClock = settings.getBoolean( "tgClock", true );
		boolean tg00 = settings.getBoolean( "tg00", false );
		// Reapplies the stored toggles whenever the screen comes back to the foreground.
		clockToggle.setChecked( tgClock );
		zeroToggle.setChecked( tg00 );
	}
	// for settings
	@Override
	public void onClick ( View v ) {
		// Restore preferences
		SharedPreferences settings = getSharedPreferences( "settings", 0 );

		SharedPreferences.Editor editor = settings.edit();

		// Clicking either toggle saves both, so each write reflects the full on-screen state.
		boolean toggleOnClock = clockToggle.isChecked();
		boolean toggleOn00 = zeroToggle.isChecked();

		editor.putBoolean( "tgClock", toggleOnClock );
		editor.putBoolean( "tg00", toggleOn00 );

		// Commit the edits!
		editor.commit();
	}
	@Override
	public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser ) {
		// Runs for every step while dragging; nothing is saved here.
		offset = progress;
		offsetText.setText( "Offset used ="+offset);
		
	}
	@Override
	public void onStartTrackingTouch ( SeekBar seekBar ) {
		

	}
	
	/**
	 * Saves the chosen offset in the preferences.
	 */
	@Override
	public void onStopTrackingTouch ( SeekBar seekBar ) {
		SharedPreferences settings = getSharedPreferences( "settings", 0 );
		SharedPreferences.Editor editor = settings.edit();
		// Persists the value last set by onProgressChanged.
		editor.putInt( "Offset", offset );
		editor.commit();
	}
	
	/**
	 * Builds a LayerDrawable of background, secondary and progress gradients, each wrapped in a
	 * horizontal ClipDrawable. The layers are tagged with the platform ids that ProgressBar uses
	 * to find which layer to clip by which value.
	 */
	public void styleProgressBar(ProgressBar progressBar, int bgDark, int bgLight, int secondaryProgressDark,
        int secondaryProgressLight, int progress, int progressDark, int progressLight, int secondaryProgress,
        int max) {
    final GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    GradientDrawable unselectedProgress = new GradientDrawable(orientation, new int[] {bgDark,bgLight});
    unselectedProgress.setShape(GradientDrawable.RECTANGLE);
    unselectedProgress.setCornerRadius(CORNER_RADIUS);
    ClipDrawable unselectedProgressClip = new ClipDrawable(unselectedProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    // 10000 is the full ClipDrawable level, so the background always draws at full width. The bar
    // clips the other two layers by its own levels.
    unselectedProgressClip.setLevel(10000);

    final GradientDrawable currentProgress = new GradientDrawable(orientation, new int[] {progressDark,progressLight});
    currentProgress.setShape(GradientDrawable.RECTANGLE);
    currentProgress.setCornerRadius(CORNER_RADIUS);
    ClipDrawable currentProgressClip = new ClipDrawable(currentProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

    GradientDrawable secondaryProgressBG = new GradientDrawable(orientation, new int[] {secondaryProgressDark,secondaryProgressLight});
    secondaryProgressBG.setShape(GradientDrawable.RECTANGLE);
    secondaryProgressBG.setCornerRadius(CORNER_RADIUS);
    ClipDrawable secondaryProgressClip = new ClipDrawable(secondaryProgressBG, Gravity.LEFT, ClipDrawable.HORIZONTAL);

    Drawable[] progressDrawables = { unselectedProgressClip, currentProgressClip, secondaryProgressClip };
    LayerDrawable progressLayers = new LayerDrawable(progressDrawables);
    // Layer order sets drawing order, so progress, the last layer, draws over secondary.
    progressLayers.setId(0, android.R.id.background);
    progressLayers.setId(1, android.R.id.secondaryProgress);
    progressLayers.setId(2, android.R.id.progress);

    // Carries the old drawable's bounds over so the new one draws at the same size before the next
    // layout.
    Rect bounds = progressBar.getProgressDrawable().getBounds();
    progressBar.setProgressDrawable(progressLayers);
    progressBar.getProgressDrawable().setBounds(bounds);

    // Max is set before progress so that values up to max aren't clamped by an older, smaller max.
    progressBar.setMax(max);
    // PROGRESS_MIN_VALUE is 0, so the bar is first set to a value other than progress; the
    // following setProgress is then always a change.
    if(progress == PROGRESS_MIN_VALUE)
        progressBar.setProgress(1); // Reset ProgressBar visuals
    else
        progressBar.setProgress(PROGRESS_MIN_VALUE);
    progressBar.setProgress(progress);
    if (secondaryProgress == PROGRESS_MIN_VALUE)
        progressBar.setSecondaryProgress(1); // Reset ProgressBar visuals
    else
        progressBar.setSecondaryProgress(PROGRESS_MIN_VALUE);

    progressBar.setSecondaryProgress(secondaryProgress);
    // Forces a redraw with the new layers and levels.
    progressBar.invalidate();
}
	/**
	 * Corner radius in pixels, shared by all three gradients.
	 */
	private static final int CORNER_RADIUS = 5;
	private static final int PROGRESS_MIN_VALUE=0;
	
}
