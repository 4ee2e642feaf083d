/*
 * Draws a TextView's text itself, line by line, so that lines inside a paragraph fill the whole
 * view width. onDraw takes the line breaks from the TextView's own Layout and moves the shared
 * baseline field mLineY down by a computed line height for each line. It hands each line that does
 * not end a paragraph to drawScaledText, which spreads the leftover width evenly between the
 * characters. Lines that end with a newline, and the last line, are drawn as they are from x = 0.
 */
package com.valtaza.customerplatform.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两边对齐
 */

@SuppressLint("AppCompatCustomView")
public class JustifyTextView extends TextView {


    //  当前绘制行的基线 y 坐标
    private int mLineY = 0;
    //  View 的测量宽度
    private int mViewWidth;


    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 重写onDraw，逐行绘制两端对齐的文本
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so every glyph on screen comes from the drawText calls in
        // this method and drawScaledText.
        TextPaint paint = this.getPaint();
        paint.setColor(getCurrentTextColor());
        // 根据 View 的状态，设置画笔颜色，可以使 TextView 正确的显示高亮，选中等状态下的颜色
        paint.drawableState = getDrawableState();
        mViewWidth = getMeasuredWidth();
        String text = getText().toString();
        // The first baseline sits one text size below the top, and each loop pass then moves it
        // down by textHeight.
        mLineY = 0;
        mLineY += getTextSize();
        Layout layout = getLayout();
        if (null == layout) {
            return;
        }
        // 行高
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        // Line height is the font's ascent-to-descent span, scaled by the layout's spacing
        // multiplier plus its extra spacing, then truncated. For example, ascent -30 and descent 8
        // give 38, and with multiplier 1.2 and add 0 that becomes 45.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            String lineString;
            int lineStartIndex = layout.getLineStart(i);
            int lineEndIndex = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStartIndex, lineEndIndex, getPaint());
            lineString = text.substring(lineStartIndex, lineEndIndex);

            // An empty line ends drawing for it and for every later line.
            if (lineString.equals("")) {
                break;
            }
            // 最后一行不需要缩放
            if (i < layout.getLineCount() - 1) {
                // needScale is false for a line ending in '\n', so paragraph-ending lines keep
                // their natural spacing.
                if (needScale(lineString)) {
                    drawScaledText(canvas, lineStartIndex, lineString, width);
                } else {
                    canvas.drawText(lineString, 0, mLineY, paint);
                }
            } else {
                canvas.drawText(lineString, 0, mLineY, paint);
            }
            mLineY += textHeight;
        }
    }

    private void drawScaledText(Canvas canvas, int lineBeginIndex, String lineString, float lineWidth) {
        float x = 0;
        // 段落首行先绘制两个空格作为缩进，并跳过行首的前2个字符
        boolean isFirstLineOfParagraph = isFirstLineOfParagraph(lineBeginIndex, lineString);
        if (isFirstLineOfParagraph) {
            String blanks = "  ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            float bw = StaticLayout.getDesiredWidth(blanks, getPaint());
            x += bw;
            lineString = lineString.substring(2);

        }
        // This is the extra gap added after each character: the leftover width divided by the gaps
        // between characters. For example, view 300, line width 270 and 11 characters give 3 per
        // character.
        float d = (float) (mViewWidth - lineWidth) / (float) (lineString.length() - 1);
        //  行开头有2个全角空格时整体绘制
        int beginCharNum = 0;

        // More than two characters are required, so at least one character follows the full-width
        // pair. The pair itself gets no extra gap.
        if (lineString.length() > 2
                && lineString.charAt(0) == (char) 12288
                && lineString.charAt(1) == (char) 12288) {
            String b = lineString.substring(0, 2);
            float bw = StaticLayout.getDesiredWidth(b, getPaint());
            canvas.drawText(b, x, mLineY, getPaint());
            x += bw;
            beginCharNum = 2;
        }
        for (int i = beginCharNum; i < lineString.length(); i++) {
            String c = String.valueOf(lineString.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, mLineY, getPaint());
            // Each character advances by its own width plus d, which pushes the last character
            // toward the right edge.
            x += cw + d;
        }
    }

    /**
     * 行的开头是否要缩进
     */
    private boolean isFirstLineOfParagraph(int lineNum, String lineString) {
        // lineNum is not read. The length check above 3 keeps the caller's substring(2) in range.
        return lineString.length() > 3 && lineString.charAt(0) == ' ' && lineString.charAt(1) == ' ';
    }

    /**
     * An empty line is never stretched; any other line is stretched unless it ends in a newline.
     */
    private boolean needScale(String lineString) {
        if (lineString.length() == 0) {
            return false;
        } else {
            return lineString.charAt(lineString.length() - 1) != '\n';
        }
    }
}
