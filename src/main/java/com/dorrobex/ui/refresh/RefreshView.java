/*
 * Shows a pull-to-refresh view whose header holds an arrow, a status line and a last-update time
 * stamp. Each refresh lifecycle callback overridden from RefreshView2 is passed to the base class
 * first and then mapped to a header state. Start resets the header, dragging flips the arrow and
 * swaps the pull and release texts, refreshing replaces the arrow with a spinner, and normal shows
 * the header again. The arrow and the spinner share one slot and are switched by visibility, and
 * all texts come from LocaleStrings.
 */
package com.dorrobex.ui.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.core.RefererContract;
import com.dorrobex.util.DefaultDrawable;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.flex.FlexContainer;
import com.dorrobex.referer.task.ScreenUtils;

import java.text.SimpleDateFormat;

public class RefreshView extends RefreshView2 {

	/**
	 * One formatter is shared by every instance, and its pattern gives 24-hour local time down to
	 * the second.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Formats epoch milliseconds in the default time zone and returns an empty string if
	 * formatting throws, so callers always get a non-null string.
	 */
	public static String formatDate(long date){
		String dateformat = "";
		try {
			dateformat = dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateformat;
	}
	
	class RefreshHeader extends RelativeLayout {

		/**
		 * The fixed id lets the arrow slot be placed LEFT_OF the text column, because
		 * RelativeLayout rules refer to siblings by id.
		 */
		final int TEXT_CONTAINER_ID = 273;
		
		private int textColor = 0xFF6D8099;
		private int backgroundColor = ColorParser.DEFAULT_BACKGROUND;
		
		private String pullText = LocaleStrings.pullHint;
		private String releaseText = LocaleStrings.releaseHint;
		private String refreshingText = LocaleStrings.refreshing;
		/**
		 * When this is null, the date line shows the localized last-update label followed by the
		 * current time.
		 */
		private String lastUpdateText = null;
		
		/**
		 * Starts as false so that the setDateVisible(true) call in the constructor passes its
		 * change check and fills the date line.
		 */
		private boolean dateVisible;
		
		private TextView dateView;
		private TextView titleView;
		private ImageView arrowView;
		private ProgressBar progressBar;

		private RotateAnimation flipUpAnimation;
		private RotateAnimation flipDownAnimation;
		
		RefreshHeader(Context context){
			super(context);
			setFocusable(false);
			setBackgroundColor(backgroundColor);
			RelativeLayout headerLayout = new RelativeLayout(context);
			headerLayout.setFocusable(false);
			int padding = ScreenUtils.dpToPxRounded(5);
			headerLayout.setPadding(padding, padding, padding, padding);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The padded inner layout sits at the bottom of the header, which keeps the text and
			// arrow at the header's lower edge.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			headerLayout.setLayoutParams(layoutParams);
			addView(headerLayout);
			
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setId(TEXT_CONTAINER_ID);
			linearLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearLayout.setLayoutParams(linearLayoutParams);
			headerLayout.addView(linearLayout);
			
			titleView = new TextView(context);
			titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			titleView.setTextColor(textColor);
			titleView.setText(pullText);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			linearLayout.addView(titleView);
			
			dateView = new TextView(context);
			dateView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dateView.setTextColor(textColor);
			dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.8f);
			dateView.setVisibility(View.GONE);
			setDateVisible(true);
			linearLayout.addView(dateView);
			
			RelativeLayout arrowContainer = new RelativeLayout(context);
			int widthHeight = ScreenUtils.dpToPxRounded(35);
			// The 35dp slot sits 10dp to the left of the centred text and holds both the spinner
			// and the arrow, each centred inside it.
			RelativeLayout.LayoutParams arrowContainerParams = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
			arrowContainerParams.rightMargin = ScreenUtils.dpToPxRounded(10);
			arrowContainerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			arrowContainerParams.addRule(RelativeLayout.LEFT_OF, TEXT_CONTAINER_ID);
			arrowContainer.setLayoutParams(arrowContainerParams);
			headerLayout.addView(arrowContainer);
			
			progressBar = new ProgressBar(context);
			progressBar.setIndeterminate(true);
			int pgWidthHeight = ScreenUtils.dpToPxRounded(25);
			RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(pgWidthHeight, pgWidthHeight);
			progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			progressBar.setLayoutParams(progressLayoutParams);
			// Stays hidden until showLoadingState, which hides the arrow in its place.
			progressBar.setVisibility(View.GONE);
			arrowContainer.addView(progressBar);
			
			arrowView = new ImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			arrowView.setLayoutParams(params);
			// Passing null selects the default pull-down arrow.
			setArrowDrawable(null);
			arrowContainer.addView(arrowView);

			// Rotates the arrow about its centre from 0 to -180 degrees in 250 ms, and fillAfter
			// keeps the arrow in its flipped pose after the animation ends.
			flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			flipUpAnimation.setInterpolator(new AccelerateInterpolator());
			flipUpAnimation.setDuration(250);
			flipUpAnimation.setFillAfter(true);
			
			// The reverse turn, from -180 back to 0, used for every header state other than 1.
			flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			flipDownAnimation.setInterpolator(new AccelerateInterpolator());
			flipDownAnimation.setDuration(250);
			flipDownAnimation.setFillAfter(true);
		}
		
		/**
		 * The arrow image is set as the view background, and if the default drawable is also
		 * unavailable, the current background stays as it is.
		 */
		private void setArrowDrawable(Drawable drawable){
			if(drawable == null){
				drawable = DefaultDrawable.getPullDownArrow(getContext());
			}
			if(drawable != null){
				arrowView.setBackground(drawable);
			}
		}
		
		/**
		 * Acts only when the requested visibility differs from the current one, so showing a date
		 * that is already visible does not renew its text; refreshDate does that.
		 */
		private void setDateVisible(boolean visibility){
			if(dateVisible != visibility){
				dateVisible = visibility;
				if(dateVisible){
					String datetime = lastUpdateText;
					if(datetime == null){
						datetime = LocaleStrings.lastUpdate + ": " + formatDate(System.currentTimeMillis());
					}
					dateView.setText(datetime);
					dateView.setVisibility(View.VISIBLE);
				} else {
					dateView.setVisibility(View.GONE);
				}
			}
		}
		
		private void setArrowVisibility(int visibility){
			arrowView.setVisibility(visibility);
			// Clearing the animation also removes the fill-after rotation, so the arrow returns in
			// its unrotated pose.
			if(visibility == View.GONE){
				arrowView.clearAnimation();
			}
		}
		
		private void refreshDate(){
			if(dateVisible){
				String datetime = lastUpdateText;
				if(datetime == null){
					datetime = LocaleStrings.lastUpdate + ": " + formatDate(System.currentTimeMillis());
				}
				dateView.setText(datetime);
			}
		}
		
		// 0 turns the arrow back down, 1 flips it up
		private void animateArrow(int direction){
			// Stopping the current rotation first lets the new one start from its own start angle,
			// and values other than 0 and 1 only clear the rotation.
			arrowView.clearAnimation();
			switch (direction) {
			case 0:
				arrowView.startAnimation(flipDownAnimation);
				break;
			case 1:
				arrowView.startAnimation(flipUpAnimation);
				break;
			}
		}
		
		private void showPullText(){
			titleView.setText(pullText);
			titleView.setVisibility(View.VISIBLE);
		}
		
		private void setProgressVisibility(int visibility){
			progressBar.setVisibility(visibility);
		}
		
		private void showReleaseText(){
			titleView.setText(releaseText);
			titleView.setVisibility(View.VISIBLE);
		}
		
		private void setTitleVisibility(int visibility){
			titleView.setVisibility(visibility);
		}
		
		private void showRefreshingText(){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(refreshingText);
		}
		
		public void onScrollOffset(int offset){
			// The header does not follow the scroll offset.
		}
		
		/**
		 * Does not renew the time stamp when the date line is already visible.
		 */
		public void showHeader(){
			setDateVisible(true);
			setVisibility(View.VISIBLE);
			setArrowDrawable(null);
		}
		
		/**
		 * Called from onStart to put the header back in its idle look, renewing the time stamp
		 * while the date line is visible.
		 */
		public void resetHeader(){
			setArrowVisibility(View.VISIBLE);
			setProgressVisibility(View.GONE);
			refreshDate();
			showPullText();
		}
		
		public void setHeaderState(int newState){
			// State 1 shows the release text and flips the arrow up; any other state shows the
			// pull text and turns the arrow back.
			if(newState == 1){
				setArrowVisibility(View.VISIBLE);
				setProgressVisibility(View.GONE);
				showReleaseText();
				animateArrow(newState);
			} else {
				setArrowVisibility(View.VISIBLE);
				setProgressVisibility(View.GONE);
				showPullText();
				animateArrow(0);
			}
		}
		
		public void showLoadingState() {
			// Hiding the arrow also clears its rotation, so it is unflipped when resetHeader shows
			// it again.
			setArrowVisibility(View.GONE);
			setProgressVisibility(View.VISIBLE);
			setTitleVisibility(View.VISIBLE);
			showRefreshingText();
		}
		
	}
	
	private RefreshHeader header;
	public RefreshView(RefererContract referer) {
		super(referer);
		this.header = new RefreshHeader(referer.getContext());
		addView(header, new FlexContainer.FlexLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Replaces the default background set in the header constructor, but the header's
	 * backgroundColor field keeps its old value.
	 */
	public final void setHeaderColor(int color){
		header.setBackgroundColor(color);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		header.resetHeader();
	}
	
	@Override
	public void onPulling(int offset) {
		super.onPulling(offset);
		// The offset is passed on, but the header ignores it.
		header.onScrollOffset(offset);
	}

	@Override
	public void onDragging(int state) {
		super.onDragging(state);
		header.setHeaderState(state);
	}
	
	@Override
	public void onRefreshing() {
		super.onRefreshing();
		header.showLoadingState();
	}

	@Override
	public void onNormal() {
		super.onNormal();
		header.showHeader();
	}
	
}
