package cn.torvevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.net.Socket;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps: the app's AsyncTasks run inline, the merchant stand-in server answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void waitForServer() throws Exception {
		String host = System.getProperty("server_host", "http://localhost:8089");
		for (int i = 0; i < 40; i++) {
			try (Socket s = new Socket("localhost", Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)))) {
				return;
			} catch (Exception e) {
				Thread.sleep(500);
			}
		}
	}

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the main looper holds, animations included. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The screen that from asked to open, asserted by class and brought up. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static LoginActivity submitLogin(String loginId, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_loginId)).setText(loginId);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		idle();
		return login;
	}

	/** Logs in through the start screen and returns the main screen it opens. */
	static MainActivity login(String loginId) {
		return next(submitLogin(loginId, "123456"), MainActivity.class);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static Fragment fragmentIn(FragmentActivity activity, int containerId) {
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	/** The title a web screen shows and the url its WebView loaded. */
	static String titleAndUrl(WebViewActivity web) {
		return ((TextView) web.findViewById(R.id.tv_title)).getText() + " "
				+ shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
	}
}
