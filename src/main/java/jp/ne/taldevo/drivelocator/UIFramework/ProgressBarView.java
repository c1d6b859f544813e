/*
 * Vertical LinearLayout that builds a progress spinner above a text label in code, both centred.
 * The two child views are returned by getters so callers can drive the progress and set the
 * message text.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressBarView extends LinearLayout {

	private ProgressBar progress = null;
	private TextView message = null;

	public ProgressBarView(Context context) {
		super(context);
		layoutViews(context, null);
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutViews(context, attrs);
	}

	private void layoutViews(Context context, AttributeSet attrs) {
		this.setOrientation(VERTICAL);

		// The XML attributes given to this layout also go to the ProgressBar, so its style can be
		// set from the same tag.
		this.progress = new ProgressBar(context,attrs);
		// Both children get -1, which is View.NO_ID, so they are reached through getProgress and
		// getMessage rather than by id lookup.
		this.progress.setId( -1 );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		// These repeat the WRAP_CONTENT sizes already passed to the constructor.
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		this.progress.setLayoutParams( params );
		this.addView(this.progress);

		// Added second, the message sits below the spinner in the vertical layout.
		this.message = new TextView(context);
		this.message.setId( -1 );
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		this.message.setLayoutParams( params );
        this.addView(this.message);

	}

	public ProgressBar getProgress() {
		return this.progress;
	}

	public TextView getMessage() {
		return this.message;
	}

}
