/*
 * Plays one round with the right word, leaves the game through its back dialog, adds a second user
 * and opens the scores table. It checks the last score and one column per user holding the user's
 * name, a level label and five score cells. The click on the again button must lead to
 * RememberUserActivity.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoresTableActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void showsTheLastScoreAndEveryUsersScores() {
        GameActivity game = GameActivityTest.game();
        // A right word earns one point, which appears both as "Last score: 1" and as the first
        // score cell in Ana's column.
        GameActivityTest.drop(game, GameActivityTest.rightWord(game));
        game.onBackPressed();
        // The back press raises a dialog, and only its positive button leaves the game, which this
        // test relies on before the table is opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        addUser(game, "Bea");
        ScoresTableActivity table = open(game, ScoresTableActivity.class);

        assertEquals("Last score: 1", ((TextView) table.findViewById(R.id.ly_score_lastScore)).getText().toString());
        // The table's first child holds the columns, so two users give two columns, in the order
        // Ana then Bea.
        ViewGroup columns = (ViewGroup) ((ViewGroup) table.findViewById(R.id.ly_scores_table)).getChildAt(0);
        assertEquals(2, columns.getChildCount());
        assertEquals(Arrays.asList("Ana", "Level 1", "1", "0", "0", "0", "0"),
                LevelActivityTest.texts((ViewGroup) columns.getChildAt(0)));
        // Bea never played, so each of her five score cells reads "0".
        assertEquals(Arrays.asList("Bea", "Level 1", "0", "0", "0", "0", "0"),
                LevelActivityTest.texts((ViewGroup) columns.getChildAt(1)));
        // 19 - 7 = 12sp on a screen of density 2, scaled once.
        assertEquals(24f, ((TextView) ((ViewGroup) columns.getChildAt(0)).getChildAt(2)).getTextSize(), 0);

        table.findViewById(R.id.ly_score_button_again).performClick();
        assertStarted(table, RememberUserActivity.class);
    }
}
