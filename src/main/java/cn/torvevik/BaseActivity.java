/*
 * Base for the app's screens. onCreate opens the private "pos" preferences into sp, so subclasses
 * can use sp only after calling super.onCreate.
 */
package cn.torvevik;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类：提供登录信息 "pos"
 */
public class BaseActivity extends FragmentActivity {
	protected SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("pos", Context.MODE_PRIVATE);
	}
}
