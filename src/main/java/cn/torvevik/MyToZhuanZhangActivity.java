package cn.torvevik;

/**
 * 转账：只打开界面，标题取自清单中的 label
 */
public class MyToZhuanZhangActivity extends BaseActivity {
}
