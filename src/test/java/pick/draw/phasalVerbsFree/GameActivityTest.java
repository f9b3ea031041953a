/*
 * Plays the game screen through Robolectric by feeding it the touch and drag events the host would
 * send. Level 1 is cut to one known phrase, so the right word is always "look" or "up". drop and
 * tap advance the looper so the screen's delayed steps run before the asserts. Tests cover
 * scoring, fails, pausing, the clock, stored scores, skipping used phrases, a locale with other
 * digits and recreation.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.data.entities.User;
import pick.draw.phasalVerbsFree.engine.Clock;
import pick.draw.phasalVerbsFree.helpers.PreferenceHelper;
import pick.draw.phasalVerbsFree.others.Parameters;
import pick.draw.phasalVerbsFree.others.Utils;
import pick.draw.phasalVerbsFree.views.StartView;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends AppTest {

    /**
     * Plays as a stored user, with level 1 cut down to the database's first phrase, "I -v- -p- new
     * words in the dictionary." (look up), so that the test knows the answer.
     */
    static GameActivity game() {
        SplashActivity splash = startApp();
        addUser(splash, "Ana");
        // Leaves phrase 1 as the only level-1 phrase the game can draw.
        database(splash).getWritableDatabase().execSQL("delete from phrases where level = 1 and id != 1");
        // Ana is now remembered, so play's second start opens the welcome-back screen instead of
        // the first-run one.
        return play().get();
    }

    /** Starts the app again as the remembered user, and opens the game from the welcome screen. */
    static ActivityController<GameActivity> play() {
        RememberUserActivity remember = open(startApp(), RememberUserActivity.class);
        remember.findViewById(R.id.ly_remb_user_next).performClick();
        // setup takes the game through create, start and resume with the intent the welcome screen
        // sent.
        return Robolectric.buildActivity(GameActivity.class, assertStarted(remember, GameActivity.class)).setup();
    }

    static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The verb is hidden where the phrase shows its preposition, and the other way round. */
    static boolean verbHidden(GameActivity game) {
        // The blank replaces one word of the phrasal verb; if " up " is still shown, the verb is
        // the hidden word.
        return text(game, R.id.ly_game_phrase_tv).contains(" up ");
    }

    static String rightWord(GameActivity game) {
        return verbHidden(game) ? "look" : "up";
    }

    static List<String> visibleWords(GameActivity game) {
        List<String> words = new ArrayList<>();
        // Checks slots tv_word_0 to tv_word_20 inclusive, looked up by name; only the visible ones
        // hold offered words.
        for (int i = 0; i <= 20; i++) {
            TextView word = word(game, i);
            if (word.getVisibility() == View.VISIBLE)
                words.add(word.getText().toString());
        }
        return words;
    }

    static TextView word(GameActivity game, int slot) {
        return game.findViewById(Utils.getResId("tv_word_" + slot, game));
    }

    /** Drags the shown word onto the phrase box, as the host reports a drag. */
    static void drop(GameActivity game, String text) {
        // Keeps the last visible slot whose text matches; if none matches, dragged stays null and
        // the touch below throws.
        TextView dragged = null;
        for (int i = 0; i <= 20; i++)
            if (word(game, i).getVisibility() == View.VISIBLE && word(game, i).getText().toString().equals(text))
                dragged = word(game, i);
        // The move event gives the word's touch handler its chance to start a drag. The four drag
        // events are then built and dispatched to the base layout by hand, with the word as local
        // state.
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        View box = game.findViewById(R.id.lol);
        // Centre of the box in its parent's coordinates. For example, a box at x 100 with width
        // 200 gives x 200.
        float x = box.getX() + box.getWidth() / 2f, y = box.getY() + box.getHeight() / 2f;
        View base = game.findViewById(R.id.ly_game_relative_Base);
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION,
                DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED})
            base.dispatchDragEvent(DragEvent.obtain(action, x, y, 0, 0, 0, dragged, null, null, null, null, true));
        // Advances the main looper 600 ms so work the drop posts with a delay has run before the
        // caller asserts.
        idle(600);
    }

    /** Taps the phrase box, which goes on to the next phrase once a meaning is shown. */
    static void tap(GameActivity game) {
        View box = game.findViewById(R.id.lol);
        // The down event goes to the base layout, 5 px inside the box's top-left corner. Idling
        // 1500 ms afterwards lets the next phrase appear.
        game.findViewById(R.id.ly_game_relative_Base).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, box.getX() + 5, box.getY() + 5, 0));
        idle(1500);
    }

    static GameActivity reachFivePoints(GameActivity game) {
        // Five rounds of a right drop followed by a tap. The level tests expect this to reach five
        // points, store them and open LevelActivity.
        for (int i = 0; i < 5; i++) {
            drop(game, rightWord(game));
            tap(game);
        }
        return game;
    }

    static int boxBackground(GameActivity game) {
        // Gives the drawable resource the box's background was created from, for comparison with
        // R.drawable ids.
        return shadowOf(game.findViewById(R.id.lol).getBackground()).getCreatedFromResId();
    }

    static StartView startOverlay(GameActivity game) {
        ViewGroup base = game.findViewById(R.id.ly_game_relative_Base);
        // The start overlay is found by type among the base layout's children; the result is null
        // once it has been dismissed.
        for (int i = 0; i < base.getChildCount(); i++)
            if (base.getChildAt(i) instanceof StartView)
                return (StartView) base.getChildAt(i);
        return null;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void firstPhraseHidesItsAnswerAmongItsWords() {
        GameActivity game = game();
        assertTrue(text(game, R.id.ly_game_phrase_tv).contains(" --- "));
        assertEquals(verbHidden(game) ? Arrays.asList("look", "take", "give", "put")
                : Arrays.asList("up", "down", "out", "off"), visibleWords(game));
        assertEquals("Ana", text(game, R.id.ly_game_user_indicator2));

        StartView start = startOverlay(game);
        assertEquals("Go ahead !", start.getStartButton().getText().toString());
        // 22sp on a screen of density 2, scaled once.
        assertEquals(44f, start.getStartButton().getTextSize(), 0);
        // Clicking the start button must remove the overlay from the base layout.
        start.getStartButton().performClick();
        assertNull(startOverlay(game));
    }

    @Test
    public void rightWordScoresShowsTheMeaningAndTapBringsTheNextPhrase() {
        GameActivity game = game();
        String right = rightWord(game);
        drop(game, right);

        // One right drop gives one point, shown as "1.0", fills the blank with the answer and
        // records phrase 1 as used by this user.
        assertEquals(R.drawable.common_correct, boxBackground(game));
        assertEquals("1.0", text(game, R.id.ly_game_timeIndicatorTV2));
        // Squeezes runs of spaces to one, so spacing around the filled word doesn't affect the
        // comparison.
        assertEquals("I look up new words in the dictionary.",
                text(game, R.id.ly_game_phrase_tv).replaceAll(" +", " "));
        assertEquals(View.VISIBLE, game.findViewById(R.id.ly_game_meaninglayout).getVisibility());
        assertEquals("look up: to search for a word or a fact in a book or online.", text(game, R.id.ly_game_meaning));
        // Reads used_phrases directly by user id to check the row the game wrote.
        Cursor used = database(game).getReadableDatabase().rawQuery(
                "select idphrase from used_phrases where iduser = ?", new String[] {"" + Parameters.USER.getId()});
        assertTrue(used.moveToFirst());
        assertEquals(1, used.getInt(0));
        used.close();

        tap(game);
        assertTrue(text(game, R.id.ly_game_phrase_tv).contains(" --- "));
        // The tap must also restore level 1's unpressed box and hide the meaning.
        assertEquals(R.drawable.level1_button_unpressed, boxBackground(game));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.ly_game_meaninglayout).getVisibility());
    }

    @Test
    public void wrongWordsFailAndTheThirdShowsTheAnswer() {
        GameActivity game = game();
        // Holds the time still: two seconds after a fail, the clock puts the level's box back.
        Clock.getInstance().setPause(true);
        List<String> wrong = visibleWords(game);
        wrong.remove(rightWord(game));
        drop(game, wrong.get(0));

        assertEquals(R.drawable.common_fail, boxBackground(game));
        // The first fail counts 1 and leaves the score at 0.0. The meaning stays hidden until the
        // third fail.
        assertEquals("1", text(game, R.id.ly_game_balance_fails));
        assertEquals("0.0", text(game, R.id.ly_game_timeIndicatorTV2));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.ly_game_meaninglayout).getVisibility());

        // The three non-answers among the four shown words use up every wrong choice, so the
        // completed phrase is revealed.
        drop(game, wrong.get(1));
        drop(game, wrong.get(2));
        assertEquals(View.VISIBLE, game.findViewById(R.id.ly_game_meaninglayout).getVisibility());
        assertEquals("I look up new words in the dictionary.",
                text(game, R.id.ly_game_phrase_tv).replaceAll(" +", " "));
    }

    @Test
    public void wrongWordAfterAPointCostsAQuarter() {
        GameActivity game = game();
        drop(game, rightWord(game));
        tap(game);
        List<String> wrong = visibleWords(game);
        wrong.remove(rightWord(game));
        // After one point, a fail takes off a quarter: 1 - 0.25 = 0.75, which the label shows to
        // one decimal as 0.8.
        drop(game, wrong.get(0));

        assertEquals(0.75f, Parameters.USER.getScore().getPoint(), 0);
        assertEquals("0.8", text(game, R.id.ly_game_timeIndicatorTV2));
    }

    @Test
    public void clockShowsMinutesAndSeconds() throws InterruptedException {
        GameActivity game = game();
        // A pause and a resume within one tick of the clock leave one thread counting.
        game.findViewById(R.id.ly_game_layout_points).performClick();
        // Presses resume by calling the screen's dialog listener directly with the negative
        // button, as the button's click would.
        game.onClick(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Counts from here, after the slow first start of the screens.
        Clock.getInstance().resetClock();
        long start = System.nanoTime();
        // Real time passes while the clock counts on its own thread; idle(0) then runs the label
        // updates it posted.
        Thread.sleep(3000);
        idle(0);
        double elapsed = (System.nanoTime() - start) / 1e9;
        String time = text(game, R.id.ly_game_layout_points);
        assertTrue(time, time.matches("\\d\\d : \\d\\d"));
        // A busy machine can hold the clock back, but it never runs ahead of real time.
        int shown = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(5));
        assertTrue(time + " after " + elapsed + " s", shown <= elapsed + 1);
    }

    @Test
    public void backPausesAndQuitStoresTheScore() {
        GameActivity game = game();
        drop(game, rightWord(game));
        // Back opens the pause dialog. Its positive button quits, storing the one point and
        // passing it to the scores table as lastScore.
        game.onBackPressed();
        AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pause.isShowing());
        pause.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);

        Intent table = assertStarted(game, ScoresTableActivity.class);
        assertEquals(1f, table.getFloatExtra("lastScore", -1), 0);
        assertEquals(1f, database(game).getUserScores(Parameters.USER.getId(), 1, 5).get(0).getPoint(), 0);
        assertTrue(game.isFinishing());
    }

    @Test
    public void tapOnTheTimePausesAndResumeGoesOn() {
        GameActivity game = game();
        // Tapping the time pauses the clock and shows the pause dialog, whose negative button
        // resumes.
        game.findViewById(R.id.ly_game_layout_points).performClick();
        AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pause.isShowing());
        assertTrue(Clock.getInstance().isPause());
        pause.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(500);

        assertFalse(pause.isShowing());
        assertFalse(Clock.getInstance().isPause());
        assertFalse(game.isFinishing());
    }

    @Test
    public void fivePointsStoreTheScoreAndOpenTheNextLevel() {
        GameActivity game = game();
        assertStarted(reachFivePoints(game), LevelActivity.class);
        assertEquals(5f, database(game).getUserScores(Parameters.USER.getId(), 1, 5).get(0).getPoint(), 0);
    }

    @Test
    public void phrasesThePlayerHasHadAreNotAskedAgain() {
        SplashActivity splash = startApp();
        User ana = addUser(splash, "Ana");
        User bea = addUser(splash, "Bea");
        // Ana is made the remembered user again, because adding Bea replaced her as lastUserID.
        PreferenceHelper.putIntPreference(splash, "lastUserID", ana.getId());
        DatabaseHelper data = database(splash);
        for (int phrase = 1; phrase <= 4; phrase++)
            data.registerUsedPhrase(phrase, ana.getId());
        // The phrase that is left for Ana is one that Bea has had.
        data.registerUsedPhrase(5, bea.getId());

        // Ana has used phrases 1 to 4, so phrase 5 must still be offered to her even though Bea
        // has had it.
        assertTrue(text(play().get(), R.id.ly_game_phrase_tv).contains("your coat."));
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void phraseShowsWhereNumbersHaveOtherDigits() {
        // Under the Arabic (Egypt) locale, where formatted numbers use other digits, the phrase
        // must still show its blank.
        assertTrue(text(game(), R.id.ly_game_phrase_tv).contains(" --- "));
    }

    @Test
    public void recreatedScreenGoesOnWithANewPhrase() {
        SplashActivity splash = startApp();
        addUser(splash, "Ana");
        // recreate destroys and rebuilds the game activity, as on a configuration change; the
        // rebuilt screen must keep the user and leave the clock running.
        ActivityController<GameActivity> controller = play().recreate();

        assertTrue(text(controller.get(), R.id.ly_game_phrase_tv).contains(" --- "));
        assertEquals("Ana", text(controller.get(), R.id.ly_game_user_indicator2));
        assertFalse(Clock.getInstance().isPause());
    }
}
