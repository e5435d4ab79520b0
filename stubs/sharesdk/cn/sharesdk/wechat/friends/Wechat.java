// Stand-in for the share SDK's WeChat chat platform (not the real one): only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
