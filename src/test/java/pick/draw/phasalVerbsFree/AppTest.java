package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.data.entities.User;
import pick.draw.phasalVerbsFree.engine.Clock;
import pick.draw.phasalVerbsFree.helpers.PreferenceHelper;
import pick.draw.phasalVerbsFree.others.Parameters;

/** Starts the app as the launcher does, and follows it from screen to screen. */
public abstract class AppTest {

    @Before
    public void newGuest() {
        // The player and the clock are static, so one test must not hand them to the next.
        Parameters.USER = new User(-1, Parameters.DEFAULT_USER, 1, -1, -1, -1, -1);
        Clock.getInstance().resetClock();
        Clock.getInstance().setCounting(false);
    }

    @After
    public void stopClock() throws InterruptedException {
        Clock.getInstance().setPause(true);
        // Lets the clock's thread wake from its tick and see the pause, so no test counts twice.
        Thread.sleep(50);
    }

    /** Runs the splash screen for its second and returns it. */
    protected static SplashActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        return splash;
    }

    protected static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Asserts that from started the screen, and opens it with the intent it was given. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, assertStarted(from, screen)).setup().get();
    }

    protected static Intent assertStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    protected static DatabaseHelper database(Context context) {
        return new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
    }

    /** Stores a user as the chooser does, remembered as the last one. */
    protected static User addUser(Context context, String name) {
        Parameters.USER = new User(-1, name, 1, 0, 0, 0, 0);
        PreferenceHelper.putIntPreference(context, "lastUserID", database(context).insertUser(name));
        return Parameters.USER;
    }
}
