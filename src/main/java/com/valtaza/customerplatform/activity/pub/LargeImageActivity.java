/*
 * Loads the LARGEIMGURL extra into a single image view with Glide, falling back to ic_default_img
 * on error. iv_large is the only view given the click listener, so tapping the image finishes the
 * screen.
 */
package com.valtaza.customerplatform.activity.pub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.framework.BaseActivity;

/**
 * Shows the image of extra LARGEIMGURL full screen; a tap closes it.
 */
public class LargeImageActivity extends BaseActivity {
    ImageView iv_large;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_large_image);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_large = findViewById(R.id.iv_large);
        // A missing extra gives Glide a null model, and it then shows the error image.
        Glide.with(this).load(getIntent().getStringExtra("LARGEIMGURL")).error(R.drawable.ic_default_img).into(iv_large);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparent();
    }

    @Override
    protected void setListener() {
        iv_large.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
