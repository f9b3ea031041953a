/*
 * Covers three ways the splash screen starts. On a first run it waits, routes to FirstActivity and
 * stores a placeholder user. A user stored on an earlier start is loaded into Parameters.USER and
 * routed to RememberUserActivity. A failed database copy leaves the empty flag set, so the copy
 * runs again on the next start.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.helpers.PreferenceHelper;
import pick.draw.phasalVerbsFree.others.Parameters;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void firstRunStoresPlaceholderAndOpensFirstActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing starts within the first 500 ms of idling, but something has started by 1000 ms,
        // so the delay lies between the two.
        idle(500);
        assertStarted(splash, FirstActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("(Swype users)"), database(splash).getUsersNames());
    }

    @Test
    public void rememberedUserOpensRememberUserActivity() {
        SplashActivity first = startApp();
        int id = addUser(first, "Ana").getId();
        // Resetting the current user to the guest makes the next check prove that the second start
        // loads Ana from storage.
        Parameters.USER = Parameters.GUEST_USER;

        SplashActivity splash = startApp();
        assertStarted(splash, RememberUserActivity.class);
        assertEquals("Ana", Parameters.USER.getName());
        // The loaded user must keep the id given when it was added, not just the same name.
        assertEquals(id, Parameters.USER.getId());
        // The second start neither copies the database again nor adds a placeholder.
        assertEquals(Arrays.asList("(Swype users)", "Ana"), database(splash).getUsersNames());
    }

    @Test
    public void failedCopyIsTriedAgainOnTheNextStart() {
        // A folder where the copy goes makes the copy fail.
        File copy = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelper.DB_NAME);
        // mkdirs must succeed, or no folder blocks the copy and the test proves nothing.
        assertTrue(copy.mkdirs());
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(PreferenceHelper.isDatabaseEmpty(failed));

        // Deleting the folder clears the path, so the retried copy can succeed and clear the empty
        // flag.
        assertTrue(copy.delete());
        SplashActivity splash = startApp();
        assertFalse(PreferenceHelper.isDatabaseEmpty(splash));
        assertStarted(splash, FirstActivity.class);
        assertEquals(Arrays.asList("(Swype users)"), database(splash).getUsersNames());
    }
}
