/*
 * Presents the rules as a two-page swipeable pager with a "( n / 2 )" indicator and prev/next
 * buttons that jump between the pages. initUI wires the pager to the private adapter and to this
 * activity as page listener. Each page change updates the indicator text and, through
 * checkButtonVisibility, shows only the button that leads to the other page. The buttons move the
 * pager with setCurrentItem, which in turn fires onPageSelected, so indicator and buttons stay in
 * step whether the user swipes or taps.
 */
package pick.draw.phasalVerbsFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pick.draw.phasalVerbsFree.helpers.AnimationHelper;
import pick.draw.phasalVerbsFree.others.Utils;

/**
 * @class RulesActivity
 * Shows the application rules.
 * 
 */
public class RulesActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private TextView textViewPageIndicator;
	private Button buttonNext, buttonPrev, buttonBack,buttonLegal;
	private ViewPager rulesPager;
	
	/**
	 * Plays the rightward slide, the reverse of the leftward one RememberUserActivity uses when
	 * opening this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.translate_right_on,R.anim.translate_right_off);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Utils.switchActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_rules_activity);
		initUI();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.about_menu, menu);
	      
	      return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent aboutIntent;
		if(item.getItemId() == R.id.about_option){
			aboutIntent = new Intent(this, Credits.class);
			startActivity(aboutIntent);
		}
		return true;
	}
	
	private void initUI(){
		LinearLayout baseLayout = (LinearLayout) this.findViewById(R.id.ly_rules_base);
		Utils.switchLevelBackground(baseLayout);
		this.textViewPageIndicator = (TextView) this.findViewById(R.id.ly_rules_tv_rulesPos);
		// Set by hand for the first page because the page listener is only attached further down,
		// after the pager is already on page 0.
		this.textViewPageIndicator.setText("( 1 / 2 )");
		
		this.buttonPrev = (Button) this.findViewById(R.id.ly_rules_button_prev);
		this.buttonPrev.setOnClickListener(this);
		this.buttonNext = (Button) this.findViewById(R.id.ly_rules_button_next);
		this.buttonNext.setOnClickListener(this);
		this.buttonLegal = (Button) this.findViewById(R.id.ly_rules_button_legal);
		this.buttonLegal.setOnClickListener(this);
		MyPagerAdapter adapter = new MyPagerAdapter();
		this.rulesPager = (ViewPager) this.findViewById(R.id.view_pager_rules);
		this.rulesPager.setAdapter(adapter);
		this.rulesPager.setCurrentItem(0);
		this.rulesPager.setOnPageChangeListener(this);
		// The buttons for the starting page are set up directly here, for the same reason.
		this.checkButtonVisibility(this.rulesPager.getCurrentItem());
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int rulesViewPagerCurrentPage) {
		// Pager positions start at 0, so position 1 shows as "( 2 / 2 )"; the total is fixed at 2
		// to match getCount.
		String pagePos = String.format("( %d / 2 )", rulesViewPagerCurrentPage+1);
		this.textViewPageIndicator.setText(pagePos);
		this.checkButtonVisibility(rulesViewPagerCurrentPage);
	}
	
	/**
	 * With only two pages, page 0 hides prev and fades next in, and any other page does the
	 * reverse; INVISIBLE keeps the hidden button's space in the layout.
	 */
	private void checkButtonVisibility(final int rulesViewPagerCurrentPage){
		Animation alphaOn = AnimationHelper.getInstance().getAnimAlphaOn(this);
		Animation alphaOff = AnimationHelper.getInstance().getAnimAlphaOff(this);
		if(rulesViewPagerCurrentPage == 0){
			this.buttonPrev.setVisibility(View.INVISIBLE);
			this.buttonNext.setVisibility(View.VISIBLE);
			this.buttonNext.startAnimation(alphaOn);
		}else{
			this.buttonNext.setVisibility(View.INVISIBLE);
			this.buttonPrev.setVisibility(View.VISIBLE);
			this.buttonPrev.startAnimation(alphaOn);
		}
		alphaOff.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(buttonNext.getVisibility() == View.VISIBLE){
					buttonNext.setVisibility(View.INVISIBLE);
				}else if(buttonPrev.getVisibility() == View.VISIBLE){
					buttonPrev.setVisibility(View.INVISIBLE);
				}
			}
		});
		
	}
	
	/**
	 * Serves the two rule pages by inflating one layout per position; each page's own View doubles
	 * as the key the pager tracks, which isViewFromObject checks by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void finishUpdate(View pager) {}

		@Override
		public Object instantiateItem(View pager, final int position) {
			LayoutInflater inflate = (LayoutInflater) pager.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = null;
			// Only positions 0 and 1 are ever requested, since getCount returns 2.
			switch(position){
			case 0:
				view = inflate.inflate(R.layout.ly_rules_page_1, null);
				break;
			case 1:
				view = inflate.inflate(R.layout.ly_rules_page_2, null);	
				break;
			}
			
			((ViewPager) pager).addView(view, 0);
			return view;
		}
		
		@Override
		public void startUpdate(View pager) {}
		
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View)view);
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}
		
	}

	@Override
	public void onClick(View view) {
		// Prev and next only move the pager; the indicator and buttons follow through
		// onPageSelected.
		if(view == this.buttonPrev){
			this.rulesPager.setCurrentItem(0);
		}else if(view == this.buttonNext){
			this.rulesPager.setCurrentItem(1);
		}else if(view == this.buttonBack){
			this.onBackPressed();
		}else if(view == this.buttonLegal){
			Intent aboutIntent = new Intent(this, LegalActivity.class);
			startActivity(aboutIntent);
		}
	}
}
