package cn.torvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.dialog.CustomDialog;
import cn.friendslibrary.activity.RecyclerViewExampleActivity;
import cn.torvevik.fragment.SelectFragment1;
import cn.torvevik.fragment.SelectFragment2;
import cn.torvevik.fragment.SelectFragment3;
import cn.torvevik.fragment.SelectFragment4;
import cn.torvevik.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PromotionTest extends AppTestBase {
	private static final String QR = Constants.server_host + "/createtgqrcode?agentId=A00001&merId=";
	private static final String NOT_INSTALLED = "您的手机未安装微信，请安装……";

	/** Opens the share sheet with the given button and taps one of its rows. */
	private static Dialog share(View button, int rowId) {
		button.performClick();
		idle();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(rowId).performClick();
		idle();
		assertFalse(sheet.isShowing());
		return sheet;
	}

	private static ShenjiActivity openShenji(MainActivity main) {
		click(main, R.id.tab_shenji);
		ShenjiActivity shenji = next(main, ShenjiActivity.class);
		idle();
		return shenji;
	}

	@Test
	public void promotionTabSwitchesLevelsSharesAndLists() {
		MainActivity main = login("13800000001");
		click(main, R.id.tab_t4);
		click(main, R.id.btn_bj);
		assertTrue(fragmentIn(main, R.id.main_viewbackground) instanceof SelectFragment4);
		Button bj = (Button) main.findViewById(R.id.btn_bj);
		assertEquals(R.drawable.btn_bg_orange2, shadowOf(bj.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btn_bg_orange3,
				shadowOf(main.findViewById(R.id.btn_pt).getBackground()).getCreatedFromResId());
		// the sheet's button is the one beside tv_fx_list; the tab page holds a btn_fx of its own
		View fx = ((View) main.findViewById(R.id.tv_fx_list).getParent()).findViewById(R.id.btn_fx);
		String regUrl = Constants.server_host + "/doReg?agentId=A00001&mobile=13800000001&appId=" + Constants.APPID;
		share(fx, R.id.share_wechat_layout);
		assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
		share(fx, R.id.share_wxfriend_layout);
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("hi,我是恒信达普通会员张三便利店,注册推广即时返佣，一次推广终身收益！" + regUrl, sms.getStringExtra("sms_body"));
		share(fx, R.id.share_ewm_layout);
		assertEquals("张三便利店 " + QR + "M0001&loginId=13800000001", titleAndUrl(next(main, WebViewMoretwoActivity.class)));
		share(fx, R.id.share_qq_layout);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith(regUrl));
		share(fx, R.id.txt_cancel);
		click(main, R.id.tv_fx_list);
		next(main, MerListActivity.class);
	}

	@Test
	public void merchantInfoRefreshStoresTypeAsksReloginOrToasts() {
		MainActivity main = login("13800000001");
		SharedPreferences sp = main.getSharedPreferences("pos", 0);
		sp.edit().putString("merType", "C").commit();
		click(main, R.id.tab_t4);
		assertTrue(fragmentIn(main, R.id.main_viewbackground) instanceof SelectFragment3);
		assertEquals("A", sp.getString("merType", ""));
		sp.edit().putString("loginId", "").commit();
		click(main, R.id.tab_t4);
		assertEquals("参数不完整", ShadowToast.getTextOfLatestToast());
		sp.edit().putString("loginId", "13800000002").commit();
		click(main, R.id.tab_t4);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, content.getChildCount()); // the message and 重新登录, no cancel button
		assertEquals("重新登录", ((Button) content.getChildAt(1)).getText().toString());
		content.getChildAt(1).performClick();
		idle();
		next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void shenjiStartsOnStoredLevelAndOpensItsScreens() {
		MainActivity main = login("13800000002");
		SharedPreferences sp = main.getSharedPreferences("pos", 0);
		sp.edit().putString("merType", "C").commit();
		ShenjiActivity shenji = openShenji(main);
		assertTrue(fragmentIn(shenji, R.id.main_viewbackground) instanceof SelectFragment3);
		assertEquals("B", sp.getString("merType", ""));
		click(shenji, R.id.btn_yk);
		assertTrue(fragmentIn(shenji, R.id.main_viewbackground) instanceof SelectFragment2);
		assertEquals(shenji.getResources().getColor(R.color.gv),
				((ColorDrawable) shenji.findViewById(R.id.btn_yk).getBackground()).getColor());
		click(shenji, R.id.btn_bj);
		assertTrue(fragmentIn(shenji, R.id.main_viewbackground) instanceof SelectFragment4);
		click(shenji, R.id.ewm);
		assertEquals("李四超市 " + QR + "M0002&loginId=13800000002", titleAndUrl(next(shenji, WebViewMoretwoActivity.class)));
		click(shenji, R.id.dx);
		Intent text = shadowOf(shenji).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.tencent.mobileqq", text.getPackage());
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("/doReg?agentId=A00001&mobile=13800000002"));
		click(shenji, R.id.qq);
		Intent texts = shadowOf(shenji).getNextStartedActivity();
		assertEquals(RecyclerViewExampleActivity.class.getName(), texts.getComponent().getClassName());
		assertEquals("营销文案", texts.getStringExtra("title"));
		click(shenji, R.id.textView11);
		next(shenji, MerListActivity.class);
		click(shenji, R.id.back);
		assertTrue(shenji.isFinishing());
	}

	@Test
	public void wechatShareNeedsTheWechatApp() {
		ShenjiActivity shenji = openShenji(login("13800000001"));
		View wx = shenji.findViewById(R.id.wx);
		share(wx, R.id.share_wechat_layout);
		assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(shenji.getPackageManager()).installPackage(wechat);
		share(wx, R.id.share_wxfriend_layout);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/doReg?agentId=A00001&mobile=13800000001"));
		share(wx, R.id.txt_cancel);
	}

	@Test
	public void upgradeButtonShowsOnlyForItsLevel() {
		MainActivity main = login("13800000001");
		click(main, R.id.tab_shenji);
		ActivityController<ShenjiActivity> controller = Robolectric.buildActivity(ShenjiActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ShenjiActivity shenji = controller.get();
		idle();
		assertTrue(fragmentIn(shenji, R.id.main_viewbackground) instanceof SelectFragment1);
		assertEquals(View.VISIBLE, shenji.findViewById(R.id.btn_sj).getVisibility());
		click(shenji, R.id.btn_sj);
		assertEquals("升级  ￥159.00 " + Constants.server_host + "/doMerUpgrade?merId=M0001&transAmt=159.00"
				+ "&gateId=weixin&upgradeRemark=Jzf_ac&appId=" + Constants.APPID,
				titleAndUrl(next(shenji, WebViewMoreoneActivity.class)));
		controller.pause();
		shenji.getSharedPreferences("pos", 0).edit().putString("merType", "B").commit();
		controller.resume();
		assertEquals(View.GONE, shenji.findViewById(R.id.btn_sj).getVisibility());
		click(shenji, R.id.btn_yk);
		assertEquals(View.GONE, shenji.findViewById(R.id.btn_sj).getVisibility());
		click(shenji, R.id.btn_jk);
		controller.pause().resume();
		idle();
		assertEquals(View.VISIBLE, shenji.findViewById(R.id.btn_sj).getVisibility());

		MainActivity second = login("13800000002");
		click(second, R.id.tab_t4);
		assertTrue(fragmentIn(second, R.id.main_viewbackground) instanceof SelectFragment2);
		assertEquals(View.VISIBLE, second.findViewById(R.id.btn_sj).getVisibility());
		click(second, R.id.btn_sj);
		next(second, UpgradeActivity.class);
	}
}
