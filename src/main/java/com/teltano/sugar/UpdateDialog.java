/*
 * Shows an update prompt described by a JSON config: a title, a message, up to three buttons named
 * btn1 to btn3 (each with a title and an action) and an optional force flag. showUpdate stores the
 * config and the checker, then shows the dialog. show reads config, so it must follow showUpdate.
 * Clicking any button runs its action and always dismisses the dialog.
 */
package com.teltano.sugar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	
	private final Activity ownerActivity;
	private final TextView titleView, messageView;
	private final Button button1, button2, button3;
	
	/**
	 * Receives set-cookie values; set by showUpdate.
	 */
	private UpdateChecker updateCallback;
	private JSONObject config;

	public UpdateDialog(Activity context) {
		super(context, R.style.UpdateDialog);
		ownerActivity = context;
		
		setContentView(R.layout.dialog_update);
		
		titleView = this.findViewById(R.id.title);
		messageView = this.findViewById(R.id.message);
		button1 = this.findViewById(R.id.btn1);
		button2 = this.findViewById(R.id.btn2);
		button3 = this.findViewById(R.id.btn3);
		
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
	}
	
	private String getButtonTitle(String name) {
		// Null when the button object is missing; an object without a title gives the empty
		// string, which also hides the button.
		JSONObject btnProp = config.optJSONObject(name);
		return btnProp == null ? null : btnProp.optString("title");
	}
	
	private String getButtonAction(String name) {
		JSONObject btnProp = config.optJSONObject(name);
		return btnProp == null ? null : btnProp.optString("action");
	}
	
	/**
	 * 处理btn1等按钮对应的动作
	 */
	private void handleAction(String action) {
		// A null or empty action does nothing, but onClick still dismisses the dialog.
		if(TextUtils.isEmpty(action)) {
			return;
		}
		
		if(action.startsWith("set-cookie:")) {
			// For example, "set-cookie:v2" passes "v2" to setCookie.
			String cookieVal = action.substring("set-cookie:".length());
			updateCallback.setCookie(cookieVal);
		} else if("exit".equals(action)) {
			// Finishes the owning activity, not just the dialog.
			ownerActivity.finish();
		} else if(action.startsWith("http")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(action));
			// If no app can open the link, this throws, and onClick catches the exception.
			getContext().startActivity(intent);
		}
	}
	
	/**
	 * 显示升级对话框
	 */
	public void showUpdate(UpdateChecker callback, JSONObject config) {
		updateCallback = callback;
		this.config = config;
		
		String title = config.optString("title");
		// An empty title keeps the layout's default text, while msg is always set, even when it is
		// empty.
		if(!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		String msg = config.optString("msg");
		messageView.setText(msg);
		
		String text = getButtonTitle("btn1");
		if(!TextUtils.isEmpty(text)) {
			button1.setText(text);
		} else {
			// A button without a title is hidden together with its separator.
			button1.setVisibility(View.GONE);
			findViewById(R.id.separate1).setVisibility(View.GONE);
		}
		
		text = getButtonTitle("btn2");
		if(!TextUtils.isEmpty(text)) {
			button2.setText(text);
		} else {
			button2.setVisibility(View.GONE);
			findViewById(R.id.separate2).setVisibility(View.GONE);
		}
		
		text = getButtonTitle("btn3");
		if(!TextUtils.isEmpty(text)) {
			button3.setText(text);
		} else {
			button3.setVisibility(View.GONE);
			findViewById(R.id.separate3).setVisibility(View.GONE);
		}
		
		show();
	}

	@Override
	public void onClick(View v) {
		// Exceptions from an action are swallowed, so the dialog is still dismissed.
		try {
			if(v == button1) {
				handleAction(getButtonAction("btn1"));
			} else if(v == button2) {
				handleAction(getButtonAction("btn2"));
			} else if(v == button3) {
				handleAction(getButtonAction("btn3"));
			}
		} catch (Exception e) { }
		dismiss();
	}

	@Override
	public void show() {
		super.show();
		
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 80 % of the screen width; e.g. 1080 px gives 864 px.
		lp.width = (int) (dm.widthPixels * 0.8);
		getWindow().setAttributes(lp);
		
		boolean force = config.optBoolean("force");
		if(force) {
			// A forced prompt can't be cancelled by the back key or by touching outside, so only a
			// button closes it.
			setCancelable(false);
		}
	}
	
}
