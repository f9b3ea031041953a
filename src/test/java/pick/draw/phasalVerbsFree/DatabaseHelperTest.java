/*
 * Calls DatabaseHelper directly against the database the app has set up at start. Covers score
 * ranking per user and level, and drawing a level's phrases that a user hasn't used.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.data.entities.Phrase;
import pick.draw.phasalVerbsFree.data.entities.Score;
import pick.draw.phasalVerbsFree.data.entities.User;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest extends AppTest {

    @Test
    public void userScoresAreTheBestOfTheLevelFirst() {
        SplashActivity splash = startApp();
        DatabaseHelper data = database(splash);
        User ana = addUser(splash, "Ana");
        // Gives Ana six level-1 scores, then a level-2 score of 50, and Bea one score.
        // getUserScores(ana, 1, 5) must leave out the level-2 score and Bea's, sort descending and
        // keep five, so 0.75 drops off the end.
        for (float points : new float[] {2, 10, 0.75f, 7, 3, 1}) {
            ana.getScore().setPoint(points);
            data.insertScore(ana);
        }
        ana.setLevel(2);
        ana.getScore().setPoint(50);
        data.insertScore(ana);
        data.insertScore(addUser(splash, "Bea"));

        List<Float> best = new ArrayList<>();
        for (Score score : data.getUserScores(ana.getId(), 1, 5))
            best.add(score.getPoint());
        assertEquals(Arrays.asList(10f, 7f, 3f, 2f, 1f), best);
    }

    /**
     * Sorts the ids so the comparison doesn't depend on the order the phrases come back in.
     */
    static List<Integer> ids(List<Phrase> phrases) {
        List<Integer> ids = new ArrayList<>();
        for (Phrase phrase : phrases)
            ids.add(phrase.getId());
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void phrasesOfALevelLeaveOutTheUsedOnesAndEndWhenNoneAreLeft() {
        SplashActivity splash = startApp();
        DatabaseHelper data = database(splash);
        User ana = addUser(splash, "Ana");
        // With none used, the asked level's phrases, not those of Ana's level 1.
        assertEquals(Arrays.asList(6, 7, 8, 9, 10), ids(data.getRandomDBPhrase(2, 9, ana.getId())));
        // Once Ana has used phrases 1 and 2, level 1's phrases 1 to 5 shrink to 3, 4 and 5. Asking
        // for 9 exceeds what is left, so the result holds every remaining phrase.
        data.registerUsedPhrase(1, ana.getId());
        data.registerUsedPhrase(2, ana.getId());
        assertEquals(Arrays.asList(3, 4, 5), ids(data.getRandomDBPhrase(1, 9, ana.getId())));

        data.getWritableDatabase().execSQL("delete from phrases where level = 1");
        assertTrue(data.getRandomDBPhrase(1, 3, ana.getId()).isEmpty());
    }
}
