/*
 * Shows a tab page whose upgrade button is visible only when the merType stored in the "pos"
 * preferences is "B". Clicking that button opens UpgradeActivity with no extras. init() reads the
 * merchant fields and binds both buttons to this fragment's onClick.
 */
package cn.torvevik.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvevik.R;
import cn.torvevik.BaseActivity;
import cn.torvevik.UpgradeActivity;

public class SelectFragment2 extends Fragment implements View.OnClickListener {

	private BaseActivity mainActivity;


	private View t1Layout;
	private TextView tv_profit_explain;
	private Button btn_fx; // 分享
	private Button btn_sj;//升级
	private double longitude;
	private double latitude;
	private SharedPreferences sp;
	private String merName;
	private String loginId;
	private String merId;
	private String merType;
	private String memberName;
	private String regUrl;
	private ImageView join;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.framwork2, null);
		// The host is ShenjiActivity or MainActivity (through MainT4Fragment).
		mainActivity = (BaseActivity) getActivity();
		init();
		return t1Layout;
	}

	private void init() {
		// These are the same "pos" preferences used by the other Select fragments, and missing
		// keys default to "".
		sp = mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
		merName = sp.getString("merName", "");
		loginId = sp.getString("loginId", "");
		merId = sp.getString("merId", "");
		merType = sp.getString("merType", ""); // 判断身份

		btn_fx = (Button) t1Layout.findViewById(R.id.btn_fx);
		btn_sj = (Button) t1Layout.findViewById(R.id.btn_sj);
		btn_sj.setOnClickListener(this);// 升级
		btn_fx.setOnClickListener(this);// 分享

		// Only "B" shows the button; an empty or any other merType hides it.
		if (merType.equals("B")) {
			btn_sj.setVisibility(View.VISIBLE); // 显示升级按钮
		}else {
			btn_sj.setVisibility(View.GONE);
		}

	}


	@Override
	public void onPause() {
		super.onPause();
		// Hiding on pause lets onResume re-decide visibility from a freshly read merType.
		btn_sj.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This reads the preference directly, because the merType field is set only once in
		// init().
		String merType1 = sp.getString("merType", "");
		if (merType1.equals("B")) {
			btn_sj.setVisibility(View.VISIBLE); // 显示升级按钮
		}else {
			btn_sj.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.btn_sj:
					// No data is passed; UpgradeActivity gets only the host as its context.
					Intent intent = new Intent(mainActivity, UpgradeActivity.class);
					startActivity(intent);
					break;
				default:
					break;

			}
		}catch (Exception e){

		}
	}

	protected ProgressDialog dialog;
}
