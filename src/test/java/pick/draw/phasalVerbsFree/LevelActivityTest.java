/*
 * Plays level 1 to five points, opens the level screen the game started and follows its next-level
 * button back into the game. The level screen's result is handed to the game by hand. The test
 * then checks the user's stored level and the game's level-2 styling.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pick.draw.phasalVerbsFree.others.Parameters;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest extends AppTest {

    /**
     * Expects every child of the group to be a TextView; any other kind of child throws
     * ClassCastException.
     */
    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++)
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void nextLevelReturnsToTheGameRestyled() {
        GameActivity game = GameActivityTest.reachFivePoints(GameActivityTest.game());
        LevelActivity level = open(game, LevelActivity.class);
        // The scores row holds the name and level label, then five point values, the first being
        // the 5 just scored.
        assertEquals(Arrays.asList("Ana", "Level 1", "5", "0", "0", "0", "0"),
                texts(level.findViewById(R.id.ly_scores_ll)));

        // A touch on the background before the click leaves the button working.
        level.findViewById(R.id.ly_level_base).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // checkedPerformClick throws unless the button is shown and enabled, unlike a plain
        // performClick, so it proves the earlier touch left the button working.
        assertTrue(shadowOf((View) level.findViewById(R.id.ly_level_button_next_level)).checkedPerformClick());
        assertEquals(1, shadowOf(level).getResultCode());
        idle(1000);
        assertEquals(level.getString(R.string.str_level_higher),
                ((TextView) level.findViewById(R.id.ly_level_confirmTV)).getText().toString());
        level.findViewById(R.id.ly_level_base).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(level.isFinishing());

        // Delivers the level screen's result code to the game by hand, with the level screen's own
        // intent as the request.
        shadowOf(game).receiveResult(level.getIntent(), shadowOf(level).getResultCode(), null);
        // Gives the game 1500 ms to store level 2 and restyle its background and box.
        idle(1500);
        assertEquals(2, database(game).getUserData(Parameters.USER.getId()).getLevel());
        assertEquals("Level two", GameActivityTest.text(game, R.id.ly_game_level_indicator));
        assertEquals(R.drawable.level2_game_background,
                shadowOf(game.findViewById(R.id.ly_game_relative_Base).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.level2_button_unpressed, GameActivityTest.boxBackground(game));
    }
}
