/*
 * Keeps two flags, at top and at bottom, that onScrollChanged recomputes from the scroll offset
 * and the first child's height on every scroll, then passes the event on to an optional listener.
 * Before any scroll it reports top but not bottom.
 */
package com.cydaro.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	
	/**
	 * 滚动事件监听器
	 */
	private ScrollViewListener scrollListener = null;
	
	/**
	 * 是否滚动到顶部
	 */
	private boolean atTop = true;
	
	/**
	 * 是否滚动到底部
	 */
	private boolean atBottom = false;
	

	/**
	 * @param context
	 */
	public ObservableScrollView(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置滚动事件监听器
	 * @param scrollListener
	 */
	public void setScrollViewListener(ScrollViewListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	/**
	 * 是否滚动到顶部
	 * @return
	 */
	public boolean isAtTop() {
		return this.atTop;
	}
	
	/**
	 * 是否滚动到底部
	 * @return
	 */
	public boolean isAtBottom() {
		return this.atBottom;
	}

	/**
	 * 重写滚动改变监听器（用于判断当前滚动位置）
	 */
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		
		View view = getChildAt(0);
		// A zero offset counts as top whatever the content size; otherwise bottom means the offset
		// plus the inner height (height minus vertical padding) equals the child's height exactly,
		// e.g. height 800, no padding, child 2000 reaches bottom at scrollY 1200.
		if (this.getScrollY() == 0) {
			// 滚动到顶部
			this.atTop = true;
			this.atBottom = false;
		} else if (this.getScrollY() + this.getHeight() - this.getPaddingTop() 
				- this.getPaddingBottom() == view.getHeight()) {
			// 滚动到底部
			this.atBottom = true;
			this.atTop = false;
		} else {
			// 未滚动到顶部，未滚动到底部
			this.atTop = false;
			this.atBottom = false;
		}
		
		// The flags are set before the listener runs, so it can query isAtTop and isAtBottom.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}
}
