package cn.torvevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import cn.friendslibrary.activity.RecyclerViewExampleActivity;
import cn.torvevik.async.SmsTask;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SmsAndTextsTest extends AppTestBase {

	@Test
	public void smsCodeRequestPassesTheServersCheck() throws Exception {
		String reply = new SmsTask("13800000001").execute().get(10, TimeUnit.SECONDS);
		assertEquals("000", new JSONObject(reply).getString("respCode"));
	}

	private static String firstText(Intent intent) {
		RecyclerViewExampleActivity screen = Robolectric.buildActivity(RecyclerViewExampleActivity.class, intent).setup().get();
		idle();
		ListView list = (ListView) screen.findViewById(R.id.lv_article);
		assertEquals(3, list.getAdapter().getCount());
		TextView title = (TextView) screen.findViewById(R.id.tv_title);
		assertEquals(0xFFE65100, ((ColorDrawable) title.getBackground()).getColor());
		return title.getText() + ": " + list.getAdapter().getItem(0);
	}

	@Test
	public void marketingTextsListedThenShownFromCacheWhenServerIsDown() {
		MainActivity main = login("13800000001");
		click(main, R.id.tab_shenji);
		ShenjiActivity shenji = next(main, ShenjiActivity.class);
		click(shenji, R.id.qq);
		Intent intent = shadowOf(shenji).getNextStartedActivity();
		String first = "营销文案: 收银台新版上线，扫码收款秒到账，快来体验！";
		assertEquals(first, firstText(intent));
		intent.putExtra("url", "http://localhost:1/queryFriendArticle");
		assertEquals(first, firstText(intent));
	}
}
