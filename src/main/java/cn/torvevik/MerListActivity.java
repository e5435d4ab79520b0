package cn.torvevik;

/**
 * 我的商户：只打开界面，标题取自清单中的 label
 */
public class MerListActivity extends BaseActivity {
}
