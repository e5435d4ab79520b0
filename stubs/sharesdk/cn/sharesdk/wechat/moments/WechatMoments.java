// Stand-in for the share SDK's WeChat Moments platform (not the real one): only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
