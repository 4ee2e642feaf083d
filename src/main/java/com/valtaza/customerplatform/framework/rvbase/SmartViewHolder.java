/*
 * Each helper looks up the child view by id at call time and casts it to the type the call needs.
 * A wrong id or view type therefore fails only when that helper runs. The image helpers load
 * through Glide, bound to the row's context.
 */
package com.valtaza.customerplatform.framework.rvbase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.framework.GlideRoundTransform;

/**
 * Row holder of BaseRecyclerAdapter with helpers addressing the row's views by id.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs findViewById on every call, with no caching. The generic return lets callers pick the
     * view type without writing a cast.
     */
    private <V extends View> V find(int id) {
        return itemView.findViewById(id);
    }

    public void text(int id, CharSequence text) {
        // The explicit type argument is needed here because the result is used directly as the
        // receiver of setText.
        this.<TextView>find(id).setText(text);
    }

    public void textColorId(int id, int colorRes) {
        // Takes a colour resource id, not a colour value. ContextCompat resolves it against the
        // row's context.
        this.<TextView>find(id).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    /** VISIBLE or GONE. */
    public void setVisible(int id, boolean visible) {
        find(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** VISIBLE or INVISIBLE (keeps its space). */
    public void setVisibleIN(int id, boolean visible) {
        find(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        find(id).setOnClickListener(listener);
    }

    public void image(int id, int resId) {
        this.<ImageView>find(id).setImageResource(resId);
    }

    public void backres(int id, int drawableRes) {
        find(id).setBackgroundResource(drawableRes);
    }

    /** Network image, centre-cropped with rounded corners. */
    public void roundImage(int id, String url) {
        // CenterCrop runs before the 5 dp rounding, so the corners are cut from the cropped image.
        // The default image shows both while loading and after a failure.
        Glide.with(itemView.getContext()).load(url).transform(new CenterCrop(), new GlideRoundTransform(5))
                .placeholder(R.drawable.ic_default_img).error(R.drawable.ic_default_img).into(this.<ImageView>find(id));
    }

    /** Network image as it is. */
    public void disImage(int id, String url) {
        // Sets no placeholder or error image, so the view keeps whatever it showed until the load
        // succeeds.
        Glide.with(itemView.getContext()).load(url).into(this.<ImageView>find(id));
    }
}
