/*
 * Shows a second page of eight tiles, with the same setup as the first page. init reads merId and
 * isAuthentication from the private "pos" preferences and binds all tiles to this listener.
 * onClick maps each id to an action. Some tiles open screens with a circular reveal, some open web
 * pages in WebViewActivity, one calls TelPhoneUtils, and two only show a "not yet open" toast.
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
import android.widget.Toast;

import cn.torvevik.MyToZhuanZhangActivity;
import cn.torvevik.R;
import cn.torvevik.WebViewActivity;
import cn.torvevik.util.Constants;
import cn.torvevik.util.TelPhoneUtils;
import cn.torvevik.util.ToastUtils;
import cn.torvevik.view.CircularAnimUtil;

public class Fragment_two extends Fragment implements View.OnClickListener{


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
	/**
	 * Shared between cases main_4 and main_7 and overwritten on each of those taps, so it holds
	 * only the last URL built.
	 */
	private  String url;
	private String isAuthentication;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.mian_fg_two, container, false);
		init(t1Layout);
		return t1Layout;
	}
	/**
	 * As on the first page, the stored values are read once, when the view is created.
	 */
	private void init(View root) {
		mainActivity= getActivity();
		sp=getActivity().getSharedPreferences("pos", Context.MODE_PRIVATE);
		merId=sp.getString("merId", "");
		isAuthentication=sp.getString("isAuthentication", "");
		btn_1=root.findViewById(R.id.main_1);
		btn_2=root.findViewById(R.id.main_2);
		btn_3=root.findViewById(R.id.main_3);
		btn_4=root.findViewById(R.id.main_4);
		btn_5=root.findViewById(R.id.main_5);
		btn_6=root.findViewById(R.id.main_6);
		btn_7=root.findViewById(R.id.main_7);
		btn_8=root.findViewById(R.id.main_8);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_3.setOnClickListener(this);
		btn_4.setOnClickListener(this);
		btn_5.setOnClickListener(this);
		btn_6.setOnClickListener(this);
		btn_7.setOnClickListener(this);
		btn_8.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_1 :


			Intent i1 = new Intent (mainActivity,MyToZhuanZhangActivity.class);
			CircularAnimUtil.startActivity(mainActivity, i1, btn_1, R.color.white);
			break;
		case R.id.main_2 :
			// Passes only the host activity; no tile view or extras are involved.
			TelPhoneUtils.TelPhone(mainActivity);
			break;
		case  R.id.main_3:
			// Placeholder tile that only shows a long toast; main_8 behaves the same way.
			Toast.makeText(mainActivity, "暂未开通", Toast.LENGTH_LONG).show();
			break;
		case R.id.main_4:
			Intent i4 = new Intent (mainActivity, WebViewActivity.class);
			 // Builds the external login URL with extSysId 0001 and the merId read in init.
			 url=Constants.server_host + Constants.server_extSysLogin_url
					+ "?agentId=" + Constants.server_agent_id + "&merId="
					+ merId + "&extSysId=" + "0001";
			i4.putExtra("url", url);
			i4.putExtra("title", "手机充值");
			i4.putExtra("type", "手机充值");
			CircularAnimUtil.startActivity(mainActivity, i4, btn_4, R.color.white);
			break;
		case R.id.main_5:
			Intent i5 = new Intent (mainActivity, WebViewActivity.class);
			i5.putExtra("url", "http://info.merchant.example");
			i5.putExtra("title", "支信网");
			i5.putExtra("type", "理财");
			CircularAnimUtil.startActivity(mainActivity, i5, btn_5, R.color.white);
			break;
		case R.id.main_6:
			Intent i6 = new Intent (mainActivity, WebViewActivity.class);
			i6.putExtra("url", "http://forum.merchant.example");
			i6.putExtra("title", "支码圈");
			i6.putExtra("type", "理财");
			CircularAnimUtil.startActivity(mainActivity, i6, btn_6, R.color.white);
			break;
		case R.id.main_7:
			// Same status gate as the loan tile on the first page. "A", "F" and "I" are refused,
			// and anything else, including an empty status, continues.
			if("A".equals(isAuthentication)||"F".equals(isAuthentication)||"I".equals(isAuthentication)){
				ToastUtils.showToast(mainActivity, "只有实名通过才可以使用，请去实名！");
			}else{
				Intent i7 = new Intent (mainActivity, WebViewActivity.class);
				 // Same URL pattern, with extSysId 0000.
				 url=Constants.server_host + Constants.server_extSysLogin_url
						+ "?agentId=" + Constants.server_agent_id + "&merId="
						+ merId + "&extSysId=" + "0000";
				i7.putExtra("url", url);
				i7.putExtra("title", "理财");
				i7.putExtra("type", "理财");
				CircularAnimUtil.startActivity(mainActivity, i7, btn_7, R.color.white);
			}
			break;
		case R.id.main_8:
			// Second placeholder tile, with the same toast as main_3.
			Toast.makeText(mainActivity, "暂未开通", Toast.LENGTH_LONG).show();
			break ;
		}

	}

}
