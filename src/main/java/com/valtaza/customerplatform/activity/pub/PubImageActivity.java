/*
 * Fills a title from the "title" extra and loads the "imgUrl" extra with Glide, showing
 * ic_default_img while loading and if loading fails. The back arrow is the only view given a
 * listener and finishes the screen.
 */
package com.valtaza.customerplatform.activity.pub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.framework.BaseActivity;

/**
 * A banner or pop-up's detail image (extra imgUrl) under a title bar (extra title) with back.
 */
public class PubImageActivity extends BaseActivity {
    TextView tv_title;
    ImageView iv_img;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pub_image);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        iv_img = findViewById(R.id.iv_img);
        // A missing title extra passes null, which leaves the TextView empty.
        tv_title.setText(getIntent().getStringExtra("title"));
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).placeholder(R.drawable.ic_default_img)
                .error(R.drawable.ic_default_img).into(iv_img);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The status bar takes color_title, so it matches the title bar.
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
