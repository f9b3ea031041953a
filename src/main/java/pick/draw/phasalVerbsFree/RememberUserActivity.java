/*
 * Shows a returning player a greeting built from the current user's name and routes them onward:
 * into the game, to user selection, or to the rules. onCreate applies the theme, inflates the
 * layout and hands off to initUI. initUI binds the four buttons to this activity's single onClick
 * and fills the two button labels that carry the name.
 */
package pick.draw.phasalVerbsFree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import pick.draw.phasalVerbsFree.others.Parameters;
import pick.draw.phasalVerbsFree.others.Utils;

public class RememberUserActivity extends Activity implements View.OnClickListener{
	private Button buttonRememberUser, buttonIsNotUser, buttonRules, buttonNext;
	private LinearLayout baseLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the chosen theme is already in place when the layout is
		// inflated.
		Utils.switchActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_remember_user_act);
		initUI();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.about_menu, menu);
	      return true;
	}
	
	/**
	 * Both menu choices open their screen on top of this one without finishing it, and every
	 * selection is reported as handled by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent aboutIntent;
		if(item.getItemId() == R.id.about_option){
			aboutIntent = new Intent(this, Credits.class);
			startActivity(aboutIntent);
		}else if(item.getItemId() == R.id.legal_option){
			aboutIntent = new Intent(this, LegalActivity.class);
			startActivity(aboutIntent);
		}
		return true;
	}
	
	private void initUI(){
		this.buttonRememberUser = (Button) this.findViewById(R.id.ly_remb_user_button_user);
		this.buttonIsNotUser = (Button) this.findViewById(R.id.ly_remb_user_button_not_user);
		this.buttonRules = (Button) this.findViewById(R.id.ly_remb_user_rules);
		this.buttonNext = (Button) this.findViewById(R.id.ly_remb_user_next);
		this.baseLayout = (LinearLayout) this.findViewById(R.id.ly_remember_baseLayout);
		Utils.switchLevelBackground(this.baseLayout);
		
		this.buttonRememberUser.setOnClickListener(this);
		this.buttonIsNotUser.setOnClickListener(this);
		this.buttonNext.setOnClickListener(this);
		this.buttonRules.setOnClickListener(this);
		
		// Parameters.USER must hold a user before this runs, since getName is called on it
		// directly; SplashActivity sets it when it routes here.
		String buttonRemembUserText = this.getResources().getString(R.string.rememberUserActivity_rememberText) +" "+Parameters.USER.getName() + " ! ";
		String buttonNotUserText = this.getResources().getString(R.string.rememberUserActivity_imNotText) +" "+ Parameters.USER.getName();
		this.buttonRememberUser.setText(buttonRemembUserText);
		this.buttonIsNotUser.setText(buttonNotUserText);
	}

	@Override
	public void onClick(View v) {
		// The greeting button and next both start the game; finishing here means Back from the
		// game does not return to this screen.
		if(v == this.buttonRememberUser || v == this.buttonNext){
			Intent intent = new Intent(this, GameActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.translate_left_on,R.anim.translate_left_off);
		}else if (v == this.buttonIsNotUser){
			Intent intent = new Intent(this, ChooseUserActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.translate_left_on,R.anim.translate_left_off);
		}else if(v == this.buttonRules){
			Intent intent = new Intent(this, RulesActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.translate_left_on,R.anim.translate_left_off);
		}
		
	}
}
