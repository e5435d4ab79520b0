package cn.torvevik;

/**
 * 二维码网页：与 WebViewActivity 相同
 */
public class WebViewMoretwoActivity extends WebViewActivity {
}
