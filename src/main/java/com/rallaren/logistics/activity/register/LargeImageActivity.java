/*
 * Shows one image full screen. The "url" extra is loaded into big_imageview through
 * ImageUtils.loadImage, the title bar is hidden, and a tap on the image closes the screen.
 * onDestroy recycles bitmap when that field is non-null.
 */
package com.rallaren.logistics.activity.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;

public class LargeImageActivity extends BaseActivity {
	@BindView(R.id.big_imageview)
	ImageView big_imageview;

	private Intent intent;

	private Bitmap bitmap;

	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_large_image);
		ButterKnife.bind(this);
		// 隐藏标题栏
		getTitleBar().setVisibility(View.GONE);

		intent = getIntent();
		url = intent.getStringExtra("url");

		Logger.logDebugTagged("logistics_http","-----download_url----"+url);


		ImageUtils.loadImage(this, url, big_imageview);

		// Tapping the image finishes the activity, which gives a way to close the screen besides
		// the back key.
		big_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bitmap != null) {
			// 回收
			bitmap.recycle();
		}
	}

}
