package cn.torvevik;

/**
 * 积分：只打开界面，标题取自清单中的 label
 */
public class PayListActivity extends BaseActivity {
}
