package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pick.draw.phasalVerbsFree.others.Parameters;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void firstRunStoresPlaceholderAndOpensFirstActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(500);
        assertStarted(splash, FirstActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("(Swype users)"), database(splash).getUsersNames());
    }

    @Test
    public void rememberedUserOpensRememberUserActivity() {
        SplashActivity first = startApp();
        int id = addUser(first, "Ana").getId();
        Parameters.USER = Parameters.GUEST_USER;

        SplashActivity splash = startApp();
        assertStarted(splash, RememberUserActivity.class);
        assertEquals("Ana", Parameters.USER.getName());
        assertEquals(id, Parameters.USER.getId());
        // The second start neither copies the database again nor adds a placeholder.
        assertEquals(Arrays.asList("(Swype users)", "Ana"), database(splash).getUsersNames());
    }
}
