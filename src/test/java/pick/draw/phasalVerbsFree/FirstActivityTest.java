/*
 * Tests the first-run name screen that the splash screen opens when no user is stored. A valid
 * name is saved as last_user and reaches the chooser's name field. An empty one is cleared with a
 * toast and starts nothing, and the rules button opens the rules.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest extends AppTest {

    /**
     * open asserts that the splash screen started this screen before building it with the same
     * intent.
     */
    private FirstActivity first() {
        return open(startApp(), FirstActivity.class);
    }

    @Test
    public void validNameIsStoredAndFilledInTheChooser() {
        FirstActivity first = first();
        ((EditText) first.findViewById(R.id.ly_first_activity_editName)).setText("Ana");
        first.findViewById(R.id.ly_first_activity_buttonStart).performClick();

        assertEquals("Ana", first.getSharedPreferences("appPreferences", Context.MODE_PRIVATE)
                .getString("last_user", null));
        ChooseUserActivity chooser = open(first, ChooseUserActivity.class);
        assertEquals("Ana", ((EditText) chooser.findViewById(R.id.ly_chooseUser_edit)).getText().toString());
    }

    @Test
    public void invalidNameIsClearedWithAToast() {
        FirstActivity first = first();
        EditText name = first.findViewById(R.id.ly_first_activity_editName);
        name.setText("");
        first.findViewById(R.id.ly_first_activity_buttonStart).performClick();

        assertEquals("", name.getText().toString());
        assertEquals("Try with another name", ShadowToast.getTextOfLatestToast());
        // A null next activity means the refused name started no screen.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void rulesOpensRules() {
        FirstActivity first = first();
        first.findViewById(R.id.ly_first_activity_buttonRules).performClick();
        assertStarted(first, RulesActivity.class);
    }
}
