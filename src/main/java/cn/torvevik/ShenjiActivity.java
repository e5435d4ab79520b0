/*
 * Shows a merchant-level screen with four tabs that swap fragments into one container, plus
 * buttons for inviting others through WeChat, a QR-code page, a QQ text share and a
 * marketing-article list. Values read from sp in onCreate decide the first tab and build the
 * registration link that every share carries. Each onResume starts InitMerInfo, which queries the
 * server for the merchant's info and, on success, saves the returned merType under the "pos"
 * preferences. ShareSDK results come back through the PlatformActionListener methods and are
 * passed to a Handler, which shows a toast for each outcome.
 */
package cn.torvevik;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.dialog.CustomDialog;
import cn.friendslibrary.activity.RecyclerViewExampleActivity;
import cn.torvevik.fragment.SelectFragment1;
import cn.torvevik.fragment.SelectFragment2;
import cn.torvevik.fragment.SelectFragment3;
import cn.torvevik.fragment.SelectFragment4;
import cn.torvevik.http.HttpRequest;
import cn.torvevik.util.Constants;
import cn.torvevik.util.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the click listener for every button and share-sheet row, and as the ShareSDK listener,
 * so onClick tells the sources apart only by view id.
 */
public class ShenjiActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener{
	private Button btn_pt;
	private Button btn_yk;
	private Button btn_jk;
	private Button btn_bj;
	private FragmentManager fragmentManager;
	/**
	 * Holds this activity so the Handler, the AsyncTask and the dialog listener can use it as a
	 * Context.
	 */
	private ShenjiActivity mShengjiAct;
	/**
	 * Created again on every WeChat-button click; the share-sheet rows that dismiss it exist only
	 * inside that dialog, so it is set before those ids can reach onClick.
	 */
	private Dialog Wxdialog;
	private View share_wechat_layout;
	private View share_wxfriend_layout;
	private View share_ewm_layout;
	private View share_qq_layout;
	private View lay_fenxiang,rumenjb_layout,dashijb_layout;
	private View share_record;
	private View view;
	private Button btn_back;
	private Button ib_dx;
	private Button ib_wx;
	private Button ib_ewm;
	private Button ib_qq;
	private View share_dx_layout;
	private TextView txt_cancel;
	private String merName;
	private String memberName;
	private String merType;
	private TextView textView11;
	private String loginId;
	private String merId;
	/**
	 * Registration link shared by WeChat, Moments and the QQ text share; built once in init from
	 * the stored loginId.
	 */
	private String regUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shenji);
		fragmentManager=getSupportFragmentManager();
		this.mShengjiAct=this;
		// ShareSDK is initialised before init wires the share buttons, so a share request cannot
		// reach the SDK first.
		ShareSDK.initSDK(mShengjiAct);
		init();
	}
	private void init() {
		merName=sp.getString("merName", "");
		loginId=sp.getString("loginId", "");
		merId=sp.getString("merId", "");
		merType=sp.getString("merType", "");
		memberName=sp.getString("merTypeName", "");
		// Example: with loginId "13800000000" this gives server_host + server_doReg_url +
		// "?agentId=" + server_agent_id + "&mobile=13800000000". An empty loginId leaves
		// "&mobile=" with nothing after it, and the value is not URL-encoded.
		regUrl=Constants.server_host+
				Constants.server_doReg_url+
				"?agentId="+Constants.server_agent_id+
				"&mobile="+loginId;
		btn_pt=(Button) findViewById(R.id.btn_pt);
		btn_yk=(Button) findViewById(R.id.btn_yk);
		btn_jk=(Button) findViewById(R.id.btn_jk);
		btn_bj=(Button) findViewById(R.id.btn_bj);
		btn_bj.setOnClickListener(this);
		btn_yk.setOnClickListener(this);
		btn_jk.setOnClickListener(this);
		btn_pt.setOnClickListener(this);
		ib_wx=(Button) findViewById(R.id.wx);
		ib_ewm=(Button) findViewById(R.id.ewm);
		ib_dx=(Button) findViewById(R.id.dx);
		ib_qq=(Button) findViewById(R.id.qq);
		ib_dx.setOnClickListener(this);
		ib_wx.setOnClickListener(this);
		ib_ewm.setOnClickListener(this);
		ib_qq.setOnClickListener(this);
		btn_back=(Button) findViewById(R.id.back);
		btn_back.setOnClickListener(this);
		textView11=(TextView) findViewById(R.id.textView11);
		textView11.setOnClickListener(this);
		// Picks the opening tab from the merType read once here: "A" opens SelectFragment1, "B"
		// opens SelectFragment2, and "C" or any other value, including the empty default, opens
		// SelectFragment3. The selected button gets the gv colour with black text and the others
		// get whilte with text_black.
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		// merType comes from getString with a non-null default, so equals is called on a string,
		// at worst an empty one.
		if (merType.equals("A")) {
			transaction.replace(R.id.main_viewbackground, new SelectFragment1());
			transaction.commit();
			btn_pt.setBackgroundResource(R.color.gv);
			btn_pt.setTextColor(getResources().getColor(R.color.black));
			btn_yk.setBackgroundResource(R.color.whilte);
			btn_yk.setTextColor(getResources().getColor(R.color.text_black));
			btn_jk.setBackgroundResource(R.color.whilte);
			btn_jk.setTextColor(getResources().getColor(R.color.text_black));
			btn_bj.setBackgroundResource(R.color.whilte);
			btn_bj.setTextColor(getResources().getColor(R.color.text_black));
		} else if (merType.equals("B")) {
			transaction.replace(R.id.main_viewbackground, new SelectFragment2());
			transaction.commit();
			btn_pt.setBackgroundResource(R.color.whilte);
			btn_pt.setTextColor(getResources().getColor(R.color.text_black));
			btn_yk.setBackgroundResource(R.color.gv);
			btn_yk.setTextColor(getResources().getColor(R.color.black));
			btn_jk.setBackgroundResource(R.color.whilte);
			btn_jk.setTextColor(getResources().getColor(R.color.text_black));
			btn_bj.setBackgroundResource(R.color.whilte);
			btn_bj.setTextColor(getResources().getColor(R.color.text_black));
		}else if (merType.equals("C")) {
			transaction.replace(R.id.main_viewbackground, new SelectFragment3());
			transaction.commit();
			btn_pt.setBackgroundResource(R.color.whilte);
			btn_pt.setTextColor(getResources().getColor(R.color.text_black));
			btn_yk.setBackgroundResource(R.color.whilte);
			btn_yk.setTextColor(getResources().getColor(R.color.text_black));
			btn_jk.setBackgroundResource(R.color.gv);
			btn_jk.setTextColor(getResources().getColor(R.color.black));
			btn_bj.setBackgroundResource(R.color.whilte);
			btn_bj.setTextColor(getResources().getColor(R.color.text_black));
		}else {
			transaction.replace(R.id.main_viewbackground, new SelectFragment3());
			transaction.commit();
			btn_pt.setBackgroundResource(R.color.whilte);
			btn_pt.setTextColor(getResources().getColor(R.color.text_black));
			btn_yk.setBackgroundResource(R.color.whilte);
			btn_yk.setTextColor(getResources().getColor(R.color.text_black));
			btn_jk.setBackgroundResource(R.color.gv);
			btn_jk.setTextColor(getResources().getColor(R.color.black));
			btn_bj.setBackgroundResource(R.color.whilte);
			btn_bj.setTextColor(getResources().getColor(R.color.text_black));
		}
	}
	/**
	 * Each of the three ShareSDK callbacks only posts a message code (0 cancel, 1 complete, 2
	 * error), so the toast is shown by the handler rather than on the thread that delivered the
	 * callback.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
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
	 * Built during field initialisation on the thread that creates the activity, so handleMessage
	 * runs on that thread's looper. What 0 and 1 show is clear from the branches; every other
	 * code, including 2 from onError, shows the text about WeChat not being installed.
	 */
	@SuppressLint("ShowToast") Handler handler =  new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				Toast.makeText(mShengjiAct, "取消分享", 1000).show();
			} else if (msg.what==1) {
				Toast.makeText(mShengjiAct, "分享成功", 1000).show();
			}else {
				Toast.makeText(mShengjiAct, "您的手机未安装微信，请安装……", 1000).show();
			}
		}
	};
	/**
	 * Opens the SMS composer with no recipient ("smsto:" has an empty address) and the given text
	 * prefilled in the "sms_body" extra.
	 */
	private void sendSms(Context ctx,String messageBody) {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);  
		Uri data = Uri.parse("smsto:");
		sendIntent.setData(data);
		sendIntent.putExtra("sms_body", messageBody);
		ctx.startActivity(sendIntent);
	}
	/**
	 * Sends plain text through a chooser titled with the first argument, but setPackage limits the
	 * targets to the com.tencent.mobileqq package. If that app is not installed, no activity
	 * matches the intent.
	 */
	private void initShareIntent(String string,String shareStr) {
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.tencent.mobileqq");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, shareStr);
		startActivity(Intent.createChooser(intent, string));
	}
	/**
	 * Fetches merchant info off the UI thread. The execute arguments must be given in the order
	 * merId, then loginId, because doInBackground reads params[0] and params[1] by position.
	 */
	class InitMerInfo extends AsyncTask<String,Integer,HashMap<String,String>>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String,String> returnMap=new HashMap<String,String>();
			try {
				HashMap<String,String> map=new HashMap<String,String>();
				map.put("merId", params[0]);
				map.put("loginId", params[1]);
				String requestUrl=Constants.server_host+Constants.server_queryMerInfo_url;
				String responseStr=HttpRequest.getResponse(requestUrl, map);
				// "999999" from HttpRequest is treated as a failure: it becomes respCode "999",
				// with the raw string kept as respDesc.
				if("999999".equals(responseStr)){
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", responseStr);
				}else{
					JSONTokener jsonParser=new JSONTokener(responseStr);
					// Example: {"respCode":"000","respDesc":"ok","merType":"B"} yields respCode
					// "000", respDesc "ok" and merType "B". If "000" arrives without merType,
					// getString throws and the catch below replaces the codes with "999" and an
					// empty description.
					JSONObject jsonObj=(JSONObject)jsonParser.nextValue();
					String respCode=jsonObj.getString("respCode");
					String respDesc=jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc",respDesc);
					if(respCode.equals("000")){
						returnMap.put("merType",jsonObj.getString("merType"));
						Log.i("cccc-c-c-c-c-",jsonObj.getString("merType"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "999");
				returnMap.put("respDesc", "");
			}
			return returnMap;
		}
		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			super.onPostExecute(resultMap);
			String respCode =resultMap.get("respCode");
			String respDesc =resultMap.get("respDesc");
			// Three outcomes: "008" shows a dialog with only a re-login button, which opens
			// LoginActivity and finishes this screen; "000" stores merType; every other code shows
			// respDesc in a toast.
			if("008".equals(respCode)){
				CustomDialog.Builder builder = new CustomDialog.Builder(mShengjiAct);
				builder.setTitle("提示");// 设置消息主题
				builder.setIsfalse(false);// 隐藏取消按钮
				builder.setMessage(respDesc);
				builder.setPositiveButton("重新登录",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(mShengjiAct, LoginActivity.class);
								mShengjiAct.startActivity(intent);
								mShengjiAct.finish();
							}
				});
				builder.create().show();
			}else if("000".equals(respCode)){
				// Writes to the "pos" preferences file. init reads merType only during onCreate,
				// so the new value does not change the tab selected on this instance.
				SharedPreferences sp=mShengjiAct.getSharedPreferences("pos", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sp.edit();
				editor.putString("merType", resultMap.get("merType"));  
				editor.commit();
			}else{
				ToastUtils.showToast(mShengjiAct, respDesc);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// An AsyncTask can run only once, so a new task is created on every resume. The query
		// therefore repeats each time the screen returns to the foreground.
		InitMerInfo initMerInfo=new InitMerInfo();
		initMerInfo.execute(merId,loginId);
	}
	@Override
	public void onClick(View v) {
		// A transaction is opened on every click, but only the four tab cases commit one.
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		String appName = getString(R.string.app_name);
		// Invitation text built from memberName and merName. The dx case adds regUrl to it, and
		// the WeChat cases use the same sentence as the title.
		String shareStr = "我是"+memberName+merName+",正在使用易达收银，特推荐您下载体验！";
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.textView11:
			 Intent i=new Intent(this,MerListActivity.class);
			 startActivity(i);
			break;
		case R.id.btn_pt:
			transaction.replace(R.id.main_viewbackground, new SelectFragment1());
			transaction.commit();
			btn_pt.setBackgroundResource(R.color.gv);
			btn_pt.setTextColor(getResources().getColor(R.color.black));
			btn_yk.setBackgroundResource(R.color.whilte);
			btn_yk.setTextColor(getResources().getColor(R.color.text_black));
			btn_jk.setBackgroundResource(R.color.whilte);
			btn_jk.setTextColor(getResources().getColor(R.color.text_black));
			btn_bj.setBackgroundResource(R.color.whilte);
			btn_bj.setTextColor(getResources().getColor(R.color.text_black));
			break;
		case R.id.btn_yk:
			transaction.replace(R.id.main_viewbackground, new SelectFragment2());
			transaction.commit();
			btn_pt.setBackgroundResource(R.color.whilte);
			btn_pt.setTextColor(getResources().getColor(R.color.text_black));
			btn_yk.setBackgroundResource(R.color.gv);
			btn_yk.setTextColor(getResources().getColor(R.color.black));
			btn_jk.setBackgroundResource(R.color.whilte);
			btn_jk.setTextColor(getResources().getColor(R.color.text_black));
			btn_bj.setBackgroundResource(R.color.whilte);
			btn_bj.setTextColor(getResources().getColor(R.color.text_black));
			break;
		case R.id.btn_jk:
			transaction.replace(R.id.main_viewbackground, new SelectFragment3());
			transaction.commit();
			btn_pt.setBackgroundResource(R.color.whilte);
			btn_pt.setTextColor(getResources().getColor(R.color.text_black));
			btn_yk.setBackgroundResource(R.color.whilte);
			btn_yk.setTextColor(getResources().getColor(R.color.text_black));
			btn_jk.setBackgroundResource(R.color.gv);
			btn_jk.setTextColor(getResources().getColor(R.color.black));
			btn_bj.setBackgroundResource(R.color.whilte);
			btn_bj.setTextColor(getResources().getColor(R.color.text_black));
			break;
		// Unlike the other tabs, this one uses the orange drawables: btn_bg_orange2 with whilte
		// text for the selected button, and btn_bg_orange3 with black text for the rest.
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
		// Builds a share sheet pinned to the bottom-left at full width. Its rows send their clicks
		// back into this same onClick.
		case R.id.wx:
			view = LayoutInflater.from(mShengjiAct).inflate(R.layout.share,null);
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
			Wxdialog = new Dialog(mShengjiAct,R.style.ActionSheetDialogStyle);
			Wxdialog.setContentView(view);
			Window dialogWindow = Wxdialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		    lp.width = WindowManager.LayoutParams.FILL_PARENT;
		    lp.x = 0;
		    lp.y = 0;
		    dialogWindow.setAttributes(lp);
		    Wxdialog.show();
			break;
		case R.id.ewm:
			Intent i1=new Intent(mShengjiAct,WebViewMoretwoActivity.class);
			// QR-code page URL: agentId, merId and loginId are joined as query parameters without
			// URL-encoding, and merName is passed as the page title.
			String url1=Constants.server_host+
					Constants.server_createtgqrcode_url+
					"?agentId="+Constants.server_agent_id+
					"&merId="+merId+
					"&loginId="+loginId;
			i1.putExtra("url", url1);
			i1.putExtra("title", merName);
			startActivity(i1);
			break;
		case R.id.dx:
			// Sends the invitation text followed by regUrl through initShareIntent, which
			// restricts the targets to the QQ package.
			initShareIntent(appName , shareStr+regUrl);
			break;
		case R.id.qq:
			// Opens the article list with its endpoint, agent id, a cache folder name and colour
			// as extras, which that activity reads by these exact keys.
			Intent id = new Intent(this, RecyclerViewExampleActivity.class);
			id.putExtra("url",Constants.server_host+ Constants.server_queryFriendArticle_url);
			id.putExtra("agentId", Constants.server_agent_id);
			id.putExtra("file_path", "jzf_cache");
			id.putExtra("ALLCOlOR", Constants.ALLCOlOR);
			id.putExtra("title", "营销文案");
			startActivity(id);
			break;
		// Wxdialog is set here because this row exists only inside the sheet built by the wx case.
		// The share goes to the Wechat platform as a webpage card linking to regUrl, with the
		// launcher icon as its image. The result returns to the listener methods above.
		case R.id.share_wechat_layout:
			Wxdialog.dismiss();
			Platform.ShareParams spWechat = new Platform.ShareParams();
			spWechat.setShareType(Platform.SHARE_WEBPAGE);
			spWechat.setTitle("我是"+memberName+merName+",正在使用易达收银，特推荐您下载体验！");
			spWechat.setText("实时到账，易达APP-最全的收银模式，移动收银新时代！");
			spWechat.setUrl(regUrl);
			spWechat.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			Platform wechat=ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(ShenjiActivity.this);
			wechat.share(spWechat);
			break;
		// Same card as the WeChat case, but sent to the WechatMoments platform.
		case R.id.share_wxfriend_layout:
			Wxdialog.dismiss();
			Platform.ShareParams spWxfriend = new Platform.ShareParams();
			spWxfriend.setShareType(Platform.SHARE_WEBPAGE);
			spWxfriend.setTitle("我是"+memberName+merName+",正在使用易达收银，特推荐您下载体验！");
			spWxfriend.setText("实时到账，易达APP-最全的收银模式，移动收银新时代！");
			spWxfriend.setUrl(regUrl);
			spWxfriend.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			Platform wxfriend=ShareSDK.getPlatform(WechatMoments.NAME);
			wxfriend.setPlatformActionListener(ShenjiActivity.this);
			wxfriend.share(spWxfriend);
			break;
		// Closes the share sheet without sharing. A fresh sheet is inflated on the next
		// WeChat-button click.
		case R.id.txt_cancel:
			Wxdialog.dismiss();
			break;
		}
	}

}
