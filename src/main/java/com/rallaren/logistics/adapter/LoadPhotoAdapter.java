/*
 * Shows a list of photo models as a RecyclerView of fixed-width tiles, where model type 0 is a
 * photo and type 1 is an add-photo tile. getItemViewType passes the model's type through,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches on
 * the same type to bindPhoto or bindPadd, so the holder class and the model type must agree. The
 * showDelete flag, fixed at construction, decides whether photo tiles show a delete icon and get
 * delete and preview click listeners. Click listeners receive this adapter and the bound position,
 * while the ItemActionListener is supplied separately.
 */
package com.rallaren.logistics.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.model.LoadPhotoModel;

import java.util.List;

/**
 * 图片预览adapter
 */
public class LoadPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LoadPhotoModel> photos;
    private Activity activity;
    /**
     * Stays null until setPhotoActionListener is called, since the constructor does not take it.
     */
    ItemActionListener listener;
    /**
     * Overwritten on every bind, so it holds the last position bound, which need not be the row
     * the user touches.
     */
    private int currentPosition;
    private boolean showDelete;

    public LoadPhotoAdapter(Activity activity, List<LoadPhotoModel> photos,boolean showDelete) {
        this.activity = activity;
        this.photos = photos;
        this.showDelete = showDelete;
    }

    /**
     * Types 0 and 1 map straight to view types; any other value falls back to the superclass
     * default.
     */
    @Override
    public int getItemViewType(int position) {
        if (photos.get(position).getType() == 0) {
            return 0;
        } else if (photos.get(position).getType() == 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    public void setPhotoActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phlist_layout, parent, false);
                viewHolder = new PhotoDelViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paddlist_layout, parent, false);
                viewHolder = new PhotoAddViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        currentPosition = i;
        // Type 0 gets the photo binder and every other type the add-tile binder, relying on
        // onCreateViewHolder having built the matching holder.
        if (photos.get(i).getType() == 0) {
            bindPhoto((PhotoDelViewHolder) viewHolder, i);
        } else {
            bindPadd((PhotoAddViewHolder) viewHolder, i);
        }
    }

    /**
     * 绑定图片
     *
     * @param holder
     */
    private void bindPhoto(PhotoDelViewHolder holder, int position) {
        // Tiles are 30% of the screen width, truncated to int: a screen width of 1080 gives 324,
        // with the height wrapping its content.
        holder.rlPhotoRoot.setLayoutParams(new RelativeLayout.LayoutParams((int) (BaseActivity.getScreenWidth(activity) * 0.3), RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Delete and preview listeners are attached only here, so with showDelete off the photo
        // tiles get no click handling from this method.
        if(showDelete){
            holder.delPhoto.setVisibility(View.VISIBLE);
            //删除图片
            holder.delPhoto.setOnClickListener(new PhotoDeleteListener(this, position));
            //预览图片
            holder.ivAddPhoto.setOnClickListener(new PhotoPreviewListener(this, position));
        }else{
            holder.delPhoto.setVisibility(View.GONE);
        }

        //当前图片
        try {
            // A stored URI wins and is decoded through ImageUtils as a compressed bitmap;
            // otherwise the model's ready-made bitmap is shown.
            if (photos.get(position).getPhotouri() != null) {
                Logger.logDebugTagged("CommitLoadingActivity", "--uri path-!null:" + photos.get(position).getPhotouri().getPath());
                ((PhotoDelViewHolder) holder).ivAddPhoto.setImageBitmap(ImageUtils.loadCompressedBitmap(activity, photos.get(position).getPhotouri()));
            } else {
                Logger.logDebugTagged("CommitLoadingActivity", "--uri path--null--");
                ((PhotoDelViewHolder) holder).ivAddPhoto.setImageBitmap(photos.get(position).getBitmap());
            }
        } catch (Exception e) {
            // Any failure while loading is logged and reported by a toast, and the tile keeps
            // whatever image it had before.
            Logger.logErrorTagged("CommitLoadingActivity", "ex:" + e.toString());
            ToastUtils.showToast(activity, "图片设置异常");
        }
    }

    /**
     * 绑定添加图片
     *
     * @param holder
     */
    private void bindPadd(PhotoAddViewHolder holder, int position) {
        //绑定添加图片的事件
        holder.rlAddPhoto.setLayoutParams(new RelativeLayout.LayoutParams((int) (BaseActivity.getScreenWidth(activity) * 0.3), RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The add tile's listener carries this adapter and the tile's position.
        holder.rlAddPhoto.setOnClickListener(new PhotoAddClickListener(this,position));
    }

    static class PhotoAddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_add_photo)
        RelativeLayout rlAddPhoto;

        public PhotoAddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 图片的ViewHolder
     */
    static class PhotoDelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_photo_root)
        RelativeLayout rlPhotoRoot;
        @BindView(R.id.delPhoto)
        ImageView delPhoto;
        @BindView(R.id.iv_addPhoto)
        ImageView ivAddPhoto;

        public PhotoDelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
