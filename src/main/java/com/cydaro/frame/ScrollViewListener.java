package com.cydaro.frame;

public interface ScrollViewListener {
	
	/**
	 * 滚动发生变化的事件
	 * @param scrollView
	 * @param x
	 * @param y
	 * @param oldx
	 * @param oldy
	 */
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
