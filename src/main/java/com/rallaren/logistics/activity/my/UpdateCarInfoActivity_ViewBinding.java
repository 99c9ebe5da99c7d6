/*
 * Looks up the views UpdateCarInfoActivity uses by resource id inside the given root view, stores
 * them in the activity's fields, and attaches click listeners to ten of them. All ten listeners
 * forward to the single target.onViewClicked(View), so that method has to tell the views apart by
 * id. The base binding runs first in both the constructor and unbind. unbind then nulls every
 * injected field and removes the listeners, using the private fields below, which exist only for
 * that. Utils fails immediately if an id is absent from the layout or a view has an unexpected
 * type, so the layout must contain all of these ids before binding.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyLayout;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.MyScrollview;

/**
 * Generic in T so the same binding also serves subclasses of UpdateCarInfoActivity. The target's
 * fields must be reachable from this package, since they are assigned directly.
 */
public class UpdateCarInfoActivity_ViewBinding<T extends UpdateCarInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These ten fields each hold one view that received a click listener. They are kept here because
   * unbind() nulls the activity's own fields first and still needs these views to detach exactly
   * those listeners.
   */
  private View viewCarInfoFinish;

  private View viewCarProvince;

  private View viewLicensePhotoFace;

  private View viewLicensePhotoBack;

  private View viewCarnumberPhoto;

  private View viewCertificatePhoto;

  private View viewCarryDirection;

  private View viewCarTypeLoad;

  private View viewCarTypeBox;

  private View viewLiftLayout;

  /**
   * Every id is resolved against source, not the whole window, so source must be the root that
   * holds the entire form. super(target, source) runs first, so the base activity's views are
   * bound before these.
   */
  public UpdateCarInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollview'", MyScrollview.class);
    // Reused for each clickable view. It is found untyped first so the same reference can be cast
    // into the typed field and also kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.car_info_finish, "field 'carInfoFinish' and method 'onViewClicked'");
    target.carInfoFinish = Utils.castView(view, R.id.car_info_finish, "field 'carInfoFinish'", Button.class);
    viewCarInfoFinish = view;
    // The anonymous listener captures target, which is why the parameter is final, and passes the
    // clicked view through so onViewClicked sees which of the ten views fired. The debouncing base
    // drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'etCarNumber'", ClearEditText.class);
    // The province button follows the same four steps as the finish button: lookup, typed cast,
    // saved reference and forwarding listener.
    view = Utils.findRequiredView(source, R.id.car_province, "field 'btnCarProvince' and method 'onViewClicked'");
    target.btnCarProvince = Utils.castView(view, R.id.car_province, "field 'btnCarProvince'", Button.class);
    viewCarProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'etLength'", ClearEditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", ClearEditText.class);
    // The four MyLayout rows are bound only as fields, with no listener here. Any interaction with
    // them has to be wired by the activity itself.
    target.carWeightLayout = Utils.findRequiredViewAsType(source, R.id.car_weight_layout, "field 'carWeightLayout'", MyLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", MyLayout.class);
    target.carvinnoLayout = Utils.findRequiredViewAsType(source, R.id.carvinno_layout, "field 'carvinnoLayout'", MyLayout.class);
    target.registratdateLayout = Utils.findRequiredViewAsType(source, R.id.registratdate_layout, "field 'registratdateLayout'", MyLayout.class);
    target.ivAddFace = Utils.findRequiredViewAsType(source, R.id.iv_add_face, "field 'ivAddFace'", ImageView.class);
    target.tvAddFace = Utils.findRequiredViewAsType(source, R.id.tv_add_face, "field 'tvAddFace'", TextView.class);
    // For the license face and back, plate and certificate photo panels, only the RelativeLayout
    // container gets a listener. The ImageView and TextView bound beside each container have none
    // of their own.
    view = Utils.findRequiredView(source, R.id.rl_license_photo_face, "field 'rlLicensePhotoFace' and method 'onViewClicked'");
    target.rlLicensePhotoFace = Utils.castView(view, R.id.rl_license_photo_face, "field 'rlLicensePhotoFace'", RelativeLayout.class);
    viewLicensePhotoFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAddBack = Utils.findRequiredViewAsType(source, R.id.iv_add_back, "field 'ivAddBack'", ImageView.class);
    target.tvAddBack = Utils.findRequiredViewAsType(source, R.id.tv_add_back, "field 'tvAddBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_license_photo_back, "field 'rlLicensePhotoBack' and method 'onViewClicked'");
    target.rlLicensePhotoBack = Utils.castView(view, R.id.rl_license_photo_back, "field 'rlLicensePhotoBack'", RelativeLayout.class);
    viewLicensePhotoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_carnumber_photo, "field 'rlCarnumberPhoto' and method 'onViewClicked'");
    target.rlCarnumberPhoto = Utils.castView(view, R.id.rl_carnumber_photo, "field 'rlCarnumberPhoto'", RelativeLayout.class);
    viewCarnumberPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_certificate_photo, "field 'rlCertificatePhoto' and method 'onViewClicked'");
    target.rlCertificatePhoto = Utils.castView(view, R.id.rl_certificate_photo, "field 'rlCertificatePhoto'", RelativeLayout.class);
    viewCertificatePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // businessProperty and carryUnitLayout are plain fields. Of this group, only carryDirection
    // below forwards clicks, while its dirRecy list is bound separately with no listener.
    target.businessProperty = Utils.findRequiredViewAsType(source, R.id.business_property, "field 'businessProperty'", MyLayout.class);
    target.carryUnitLayout = Utils.findRequiredViewAsType(source, R.id.carry_unit, "field 'carryUnitLayout'", MyLayout.class);
    view = Utils.findRequiredView(source, R.id.carry_direction, "field 'carryDirection' and method 'onViewClicked'");
    target.carryDirection = Utils.castView(view, R.id.carry_direction, "field 'carryDirection'", RelativeLayout.class);
    viewCarryDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dirRecy = Utils.findRequiredViewAsType(source, R.id.dir_recy, "field 'dirRecy'", MyRecyclerView.class);
    target.tvTypeDesc = Utils.findRequiredViewAsType(source, R.id.tv_type_desc, "field 'tvTypeDesc'", TextView.class);
    // The load and box buttons are two separate click sources for the car type. Telling them apart
    // is left to onViewClicked, using their ids.
    view = Utils.findRequiredView(source, R.id.car_type_load, "field 'btnCarTypeLoad' and method 'onViewClicked'");
    target.btnCarTypeLoad = Utils.castView(view, R.id.car_type_load, "field 'btnCarTypeLoad'", Button.class);
    viewCarTypeLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_type_box, "field 'btnCarTypeBox' and method 'onViewClicked'");
    target.btnCarTypeBox = Utils.castView(view, R.id.car_type_box, "field 'btnCarTypeBox'", Button.class);
    viewCarTypeBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carTypeChoose = Utils.findRequiredViewAsType(source, R.id.car_type_choose, "field 'carTypeChoose'", RelativeLayout.class);
    target.carWeightDesc = Utils.findRequiredViewAsType(source, R.id.car_weight_desc, "field 'carWeightDesc'", TextView.class);
    // The weight range is two inputs, etWeightLeft and etWeightRight, placed around tvRange and
    // followed by tvWeightUnit. None of these gets a listener here.
    target.etWeightLeft = Utils.findRequiredViewAsType(source, R.id.et_weight_left, "field 'etWeightLeft'", ClearEditText.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.etWeightRight = Utils.findRequiredViewAsType(source, R.id.et_weight_right, "field 'etWeightRight'", ClearEditText.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
    // liftLayout is the last of the ten clickable views, and the views bound after it are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.lift_layout, "field 'liftLayout' and method 'onViewClicked'");
    target.liftLayout = Utils.castView(view, R.id.lift_layout, "field 'liftLayout'", RelativeLayout.class);
    viewLiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsEt = Utils.findRequiredViewAsType(source, R.id.goods_et, "field 'goodsEt'", ClearEditText.class);
    target.goodsRecy = Utils.findRequiredViewAsType(source, R.id.goods_recy, "field 'goodsRecy'", MyRecyclerView.class);
    target.ivAddCarnumber = Utils.findRequiredViewAsType(source, R.id.iv_add_carnumber, "field 'ivAddCarnumber'", ImageView.class);
    target.tvAddCarnumber = Utils.findRequiredViewAsType(source, R.id.tv_add_carnumber, "field 'tvAddCarnumber'", TextView.class);
    target.ivAddCertificate = Utils.findRequiredViewAsType(source, R.id.iv_add_certificate, "field 'ivAddCertificate'", ImageView.class);
    target.tvAddCertificate = Utils.findRequiredViewAsType(source, R.id.tv_add_certificate, "field 'tvAddCertificate'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  /**
   * Call this once per binding. After it runs, the saved listener-view fields are null, so a
   * repeat call would throw a NullPointerException.
   */
  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() runs, so the clearing below does not
    // depend on what the base class does with its own reference.
    T target = this.target;
    super.unbind();

    // Nulling every injected field lets the old layout be garbage-collected even if the activity
    // object outlives it. This list must match the fields the constructor sets.
    target.scrollview = null;
    target.carInfoFinish = null;
    target.etCarNumber = null;
    target.btnCarProvince = null;
    target.etLength = null;
    target.etWidth = null;
    target.carWeightLayout = null;
    target.addressLayout = null;
    target.carvinnoLayout = null;
    target.registratdateLayout = null;
    target.ivAddFace = null;
    target.tvAddFace = null;
    target.rlLicensePhotoFace = null;
    target.ivAddBack = null;
    target.tvAddBack = null;
    target.rlLicensePhotoBack = null;
    target.rlCarnumberPhoto = null;
    target.rlCertificatePhoto = null;
    target.businessProperty = null;
    target.carryUnitLayout = null;
    target.carryDirection = null;
    target.dirRecy = null;
    target.tvTypeDesc = null;
    target.btnCarTypeLoad = null;
    target.btnCarTypeBox = null;
    target.carTypeChoose = null;
    target.carWeightDesc = null;
    target.etWeightLeft = null;
    target.tvRange = null;
    target.etWeightRight = null;
    target.tvWeightUnit = null;
    target.liftLayout = null;
    target.goodsEt = null;
    target.goodsRecy = null;
    target.ivAddCarnumber = null;
    target.tvAddCarnumber = null;
    target.ivAddCertificate = null;
    target.tvAddCertificate = null;
    target.tvRemark = null;

    // Each listener is removed before its reference is dropped. Otherwise a retained view would
    // still forward clicks to the unbound activity's onViewClicked.
    viewCarInfoFinish.setOnClickListener(null);
    viewCarInfoFinish = null;
    viewCarProvince.setOnClickListener(null);
    viewCarProvince = null;
    viewLicensePhotoFace.setOnClickListener(null);
    viewLicensePhotoFace = null;
    viewLicensePhotoBack.setOnClickListener(null);
    viewLicensePhotoBack = null;
    viewCarnumberPhoto.setOnClickListener(null);
    viewCarnumberPhoto = null;
    viewCertificatePhoto.setOnClickListener(null);
    viewCertificatePhoto = null;
    viewCarryDirection.setOnClickListener(null);
    viewCarryDirection = null;
    viewCarTypeLoad.setOnClickListener(null);
    viewCarTypeLoad = null;
    viewCarTypeBox.setOnClickListener(null);
    viewCarTypeBox = null;
    viewLiftLayout.setOnClickListener(null);
    viewLiftLayout = null;
  }
}
