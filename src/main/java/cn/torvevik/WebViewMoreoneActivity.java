/*
 * Reuses the parent's page loading and appends the showValue extra, after a currency sign, to the
 * title the parent set.
 */
package cn.torvevik;

import android.os.Bundle;

/**
 * 支付网页：标题后显示金额 showValue
 */
public class WebViewMoreoneActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.append("  ￥" + getIntent().getStringExtra("showValue"));
	}
}
