/*
 * Walks a new user from entering a name on FirstActivity, through the chooser's continue button,
 * into the tutorial. It then checks that the video points at the raw resource and is in the start
 * state, and that finishing the video starts GameActivity and finishes the tutorial.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.VideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest extends AppTest {

    @Test
    public void newUserWatchesTheVideoThenPlays() {
        FirstActivity first = open(startApp(), FirstActivity.class);
        ((EditText) first.findViewById(R.id.ly_first_activity_editName)).setText("Ana");
        first.findViewById(R.id.ly_first_activity_buttonStart).performClick();
        ChooseUserActivity chooser = open(first, ChooseUserActivity.class);
        chooser.findViewById(R.id.ly_chooserUser_buttonContinue).performClick();
        TutorialActivity tutorial = open(chooser, TutorialActivity.class);

        ShadowVideoView video = shadowOf((VideoView) tutorial.findViewById(R.id.videoView));
        // The URI is built from the package name and the raw resource id, so renaming the package
        // or the video file breaks this match.
        assertEquals("android.resource://pick.draw.phasalVerbsFree/" + R.raw.phrasal_verbs_video,
                video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The completion listener is called directly with null, since no real video plays, so the
        // listener must not rely on its player argument.
        video.getOnCompletionListener().onCompletion(null);
        assertStarted(tutorial, GameActivity.class);
        assertTrue(tutorial.isFinishing());
    }
}
