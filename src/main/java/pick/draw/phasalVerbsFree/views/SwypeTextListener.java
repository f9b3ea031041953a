/*
 * Callback that receives the index of the page a SwypeTextViewPager has just selected.
 */
package pick.draw.phasalVerbsFree.views;

public interface SwypeTextListener {
	public void pageChanged (int page);
}
