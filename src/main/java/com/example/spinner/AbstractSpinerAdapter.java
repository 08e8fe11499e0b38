/*
 * Base list adapter backed by mObjects that reports its size, its items and each position as the
 * item id, so subclasses only supply getView. refreshData swaps in a new list and tells attached
 * views to redraw.
 */
package com.example.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 下拉窗口列表的适配器基类
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	protected LayoutInflater mInflater;
	protected List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void refreshData(List<T> objects) {
		// Keeps the caller's list itself, not a copy; a null list fails later in getCount with a
		// NullPointerException.
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
