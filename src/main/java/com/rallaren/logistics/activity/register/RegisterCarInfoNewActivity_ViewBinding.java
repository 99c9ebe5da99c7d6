/*
 * Connects the views of a car-information registration layout to fields of a
 * RegisterCarInfoNewActivity target, in the style of Butter Knife's view bindings. The constructor
 * finds each view in the source view by resource id and casts it to the field's type. For each
 * clickable view it also keeps a private reference and attaches a DebouncingOnClickListener, and
 * every one of those listeners forwards to the same target.onViewClicked. unbind reverses this:
 * after the base binding unbinds, it nulls the target's view fields, then removes each listener
 * and drops the stored references. A binding is built once per inflated layout and unbound once,
 * when the target no longer needs its views.
 */
package com.rallaren.logistics.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.MyScrollview;

/**
 * The type parameter lets a subclass of RegisterCarInfoNewActivity reuse this binding, and
 * extending the base activity binding chains in the lookups declared on the base activity.
 */
public class RegisterCarInfoNewActivity_ViewBinding<T extends RegisterCarInfoNewActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * The target's fields are assigned directly, so they must not be private in the activity;
     * source is the root view that contains every id looked up below.
     */
    public RegisterCarInfoNewActivity_ViewBinding(final T target, View source) {
        // The base binding runs first, so any views it binds are in place before the lookups
        // below.
        super(target, source);

        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollview'", MyScrollview.class);
        // One local holds each clickable view in turn; it is reassigned before every
        // findRequiredView and read only by the cast and listener that follow it.
        View view;
        // If the id is absent, Butter Knife throws an IllegalStateException whose message includes
        // this description string, so the text names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.car_info_finish, "field 'carInfoFinish' and method 'onViewClicked'");
        // castView checks the found view against Button and throws if the layout uses a different
        // class for this id.
        target.carInfoFinish = Utils.castView(view, R.id.car_info_finish, "field 'carInfoFinish'", Button.class);
        // The raw View is stored apart from the target field because unbind needs it to remove the
        // listener after the target field has been nulled.
        carInfoFinishView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so rapid taps do not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is captured by the anonymous listener, so the view keeps a reference to
                // the activity until unbind clears this listener.
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call; it is used for
        // views that need a field but no click handler.
        target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'etCarNumber'", ClearEditText.class);
        // Like every other clickable view here, the province button forwards to the shared
        // onViewClicked, which must tell views apart by the clicked view it receives.
        view = Utils.findRequiredView(source, R.id.car_province, "field 'btnCarProvince' and method 'onViewClicked'");
        target.btnCarProvince = Utils.castView(view, R.id.car_province, "field 'btnCarProvince'", Button.class);
        carProvinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Length and width inputs are plain fields with no listener; reading their text is left to
        // the activity.
        target.etLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'etLength'", ClearEditText.class);
        target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", ClearEditText.class);
        // The face-side image and its label are bound separately from their clickable container
        // bound just below, so clicks are handled on the container rather than on the image.
        target.ivAddFace = Utils.findRequiredViewAsType(source, R.id.iv_add_face, "field 'ivAddFace'", ImageView.class);
        target.tvAddFace = Utils.findRequiredViewAsType(source, R.id.tv_add_face, "field 'tvAddFace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_license_photo_face, "field 'rlLicensePhotoFace' and method 'onViewClicked'");
        target.rlLicensePhotoFace = Utils.castView(view, R.id.rl_license_photo_face, "field 'rlLicensePhotoFace'", RelativeLayout.class);
        licensePhotoFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivAddBack = Utils.findRequiredViewAsType(source, R.id.iv_add_back, "field 'ivAddBack'", ImageView.class);
        target.tvAddBack = Utils.findRequiredViewAsType(source, R.id.tv_add_back, "field 'tvAddBack'", TextView.class);
        // The back-side photo row follows the same pattern as the face-side row: the image and
        // label are plain fields and only the RelativeLayout gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_license_photo_back, "field 'rlLicensePhotoBack' and method 'onViewClicked'");
        target.rlLicensePhotoBack = Utils.castView(view, R.id.rl_license_photo_back, "field 'rlLicensePhotoBack'", RelativeLayout.class);
        licensePhotoBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The car-number and certificate photo rows get their listeners here, but their image and
        // label fields are looked up further down; the order of lookups has no effect because each
        // is independent.
        view = Utils.findRequiredView(source, R.id.rl_carnumber_photo, "field 'rlCarnumberPhoto' and method 'onViewClicked'");
        target.rlCarnumberPhoto = Utils.castView(view, R.id.rl_carnumber_photo, "field 'rlCarnumberPhoto'", RelativeLayout.class);
        carnumberPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_certificate_photo, "field 'rlCertificatePhoto' and method 'onViewClicked'");
        target.rlCertificatePhoto = Utils.castView(view, R.id.rl_certificate_photo, "field 'rlCertificatePhoto'", RelativeLayout.class);
        certificatePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // carryDirection is a LinearLayout container made clickable, and the list bound right
        // after it is a plain field.
        view = Utils.findRequiredView(source, R.id.carry_direction, "field 'carryDirection' and method 'onViewClicked'");
        target.carryDirection = Utils.castView(view, R.id.carry_direction, "field 'carryDirection'", LinearLayout.class);
        carryDirectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // MyRecyclerView is a project class; the binding only checks the view's type and assigns
        // it.
        target.dirRecy = Utils.findRequiredViewAsType(source, R.id.dir_recy, "field 'dirRecy'", MyRecyclerView.class);
        target.tvTypeDesc = Utils.findRequiredViewAsType(source, R.id.tv_type_desc, "field 'tvTypeDesc'", TextView.class);
        // The load and box type buttons each get their own stored reference and listener, yet both
        // call the same handler.
        view = Utils.findRequiredView(source, R.id.car_type_load, "field 'btnCarTypeLoad' and method 'onViewClicked'");
        target.btnCarTypeLoad = Utils.castView(view, R.id.car_type_load, "field 'btnCarTypeLoad'", Button.class);
        carTypeLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_type_box, "field 'btnCarTypeBox' and method 'onViewClicked'");
        target.btnCarTypeBox = Utils.castView(view, R.id.car_type_box, "field 'btnCarTypeBox'", Button.class);
        carTypeBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.carTypeChoose = Utils.findRequiredViewAsType(source, R.id.car_type_choose, "field 'carTypeChoose'", LinearLayout.class);
        target.carWeightDesc = Utils.findRequiredViewAsType(source, R.id.car_weight_desc, "field 'carWeightDesc'", TextView.class);
        // The two weight inputs on either side of tvRange are bound as plain fields; the binding
        // applies no check that the left value is below the right.
        target.etWeightLeft = Utils.findRequiredViewAsType(source, R.id.et_weight_left, "field 'etWeightLeft'", ClearEditText.class);
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        target.etWeightRight = Utils.findRequiredViewAsType(source, R.id.et_weight_right, "field 'etWeightRight'", ClearEditText.class);
        target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
        // liftLayout is clickable, while goodsRecy, bound next, is a plain field.
        view = Utils.findRequiredView(source, R.id.lift_layout, "field 'liftLayout' and method 'onViewClicked'");
        target.liftLayout = Utils.castView(view, R.id.lift_layout, "field 'liftLayout'", LinearLayout.class);
        liftLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.goodsRecy = Utils.findRequiredViewAsType(source, R.id.goods_recy, "field 'goodsRecy'", MyRecyclerView.class);
        target.ivAddCarnumber = Utils.findRequiredViewAsType(source, R.id.iv_add_carnumber, "field 'ivAddCarnumber'", ImageView.class);
        target.tvAddCarnumber = Utils.findRequiredViewAsType(source, R.id.tv_add_carnumber, "field 'tvAddCarnumber'", TextView.class);
        target.ivAddCertificate = Utils.findRequiredViewAsType(source, R.id.iv_add_certificate, "field 'ivAddCertificate'", ImageView.class);
        target.tvAddCertificate = Utils.findRequiredViewAsType(source, R.id.tv_add_certificate, "field 'tvAddCertificate'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", ClearEditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", ClearEditText.class);
        target.etCarvinno = Utils.findRequiredViewAsType(source, R.id.et_carvinno, "field 'etCarvinno'", ClearEditText.class);
        // This ClearEditText is both a field and a click target, and its container llRegistratdate
        // below is clickable too, so a tap may reach onViewClicked with either view depending on
        // which one takes the touch.
        view = Utils.findRequiredView(source, R.id.et_registratdate, "field 'etRegistratdate' and method 'onViewClicked'");
        target.etRegistratdate = Utils.castView(view, R.id.et_registratdate, "field 'etRegistratdate'", ClearEditText.class);
        registratdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_registratdate, "field 'llRegistratdate' and method 'onViewClicked'");
        target.llRegistratdate = Utils.castView(view, R.id.ll_registratdate, "field 'llRegistratdate'", LinearLayout.class);
        llRegistratdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The business property button and the carry-unit container each forward their clicks to
        // onViewClicked like the rest.
        view = Utils.findRequiredView(source, R.id.business_property, "field 'businessProperty' and method 'onViewClicked'");
        target.businessProperty = Utils.castView(view, R.id.business_property, "field 'businessProperty'", Button.class);
        businessPropertyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etCarryUnit = Utils.findRequiredViewAsType(source, R.id.et_carry_unit, "field 'etCarryUnit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.ll_carry_unit, "field 'llCarryUnit' and method 'onViewClicked'");
        target.llCarryUnit = Utils.castView(view, R.id.ll_carry_unit, "field 'llCarryUnit'", LinearLayout.class);
        llCarryUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The three header rows bound from here on (carBusinessInfo, rlPhotoShow, rlBasicInfo) are
        // clickable, while the layouts and ImageViews between them are plain fields.
        view = Utils.findRequiredView(source, R.id.car_business_info, "field 'carBusinessInfo' and method 'onViewClicked'");
        target.carBusinessInfo = Utils.castView(view, R.id.car_business_info, "field 'carBusinessInfo'", RelativeLayout.class);
        carBusinessInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_photo_show, "field 'rlPhotoShow' and method 'onViewClicked'");
        target.rlPhotoShow = Utils.castView(view, R.id.rl_photo_show, "field 'rlPhotoShow'", RelativeLayout.class);
        photoShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.photoLl = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photoLl'", LinearLayout.class);
        target.carPhotoLl = Utils.findRequiredViewAsType(source, R.id.car_photo_ll, "field 'carPhotoLl'", LinearLayout.class);
        target.photoPullIv = Utils.findRequiredViewAsType(source, R.id.photo_pull_iv, "field 'photoPullIv'", ImageView.class);
        target.basicPullIv = Utils.findRequiredViewAsType(source, R.id.basic_pull_iv, "field 'basicPullIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_basic_info, "field 'rlBasicInfo' and method 'onViewClicked'");
        target.rlBasicInfo = Utils.castView(view, R.id.rl_basic_info, "field 'rlBasicInfo'", RelativeLayout.class);
        basicInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Last lookup; carBaseInfo has a field but no listener, so clicks on it are not forwarded
        // by this binding.
        target.carBaseInfo = Utils.findRequiredViewAsType(source, R.id.car_base_info, "field 'carBaseInfo'", RelativeLayout.class);
    }

    /**
     * Must run at most once per binding: after the first call every stored listener view is null,
     * so a second call would throw a NullPointerException at the first setOnClickListener(null).
     */
    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clearing below uses the
        // reference that was held at entry, whatever the base class does with its own field.
        T target = this.target;

        // The base binding is unbound first, before this class clears its own fields and
        // listeners.
        super.unbind();

        // Each field assigned in the constructor is set back to null here in the same order, so
        // the activity holds no views from this layout after unbinding.
        target.scrollview = null;
        target.carInfoFinish = null;
        target.etCarNumber = null;
        target.btnCarProvince = null;
        target.etLength = null;
        target.etWidth = null;
        target.ivAddFace = null;
        target.tvAddFace = null;
        target.rlLicensePhotoFace = null;
        target.ivAddBack = null;
        target.tvAddBack = null;
        target.rlLicensePhotoBack = null;
        target.rlCarnumberPhoto = null;
        target.rlCertificatePhoto = null;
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
        target.goodsRecy = null;
        target.ivAddCarnumber = null;
        target.tvAddCarnumber = null;
        target.ivAddCertificate = null;
        target.tvAddCertificate = null;
        target.tvRemark = null;
        target.etWeight = null;
        target.etAddress = null;
        target.etCarvinno = null;
        target.etRegistratdate = null;
        target.llRegistratdate = null;
        target.businessProperty = null;
        target.etCarryUnit = null;
        target.llCarryUnit = null;
        target.carBusinessInfo = null;
        target.rlPhotoShow = null;
        target.photoLl = null;
        target.carPhotoLl = null;
        target.photoPullIv = null;
        target.basicPullIv = null;
        target.rlBasicInfo = null;
        target.carBaseInfo = null;

        // Removing each listener breaks the chain from view to anonymous listener to activity;
        // nulling the stored field afterwards drops the binding's own reference to the view.
        carInfoFinishView.setOnClickListener(null);
        carInfoFinishView = null;
        carProvinceView.setOnClickListener(null);
        carProvinceView = null;
        licensePhotoFaceView.setOnClickListener(null);
        licensePhotoFaceView = null;
        licensePhotoBackView.setOnClickListener(null);
        licensePhotoBackView = null;
        carnumberPhotoView.setOnClickListener(null);
        carnumberPhotoView = null;
        certificatePhotoView.setOnClickListener(null);
        certificatePhotoView = null;
        carryDirectionView.setOnClickListener(null);
        carryDirectionView = null;
        carTypeLoadView.setOnClickListener(null);
        carTypeLoadView = null;
        carTypeBoxView.setOnClickListener(null);
        carTypeBoxView = null;
        liftLayoutView.setOnClickListener(null);
        liftLayoutView = null;
        registratdateView.setOnClickListener(null);
        registratdateView = null;
        llRegistratdateView.setOnClickListener(null);
        llRegistratdateView = null;
        businessPropertyView.setOnClickListener(null);
        businessPropertyView = null;
        llCarryUnitView.setOnClickListener(null);
        llCarryUnitView = null;
        carBusinessInfoView.setOnClickListener(null);
        carBusinessInfoView = null;
        photoShowView.setOnClickListener(null);
        photoShowView = null;
        // This is the last of the seventeen listener views; each one set in the constructor has a
        // matching pair of lines in this block.
        basicInfoView.setOnClickListener(null);
        basicInfoView = null;
    }

    /**
     * Each field here holds a view that got a click listener in the constructor and is read only
     * by unbind to remove that listener; it is null before binding and after unbind.
     */
    private View carInfoFinishView;
    private View carProvinceView;
    private View licensePhotoFaceView;
    private View licensePhotoBackView;
    private View carnumberPhotoView;
    private View certificatePhotoView;
    private View carryDirectionView;
    private View carTypeLoadView;
    private View carTypeBoxView;
    private View liftLayoutView;
    private View registratdateView;
    private View llRegistratdateView;
    private View businessPropertyView;
    private View llCarryUnitView;
    private View carBusinessInfoView;
    private View photoShowView;
    private View basicInfoView;
}
