package cn.torvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensLoginScreen() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("cn.torvevik");
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertEquals("登录", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
	}

	@Test
	public void rightPasswordStoresMerchantAndOpensMain() {
		LoginActivity login = submitLogin("13800000002", "123456");
		SharedPreferences sp = login.getSharedPreferences("pos", Context.MODE_PRIVATE);
		assertEquals("M0002", sp.getString("merId", ""));
		assertEquals("13800000002", sp.getString("loginId", ""));
		assertEquals("李四超市", sp.getString("merName", ""));
		assertEquals("B", sp.getString("merType", ""));
		assertEquals("银卡会员", sp.getString("merTypeName", ""));
		assertEquals("A", sp.getString("isAuthentication", ""));
		assertEquals(36, sp.getString("sessionId", "").length());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordToastsAndStays() {
		LoginActivity login = submitLogin("13800000002", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertEquals("", login.getSharedPreferences("pos", Context.MODE_PRIVATE).getString("merId", ""));
	}
}
