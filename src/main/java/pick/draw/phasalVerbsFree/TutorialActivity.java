/*
 * Plays the bundled tutorial video with playback controls; when the video completes, it opens
 * GameActivity and finishes itself so Back does not return to the video.
 */
package pick.draw.phasalVerbsFree;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class TutorialActivity extends Activity implements MediaPlayer.OnCompletionListener{
	
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_tutorial);
		videoView = (VideoView) this.findViewById(R.id.videoView);
		videoView.setOnCompletionListener(this);
		
		// The android.resource URI addresses the raw video by package name and resource ID.
		videoView.setVideoURI(Uri.parse("android.resource://"+this.getPackageName()+"/"+R.raw.phrasal_verbs_video));
		videoView.setMediaController(new MediaController(this));
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Intent gameIntent = new Intent(this, GameActivity.class);
		this.startActivity(gameIntent);
		this.finish();
		
	}

}
