/*
 * Shows a merchant screen with four tab buttons, a share button, a merchant-list link and an
 * upgrade image. On creation it reads merchant fields from the "pos" SharedPreferences. The stored
 * merType picks which child fragment fills main_viewbackground and which tab is highlighted.
 * InitMerInfo then queries the server and writes a fresh merType back to the same preferences,
 * which only takes effect the next time init runs. A single onClick handles every registered view,
 * including the share dialog's items. ShareSDK results reach the user as toasts through handler.
 */
package cn.torvevik.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dialog.CustomDialog;
import cn.torvevik.LoginActivity;
import cn.torvevik.MainActivity;
import cn.torvevik.MerListActivity;
import cn.torvevik.R;
import cn.torvevik.WebViewMoreoneActivity;
import cn.torvevik.WebViewMoretwoActivity;
import cn.torvevik.http.HttpRequest;
import cn.torvevik.util.Constants;
import cn.torvevik.util.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance serves as the click listener for every view it registers and as the ShareSDK
 * callback target for WeChat shares.
 */
@SuppressLint({"HandlerLeak","InflateParams","RtlHardcoded"})
public class MainT4Fragment extends Fragment implements View.OnClickListener, PlatformActionListener {

	// Root of the inflated layout; onCreateView assigns it before initShenji and init, which both
	// look up views in it.
	private View t3Layout;
	// The cast requires the host activity to be a MainActivity, or onCreateView throws
	// ClassCastException.
	private MainActivity mainActivity;
	private TextView tv_fx_list;
	// The first four are tabs: at any time exactly one has the orange2 background with whilte text
	// and the other three orange3 with black text.
	private Button btn_pt, btn_yk, btn_jk, btn_bj, btn_fx;
	// 商户信息
	private String merName,loginId,merId, merType,memberName;
	private SharedPreferences sp;
	private ImageView iv_shenji;
	
	// Registration link built in init from loginId; used as the WeChat page URL and appended to
	// the SMS and chooser text.
	private String regUrl;
	private View share_dx_layout;
	private View share_ewm_layout;
	private View share_wxfriend_layout;
	private View share_wechat_layout;
	private View share_qq_layout;
	private View zongshijb_layout;
	private View rumenjb_layout;
	private View dashijb_layout;
	// Created anew on each btn_fx tap; its items can only be clicked after it exists, so their
	// cases can dismiss it without a null check.
	private Dialog Wxdialog;
	private View view;
	private TextView txt_cancel;
	private View share_record;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t3Layout = inflater.inflate(R.layout.main_3, null);
		mainActivity = (MainActivity) getActivity();
		// Initialises ShareSDK on every view creation, before any share click can call
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(mainActivity);
		// Must follow the inflate above, because initShenji calls findViewById on t3Layout.
		initShenji();
		init(t3Layout);
		return t3Layout;
	}

	private void initShenji() {
		// Missing keys read as empty strings, so no field here is null.
		sp = mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
		merName = sp.getString("merName", "");
		loginId = sp.getString("loginId", "");
		merId = sp.getString("merId", "");
		merType = sp.getString("merType", "");
		// Missing keys yield "", so later string concatenation and equals calls see empty text
		// rather than null.
		memberName = sp.getString("merTypeName", "");
		iv_shenji = (ImageView) t3Layout.findViewById(R.id.iv_shenji);
		iv_shenji.setOnClickListener(this);
	}
	
	private void init(View t3Layout) {
		sp = mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
		merName = sp.getString("merName", "");
		loginId = sp.getString("loginId", "");
		merId = sp.getString("merId", "");
		merType = sp.getString("merType", "");
		memberName = sp.getString("merTypeName", "");
		// With an empty loginId the query part reads "?agentId=…&mobile=&appId=…"; the mobile
		// parameter is sent empty.
		regUrl = Constants.server_host + Constants.server_doReg_url
				+ "?agentId=" + Constants.server_agent_id + "&mobile="
				+ loginId + "&appId=" + Constants.APPID;

		// Runs asynchronously with merId then loginId, the order doInBackground reads params in;
		// the tab choice below still uses the merType loaded before this call.
		InitMerInfo initMerInfo = new InitMerInfo();
		initMerInfo.execute(merId,loginId);

		btn_pt = (Button) t3Layout.findViewById(R.id.btn_pt);
		btn_yk = (Button) t3Layout.findViewById(R.id.btn_yk);
		btn_jk = (Button) t3Layout.findViewById(R.id.btn_jk);
		btn_bj = (Button) t3Layout.findViewById(R.id.btn_bj);
		btn_fx = (Button) t3Layout.findViewById(R.id.btn_fx);
		
		tv_fx_list = (TextView) t3Layout.findViewById(R.id.tv_fx_list);
		tv_fx_list.setOnClickListener(this);

		btn_fx.setOnClickListener(this);

		btn_bj.setOnClickListener(this);
		btn_yk.setOnClickListener(this);
		btn_jk.setOnClickListener(this);
		btn_pt.setOnClickListener(this);

		// Committed only inside the branch that is taken, and only when mainActivity is non-null.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// "A" maps to SelectFragment1 with btn_pt, "B" to SelectFragment2 with btn_yk, "C" to
		// SelectFragment3 with btn_jk and "D" to SelectFragment4 with btn_bj; any other value,
		// including "", gets the same result as "A".
		if (merType.equals("A")) {
			if (mainActivity != null) {
				transaction.replace(R.id.main_viewbackground,new SelectFragment1());
				transaction.commit();
			}
			// This highlight pattern is repeated in onClick, so a style change must be made in
			// both places.
			btn_pt.setBackgroundResource(R.drawable.btn_bg_orange2);
			btn_pt.setTextColor(getResources().getColor(R.color.whilte));
			btn_yk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_yk.setTextColor(getResources().getColor(R.color.black));
			btn_jk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_jk.setTextColor(getResources().getColor(R.color.black));
			btn_bj.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_bj.setTextColor(getResources().getColor(R.color.black));
		} else if (merType.equals("B")) {
			if (mainActivity != null) {
				transaction.replace(R.id.main_viewbackground,new SelectFragment2());
				transaction.commit();
			}
			btn_pt.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_pt.setTextColor(getResources().getColor(R.color.black));
			btn_yk.setBackgroundResource(R.drawable.btn_bg_orange2);
			btn_yk.setTextColor(getResources().getColor(R.color.whilte));
			btn_jk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_jk.setTextColor(getResources().getColor(R.color.black));
			btn_bj.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_bj.setTextColor(getResources().getColor(R.color.black));
		} else if (merType.equals("C")) {
			if (mainActivity != null) {
				transaction.replace(R.id.main_viewbackground, new SelectFragment3());
				transaction.commit();
			}
			btn_pt.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_pt.setTextColor(getResources().getColor(R.color.black));
			btn_yk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_yk.setTextColor(getResources().getColor(R.color.black));
			btn_jk.setBackgroundResource(R.drawable.btn_bg_orange2);
			btn_jk.setTextColor(getResources().getColor(R.color.whilte));
			btn_bj.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_bj.setTextColor(getResources().getColor(R.color.black));
		} else if (merType.equals("D")) {
			if (mainActivity != null) {
				transaction.replace(R.id.main_viewbackground, new SelectFragment4());
				transaction.commit();
			}
			btn_pt.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_pt.setTextColor(getResources().getColor(R.color.black));
			btn_yk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_yk.setTextColor(getResources().getColor(R.color.black));
			btn_jk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_jk.setTextColor(getResources().getColor(R.color.black));
			btn_bj.setBackgroundResource(R.drawable.btn_bg_orange2);
			btn_bj.setTextColor(getResources().getColor(R.color.whilte));
		} else {
			if (mainActivity != null) {
				// 默认页面
				transaction.replace(R.id.main_viewbackground, new SelectFragment1());
				transaction.commit();
			}
			btn_pt.setBackgroundResource(R.drawable.btn_bg_orange2);
			btn_pt.setTextColor(getResources().getColor(R.color.whilte));
			btn_yk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_yk.setTextColor(getResources().getColor(R.color.black));
			btn_jk.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_jk.setTextColor(getResources().getColor(R.color.black));
			btn_bj.setBackgroundResource(R.drawable.btn_bg_orange3);
			btn_bj.setTextColor(getResources().getColor(R.color.black));

		}
	}
	@SuppressLint({ "ShowToast", "HandlerLeak" })
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Codes come from the three listener methods below: 0 cancel, 1 success; any other
			// value, which is 2 from onError, shows the message saying WeChat is not installed,
			// whatever the actual error.
			if (msg.what == 0) {// 取消
				Toast.makeText(mainActivity, "取消分享", 1000).show();
			} else if (msg.what == 1) {// 成功 
				Toast.makeText(mainActivity, "分享成功", 1000).show();
			} else {// 失败
				Toast.makeText(mainActivity, "您的手机未安装微信，请安装……", 1000)
						.show();
			}

		}
	};

	@Override
	public void onCancel(Platform platform, int action) {
		// Posts code 0 so the toast is shown through handler instead of on the calling thread.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		handler.sendEmptyMessage(2);
	}

	/**
	 * 发送短信的方法
	 * 
	 * @param context
	 *            启动短信界面的上下文
	 * @param smsBody
	 *            发送信息的内容
	 */
	private void sendSms(Context context, String smsBody) {
		// SENDTO with a bare "smsto:" opens an SMS composer with no recipient and the body
		// prefilled from the sms_body extra.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(Uri.parse("smsto:"));
		sendIntent.putExtra("sms_body", smsBody);
		context.startActivity(sendIntent);
	}

	private void initShareIntent(String appName, String shareStr) {
		// Plain-text ACTION_SEND wrapped in a chooser whose title is appName, so the user picks
		// the receiving app.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain"); // 纯文本
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, shareStr);
		startActivity(Intent.createChooser(intent, appName));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Any exception thrown by a case is swallowed with no message, for example a failed
		// startActivity or a null view.
		try {

			String appName = getString(R.string.app_name);
			// With memberName "M" and merName "N" the text reads the fixed greeting, then "MN",
			// then the fixed slogan; the two values are joined with nothing between them.
			String shareStr = "hi,我是恒信达" + memberName + "" + merName
					+ ",注册推广即时返佣，一次推广终身收益！";
			// A transaction is started on every click but committed only by the four tab cases.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			switch (v.getId()) {
			case R.id.btn_pt:
				// Replaces whatever child fragment is current, so repeated taps on the same tab
				// recreate SelectFragment1.
				transaction.replace(R.id.main_viewbackground, new SelectFragment1());
				transaction.commit();
				btn_pt.setBackgroundResource(R.drawable.btn_bg_orange2);
				btn_pt.setTextColor(getResources().getColor(R.color.whilte));
				btn_yk.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_yk.setTextColor(getResources().getColor(R.color.black));
				btn_jk.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_jk.setTextColor(getResources().getColor(R.color.black));
				btn_bj.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_bj.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.btn_yk:
				transaction.replace(R.id.main_viewbackground, new SelectFragment2());
				transaction.commit();
				btn_pt.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_pt.setTextColor(getResources().getColor(R.color.black));
				btn_yk.setBackgroundResource(R.drawable.btn_bg_orange2);
				btn_yk.setTextColor(getResources().getColor(R.color.whilte));
				btn_jk.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_jk.setTextColor(getResources().getColor(R.color.black));
				btn_bj.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_bj.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.btn_jk:
				transaction.replace(R.id.main_viewbackground, new SelectFragment3());
				transaction.commit();
				btn_pt.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_pt.setTextColor(getResources().getColor(R.color.black));
				btn_yk.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_yk.setTextColor(getResources().getColor(R.color.black));
				btn_jk.setBackgroundResource(R.drawable.btn_bg_orange2);
				btn_jk.setTextColor(getResources().getColor(R.color.whilte));
				btn_bj.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_bj.setTextColor(getResources().getColor(R.color.black));

				break;
			case R.id.btn_bj:
				transaction.replace(R.id.main_viewbackground, new SelectFragment4());
				transaction.commit();
				btn_pt.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_pt.setTextColor(getResources().getColor(R.color.black));
				btn_yk.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_yk.setTextColor(getResources().getColor(R.color.black));
				btn_jk.setBackgroundResource(R.drawable.btn_bg_orange3);
				btn_jk.setTextColor(getResources().getColor(R.color.black));
				btn_bj.setBackgroundResource(R.drawable.btn_bg_orange2);
				btn_bj.setTextColor(getResources().getColor(R.color.whilte));
				break;
			case R.id.btn_fx:
				// The share sheet is re-inflated on each tap and its items use this as their
				// listener, so their clicks come back into this method.
				view = LayoutInflater.from(mainActivity).inflate(R.layout.share,
						null);
				share_wechat_layout = view.findViewById(R.id.share_wechat_layout);
				share_wxfriend_layout = view.findViewById(R.id.share_wxfriend_layout);
				share_ewm_layout = view.findViewById(R.id.share_ewm_layout);
				share_qq_layout = view.findViewById(R.id.share_qq_layout);
				txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);

				share_wechat_layout.setOnClickListener(this);
				share_wxfriend_layout.setOnClickListener(this);
				share_ewm_layout.setOnClickListener(this);
				share_qq_layout.setOnClickListener(this);
				txt_cancel.setOnClickListener(this);

				Wxdialog = new Dialog(mainActivity, R.style.ActionSheetDialogStyle);
				Wxdialog.setContentView(view);
				Window dialogWindow = Wxdialog.getWindow();
				// Bottom-left gravity with MATCH_PARENT width and zero offsets places the sheet
				// full width along the bottom edge.
				dialogWindow.setGravity(Gravity.BOTTOM|Gravity.LEFT);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.x = 0;
				lp.y = 0;
				dialogWindow.setAttributes(lp);
				Wxdialog.show();
				break;
			/**
			 * 商户列表
			 */
			case R.id.tv_fx_list:
				Intent i = new Intent(mainActivity, MerListActivity.class);
				startActivity(i);
				break;
			/**
			 * 商户升级
			 */
			case R.id.iv_shenji:
				// The amount 3960.00 appears both in transAmt here and in the showValue extra
				// below; changing one without the other makes them disagree.
				String url12 = Constants.server_host
						+ Constants.server_doMerUpgrade_url + "?merId=" + merId
						+ "&transAmt=3960.00" + "&gateId=weixin"
						+ "&upgradeRemark=jzf_p1" + "&appId="
						+ Constants.APPID;
				Intent ii = new Intent(mainActivity, WebViewMoreoneActivity.class);
				ii.putExtra("url", url12);
				ii.putExtra("title", "加盟代理");
				ii.putExtra("showValue", "3960.00");
				ii.putExtra("back", "back");
				startActivity(ii);
				break;
			/**
			 * 微信
			 */
			case R.id.share_wechat_layout:
				// Each sheet item dismisses the dialog first, then performs its action.
				Wxdialog.dismiss();
				Platform.ShareParams spWechat = new Platform.ShareParams();
				spWechat.setShareType(Platform.SHARE_WEBPAGE);
				spWechat.setTitle(appName);
				spWechat.setText(shareStr);
				spWechat.setUrl(regUrl);
				// The launcher icon is decoded into a bitmap on every share and sent as the page
				// thumbnail.
				spWechat.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				// Results come back to onCancel, onComplete or onError on this fragment, which
				// forward them to handler.
				wechat.setPlatformActionListener(this);
				wechat.share(spWechat);
				break;
			/**
			 * 短信
			 */
			case R.id.share_wxfriend_layout:
				Wxdialog.dismiss();
				// The message is shareStr followed directly by regUrl, with no space or separator
				// between them.
				sendSms(mainActivity, shareStr + regUrl);
				break;
			/**
			 * 二维码
			 */
			case R.id.share_ewm_layout:
				Wxdialog.dismiss();
				Intent r=new Intent(getActivity(), WebViewMoretwoActivity.class);
				// Built from the agent id plus this merchant's merId and loginId; the page opens
				// with merName as its title.
				String url = Constants.server_host+ Constants.server_createtgqrcode_url+"?agentId="+Constants.server_agent_id+"&merId="+merId+"&loginId="+loginId;
				r.putExtra("url", url);
				r.putExtra("title", merName);
				getActivity().startActivity(r);
				break;
			case R.id.share_qq_layout:
				Wxdialog.dismiss();
				// Uses the system chooser rather than a ShareSDK platform, so the target app is
				// whatever the user selects.
				initShareIntent(appName, shareStr + regUrl);
				break;
			case R.id.txt_cancel:
				Wxdialog.dismiss();
				break;
			}
		} catch (Exception e) {

		}

	}

	// Takes merId and loginId as params[0] and params[1]; the map it returns always contains
	// respCode and respDesc, and contains merType only when respCode is "000".
	class InitMerInfo extends AsyncTask<String, Integer, HashMap<String, String>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				map.put("loginId", params[1]);
				String requestUrl = Constants.server_host
						+ Constants.server_queryMerInfo_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);

				// The exact string "999999" is treated as a failed request and mapped to code
				// "999", with the raw string as the description.
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", responseStr);
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					// The cast assumes a top-level JSON object; any other value throws, which the
					// catch below turns into code "999".
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
					// A "000" reply missing merType makes getString throw, so a success result
					// always carries a non-null merType.
					if (respCode.equals("000")) {
						returnMap.put("merType", jsonObj.getString("merType"));
						Log.i("cccc-c-c-c-c-", jsonObj.getString("merType"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Every parse or network failure ends here with an empty respDesc, so
				// onPostExecute shows an empty toast.
				returnMap.put("respCode", "999");
				returnMap.put("respDesc", "");
			}
			return returnMap;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			super.onPostExecute(resultMap);
			String respCode = resultMap.get("respCode");
			String respDesc = resultMap.get("respDesc");
			// Code "008" opens a dialog whose only action sends the user to LoginActivity and
			// finishes MainActivity.
			if ("008".equals(respCode)) {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						mainActivity);
				builder.setTitle("提示");
				builder.setIsfalse(false);
				builder.setMessage(respDesc);
				builder.setPositiveButton("重新登录",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(mainActivity,
										LoginActivity.class);
								mainActivity.startActivity(intent);
								mainActivity.finish();
							}
						});
				builder.create().show();
			} else if (!"000".equals(respCode)) {
				ToastUtils.showToast(mainActivity, respDesc);
			} else {
				// This local sp hides the field of the same name; commit writes synchronously, and
				// the tabs already shown are not updated.
				SharedPreferences sp = mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("merType",resultMap.get("merType"));
				editor.commit();
			}
		}
	}
}
