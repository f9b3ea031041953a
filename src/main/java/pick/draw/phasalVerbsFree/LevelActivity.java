/*
 * Shows the current user's recent scores for their level and lets them move up a level. Tapping
 * the next-level button starts colour transitions, sets result 1 for the caller and begins an
 * animation chain: the button slides out, then the confirmation text fades in. Only after that
 * chain ends does a touch on the background finish the activity, and Back is ignored once the
 * level-up has begun. The upLevel and readyToGo flags carry this state between the click,
 * animation and touch callbacks.
 */
package pick.draw.phasalVerbsFree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.data.entities.Score;
import pick.draw.phasalVerbsFree.helpers.AnimationHelper;
import pick.draw.phasalVerbsFree.others.Parameters;
import pick.draw.phasalVerbsFree.others.Utils;
import pick.draw.phasalVerbsFree.views.ScoreLinearLayout;

public class LevelActivity extends Activity implements View.OnClickListener,
		Animation.AnimationListener, View.OnTouchListener {

	private AnimationHelper animations;
	private ScoreLinearLayout scoresLayout;
	private DatabaseHelper data;
	private TextView confirmTV;
	private Animation buttonExitAnimation, messageAlphaAnimation;
	private Button buttonNextLevel;
	private LinearLayout baseLayout;
	/**
	 * upLevel turns true on the first click and blocks Back; readyToGo turns true when the fade-in
	 * ends and lets a background touch close the screen.
	 */
	private boolean upLevel, readyToGo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Utils.switchActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_level_activity);
		animations = AnimationHelper.getInstance();
		data = new DatabaseHelper(this, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
		initUIElements();
	}

	@Override
	public void onBackPressed() {
		if (!upLevel)
			super.onBackPressed();
	}

	private void initUIElements() {
		baseLayout = (LinearLayout) findViewById(R.id.ly_level_base);
		baseLayout.setOnTouchListener(this);
		confirmTV = (TextView) findViewById(R.id.ly_level_confirmTV);
		confirmTV.setTextColor(Color.WHITE);
		confirmTV.setVisibility(View.INVISIBLE);

		scoresLayout = (ScoreLinearLayout) findViewById(R.id.ly_scores_ll);
		buttonNextLevel = (Button) findViewById(R.id.ly_level_button_next_level);
		buttonNextLevel.setOnClickListener(this);
		// Transition backgrounds are installed here, before changeUIColor runs, because that
		// method casts each background to TransitionDrawable.
		startColorTransition();
		initScoresLayout();
	}

	private void startColorTransition() {
		Utils.switchLevelBackgroundGameTransition(baseLayout);
		Utils.switchViewBackgroundAsButtonTransition(buttonNextLevel);
		Utils.switchViewBackgroundAsButtonTransition(confirmTV);
		Utils.switchViewBackgroundAsButtonTransition(scoresLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.about_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.about_option) {
			Intent i = new Intent(this, Credits.class);
			startActivity(i);
		} else if (item.getItemId() == R.id.legal_option) {
			Intent aboutIntent = new Intent(this, LegalActivity.class);
			startActivity(aboutIntent);
		}

		return true;
	}

	private void initScoresLayout() {
		// Loads score rows for the shared user's id and current level, with 5 passed as the limit,
		// and hands them to the layout before initContent is called.
		LinkedList<Score> scores = data.getUserScores(Parameters.USER.getId(),
				Parameters.USER.getLevel(), 5);
		scoresLayout.setScoresList(Parameters.USER, scores);
		scoresLayout.initContent();
	}

	@Override
	public void onClick(View v) {
		// upLevel is set on any click, but only the next-level button changes colours, sets result
		// 1 and fills the confirmation text; the exit animation runs in both cases.
		upLevel = true;
		if (v == buttonNextLevel) {
			changeUIColor();
			setResult(1);
			confirmTV.setText(getResources().getString(
					R.string.str_level_higher));
		}
		hideButtons();
	}

	// Hide the NextLevel button with an animation
	private void hideButtons() {
		// Both animations are created and given this listener here, but only the button's starts
		// now; onAnimationEnd starts the fade-in when the slide finishes.
		buttonExitAnimation = animations.getAnimTransOffHor(this);
		buttonExitAnimation.setAnimationListener(this);
		messageAlphaAnimation = animations.getAnimAlphaOn(this);
		messageAlphaAnimation.setAnimationListener(this);
		buttonNextLevel.startAnimation(buttonExitAnimation);
	}

	private void changeUIColor() {

		TransitionDrawable trans = (TransitionDrawable) buttonNextLevel
				.getBackground();
		// All four backgrounds run their transition together over 1500 ms.
		trans.startTransition(1500);
		TransitionDrawable trans1 = (TransitionDrawable) scoresLayout
				.getBackground();
		trans1.startTransition(1500);
		TransitionDrawable trans2 = (TransitionDrawable) baseLayout
				.getBackground();
		trans2.startTransition(1500);
		TransitionDrawable trans3 = (TransitionDrawable) confirmTV
				.getBackground();
		trans3.startTransition(1500);

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The two checks chain the animations: the end of the slide hides the button and starts
		// the fade, and the end of the fade shows the text and sets readyToGo.
		if (animation == buttonExitAnimation) {
			buttonNextLevel.setVisibility(View.GONE);
			confirmTV.startAnimation(messageAlphaAnimation);
		}
		if (animation == messageAlphaAnimation) {
			confirmTV.setVisibility(View.VISIBLE);
			readyToGo = true;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Nothing

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Nothing

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch after the click disables the button. Returning false leaves the event unconsumed.
		if (upLevel)
			buttonNextLevel.setEnabled(false);
		// The screen closes only on a touch of the base layout after the fade-in has ended;
		// earlier touches only disable the button.
		if (v == baseLayout && readyToGo) {
			finish();
			overridePendingTransition(R.anim.translate_right_on,
					R.anim.translate_right_off);
		}
		return false;
	}

}
