/*
 * Connects a GoodsSourceList to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the target, then wires the four city tabs
 * to click listeners built from this binding and the target. unbind undoes this, clearing the
 * target's view fields and the tabs' listeners. The tab views are also kept in this binding's own
 * fields, because unbind still needs them after the target's fields are nulled.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

public class GoodsSourceList_ViewBinding<T extends GoodsSourceList> extends BaseActivity_ViewBinding<T> {

    private View tianjinBtnView;
    private View huanghuaBtnView;
    private View tangshanBtnView;
    private View shandongBtnView;

    public GoodsSourceList_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The error names the field through the quoted description.
        target.listContentLv = Utils.findRequiredViewAsType(source, R.id.listContentLv,
                "field 'listContentLv'", PullableExpandableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view,
                "field 'refreshView'", PullToRefreshLayout.class);
        // Each tab is looked up once and used three ways: cast into the target field, kept here
        // for unbind, and given its own click listener. The description names both the field and
        // onViewClicked for the error message.
        View tianjinBtnInject = Utils.findRequiredView(source, R.id.tianjinBtn,
                "field 'tianjinBtn' and method 'onViewClicked'");
        target.tianjinBtn = Utils.castView(tianjinBtnInject, R.id.tianjinBtn,
                "field 'tianjinBtn'", LinearLayout.class);
        tianjinBtnView = tianjinBtnInject;
        tianjinBtnInject.setOnClickListener(new TianjinClickListener(this, target));
        View huanghuaBtnInject = Utils.findRequiredView(source, R.id.huanghuaBtn,
                "field 'huanghuaBtn' and method 'onViewClicked'");
        target.huanghuaBtn = Utils.castView(huanghuaBtnInject, R.id.huanghuaBtn, "field 'huanghuaBtn'", LinearLayout.class);
        huanghuaBtnView = huanghuaBtnInject;
        huanghuaBtnInject.setOnClickListener(new HuanghuaClickListener(this, target));
        View tangshanBtnInject = Utils.findRequiredView(source, R.id.tangshanBtn,
                "field 'tangshanBtn' and method 'onViewClicked'");
        target.tangshanBtn = Utils.castView(tangshanBtnInject, R.id.tangshanBtn, "field 'tangshanBtn'", LinearLayout.class);
        tangshanBtnView = tangshanBtnInject;
        tangshanBtnInject.setOnClickListener(new TangshanClickListener(this, target));
        View shandongBtnInject = Utils.findRequiredView(source, R.id.shandongBtn,
                "field 'shandongBtn' and method 'onViewClicked'");
        target.shandongBtn = Utils.castView(shandongBtnInject, R.id.shandongBtn, "field 'shandongBtn'", LinearLayout.class);
        shandongBtnView = shandongBtnInject;
        shandongBtnInject.setOnClickListener(new ShandongClickListener(this, target));
        // The underline views are plain View fields, so no cast is needed.
        target.tianjinLine = Utils.findRequiredView(source, R.id.tianjinLine, "field 'tianjinLine'");
        target.huanghuaLine = Utils.findRequiredView(source, R.id.huanghuaLine, "field 'huanghuaLine'");
        target.tangshanLine = Utils.findRequiredView(source, R.id.tangshanLine, "field 'tangshanLine'");
        target.shandongLine = Utils.findRequiredView(source, R.id.shandongLine, "field 'shandongLine'");
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll,
                "field 'emptyLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base class unbinds, and the nulling below
        // uses that local.
        final T target = (T) this.target;

        super.unbind();

        // Nulling these lets the target's views be released even while the activity object is
        // still referenced.
        target.listContentLv = null;
        target.refreshView = null;
        target.tianjinBtn = null;
        target.huanghuaBtn = null;
        target.tangshanBtn = null;
        target.shandongBtn = null;
        target.tianjinLine = null;
        target.huanghuaLine = null;
        target.tangshanLine = null;
        target.shandongLine = null;
        target.emptyLl = null;

        // Listeners are cleared through the binding's own view references, since the target fields
        // were nulled above. Afterwards a tab tap no longer reaches the activity.
        tianjinBtnView.setOnClickListener(null);
        tianjinBtnView = null;
        huanghuaBtnView.setOnClickListener(null);
        huanghuaBtnView = null;
        tangshanBtnView.setOnClickListener(null);
        tangshanBtnView = null;
        shandongBtnView.setOnClickListener(null);
        shandongBtnView = null;
    }
}
