/*
 * Shows a tab page that offers a paid member upgrade only to merchants whose stored merType is
 * "A". init() loads the merchant fields from the "pos" preferences and wires the buttons, and
 * onResume re-applies the visibility rule each time the page returns. Clicking the upgrade button
 * opens WebViewMoreoneActivity on a fixed-amount upgrade URL. The inner BindingPaymentTask posts a
 * payment-creation request and, when the server answers "000", opens the pay page in
 * WebViewActivity. The task shares the outer dialog field: onPreExecute creates the dialog and
 * onPostExecute dismisses it.
 */
package cn.torvevik.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.torvevik.R;
import cn.torvevik.BaseActivity;
import cn.torvevik.WebViewActivity;
import cn.torvevik.WebViewMoreoneActivity;
import cn.torvevik.http.HttpRequest;
import cn.torvevik.util.CommUtil;
import cn.torvevik.util.Constants;
import cn.torvevik.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectFragment1 extends Fragment implements View.OnClickListener {

	/**
	 * The host activity, cast to BaseActivity. It is the Context for the preferences, the intents,
	 * the progress dialog and the toasts. The cast throws ClassCastException if the host is not a
	 * BaseActivity.
	 */
	private BaseActivity mainActivity;

	private View t1Layout;
	private Button btn_fx; // 分享
	private Button btn_sj;//升级
	private double longitude;
	private double latitude;
	private SharedPreferences sp;
	private String merName;
	private String loginId;
	private String merId;
	private String merType;
	private View view;
	private String memberName;
	private String regUrl;
	private ImageView join;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout params of the layout's root element are not resolved
		// against a container.
		t1Layout = inflater.inflate(R.layout.framwork1, null);
		// The host is ShenjiActivity or MainActivity (through MainT4Fragment); init() depends on it
		// for the preferences.
		mainActivity = (BaseActivity) getActivity();
		// init() reads preferences through mainActivity, so mainActivity must be assigned first.
		init();
		return t1Layout;
	}

	private void init() {
		// Missing keys read as "", so a merchant with no stored merType falls into the branch that
		// hides the upgrade button.
		sp = mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
		merName = sp.getString("merName", "");
		loginId = sp.getString("loginId", "");
		merId = sp.getString("merId", "");
		merType = sp.getString("merType", ""); // 判断身份
		memberName = sp.getString("merTypeName", ""); // 身份名称
		btn_fx = (Button) t1Layout.findViewById(R.id.btn_fx);
		btn_sj = (Button) t1Layout.findViewById(R.id.btn_sj);
		btn_sj.setOnClickListener(this);// 升级
		btn_fx.setOnClickListener(this);// 分享

		if (merType.equals("A")) {
			btn_sj.setVisibility(View.VISIBLE); // 显示升级按钮
		}else {
			btn_sj.setVisibility(View.GONE);
		}

	}


	@Override
	public void onPause() {
		super.onPause();
		// The button is hidden on pause and onResume decides it again from preferences. A merType
		// saved while the page was paused, for example after an upgrade, therefore takes effect on
		// return.
		btn_sj.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();

		// This reads the preference again rather than the merType field, which is only set once in
		// init().
		String merType1 = sp.getString("merType", "");
		if (merType1.equals("A")) {
			btn_sj.setVisibility(View.VISIBLE); // 显示升级按钮
		}else {
			btn_sj.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.btn_sj:// 升级会员（收费）
					// Query values are joined as they stand. The amount is fixed at 159.00 here
					// and is passed again as the showValue extra below, so the two figures must be
					// changed together.
					String url = Constants.server_host + Constants.server_doMerUpgrade_url+
                            "?merId="+merId+
                            "&transAmt=159.00"+
                            "&gateId=weixin"+
                            "&upgradeRemark=Jzf_ac" +
                            "&appId=" +Constants.APPID;
					Log.i("---__-----",url);
					Intent intent = new Intent(mainActivity,WebViewMoreoneActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title","升级");
					intent.putExtra("showValue", "159.00");
					intent.putExtra("back", "back");
					startActivity(intent);
					break;
				default:
					break;
			}
		}catch (Exception e){

		}

	}


	/**
	 * The task expects seven string params in this order: transAmt, ordRemark, liqType, cardType,
	 * longitude, latitude, gateId. With fewer, params indexing throws inside the try, and the
	 * result becomes respCode "998".
	 */
	class BindingPaymentTask extends AsyncTask<String, Integer, HashMap<String, String>> {

		@Override
		protected void onPreExecute() {
			// This uses the outer dialog field, which onPostExecute dismisses on both the success and
			// the failure path.
			dialog = new ProgressDialog(mainActivity);
			dialog.setMessage("系统处理中...");
			dialog.show();
		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			// Every path puts respCode and respDesc into this map, which lets onPostExecute read
			// both without null checks on the map itself.
			HashMap<String, String> returnMap = new HashMap<String, String>();
			String merId = sp.getString("merId", "");
			String loginId = sp.getString("loginId", "");
			String sessionId = sp.getString("sessionId", "");

			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", merId);
				map.put("loginId", loginId);
				map.put("credNo",CommUtil.getTime());
				map.put("sessionId", sessionId);
				map.put("transAmt", params[0]);
				map.put("ordRemark", params[1]);
				map.put("liqType", params[2]);
				map.put("cardType", params[3]);
				map.put("longitude", params[4]);
				map.put("latitude", params[5]);
				map.put("gateId", params[6]);
				map.put("clientModel",Build.MODEL);
				String requestUrl = Constants.server_host + Constants.server_createpay_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				// "999999" is the sentinel that HttpRequest.getResponse returns for a failed
				// request here. It is turned into respCode "999" before any JSON parsing.
				if("999999".equals(responseStr)) {// 网络异常
					returnMap.put("respCode","999");
					returnMap.put("respDesc","网络异常");
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					// If the body is not a JSON object, this cast throws ClassCastException, and
					// the catch below reports it as respCode "998".
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);

					// The four extra fields are read only on success. If one is missing, getString
					// throws and the catch overwrites the "000" already stored with "998". For
					// example, a reply without transFee ends as a "系统异常" toast.
					if (respCode.equals("000")) {
						returnMap.put("transSeqId", jsonObj.getString("transSeqId"));
						returnMap.put("credNo", jsonObj.getString("credNo"));
						returnMap.put("transAmt", jsonObj.getString("transAmt"));
						returnMap.put("transFee", jsonObj.getString("transFee"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
			}
			return returnMap;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			String respCode = resultMap.get("respCode");
			String respDesc = resultMap.get("respDesc");
			// Comparing from the literal side also treats a null respCode as a failure.
			if(!"000".equals(respCode)) {
				dialog.dismiss();
				ToastUtils.showToast(mainActivity, respDesc);
			} else {
				// merId is read again from preferences and not taken from the outer field.
				String merId = sp.getString("merId", "");
				String transSeqId = resultMap.get("transSeqId");
				String credNo = resultMap.get("credNo");

				//跳转到支付页面
				dialog.dismiss();
				try {
					String url = Constants.server_host+ Constants.server_dopay_url+
							"?merId=" + merId+
							"&transSeqId="+transSeqId+
							"&credNo=" +credNo +
							"&paySrc="+"nor";
					Intent intent = new Intent(mainActivity, WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "会员升级");
					intent.putExtra("back", "back");
					startActivity(intent);

				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * This dialog is shared between onPreExecute and onPostExecute of BindingPaymentTask. It is
	 * non-null only after the task has started.
	 */
	protected ProgressDialog dialog;
	private Dialog Wxdialog;

}
