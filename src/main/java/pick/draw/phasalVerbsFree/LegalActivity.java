/*
 * Shows the legal text screen, with the theme applied before super.onCreate and the level
 * background set by Utils.
 */
package pick.draw.phasalVerbsFree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import pick.draw.phasalVerbsFree.others.Utils;

public class LegalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Utils.switchActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_legal);
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.ly_legal_base);
		Utils.switchLevelBackground(baseLayout);
	}

}
