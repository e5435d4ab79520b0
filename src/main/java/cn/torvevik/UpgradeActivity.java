package cn.torvevik;

/**
 * 会员升级：只打开界面，标题取自清单中的 label
 */
public class UpgradeActivity extends BaseActivity {
}
