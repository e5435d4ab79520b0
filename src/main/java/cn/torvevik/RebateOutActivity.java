package cn.torvevik;

/**
 * 返佣：只打开界面，标题取自清单中的 label
 */
public class RebateOutActivity extends BaseActivity {
}
