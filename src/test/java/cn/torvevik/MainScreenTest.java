package cn.torvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.torvevik.fragment.SelectFragment1;
import cn.torvevik.util.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
	private static final String EXT = Constants.server_host + "/extSysLogin?agentId=A00001&merId=M0001&extSysId=";

	@Test
	public void tabsShowTheirScreensAndOpenShenji() {
		MainActivity main = login("13800000001");
		idle();
		assertNotNull(main.findViewById(R.id.main_yue));
		click(main, R.id.tab_two);
		assertNotNull(main.findViewById(R.id.main_1));
		click(main, R.id.tab_t1);
		assertNotNull(main.findViewById(R.id.txt_pay_state));
		click(main, R.id.tab_t4);
		assertNotNull(main.findViewById(R.id.iv_shenji));
		assertTrue(fragmentIn(main, R.id.main_viewbackground) instanceof SelectFragment1);
		click(main, R.id.tab_one);
		assertNull(main.findViewById(R.id.iv_shenji));
		click(main, R.id.tab_shenji);
		next(main, ShenjiActivity.class);
	}

	@Test
	public void fragmentOneOpensScreensAndPages() {
		MainActivity main = login("13800000001");
		idle();
		click(main, R.id.main_yue);
		assertEquals("余额", next(main, Liq1Activity.class).getTitle());
		click(main, R.id.main_fanyong);
		next(main, RebateOutActivity.class);
		click(main, R.id.main_jifen);
		next(main, PayListActivity.class);
		click(main, R.id.main_yiyuanduobao);
		next(main, ScoreDetailsAcitivty.class);
		click(main, R.id.main_jifenshangcheng);
		assertEquals("信用卡还款 " + EXT + "0012", titleAndUrl(next(main, WebViewActivity.class)));
		click(main, R.id.main_chongzhi);
		assertEquals("支码商城 http://mall.merchant.example/", titleAndUrl(next(main, WebViewActivity.class)));
		click(main, R.id.main_huankuan);
		assertEquals("贷款 " + EXT + "0020", titleAndUrl(next(main, WebViewActivity.class)));
	}

	@Test
	public void fragmentTwoDialsToastsAndOpensPages() {
		MainActivity main = login("13800000001");
		click(main, R.id.tab_two);
		click(main, R.id.main_1);
		next(main, MyToZhuanZhangActivity.class);
		click(main, R.id.main_2);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + Constants.server_phone, dial.getDataString());
		click(main, R.id.main_3);
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		click(main, R.id.main_4);
		assertEquals("手机充值 " + EXT + "0001", titleAndUrl(next(main, WebViewActivity.class)));
		click(main, R.id.main_7);
		assertEquals("理财 " + EXT + "0000", titleAndUrl(next(main, WebViewActivity.class)));
	}

	@Test
	public void loanAndFinanceRefusedWithoutRealName() {
		// 13800000002 is stored with isAuthentication A
		MainActivity main = login("13800000002");
		idle();
		click(main, R.id.main_huankuan);
		assertEquals("只有实名通过才可以贷款，请去实名！", ShadowToast.getTextOfLatestToast());
		click(main, R.id.tab_two);
		click(main, R.id.main_7);
		assertEquals("只有实名通过才可以使用，请去实名！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void webScreensShowTitleAmountAndLoadUrl() {
		MainActivity main = login("13800000001");
		click(main, R.id.tab_t4);
		click(main, R.id.iv_shenji);
		assertEquals("加盟代理  ￥3960.00 " + Constants.server_host
				+ "/doMerUpgrade?merId=M0001&transAmt=3960.00&gateId=weixin&upgradeRemark=jzf_p1&appId=" + Constants.APPID,
				titleAndUrl(next(main, WebViewMoreoneActivity.class)));
	}
}
