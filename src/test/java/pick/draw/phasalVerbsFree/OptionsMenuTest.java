/*
 * Checks the options menu on each screen that has one. Each shows the titles About and Legal,
 * About opens the credits and, where handled, Legal opens the legal screen. The path covers the
 * first-run and rules screens, then a second start with a remembered user for the welcome, chooser
 * and game screens.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest extends AppTest {

    private static void assertMenu(Activity screen, boolean handlesLegal) {
        // The host hands the screen its menu to fill.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertEquals("About", menu.findItem(R.id.about_option).getTitle().toString());
        assertEquals("Legal", menu.findItem(R.id.legal_option).getTitle().toString());
        shadowOf(screen).clickMenuItem(R.id.about_option);
        assertStarted(screen, Credits.class);
        // The rules screen is passed false, so its Legal item is checked only for its title.
        if (handlesLegal) {
            shadowOf(screen).clickMenuItem(R.id.legal_option);
            assertStarted(screen, LegalActivity.class);
        }
    }

    @Test
    public void aboutOpensCreditsAndLegalOpensLegal() {
        SplashActivity splash = startApp();
        addUser(splash, "Ana");
        FirstActivity first = open(splash, FirstActivity.class);
        assertMenu(first, true);
        first.findViewById(R.id.ly_first_activity_buttonRules).performClick();
        assertMenu(open(first, RulesActivity.class), false);

        // The second start finds Ana stored by addUser, so the splash screen opens the
        // welcome-back screen.
        RememberUserActivity remember = open(startApp(), RememberUserActivity.class);
        assertMenu(remember, true);
        remember.findViewById(R.id.ly_remb_user_button_not_user).performClick();
        assertMenu(open(remember, ChooseUserActivity.class), true);
        assertMenu(GameActivityTest.game(), true);
    }
}
