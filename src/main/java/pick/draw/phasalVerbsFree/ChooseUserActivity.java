/*
 * Lets a player pick an existing user from a swipeable pager or register a new one, then sends
 * them on to the game or the tutorial. onCreate builds the DatabaseHelper, and initUI fills the
 * pager from the database. pageChanged ties page 0 to the new-user state: it enables the name
 * field and blocks deletion. The Next button reads that field's enabled state to choose between
 * inserting a new user and loading the selected one into the shared Parameters.USER. Deletion goes
 * through a confirm dialog whose callback is this activity, and putPrefAndStartGame records
 * last_user and picks the next screen from the tutorial_learned preference.
 */
package pick.draw.phasalVerbsFree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.helpers.PreferenceHelper;
import pick.draw.phasalVerbsFree.helpers.RegExpHelper;
import pick.draw.phasalVerbsFree.others.Parameters;
import pick.draw.phasalVerbsFree.others.Utils;
import pick.draw.phasalVerbsFree.views.SwypeTextListener;
import pick.draw.phasalVerbsFree.views.SwypeTextViewPager;

@SuppressLint("DefaultLocale")
public class ChooseUserActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnClickListener, SwypeTextListener {

	private DatabaseHelper myDatabase;
	private SwypeTextViewPager userSwype;
	private EditText userEdit;
	/**
	 * Set by pageChanged: false on page 0, true on any other page. deleteUser reads it to choose
	 * between the confirm dialog and a refusal message.
	 */
	private boolean canDelete;
	private LinearLayout lnNewUser, baseLayout, swypeLayout;
	private Button buttonNext, buttonRules, buttonDelete;
	/**
	 * Captured in deleteUser before the dialog opens, because the dialog callback runs later and
	 * still needs the name that was on screen when Delete was pressed.
	 */
	private String userToDelete;
	/**
	 * Cached names from the database, replaced by updateSwype; the duplicate and count checks in
	 * onClick run against this list, not the database.
	 */
	private ArrayList<String> usernames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is switched before super.onCreate so it applies when the window is created,
		// and the database helper is built before initUI reads users from it.
		Utils.switchActivityTheme(this);
		myDatabase = new DatabaseHelper(this, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_chooser_new);
		initUI();

	}

	// Initialize all UI components, with ids, callbacks, backgrounds, etc.
	private void initUI() {
		userSwype = (SwypeTextViewPager) findViewById(R.id.ly_choose_userViewpager);
		lnNewUser = (LinearLayout) findViewById(R.id.ly_chooserUser_lnNewUser);
		baseLayout = (LinearLayout) findViewById(R.id.ly_chooser_baseLayout);
		swypeLayout = (LinearLayout) findViewById(R.id.ly_chooser_swype_ly);
		userEdit = (EditText) findViewById(R.id.ly_chooseUser_edit);
		buttonNext = (Button) findViewById(R.id.ly_chooserUser_buttonContinue);
		buttonRules = (Button) findViewById(R.id.ly_chooserUser_buttonRules);
		buttonDelete = (Button) findViewById(R.id.ly_chooserUser_delete);
		Utils.switchLevelBackground(baseLayout);
		// Initialize the pager of users with the current users of the database
		updateSwype();
		buttonNext.setOnClickListener(this);
		buttonRules.setOnClickListener(this);
		buttonDelete.setOnClickListener(this);
		userSwype.setViewPageListerner(this);
		lnNewUser.setOnClickListener(this);
		// Prefills the name the first screen passed under the newUser extra; without that extra
		// getStringExtra returns null.
		userEdit.setText(getIntent().getStringExtra("newUser"));

	}

	// Update the users pager with the current users on the database
	private void updateSwype() {
		// The cached list and the pager are refreshed together, so the duplicate check and the
		// pages shown match the same database read.
		usernames = myDatabase.getUsersNames();
		userSwype.refreshAdapter(usernames);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onDestroy();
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

	// Buttons callbacks, with their actions
	@Override
	public void onClick(View v) {
		// Tapping the new-user row moves the pager to page 0, the page pageChanged treats as the
		// new-user slot.
		if (v == lnNewUser) {
			userEdit.setEnabled(true);
			userSwype.setSelectedPage(0);
		} else if (v == buttonDelete) {
			deleteUser();
		} else if (v == buttonNext) {
			// An enabled name field means the pager is on page 0, so Next creates a user;
			// otherwise it signs in the user shown in the pager.
			if (userEdit.isEnabled()) {
				String newUsername = userEdit.getText().toString();
				// Check that the user name it's correct
				if (RegExpHelper.chekOnlyLetters(newUsername, 10)) {
					// Check that the name it's not repeated on the DB
					boolean duplicate = false, max = false;
					// The comparison ignores case, so "Anna" is rejected when "anna" exists, and
					// the loop stops at the first match.
					for (String username : usernames) {
						if (username.toLowerCase().equals(
								newUsername.toLowerCase())) {
							duplicate = true;
							break;
						}
					}
					// Check that the user it's not exceeding the limit user of
					// the app
					if (usernames.size() >= 4)
						max = true;

					// The user is inserted only when both checks pass; with four names already
					// listed, even a fresh name is refused.
					if (!duplicate && !max) {
						// Use new user information
						Parameters.USER.setLevel(Parameters.DEFAULT_USER_LEVEL);
						Parameters.USER.setName(newUsername);
						Parameters.USER.getScore().setPoint(0);
						// Parameters.USER is filled first so the inserted name is the one it
						// holds, and the id that insertUser returns is stored as lastUserID.
						int userID = myDatabase.insertUser(Parameters.USER
								.getName());
						// Put last user id
						PreferenceHelper.putIntPreference(this, "lastUserID",
								userID);
						// Setting tutorial_learned to -1 makes putPrefAndStartGame send this new
						// user to the tutorial instead of the game.
						PreferenceHelper.putIntPreference(this,
								"tutorial_learned", -1);
						putPrefAndStartGame(Parameters.USER.getName());
						finish();
					} else {
						if (duplicate)
							Utils.getMessageDIalog(
									this,
									"Bad name",
									"That name is already registered please choose another")
									.show();
						else if (max)
							Utils.getMessageDIalog(this, "Ops...",
									"3 Users is the limit... Would be nice delete any user..")
									.show();
					}
				} else {
					userEdit.setText("");
					Utils.getMessageDIalog(this, "omg...", "Invalid name")
							.show();
				}
			} else {
				// Use existing user information
				int selected = userSwype.getSelectedIndex();
				// The pager's selected index is used directly as a position in getUsers(), so both
				// must list users in the same order.
				Parameters.USER = myDatabase.getUsers().get(selected);
				PreferenceHelper.putIntPreference(this, "lastUserID",
						Parameters.USER.getId());
				putPrefAndStartGame(getSwypeSelectedUser());
				finish();
			}
		} else if (v == buttonRules) {
			Intent intent = new Intent(this, RulesActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.translate_left_on,
					R.anim.translate_left_off);
		}

	}

	// Ask for the user deletion
	private void deleteUser() {
		// The name is read before the check, so the dialog text and the later delete use the same
		// user; on page 0 (canDelete false) a message is shown instead.
		userToDelete = getSwypeSelectedUser();
		if (canDelete)
			Utils.getConfirmDialog(this, "Delete user",
					"Delete user " + userToDelete + " ?", this).show();
		else
			Utils.getMessageDIalog(this, "Wow",
					"If you delete (new user) you would crash the world...")
					.show();

	}

	// Put the user username on the preference file to use it on the game
	public void putPrefAndStartGame(String value) {
		// Both buttons are disabled first so repeated taps do not launch the next screen twice.
		buttonNext.setEnabled(false);
		buttonRules.setEnabled(false);

		PreferenceHelper.putStringPreference(this, "last_user", value);
		Intent intent = null;
		// Any stored value other than -1 goes straight to the game; -1 goes to the tutorial and
		// flips the flag to 1, so after a new user is created the tutorial appears once.
		if (PreferenceHelper.getIntValue("tutorial_learned", this) != -1) {
			intent = new Intent(this, GameActivity.class);
		} else {
			intent = new Intent(this, TutorialActivity.class);
			PreferenceHelper.putIntPreference(this, "tutorial_learned", 1);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.translate_left_on,
				R.anim.translate_left_off);

	}

	// This method is called when you swype the pager of users, it enables or
	// disables the edit text and set the boolean value to delete user or not
	@Override
	public void pageChanged(int page) {
		// Page 0 is the new-user slot: typing is allowed there and deletion is not.
		if (page == 0) {
			userEdit.setEnabled(true);
			canDelete = false;
		} else {
			userEdit.setEnabled(false);
			canDelete = true;
		}
	}

	public String getSwypeSelectedUser() {
		return userSwype.getSelectedItem();
	}

	// Dialog interface of user deletion
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// DELETE USER?
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The count is read fresh from the database. With one user left, the row stays and
			// only last_user is set to -1; otherwise the row is deleted, the pager is rebuilt and
			// the screen returns to the new-user state.
			int usersCount = myDatabase.getUsersNames().size();
			if (usersCount == 1) {
				PreferenceHelper
						.putStringPreference(this, "last_user", "-1");
			} else {
				myDatabase.deleteUser(userToDelete);
				updateSwype();
				userEdit.setEnabled(true);
				canDelete = false;
				// If the deleted name belongs to the shared active user, lastUserID is reset to -1
				// so it no longer points at the removed row.
				if (userToDelete.equals(Parameters.USER.getName())) {
					// Reset User values
					PreferenceHelper.putIntPreference(this, "lastUserID", -1);
				}
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
		}

	}

}
