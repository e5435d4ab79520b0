/*
 * Holds the server base address, the request paths and other app constants. Callers build a url by
 * concatenation, as LoginActivity does with server_host + server_login_url. server_host is read
 * once, when the class loads.
 */
package cn.torvevik.util;

/**
 * 服务器地址与常量
 */
public class Constants {
	// 服务器地址：系统属性 server_host，默认本机的商户服务器
	public static final String server_host = System.getProperty("server_host", "http://localhost:8089");
	/**
	 * Each path is appended directly to server_host, so it begins with a slash and the host must
	 * not end with one.
	 */
	public static final String server_login_url = "/login";
	public static final String server_doReg_url = "/doReg";
	public static final String server_queryMerInfo_url = "/queryMerInfo";
	public static final String server_doMerUpgrade_url = "/doMerUpgrade";
	public static final String server_createpay_url = "/createpay";
	public static final String server_dopay_url = "/dopay";
	public static final String server_createtgqrcode_url = "/createtgqrcode";
	public static final String server_queryFriendArticle_url = "/queryFriendArticle";
	public static final String server_extSysLogin_url = "/extSysLogin";
	public static final String server_queryAcctList_url = "/queryAcctList";
	public static final String server_sendsms_url = "/sendsms";
	public static final String server_agent_id = "A00001";
	public static final String server_md5key = "7F3A9C21B54E8D06";
	public static final String APPID = "torvevik";
	public static final String ALLCOlOR = "#FFE65100";
	// 客服电话
	public static final String server_phone = "4008000000";
}
