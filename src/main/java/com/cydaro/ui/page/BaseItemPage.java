/*
 * Abstract base for an item view tied to one position in a MultiTypeAdapter. A caller sets the
 * context, fragment, adapter and position, then calls createView, which inflates the subclass
 * layout and runs initView; bindData then fills it, and the neighbour helpers read adjacent items
 * from the shared adapter.
 */
package com.cydaro.ui.page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.cydaro.adapter.MultiTypeAdapter;

public abstract class BaseItemPage
{

	protected View rootView;
	protected Context context;
	protected Fragment fragment;
	protected MultiTypeAdapter adapter;
	protected int position;
	
	public void setFragment(Fragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void setContext(Context mContext)
	{
		this.context = mContext;
	}
	
	public void setAdapter(MultiTypeAdapter adapter)
	{
		this.adapter = adapter;
	}

	protected MultiTypeAdapter getAdapter()
	{
		return adapter;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public Object getPreviousItem()
	{
		// Position 0 has no predecessor, so null is returned instead of asking the adapter for
		// index -1.
		if (adapter != null && position > 0)
			return adapter.getItem(position - 1);
		return null;
	}
	
	public Object getNextItem()
	{
		if (adapter == null)
			return null;
		return adapter.getItem(position + 1);
	}
	
	public abstract void bindData(Object object);

	protected abstract int getLayoutId();

	protected abstract void initView();

	public View createView(LayoutInflater inflater)
	{
		// Inflated with a null root, so the layout root gets no layout params from a parent.
		rootView = inflater.inflate(getLayoutId(), null);
		// Runs after rootView is assigned, so subclasses can look up child views from it.
		initView();
		return rootView;
	}
	
	public boolean isFirstItem()
	{
		return position == 0;
	}
	
	public boolean isLastItem()
	{
		return position == adapter.getCount() - 1;
	}

	public void onRecycle()
	{
	}
}
