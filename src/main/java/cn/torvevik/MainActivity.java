/*
 * Hosts four tab fragments in main_content and opens ShenjiActivity from a fifth button. Every tab
 * click builds a new fragment and swaps it in.
 */
package cn.torvevik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.torvevik.fragment.Fragment_one;
import cn.torvevik.fragment.Fragment_two;
import cn.torvevik.fragment.MainT1Fragment;
import cn.torvevik.fragment.MainT4Fragment;

/**
 * 主界面：首页、服务、账户、推广四个标签，以及会员升级入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.tab_one).setOnClickListener(this);
		findViewById(R.id.tab_two).setOnClickListener(this);
		findViewById(R.id.tab_t1).setOnClickListener(this);
		findViewById(R.id.tab_t4).setOnClickListener(this);
		findViewById(R.id.tab_shenji).setOnClickListener(this);
		// Only on first creation; after a recreate the fragment manager restores the shown tab,
		// and replacing it would reset the screen to the first tab.
		if (savedInstanceState == null) {
			showTab(new Fragment_one());
		}
	}

	/**
	 * replace discards the fragment in main_content and nothing goes on the back stack, so a tab's
	 * state is lost on switching and Back leaves the screen.
	 */
	private void showTab(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_one:
			showTab(new Fragment_one());
			break;
		case R.id.tab_two:
			showTab(new Fragment_two());
			break;
		case R.id.tab_t1:
			showTab(new MainT1Fragment());
			break;
		case R.id.tab_t4:
			showTab(new MainT4Fragment());
			break;
		case R.id.tab_shenji:
			startActivity(new Intent(this, ShenjiActivity.class));
			break;
		}
	}
}
