/*
 * Drives the user chooser through Robolectric. Each test starts the app through the splash screen,
 * stores any given users, then opens the chooser with a plain intent and works its name field,
 * buttons and pager. Results are read from the database's name list, the preferences file and the
 * next activity started, with any refusal taken from the latest alert dialog.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.widget.EditText;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import pick.draw.phasalVerbsFree.helpers.PreferenceHelper;
import pick.draw.phasalVerbsFree.others.Parameters;
import pick.draw.phasalVerbsFree.views.SwypeTextViewPager;

@RunWith(RobolectricTestRunner.class)
public class ChooseUserActivityTest extends AppTest {

    /** Starts the app with the given users stored and opens the chooser as "not me" does. */
    private ChooseUserActivity chooser(String... users) {
        // addUser needs a context, which the splash screen supplies. Each call leaves
        // Parameters.USER and lastUserID on the user added last.
        SplashActivity splash = startApp();
        for (String user : users)
            addUser(splash, user);
        return Robolectric.buildActivity(ChooseUserActivity.class,
                new Intent(splash, ChooseUserActivity.class)).setup().get();
    }

    /**
     * Read directly because PreferenceHelper offers no string getter; the file name matches the
     * one the helper writes.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no dialog has been shown, which the tests treat as the name being
     * accepted.
     */
    private static String continueAs(ChooseUserActivity chooser, String name) {
        ((EditText) chooser.findViewById(R.id.ly_chooseUser_edit)).setText(name);
        chooser.findViewById(R.id.ly_chooserUser_buttonContinue).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * One press of the pager's right button moves from page 0 to the first stored user in id
     * order.
     */
    private static void nextPage(ChooseUserActivity chooser) {
        ((SwypeTextViewPager) chooser.findViewById(R.id.ly_choose_userViewpager)).buttonRight.performClick();
    }

    @Test
    public void newUserIsStoredAndOpensTheTutorial() {
        ChooseUserActivity chooser = chooser();
        assertNull(continueAs(chooser, "Ana"));

        // The database lists a fixed placeholder entry ahead of the stored users, so one new user
        // gives a list of two.
        assertEquals(Arrays.asList("(Swype users)", "Ana"), database(chooser).getUsersNames());
        assertEquals(Parameters.USER.getId(), PreferenceHelper.getIntValue("lastUserID", chooser));
        assertEquals("Ana", preferences(chooser).getString("last_user", null));
        assertStarted(chooser, TutorialActivity.class);
    }

    @Test
    public void invalidDuplicateAndFourthUsersAreRefused() {
        // The duplicate check ignores letter case, since "ana" is refused against a stored "Ana".
        // With three users stored, a fourth is refused and nothing is inserted, as the following
        // list check shows.
        assertEquals("Invalid name", continueAs(chooser(), "A-1"));
        assertEquals("That name is already registered please choose another",
                continueAs(chooser("Ana"), "ana"));
        ChooseUserActivity full = chooser("Ana", "Bea", "Eva");
        assertEquals("3 Users is the limit... Would be nice delete any user..", continueAs(full, "Lola"));
        assertEquals(Arrays.asList("(Swype users)", "Ana", "Bea", "Eva"), database(full).getUsersNames());
    }

    @Test
    public void storedUserContinuesToTheGame() {
        // Stored in id order, Zoe comes before Ana; the pager and the chosen user must agree.
        ChooseUserActivity chooser = chooser("Zoe", "Ana");
        // With tutorial_learned at 1, continue opens the game instead of the tutorial the new user
        // was sent to.
        PreferenceHelper.putIntPreference(chooser, "tutorial_learned", 1);
        nextPage(chooser);
        // On a stored user's page the name field is disabled, so continue uses the pager's
        // selection.
        assertFalse(chooser.findViewById(R.id.ly_chooseUser_edit).isEnabled());
        assertEquals("Zoe", chooser.getSwypeSelectedUser());
        chooser.findViewById(R.id.ly_chooserUser_buttonContinue).performClick();

        assertEquals("Zoe", Parameters.USER.getName());
        assertEquals(Parameters.USER.getId(), PreferenceHelper.getIntValue("lastUserID", chooser));
        assertStarted(chooser, GameActivity.class);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void deleteAsksAndRemovesTheStoredUser() {
        ChooseUserActivity chooser = chooser("Ana", "Bea");
        // Delete on page 0 is refused. After moving to Ana and confirming, the pager falls back to
        // page 0 and only Bea is left.
        chooser.findViewById(R.id.ly_chooserUser_delete).performClick();
        assertEquals("If you delete (new user) you would crash the world...",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        nextPage(chooser);
        chooser.findViewById(R.id.ly_chooserUser_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete user Ana ?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the deletion and pager reset finish before
        // the next click.
        idle(0);
        // The pager is back on page 0, which can't be deleted.
        chooser.findViewById(R.id.ly_chooserUser_delete).performClick();
        assertEquals("If you delete (new user) you would crash the world...",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        assertEquals(Arrays.asList("(Swype users)", "Bea"), database(chooser).getUsersNames());
        SwypeTextViewPager pager = chooser.findViewById(R.id.ly_choose_userViewpager);
        // After the deletion Bea is the first stored user, so one step right reaches her.
        nextPage(chooser);
        assertEquals("Bea", pager.getSelectedItem());
    }

    @Test
    public void rulesOpensRules() {
        ChooseUserActivity chooser = chooser();
        chooser.findViewById(R.id.ly_chooserUser_buttonRules).performClick();
        assertStarted(chooser, RulesActivity.class);
    }
}
