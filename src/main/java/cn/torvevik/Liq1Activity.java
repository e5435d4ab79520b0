package cn.torvevik;

/**
 * 余额：只打开界面，标题取自清单中的 label
 */
public class Liq1Activity extends BaseActivity {
}
