/*
 * Popup window holding a ListView of strings, inflated from spiner_window_layout, whose inner
 * adapter builds one spiner_item_layout row per string. Callers set a listener and call
 * refreshData to fill the list. Tapping a row closes the popup first and then passes the row's
 * position to the listener. The window takes focus and closes on an outside touch.
 */
package com.example.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.pvbao.R;

import java.util.List;

/*
 * 下拉窗口：显示字符串列表，点击一项后关闭并回调其序号
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	private SpinerAdapter mAdapter;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		// WRAP_CONTENT on both sides sizes the popup to the list's measured content.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new SpinerAdapter(context);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		dismiss();
		// A null listener is allowed; the popup still closes.
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}

	private static class SpinerAdapter extends AbstractSpinerAdapter<String> {
		public SpinerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A recycled row is reused when the ListView passes one, and only a null convertView
			// inflates a new row. The text is set every time because a reused row still shows its
			// old string.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
			}
			((TextView) convertView.findViewById(R.id.textView)).setText(mObjects.get(pos));
			return convertView;
		}
	}
}
