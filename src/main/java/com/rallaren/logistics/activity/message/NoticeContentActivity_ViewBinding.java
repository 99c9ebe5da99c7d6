/*
 * Binds NoticeContentActivity's four views by id into its fields after the base binding has run;
 * ButterKnife's findRequiredViewAsType throws if an id is missing. On unbind, the base binding is
 * released first and then those four fields are set to null.
 */
package com.rallaren.logistics.activity.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class NoticeContentActivity_ViewBinding<T extends NoticeContentActivity> extends BaseActivity_ViewBinding<T> {
	public NoticeContentActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
		target.releaseUnit = Utils.findRequiredViewAsType(source, R.id.release_unit, "field 'releaseUnit'", TextView.class);
		target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
		target.wbNoticeContent = Utils.findRequiredViewAsType(source, R.id.wb_notice_content, "field 'wbNoticeContent'", WebView.class);
	}

	@Override
	public void unbind() {
		// The target is read before super.unbind() so that this local copy stays usable whatever
		// the base does to the field.
		T target = this.target;
		super.unbind();

		target.noticeTitle = null;
		target.releaseUnit = null;
		target.noticeTime = null;
		target.wbNoticeContent = null;
	}
}
