/*
 * Shows the splash layout, imports the database, then after Parameters.SPLASH_TIME posts itself a
 * STOPSPLASH message. The handler uses the stored users to decide between FirstActivity and
 * RememberUserActivity, loading the last user into Parameters.USER in the latter case, and then
 * finishes the splash. onDestroy drops the pending message, so a splash that has already closed
 * does not navigate.
 */
package pick.draw.phasalVerbsFree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.data.entities.User;
import pick.draw.phasalVerbsFree.others.Parameters;

/** 
 * Displays a Splash Screen.
 * Called to be ended after a certain amount of time.
 */
public class SplashActivity extends Activity{
		
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_splash);
		// The import runs before the delayed message is queued, so the database is in place when
		// firstTimeApp queries it.
		DatabaseHelper.importDatabase(this);
        // Ends the splash after one second
        Message endSplashMessage = new Message();
        // Kept in a field because firstTimeApp, inside the handler, needs it to open the database.
        context = this;
        endSplashMessage.what = STOPSPLASH;
        splashHandler.sendMessageDelayed(endSplashMessage, Parameters.SPLASH_TIME);
	}

	// A splash that is left or recreated within its second drops its pending STOPSPLASH.
	@Override
	protected void onDestroy() {
		splashHandler.removeMessages(STOPSPLASH);
		super.onDestroy();
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.about_menu, menu);
	      
	      return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent aboutIntent;
		if(item.getItemId() == R.id.about_option){
			aboutIntent = new Intent(this, Credits.class);
			startActivity(aboutIntent);
		}
		return true;
	}
		
	
	//Actual Handler. (Manages the transition)
    @SuppressLint("HandlerLeak")
	private Handler splashHandler = new Handler(){
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOPSPLASH:
                	Intent intent;
                	if(this.firstTimeApp()){
                		intent = new Intent(SplashActivity.this, FirstActivity.class);
                	}else{
                		intent = new Intent(SplashActivity.this, RememberUserActivity.class);
                	}
                    
                	SplashActivity.this.startActivity(intent);
                	SplashActivity.this.overridePendingTransition(R.anim.translate_left_on,R.anim.translate_left_off);
                    // Finishing after the start keeps the splash out of the back stack.
                    SplashActivity.this.finish();
                    break;
            }
            
            super.handleMessage(msg);
        }
        
        // Returns false only when there is more than one user and a "lastUserID" preference is
        // saved, after loading that user into Parameters.USER. With no users it inserts one under
        // a fixed name and returns true. With exactly one user, or with several users but no saved
        // ID, it also returns true, which sends the player to FirstActivity.
        private boolean firstTimeApp(){
        	boolean firstTime = true;
        	DatabaseHelper myDatabase = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
    		int userCount = myDatabase.getUsers().size();
    		
    		if(userCount == 0){
    			myDatabase.insertUser("(Swype users)");
    		}
    		else if(userCount != 1){
    			SharedPreferences preferences = getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
    			int lastID = preferences.getInt("lastUserID", -1);
    			if(lastID != -1){
    				User user = myDatabase.getUserData(lastID);
    				Parameters.USER = user;
    				firstTime = false;
    			}
    		}
    		return firstTime;
        }
    };
    
    /** Message that ends the splash **/
    private final static int STOPSPLASH = 0;  
}
