// Stand-in for the share SDK (not the real one): keeps the context that initSDK is given and
// hands out a Platform for each name (the WeChat chat and Moments platforms share alike). See Platform for what a share does.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}

	public static Platform getPlatform(String name) {
		return new Platform(context);
	}
}
