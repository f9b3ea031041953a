/*
 * First-run screen that asks for a player name and passes it to the user chooser. A name that
 * passes RegExpHelper.chekOnlyLetters with limit 10 is stored as last_user and sent on as the
 * newUser extra, which the chooser uses to prefill its field; this screen then finishes. Invalid
 * input clears the field and shows a toast. The options menu opens the credits or legal screen,
 * and the rules button opens the rules screen.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import pick.draw.phasalVerbsFree.helpers.PreferenceHelper;
import pick.draw.phasalVerbsFree.helpers.RegExpHelper;
import pick.draw.phasalVerbsFree.others.Utils;

public class FirstActivity extends Activity implements View.OnClickListener {

	private EditText editTextName;
	private Button buttonStart, buttonRules;
	private LinearLayout baseLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme with level1_theme comes after the Utils call, so it replaces any theme that
		// call set; both run before super.onCreate.
		Utils.switchActivityTheme(this);
		setTheme(R.style.level1_theme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_first_activity);
		initComponents();

	}

	private void initComponents() {
		baseLayout = (LinearLayout) findViewById(R.id.ly_first_baseLayout);
		Utils.switchLevelBackground(baseLayout);
		editTextName = (EditText) findViewById(R.id.ly_first_activity_editName);
		buttonStart = (Button) findViewById(R.id.ly_first_activity_buttonStart);
		buttonRules = (Button) findViewById(R.id.ly_first_activity_buttonRules);
		buttonStart.setOnClickListener(this);
		buttonRules.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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

	@Override
	public void onClick(View v) {
		if (v == buttonStart) {
			String input = editTextName.getText().toString();
			Intent intent = new Intent(this, ChooseUserActivity.class);
			// The 10 passed here is the same length argument the chooser uses when it validates a
			// new name.
			if (RegExpHelper.chekOnlyLetters(input, 10)) {
				boolean prefWritted = PreferenceHelper.putStringPreference(this,
						"last_user", input);
				// The chooser opens only if the preference write reports success; if it fails,
				// nothing happens and this screen stays.
				if (prefWritted) {
					intent.putExtra("newUser", input);
					startActivity(intent);
					overridePendingTransition(R.anim.translate_left_on,
							R.anim.translate_left_off);
					finish();
				}
			} else {
				editTextName.setText("");
				Toast.makeText(this, "Try with another name",
						Toast.LENGTH_LONG).show();
			}
		} else if (v == buttonRules) {
			Intent intent = new Intent(this, RulesActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.translate_right_on,
					R.anim.translate_right_off);
		}

	}

}
