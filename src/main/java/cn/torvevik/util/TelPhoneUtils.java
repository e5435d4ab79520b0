/*
 * Opens the dialer prefilled with Constants.server_phone; ACTION_DIAL only fills in the number,
 * and the user places the call.
 */
package cn.torvevik.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class TelPhoneUtils {
	// 打开拨号界面，号码为客服电话
	public static void TelPhone(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.server_phone));
		activity.startActivity(intent);
	}
}
