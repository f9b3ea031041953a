/*
 * Button that, from each constructor, switches to the Delius-Regular.ttf font from the app assets
 * and adds a thin black text shadow, so buttons built in code or from XML look the same.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class DeliusButtonView extends Button {

	private Context c;

	public DeliusButtonView(Context context){
		super(context);
		c = context;
		configure();
	}

	public DeliusButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		c = context;
		configure();
	}

	public DeliusButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		c = context;
		configure();
	}

	private void configure() {
		Typeface tfs = Typeface.createFromAsset(c.getAssets(), "Delius-Regular.ttf");
		// Shadow radius 1, shifted one pixel right and not down.
		setShadowLayer(1,1,0,c.getResources().getColor(android.R.color.black));
		setTypeface(tfs);
	}


}
