/*
 * Shows a tab page that reads the merchant fields from the "pos" preferences, binds its two
 * buttons to an onClick that has no cases, and toggles the upgrade button's visibility with the
 * pause and resume callbacks.
 */
package cn.torvevik.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.torvevik.R;
import cn.torvevik.BaseActivity;

/**
 * Tab page with no type rule of its own. btn_sj is hidden on onPause and shown again on onResume.
 */
public class SelectFragment3 extends Fragment implements View.OnClickListener {

	private BaseActivity mainActivity;

	private View t1Layout;
	private TextView tv_profit_explain;
	private Button btn_fx; // 分享
	private Button btn_sj;//升级
	private SharedPreferences sp;
	private String merName;
	private String loginId;
	private String merId;
	private String merType;
	private String memberName;
	private String regUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.framwork3, null);
		mainActivity = (BaseActivity) getActivity();
		// init() receives the same object that is stored in t1Layout, so its view parameter and
		// the field refer to one view.
		init(t1Layout);
		return t1Layout;
	}

	private void init(View view) {
		// Missing keys read as "", and the fields set here are not read anywhere in this class.
		sp = mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
		merName = sp.getString("merName", "");
		loginId = sp.getString("loginId", "");
		merId = sp.getString("merId", "");
		merType = sp.getString("merType", ""); // 判断身份

		btn_fx = (Button) t1Layout.findViewById(R.id.btn_fx);
		btn_sj = (Button) t1Layout.findViewById(R.id.btn_sj);
		btn_sj.setOnClickListener(this);// 升级
		btn_fx.setOnClickListener(this);// 分享

	}

	@Override
	public void onPause() {
		super.onPause();
		btn_sj.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		sp.getString("merType", "");
		// Unlike the other pages, visibility here does not depend on merType, so every resume
		// shows the button.
		btn_sj.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				default:
					break;
			}
		}catch (Exception e){

		}

	}

}
