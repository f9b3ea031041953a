/*
 * TextView that only swaps its typeface for the Delius-Regular.ttf asset font, without the shadow
 * DeliusTextView adds.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class DeliusTextViewNoShadow extends TextView{
	Context c;

	public DeliusTextViewNoShadow(Context c) {
		super(c);
		this.c = c;
		configure();
	}

	public DeliusTextViewNoShadow(Context context, android.util.AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		c = context;
		configure();
	}

	public DeliusTextViewNoShadow(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		c = context;
		configure();
	}

	/**
	 * Reads the field c, which each constructor sets before calling this.
	 */
	private void configure() {
		Typeface tfs = Typeface.createFromAsset(c.getAssets(), "Delius-Regular.ttf");
		setTypeface(tfs);
	}
}
