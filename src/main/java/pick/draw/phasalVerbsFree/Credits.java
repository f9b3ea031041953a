/*
 * Shows the credits screen: a background taken from the game colours, a list of testers read from
 * a string array resource, and two tappable rows that each open an email composer addressed to a
 * developer contact. onClick builds one ACTION_SEND intent with a fixed subject and body and only
 * changes the recipient according to which row was tapped.
 */
package pick.draw.phasalVerbsFree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import pick.draw.phasalVerbsFree.others.GameColors;

public class Credits extends Activity implements View.OnClickListener {

	private LinearLayout layout_android, layout_ios, layout_base;
	private ListView testerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_activity_credits);
		layout_base = (LinearLayout) findViewById(R.id.ly_credits_baseLayout);
		layout_base.setBackgroundResource(GameColors.getGameBackground());
		layout_android = (LinearLayout) findViewById(R.id.ly_about_android);
		layout_ios = (LinearLayout) findViewById(R.id.ly_about_ios);
		layout_android.setOnClickListener(this);
		layout_ios.setOnClickListener(this);
		testerList = (ListView) findViewById(R.id.ly_credits_tester_lv);
		// Dividers are removed and fast scroll is turned off; each tester name is drawn with the
		// list_item layout.
		testerList.setDivider(null);
		testerList.setFastScrollEnabled(false);
		testerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.list_item, getResources().getStringArray(
						R.array.testers)));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.about_menu, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// The recipient stays null for a click from any other view, which leaves EXTRA_EMAIL as an
		// array holding one null entry.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String receiver = null;

		if (v == layout_android) {
			receiver = "android.developer@mail.example";
		} else if (v == layout_ios) {
			receiver = "ios.developer@mail.example";
		}

		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Pick and draw, phasal verbs app");
		sendIntent.putExtra(Intent.EXTRA_TEXT,
				"Thank you for your awesome app :)");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { receiver });
		startActivity(sendIntent);
	}

}
