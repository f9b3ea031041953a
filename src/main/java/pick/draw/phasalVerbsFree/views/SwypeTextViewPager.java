/*
 * Horizontal row with a "<" button, a ViewPager of single-line text pages and a ">" button. The
 * buttons step the pager one page back or forward, and each page selection is forwarded to the
 * registered SwypeTextListener objects. refreshAdapter supplies the page texts by replacing the
 * adapter, and each page shows the suffix that was current when it was built.
 */
package pick.draw.phasalVerbsFree.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pick.draw.phasalVerbsFree.R;

public class SwypeTextViewPager extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener{

	public Context context;
	private ViewPager myPager;
	public Button buttonLeft;
	public Button buttonRight;
	/**
	 * The adapter reads this while it builds pages, so only adapters created after setSufix show a
	 * new suffix.
	 */
	private String sufix;
	private ArrayList<String> userElements;
	private ArrayList<SwypeTextListener> listeners;



	public SwypeTextViewPager(Context context) {
		super(context);
		this.context = context;
		configureLayout();
	}


	public SwypeTextViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		configureLayout();
	}


	public SwypeTextViewPager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		configureLayout();
	}


	public void configureLayout() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		sufix = "";

		// Buttons and pager are built before addElements, which adds them as left button, pager,
		// right button.
		configureButtons();
		configureViewPager();
		addElements();
	}

	public void setViewPageListerner(SwypeTextListener listener){
		// listeners is created in configureViewPager during construction, so registering works any
		// time after that.
		listeners.add(listener);
	}

	public void configureButtons() {
		LayoutParams buttonParams = new LayoutParams(60, LayoutParams.MATCH_PARENT);

		buttonLeft = new DeliusButtonView(context);
		buttonLeft.setLayoutParams(buttonParams);
		buttonLeft.setOnClickListener(this);
		buttonLeft.setText("<");
		buttonLeft.setTextSize(context.getResources().getDimension(R.dimen.ly_tv_textSize_advert));

		buttonRight = new DeliusButtonView(context);
		buttonRight.setLayoutParams(buttonParams);
		buttonRight.setOnClickListener(this);
		buttonRight.setText(">");
		buttonRight.setTextSize(context.getResources().getDimension(R.dimen.ly_tv_textSize_advert));
	}

	private void configureViewPager() {
		ArrayList<String> elements = new ArrayList<String>();
		MyPagerAdapter myAdapter;
		// The adapter builds its pages in its constructor, so the "1" added below gets no page and
		// getCount stays 0 until refreshAdapter supplies a list.
		myAdapter = new MyPagerAdapter(elements, context);			

		LayoutParams viewPagerLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2);
		elements.add("1");

		listeners = new ArrayList<SwypeTextListener>();		
		myPager = new ViewPager(context);
		myPager.setLayoutParams(viewPagerLP);
		myPager.setOnPageChangeListener(this);
		myPager.setAdapter(myAdapter);
	}	

	public void setSelectedPage(final int page){
		myPager.setCurrentItem(page);		
	}

	public void refreshAdapter(final ArrayList<String> elements) {
		userElements = elements;
		MyPagerAdapter myAdapter = new MyPagerAdapter(elements, context);
		// Only a fresh adapter changes the pages here, and it also picks up the current sufix.
		myPager.setAdapter(myAdapter);
	}	

	public void setSufix(final String sufix){
		// Takes effect on the next refreshAdapter, not on pages already built.
		this.sufix = sufix;
	}

	public String getSelectedItem(){
		// Indexes the list last passed to refreshAdapter by pager position; this lines up because
		// the adapter builds one page per element.
		return userElements.get(myPager.getCurrentItem());
	}

	public int getSelectedIndex(){
		return myPager.getCurrentItem();
	}

	private void addElements() {
		this.addView(buttonLeft);
		this.addView(myPager);
		this.addView(buttonRight);
	}

	@Override
	public void onClick(View v) {
		if(v == buttonRight){
			// ViewPager clamps the target to the adapter range, so pressing past either end keeps
			// the current page.
			myPager.setCurrentItem(myPager.getCurrentItem()+1);
		}
		else if(v == buttonLeft){
			myPager.setCurrentItem(myPager.getCurrentItem()-1);
		}		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
	}

	@Override
	public void onPageSelected(final int position) {
		// The pager calls this both for button steps and for swipes.
		for(SwypeTextListener swype : listeners){
			swype.pageChanged(position);
		}
	}


	private class MyPagerAdapter extends PagerAdapter {

		private final ArrayList<LinearLayout> layouts;
		private final ArrayList<String> elements;
		private final Context context;


		public MyPagerAdapter ( final ArrayList<String> elements, final Context con){
			// All pages are built up front, one LinearLayout per element, and the same views are
			// reused across instantiate and destroy calls.
			layouts = new ArrayList<LinearLayout>(elements.size());			
			this.elements = elements;
			this.context = con;

			fillLayouts();
		}

		private void fillLayouts(){
			for(String currentElement : elements){
				layouts.add(getTextViewLayout(currentElement));
			}
		}


		public LinearLayout getTextViewLayout (final String text) {
			float textSize = context.getResources().getDimension(R.dimen.ly_tv_textSize);

			// The ly_tv_textSize dimension in pixels minus 15, cast to int; for example, 40.5
			// gives 25.
			int size = (int)(textSize - 15);

			LinearLayout layout = new LinearLayout(this.context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);

			LayoutParams lyp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(lyp);

			LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			DeliusTextView titleView = new DeliusTextView(this.context);			
			titleView.setLayoutParams(textViewParams);
			titleView.setGravity(Gravity.CENTER);
			titleView.setEllipsize( TextUtils.TruncateAt.END);
			titleView.setTextColor(Color.WHITE);
			titleView.setText(text + " " + sufix);
			titleView.setTextSize(size);

			layout.addView(titleView);
			return layout;
		}



		@Override
		public int getCount() {
			return layouts.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// The stored view itself serves as the page key, and isViewFromObject checks it by
			// identity.
			View view = layouts.get(position);	
			((ViewPager) collection).addView(view,0);
			return view;
		}        

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public void finishUpdate(View collection) {}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View collection) {}
	}


}
