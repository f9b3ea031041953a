/*
 * Full-screen overlay layout that starts opaque black and, on each draw, switches its background
 * to the pause_view_background color at 90% opacity.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import pick.draw.phasalVerbsFree.R;

public class PauseView extends RelativeLayout {

	private Context context;

	public PauseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		configure();
	}

	public PauseView(Context context) {
		super(context);
		this.context = context;
		configure();
	}

	public PauseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		configure();
	}

	private void configure(){
		// Black is only the look before the first onDraw replaces it with the resource color.
		setBackgroundColor(0xFF000000);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundColor(context.getResources().getColor(R.color.pause_view_background));
		// Alpha 0.9 also dims any children added to this layout, not only the background.
		setAlpha(0.9f);
	}
}
