package cn.torvevik;

/**
 * 一元夺宝：只打开界面，标题取自清单中的 label
 */
public class ScoreDetailsAcitivty extends BaseActivity {
}
