/*
 * Bottom popup menu with photo, login, account and cancel buttons. The constructor inflates the
 * menu layout and sets the login button's text and color from firstpws. It wires the photo, login
 * and account buttons to the caller's listener and makes cancel dismiss the popup. The popup is
 * full width, wraps its height, is focusable and has a semi-transparent dark backdrop. A touch
 * listener dismisses the popup when a touch is released above the menu panel.
 */
package com.dradador.home.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dradador.R;

/**
 * 自定义PopupWindow实现类
 */
public class SelectPicPopupWindow extends PopupWindow {
	private Button btn_take_photo, btn_pick_photo, btn_cancel,btn_login,cancel_account;
	private View mMenuView;
	private boolean firstpws;

	@SuppressLint("InflateParams")
	public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick,boolean firstpws) {
		super(context);
		this.firstpws=firstpws;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the popup's size comes from the setWidth and setHeight
		// calls below, not from the root layout's params.
		mMenuView = inflater.inflate(R.layout.login_image_dialog, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_login=(Button) mMenuView.findViewById(R.id.btn_pick_login);
		cancel_account=(Button) mMenuView.findViewById(R.id.cancel_account);
		// When true, the login button becomes a red logout label and the account-cancel button is
		// shown; when false, it shows a white login label and that button is hidden.
		if (firstpws){
			btn_login.setTextColor(mMenuView.getResources().getColor(R.color.red));
			btn_login.setText(context.getResources().getString(R.string.out_login));
			cancel_account.setVisibility(View.VISIBLE);
		}else{
			btn_login.setTextColor(mMenuView.getResources().getColor(R.color.withe));
			btn_login.setText(context.getResources().getString(R.string.user_login));
			cancel_account.setVisibility(View.GONE);
		}
		// 取消按钮
		btn_cancel.setOnClickListener(v -> dismiss());
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		// The photo, login and account buttons share one listener, so the caller must tell them
		// apart by view id.
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_login.setOnClickListener(itemsOnClick);
		cancel_account.setOnClickListener(itemsOnClick);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener((v, event) -> {
			// y is relative to mMenuView, and the area above pop_layout's top is the darkened
			// backdrop; a release there closes the menu.
			int height = mMenuView.findViewById(R.id.pop_layout).getTop();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					dismiss();
				}
			}
			// Returning true consumes every touch that reaches mMenuView, including touches inside
			// the panel that no button handles.
			return true;
		});

	}



}
