/*
 * Extends the compat EditText so a clear icon sits in the right compound-drawable slot while the
 * field has focus and holds text, and lifting a touch over that icon empties the field. The view
 * registers itself as its own focus listener and text watcher. Both paths end in
 * setClearIconVisible, which changes only the right slot and keeps the other three drawables.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rallaren.logistics.R;

/**
 * ClassName: ClearEditText <br/>
 * Description: 带清除功能的EditText <br/>
 *
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener {


	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;

	/**
	 * When false, setClearIconVisible does nothing, so whatever right drawable is present at that
	 * moment stays.
	 */
	private boolean showClearIcon = true;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	/**
	 * Called only from the three-argument constructor; the other two reach it by
	 * delegation. A right drawable set in the layout becomes the clear icon, otherwise the default
	 * image is used.
	 */
	private void initClearIcon() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3）
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources()
					.getDrawable(
							R.mipmap.delete_icon);
		}
		// setCompoundDrawables draws a drawable only within bounds already set on it, unlike the
		// WithIntrinsicBounds variant, so fixed 44 by 44 pixel bounds are applied here.
		mClearDrawable.setBounds(0, 0, 44, 44);

		// The icon starts hidden; the next text change or focus gain decides whether it shows.
		setClearIconVisible(false);

		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，
	 * 竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hiding the icon puts null in the right slot, which also turns off the tap area.
		if (getCompoundDrawables()[2] != null) {

			boolean isClean = false;
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit band is the icon's intrinsic width left of the right padding. For
				// example, width 600, padding 20 and icon 44 accept x strictly between 536 and
				// 580. Only ACTION_UP is tested, and y is ignored.
				isClean = ((event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
						.getIntrinsicWidth()))
						&& (event.getX() < ((getWidth() - getPaddingRight()))));
			}
			if (isClean) {
				// Clearing fires onTextChanged with length 0, which hides the icon again.
				setText("");
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	public void setClearIconVisible(boolean visible) {
		if (showClearIcon) {
			Drawable right = visible ? mClearDrawable : null;
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], right,
					getCompoundDrawables()[3]);
		}
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count,
			int after) {
		// This runs on every change, including setText from code, and does not check focus, so
		// text set on an unfocused field shows the icon.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 设置用户是否显示 清除内容按钮
	 * 
	 * @param showClearIcon
	 */
	public void setShowClearIcon(boolean showClearIcon) {
		// The flag only affects later visibility changes; it does not redraw the icon now.
		this.showClearIcon = showClearIcon;
	}

}
