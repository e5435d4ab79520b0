/*
 * A dialog whose content view is set once, in the constructor, to a default ProgressBar, styled by
 * the theme id.
 */
package cn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中的对话框：只有一个转圈的进度条
 */
public class ProgressDialogUtil extends Dialog {

	public ProgressDialogUtil(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
	}
}
