package cn.torvevik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torvevik.MainActivity;
import cn.torvevik.R;

/**
 * Unlike the other tabs, this one needs a MainActivity host. It registers no click listeners.
 */
public class SelectFragment4 extends Fragment implements View.OnClickListener {

	private MainActivity mainActivity;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.framwork4, null);
		// The cast throws if the host is not a MainActivity.
		mainActivity = (MainActivity) getActivity();
		return view;
	}

	private void init(View view) {

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			}
		}catch (Exception e){

		}

	}

	private TextView tv_profit_explain;

}
