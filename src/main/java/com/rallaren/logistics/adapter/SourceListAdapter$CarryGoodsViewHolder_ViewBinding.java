/*
 * Looks up the eight views of a CarryGoodsViewHolder by id in a sale_source_item row and assigns
 * them to the holder's fields, then nulls them all on unbind. The target kept in this object is
 * its only state, and unbind relies on it to detect a second call.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class SourceListAdapter$CarryGoodsViewHolder_ViewBinding<T extends SourceListAdapter.CarryGoodsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another type throws and stops the binding,
   * and the quoted field name is what the exception reports.
   */
  public SourceListAdapter$CarryGoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.saleSourceRoot = Utils.findRequiredViewAsType(source, R.id.sale_source_root, "field 'saleSourceRoot'", LinearLayout.class);
    target.tvAreaProvince = Utils.findRequiredViewAsType(source, R.id.tv_area_province, "field 'tvAreaProvince'", TextView.class);
    target.tvAreaCity = Utils.findRequiredViewAsType(source, R.id.tv_area_city, "field 'tvAreaCity'", TextView.class);
    target.tvAreaCountry = Utils.findRequiredViewAsType(source, R.id.tv_area_country, "field 'tvAreaCountry'", TextView.class);
    target.tvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'tvSourceName'", TextView.class);
    target.tvPlanRemainder = Utils.findRequiredViewAsType(source, R.id.tv_plan_remainder, "field 'tvPlanRemainder'", TextView.class);
    target.tvReferenceFreight = Utils.findRequiredViewAsType(source, R.id.tv_reference_freight, "field 'tvReferenceFreight'", TextView.class);
    target.ivDetailClick = Utils.findRequiredViewAsType(source, R.id.iv_source_detail_click, "field 'ivDetailClick'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleSourceRoot = null;
    target.tvAreaProvince = null;
    target.tvAreaCity = null;
    target.tvAreaCountry = null;
    target.tvSourceName = null;
    target.tvPlanRemainder = null;
    target.tvReferenceFreight = null;
    target.ivDetailClick = null;

    this.target = null;
  }
}
