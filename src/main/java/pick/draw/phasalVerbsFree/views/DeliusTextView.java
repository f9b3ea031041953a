/*
 * TextView that, in each constructor, applies the Delius-Regular.ttf asset font and a black
 * shadow, giving plain text the same look as DeliusButtonView.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class DeliusTextView extends TextView{
	Context c;

	public DeliusTextView(Context c) {
		super(c);
		// configure reads the context from this field, so it must be set before that call.
		this.c = c;
		configure();
	}

	public DeliusTextView(Context context, android.util.AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		c = context;
		configure();
	}

	public DeliusTextView(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		c = context;
		configure();
	}

	private void configure() {
		setShadowLayer(1,1,0,c.getResources().getColor(android.R.color.black));
		Typeface tfs = Typeface.createFromAsset(c.getAssets(), "Delius-Regular.ttf");
		setTypeface(tfs);
	}
}
