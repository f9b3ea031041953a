/*
 * Loads all users from DatabaseHelper during construction and lays out one ScoreLinearLayout
 * column per user inside a horizontal LinearLayout, starting from the second entry in the list.
 * With more than five users, columns get a fixed width and the row is wrapped in a
 * HorizontalScrollView. Otherwise the columns share the frame width through their own weights.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pick.draw.phasalVerbsFree.R;
import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.data.entities.User;

public class TableFrame extends FrameLayout {
	
	private DatabaseHelper data;
	private LinearLayout scoresLayout;
	private HorizontalScrollView horizontalScores;
	private Context context;
	private ArrayList<User> users;
	private ScoreLinearLayout[] layouts;
	
	public TableFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setProperties();
	}
	
	public TableFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setProperties();
	}

	public TableFrame(Context context) {
		super(context);
		this.context = context;
		setProperties();
	}
	
	private void setProperties() {
		// The database is queried in the constructor, so the table shows the data as it was when
		// the view was created.
		data = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
		this.setBackgroundResource(R.drawable.table_frame);
		initComponents();
	}
	
	private void initComponents() {
		users = data.getUsers();
		layouts = new ScoreLinearLayout[users.size()];
		configureTable();
	}
	
	private void configureTable() {		
		// The test counts every returned user, including the one at index 0 that gets no column;
		// six users means five columns and scrolling on.
		boolean horizontalScroll = (users.size()>5);
		int rowWidth = (int)context.getResources().getDimension(R.dimen.ly_table_column_width);
		FrameLayout.LayoutParams parentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// When scrolling, this fixed width from ly_table_column_width replaces each column's
		// weight-1 params.
		FrameLayout.LayoutParams scrollParams = new LayoutParams(rowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			
		if(horizontalScroll)
			this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		scoresLayout = new LinearLayout(context);
		scoresLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoresLayout.setLayoutParams(parentParams);
						
		for (int i=1; i < users.size(); i++) {					
			User u = users.get(i);
		
			ScoreLinearLayout scoreForUser = new ScoreLinearLayout(context);
			
			if(horizontalScroll)
				scoreForUser.setLayoutParams(scrollParams);
									
			// The 5 matches the five slots setScoresList fills, and setScoresList must come before
			// initContent.
			scoreForUser.setScoresList(u, data.getUserScores(u.getId(), u.getLevel(), 5));
			scoreForUser.initContent();
			
			scoresLayout.addView(scoreForUser);
		}
				
		if(horizontalScroll){
			horizontalScores = new HorizontalScrollView(context);
			horizontalScores.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			horizontalScores.addView(scoresLayout);		
			this.addView(horizontalScores);			
		}		
		else
			this.addView(scoresLayout);				
	}	
}
