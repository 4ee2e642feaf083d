/*
 * Shrinks a single line of text until it fits the view width. After each normal draw, refitText
 * measures the text with a copy of the view's paint. While the text is wider than the space left
 * after padding, compound drawable padding and the drawables' own widths, it lowers the size by
 * one pixel at a time. The final size is applied back as the view's text size in pixels.
 */
package com.valtaza.customerplatform.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行中，文本缩小适应
 */

@SuppressLint("AppCompatCustomView")
public class SingleLineZoomTextView extends TextView {

    private Paint mPaint;
    private float mTextSize;

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refitText(String text, int textWidth) {
        if (textWidth > 0) {
            // Fitting starts from the current size, so the text only ever shrinks; it does not
            // grow back when the text gets shorter.
            mTextSize = this.getTextSize();
            // Measuring uses a copy so that trial sizes do not change the view's own paint.
            mPaint = new Paint();
            mPaint.set(this.getPaint());

            int availableWidth;

            // 减去复合图片占用的宽度
            Drawable[] drawables = getCompoundDrawables();
            int adWidth = 0;
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    adWidth = adWidth + drawables[i].getBounds().width();
                }
            }
            availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight() - this.getCompoundDrawablePadding() - adWidth;

            float textLength = getTextLength(mTextSize, text);

            // The loop stops at 1 px even if the text still does not fit. For example, 40 px text
            // measuring 320 against 300 available steps to 39, then 38, and so on until the
            // measurement is within 300.
            while (textLength > availableWidth && mTextSize > 1) {
                mTextSize = mTextSize - 1;
                mPaint.setTextSize(mTextSize);
                textLength = getTextLength(mTextSize, text);
            }

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    private float getTextLength(float textSize, String text) {
        mPaint.setTextSize(textSize);
        return mPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.refitText(this.getText().toString(), this.getWidth());
    }

}
