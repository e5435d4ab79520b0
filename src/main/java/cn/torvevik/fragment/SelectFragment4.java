/*
 * Shows a static tab page by inflating framwork4 and keeping the host activity; init() and the
 * onClick switch are empty.
 */
package cn.torvevik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torvevik.BaseActivity;
import cn.torvevik.R;

/**
 * Shown in ShenjiActivity and in MainActivity (through MainT4Fragment). It registers no click
 * listeners.
 */
public class SelectFragment4 extends Fragment implements View.OnClickListener {

	private BaseActivity mainActivity;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainActivity is assigned after inflation, and the cast throws ClassCastException if the
		// host is not a BaseActivity.
		View view = inflater.inflate(R.layout.framwork4, null);
		mainActivity = (BaseActivity) getActivity();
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
