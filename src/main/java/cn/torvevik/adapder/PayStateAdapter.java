/*
 * Shows each PayState in a stock one-line row. The parent getView creates or recycles the
 * TextView, and only the name is written into it; the code stays hidden.
 */
package cn.torvevik.adapder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.torvevik.eneity.PayState;

import java.util.List;

/**
 * 账户类型下拉列表：每行一个类型名称
 */
public class PayStateAdapter extends ArrayAdapter<PayState> {

	public PayStateAdapter(Context context, List<PayState> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getPayName());
		return view;
	}
}
