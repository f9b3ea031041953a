/*
 * Builds one vertical score column for a user. setScoresList copies the name, level and up to five
 * scores. initContent then turns them into seven stacked DeliusTextViews: name, level and the five
 * scores. The calls must come in that order, because initContent reads the points array that
 * setScoresList creates.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.LinkedList;

import pick.draw.phasalVerbsFree.R;
import pick.draw.phasalVerbsFree.data.entities.Score;
import pick.draw.phasalVerbsFree.data.entities.User;
import pick.draw.phasalVerbsFree.others.Utils;

public class ScoreLinearLayout extends LinearLayout{
	
	private Float[] points;
	private String userName;
	private int level;
	private Context context;
	
	public ScoreLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setProperties();
	}
	
	public ScoreLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setProperties();
	}

	public ScoreLinearLayout(Context context) {
		super(context);
		this.context = context;
		setProperties();
	}
	
	private void setProperties() {
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(0, 0, 0, 0);
		Utils.switchCellBackground(this);
	}
	
	public void setScoresList(User user, LinkedList<Score> scoresList){
		level = user.getLevel();
		userName = user.getName();

		// There are always five slots, and missing entries become 0; a list of three scores gives
		// slots 3 and 4 the value 0.0.
		points = new Float[5];
		for (int i = 0; i <points.length; i++) {
			try{				
				points[i] = scoresList.get(i).getPoint();
			}
			catch(IndexOutOfBoundsException ioobe){
				points[i] = 0.0f;
			}
		}		
	}
	
	public void initContent() {
		int viewsSize = points.length + 2;
		// getDimension returns pixels; this value minus 7 is what each row passes to setTextSize.
		int textSize = (int) context.getResources().getDimension(R.dimen.ly_tv_textSize_advert);
		
		DeliusTextView[] text = new DeliusTextView[viewsSize];
		// One params object with height 0 and weight 1 is shared by all rows, so the seven rows
		// split the column height equally.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);

		for (int i = 0; i < text.length; i++) {
			text[i] = new DeliusTextView(context);
			text[i].setLayoutParams(lp);
			text[i].setPadding(20, 0, 20, 0);
			text[i].setTextColor(Color.WHITE);
			text[i].setGravity(Gravity.CENTER);
			text[i].setTextSize(textSize-7);
			
			if(i==0){
				text[i].setBackgroundResource(R.drawable.table_header);
				text[i].setText(userName);
			}
			else if(i==1){
				text[i].setBackgroundResource(R.drawable.table_level);
				text[i].setText("Level " + level);
			}
			else{
				// i-2 maps rows 2..6 to points 0..4; %.0f rounds, so 12.6 shows as 13.
				text[i].setText(String.format("%.0f", points[i-2]));
			}
			
			addView(text[i]);
		}
	}

}
