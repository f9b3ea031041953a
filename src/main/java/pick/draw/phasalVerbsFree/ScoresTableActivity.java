/*
 * Shows the score of the game just ended and offers a button to play again. The score comes in as
 * the "lastScore" float extra. The again button resets the shared game clock before going back to
 * RememberUserActivity.
 */
package pick.draw.phasalVerbsFree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pick.draw.phasalVerbsFree.engine.Clock;
import pick.draw.phasalVerbsFree.others.Utils;

@SuppressLint("DefaultLocale")
public class ScoresTableActivity extends Activity implements View.OnClickListener{
	
	private Button bt_again;
	private LinearLayout lnly_base;
	private TextView tv_lastScore;
	
	/*
	 * Initializes the activity by setting its layout, the last score, and children's OnClickListener
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Utils.switchActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_scores_table);
		this.initUI();
	}
	
	private void initUI(){
		this.bt_again = (Button) this.findViewById(R.id.ly_score_button_again);
		this.lnly_base = (LinearLayout)this.findViewById(R.id.ly_scores_base);
		this.tv_lastScore = (TextView)this.findViewById(R.id.ly_score_lastScore);
		
		this.bt_again.setOnClickListener(this);
			
		// Without the extra, -1 is used and shows as "-1".
		float lastScore = this.getIntent().getFloatExtra("lastScore", -1);

		@SuppressLint("DefaultLocale")
		String scoreText = String.format("%.0f", lastScore);
		this.tv_lastScore.setText(this.tv_lastScore.getText()+" "+scoreText);
		Utils.switchLevelBackground(this.lnly_base);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.about_menu, menu);
	      
	      return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent aboutIntent = null;
		if(item.getItemId() == R.id.about_option){
			aboutIntent = new Intent(this, Credits.class);
		}
		else if(item.getItemId() == R.id.legal_option){
			aboutIntent = new Intent(this, LegalActivity.class);
		}
		startActivity(aboutIntent);
		return true;
	}
	
	/* 
	 * Callback event for buttons.
	 * @param v the instance of the Button for which this callback has been called
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;		
		// The Clock singleton is reset on every click, before the next screen is started.
		Clock.getInstance().resetClock();
			
		if(v == this.bt_again){
			intent = new Intent(this, RememberUserActivity.class);
		}
		startActivity(intent);
	}
}
