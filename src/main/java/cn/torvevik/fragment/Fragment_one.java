/*
 * Shows a page of eight tiles and sends each tap to another screen. init reads merId and
 * isAuthentication from the private "pos" preferences once, and binds every tile to this listener.
 * onClick switches on the view id. Most cases open the target with a circular reveal from the
 * tapped tile. External pages go through WebViewActivity with url, title and type extras. The loan
 * tile first checks the stored authentication status.
 */
package cn.torvevik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.torvevik.Liq1Activity;
import cn.torvevik.PayListActivity;
import cn.torvevik.R;
import cn.torvevik.RebateOutActivity;
import cn.torvevik.ScoreDetailsAcitivty;
import cn.torvevik.WebViewActivity;
import cn.torvevik.util.Constants;
import cn.torvevik.util.ToastUtils;
import cn.torvevik.view.CircularAnimUtil;

public class Fragment_one extends Fragment implements View.OnClickListener{


	private View t1Layout;
	private View btn_1;
	private View btn_2;
	private View btn_3;
	private View btn_4;
	private View btn_5;
	private View btn_6;
	private	View btn_7;
	private	View btn_8;
	private SharedPreferences sp;
	private String merId;
	private Activity mainActivity;
	private String isAuthentication;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.mian_fg_one, container, false);
		init(t1Layout);
		return t1Layout;
	}
	/**
	 * Preferences are read only here, when the view is created, so later changes to merId or
	 * isAuthentication are not seen until onCreateView runs again.
	 */
	private void init(View root) {
		mainActivity= getActivity();
		sp=getActivity().getSharedPreferences("pos", Context.MODE_PRIVATE);
		// An absent merId becomes "", and the login URLs below then carry an empty merId
		// parameter.
		merId=sp.getString("merId", "");
		isAuthentication=sp.getString("isAuthentication", "");
		btn_1=root.findViewById(R.id.main_yue);
		btn_2=root.findViewById(R.id.main_fanyong);
		btn_3=root.findViewById(R.id.main_jifen);
		btn_4=root.findViewById(R.id.main_zhuanzhang);
		btn_5=root.findViewById(R.id.main_jifenshangcheng);
		btn_6=root.findViewById(R.id.main_chongzhi);
		btn_7=root.findViewById(R.id.main_yiyuanduobao);
		btn_8=root.findViewById(R.id.main_huankuan);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_3.setOnClickListener(this);
		btn_4.setOnClickListener(this);
		btn_5.setOnClickListener(this);
		btn_6.setOnClickListener(this);
		btn_7.setOnClickListener(this);
		btn_8.setOnClickListener(this);
	}


	/**
	 * Statuses "A", "F" and "I" only show a toast. Any other value opens the loan page, including
	 * "" when the key was never stored.
	 */
	private void openLoan(String authStatus,View view){
		if("A".equals(authStatus)||"F".equals(authStatus)||"I".equals(authStatus)){
			ToastUtils.showToast(mainActivity, "只有实名通过才可以贷款，请去实名！");
		}else{
			Intent i = new Intent (mainActivity,WebViewActivity.class);
			// Gives host + extSysLogin path + "?agentId=<id>&merId=<merId>&extSysId=0020". The
			// extSysId value selects which page the login leads to.
			String url=Constants.server_host + Constants.server_extSysLogin_url
					+ "?agentId=" + Constants.server_agent_id + "&merId="
					+ merId + "&extSysId=" + "0020";
			i.putExtra("url", url);
			i.putExtra("title", "贷款");
			i.putExtra("type", "贷款");
			// The reveal animation starts from the view passed in, here the tapped tile.
			CircularAnimUtil.startActivity(mainActivity, i, view, R.color.white);
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the eight ids bound in init has a case, so every tile tap does something.
		switch(v.getId()){
		case R.id.main_yue :
			Intent i = new Intent (mainActivity,Liq1Activity.class);
			CircularAnimUtil.startActivity(mainActivity, i, btn_1, R.color.white);
			break;
		case R.id.main_jifen :
			Intent intent = new Intent(mainActivity, PayListActivity.class);
			CircularAnimUtil.startActivity(mainActivity, intent,btn_3, R.color.white);
			break ;
		case R.id.main_zhuanzhang :
			Intent i1 = new Intent (mainActivity, WebViewActivity.class);
			i1.putExtra("url", "http://m.51credit.com/mp/cc.html");
			i1.putExtra("type", "关于我们");
			i1.putExtra("title", "信用卡申请");
			// Starts without the reveal animation, unlike most of the other tiles.
			mainActivity.startActivity(i1);
			break;
		case  R.id.main_jifenshangcheng:
			Intent i2 = new Intent (mainActivity, WebViewActivity.class);
			// Same login URL pattern as openLoan, but with extSysId 0012. This case has no
			// authentication check.
			String url=Constants.server_host + Constants.server_extSysLogin_url
			+ "?agentId=" + Constants.server_agent_id + "&merId=" + merId
			+ "&extSysId=" + "0012";
			i2.putExtra("url", url);
			i2.putExtra("title", "信用卡还款");
			i2.putExtra("type", "信用卡还款");
			CircularAnimUtil.startActivity(mainActivity, i2, btn_5, R.color.white);
			break;
		case R.id.main_chongzhi:
			Intent i3 = new Intent (mainActivity, WebViewActivity.class);
			i3.putExtra("url", "http://mall.merchant.example/");
			i3.putExtra("title", "支码商城");
			i3.putExtra("type", "信用卡还款");
			// Started through the fragment's own startActivity, with no animation.
			startActivity(i3);
			break;
		case R.id.main_yiyuanduobao:
			Intent i4 = new Intent (mainActivity,ScoreDetailsAcitivty.class);
			CircularAnimUtil.startActivity(mainActivity, i4, btn_7, R.color.white);
			break;
		case R.id.main_huankuan:
			// Passes the status read in init, so a status changed after the view was created is
			// not used here.
			openLoan(isAuthentication,btn_8);
			break;
		case R.id.main_fanyong:
			Intent i5 = new Intent (mainActivity,RebateOutActivity.class);
			CircularAnimUtil.startActivity(mainActivity, i5, btn_2, R.color.white);
			break ;
		}

	}

}
