/*
 * Full-screen overlay holding a centred column with a "Go ahead !" button and a hint line. Like
 * PauseView, it turns to the pause_view_background color when drawn, here at 85% opacity. The
 * button is created during construction and exposed through getStartButton, so the caller can
 * attach its own click handling.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import pick.draw.phasalVerbsFree.R;

public class StartView extends RelativeLayout {

	private DeliusButtonView startButton;
	private Context context;

	public StartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		configure();
	}

	public StartView(Context context) {
		super(context);
		this.context = context;
		configure();
	}

	public StartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		configure();
	}

	private void configure(){
		setBackgroundColor(0xFF000000);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// Runs inside configure so startButton exists before any caller asks for it.
		addStartButton();
	}	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundColor(context.getResources().getColor(R.color.pause_view_background));
		setAlpha(0.85f);
	}

	private void addStartButton() {
		final int ly_padding = (int)context.getResources().getDimension(R.dimen.ly_padding);

		RelativeLayout.LayoutParams lypElements = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lypElements.addRule(RelativeLayout.RIGHT_OF);

		LayoutParams lyp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centering both ways places the column in the middle of the overlay.
		lyp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lyp.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout ln = new LinearLayout(context);
		ln.setOrientation(LinearLayout.VERTICAL);
		ln.setLayoutParams(lyp);

		startButton = new DeliusButtonView(context);
		startButton.setText("Go ahead !");
		startButton.setGravity(Gravity.CENTER_HORIZONTAL);
		startButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		// Horizontal padding is eight times the ly_padding dimension and vertical padding is half
		// of it. For example, 10 px gives 80 left and right and 5 top and bottom, with integer
		// division dropping any remainder.
		startButton.setPadding(ly_padding*8,ly_padding/2,ly_padding*8,ly_padding/2);
		startButton.setTextSize(context.getResources().getDimension(R.dimen.ly_tv_textSize_more));
		startButton.setTextColor(context.getResources().getColor(R.color.white));

		ln.addView(startButton);

		DeliusTextView tipText = new DeliusTextView(context);
		tipText.setText("(Touch score to quit)");
		tipText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		tipText.setGravity(Gravity.CENTER_HORIZONTAL);
		tipText.setTextColor(context.getResources().getColor(R.color.white));
		tipText.setTextSize(context.getResources().getDimension(R.dimen.ly_tv_textSize_more));

		ln.addView(tipText);

		addView(ln);
	}

	/**
	 * Returns the one instance created in addStartButton during construction.
	 */
	public DeliusButtonView getStartButton() {
		return startButton;
	}
}
