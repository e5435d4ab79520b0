/*
 * Shows each PayList in a stock one-line row. The parent getView creates or recycles the TextView,
 * then its text is replaced with date, amount and remark joined by two spaces, so the item's
 * toString never appears.
 */
package cn.torvevik.adapder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.torvevik.eneity.PayList;

import java.util.List;

/**
 * 账户流水列表：每行一条流水（日期、金额、摘要）
 */
public class FinancialFlowtAdapter extends ArrayAdapter<PayList> {

	public FinancialFlowtAdapter(Context context, List<PayList> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		PayList pay = getItem(position);
		view.setText(pay.getTransDate() + "  " + pay.getTransAmt() + "  " + pay.getRemark());
		return view;
	}
}
