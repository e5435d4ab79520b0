/*
 * Builds a prompt dialog in code. Builder gathers a title, a message, the positive button's text
 * and listener, and whether a cancel button is shown. create() then stacks the message, the
 * positive button and the optional cancel button in a vertical layout. Each setter returns the
 * builder, so calls chain in any order before create().
 */
package cn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、消息、确定按钮和（可隐藏的）取消按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		/**
		 * Starts true, so the cancel button is added unless setIsfalse(false) is called first.
		 */
		private boolean isfalse = true;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		// false：隐藏取消按钮
		public Builder setIsfalse(boolean isfalse) {
			this.isfalse = isfalse;
			return this;
		}

		public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Each call builds a new dialog from the values held at that moment; the padding is in raw
		 * pixels, not dp.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setTitle(title);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(32, 16, 32, 16);
			TextView messageView = new TextView(context);
			messageView.setText(message);
			layout.addView(messageView);
			Button positive = new Button(context);
			positive.setText(positiveText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The listener field is read when the button is clicked, not copied at
					// create(), so a later setPositiveButton changes the action but not the text
					// shown; the dialog is dismissed first, and a null listener leaves only the
					// dismiss.
					if (positiveListener != null) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			layout.addView(positive);
			if (isfalse) {
				Button cancel = new Button(context);
				cancel.setText("取消");
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				layout.addView(cancel);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
