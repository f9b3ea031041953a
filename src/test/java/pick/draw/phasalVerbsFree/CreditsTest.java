/*
 * Opens the credits screen from the splash screen's About menu item. Checks that the tester list
 * shows the testers string array, and that each contact button starts a send intent with one
 * recipient.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest extends AppTest {

    @Test
    public void listsTestersAndMailsEachContact() {
        SplashActivity splash = startApp();
        // Discards the screen the splash started on its own, so the next started activity is the
        // one the menu click opens.
        shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).clickMenuItem(R.id.about_option);
        Credits credits = open(splash, Credits.class);

        ListView testers = credits.findViewById(R.id.ly_credits_tester_lv);
        String[] names = credits.getResources().getStringArray(R.array.testers);
        assertEquals(names.length, testers.getAdapter().getCount());
        assertEquals(names[0], testers.getAdapter().getItem(0));

        // Each click starts an ACTION_SEND intent, read back as the next started activity.
        credits.findViewById(R.id.ly_about_android).performClick();
        Intent mail = shadowOf(credits).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"android.developer@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        credits.findViewById(R.id.ly_about_ios).performClick();
        assertArrayEquals(new String[] {"ios.developer@mail.example"},
                shadowOf(credits).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
