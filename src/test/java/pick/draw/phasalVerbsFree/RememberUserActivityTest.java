/*
 * Checks the screen shown to a returning user: one app start stores a user named Ana, and a second
 * start yields RememberUserActivity, whose two buttons must carry that name. Four of its buttons
 * are then clicked in turn, and the activity each one starts is checked.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RememberUserActivityTest extends AppTest {

    @Test
    public void greetsTheStoredUserAndRoutes() {
        addUser(startApp(), "Ana");
        RememberUserActivity remember = open(startApp(), RememberUserActivity.class);

        // The expected greeting keeps a space before "!" and one after it, so any change to the
        // greeting's wording or spacing fails this check.
        assertEquals("Welcome back Ana ! ",
                ((Button) remember.findViewById(R.id.ly_remb_user_button_user)).getText().toString());
        assertEquals("I'm not Ana",
                ((Button) remember.findViewById(R.id.ly_remb_user_button_not_user)).getText().toString());
        // Both the user button and the next button lead to GameActivity, while the other two
        // buttons each lead to their own screen.
        remember.findViewById(R.id.ly_remb_user_button_user).performClick();
        assertStarted(remember, GameActivity.class);
        remember.findViewById(R.id.ly_remb_user_next).performClick();
        assertStarted(remember, GameActivity.class);
        remember.findViewById(R.id.ly_remb_user_button_not_user).performClick();
        assertStarted(remember, ChooseUserActivity.class);
        remember.findViewById(R.id.ly_remb_user_rules).performClick();
        assertStarted(remember, RulesActivity.class);
    }
}
