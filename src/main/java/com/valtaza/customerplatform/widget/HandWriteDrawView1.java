/*
 * A signature pad that paints finished strokes into an off-screen bitmap the size of the view,
 * while the stroke in progress lives in one reusable Path drawn on top in onDraw. On up or cancel
 * the path is painted into the bitmap and reset. The bitmap and its canvas are made in
 * onSizeChanged, so touch handling, clear and box tracking rely on layout having happened. Drawn
 * points widen a bounding box padded by the paint width, which getResizeBitmap uses to crop the
 * bitmap, and an optional Touch listener is told about each event.
 */
package com.valtaza.customerplatform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名自定义控件类
 */
public class HandWriteDrawView1 extends View {

    private Context context;
    private final Paint paint = new Paint();//画笔
    private final Path path = new Path(); //路径
    private Canvas canvas; //画布
    Bitmap backBitmap;

    private float x,y; //记录笔迹的前一个点
    private Bitmap bitmap;  //内存中创建的bitmap
    private int paintWidth = 6; // 画笔粗细
    private int paintColor = 0xff000000; //画笔颜色
    private int backgroundColor = 0xffffffff; //背景颜色
    /**
     * Set when a stroke ends; getBitmap returns null until then.
     */
    private boolean isTouched = false;

    private Touch touch;

    /**
     * Receives true on every touch event, and also false right after it on each move.
     */
    public interface Touch {
        void OnTouch(boolean isFirst);
    }

    public HandWriteDrawView1(Context context) {
        super(context);
        init(context);
    }

    public HandWriteDrawView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HandWriteDrawView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        //设置画笔的样式
        paint.setAntiAlias(true);   //抗锯齿
        paint.setStyle(Paint.Style.STROKE); //设置样式为描边
        // Round caps give the single dot drawn on lift a round shape.
        paint.setStrokeCap(Paint.Cap.ROUND); //设置笔锋样式
        paint.setColor(paintColor); //设象画笔颜色
        paint.setStrokeWidth(paintWidth); //设置画笔宽度
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 创建一个与该View相同大小的bitmap缓存区
        bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        canvas = new Canvas(bitmap); //将bitmap绑定到canvas上
        isTouched = false ; //是否已签名的标志
        minX = -1;
        minY = -1;
        maxX = -1;
        maxY = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touch != null){
            touch.OnTouch(true); //是否是第一次签名
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if(touch != null){
                    touch.OnTouch(false); //是否是第一次签名
                }
                touchMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouched = true;
                // Commits the stroke to the bitmap, then resets the path so onDraw does not draw
                // it twice; the point makes a tap without movement visible.
                canvas.drawPath(path,paint);  //将内存中缓冲区路径绘画到画布上(bitmap)
                path.reset(); //路径绘画完成后，重新设置路径,画布是连续的
                // 画一个点
                canvas.drawPoint(event.getX(), event.getY(), paint);
                checkEffectivePoint(event.getX(),event.getY());
                break;
        }
        invalidate();  //重新绘图
        // Always consumes the event so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先画我们画的图片bitmap
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // 在此画手指划动的path
        canvas.drawPath(path, paint);
    }

    private void touchDown(MotionEvent event){
        // Discards anything left in the shared path before the new stroke begins.
        path.reset();
        float motionX = event.getX();
        float motionY = event.getY();
        x = motionX;
        y = motionY;
        path.moveTo(motionX,motionY);
    }




    //手指开始滑动
    private void touchMove(MotionEvent event){
        final float moveX = event.getX();
        final float moveY = event.getY();
        final float previousX = x;
        final float previousY = y;

        final float dx = Math.abs(moveX-previousX);
        final float dy = Math.abs(moveY - previousY);

        //两点之间的距离大于>=3时，正常的画
        if(dx>=3 || dy >= 3){
            // From (10,10) to (20,14): dx is 10, so a curve goes with control (10,10) to the
            // midpoint (15,12); each curve ends halfway and the next one uses the previous point
            // as its control, which rounds corners.
            final float cX = (moveX+previousX) / 2;
            final float cY = (moveY + previousY) / 2;
            path.quadTo(previousX,previousY,cX,cY);
            x = moveX;
            y = moveY;
        }
        // Records the last accepted point, not the raw event position.
        checkEffectivePoint(x,y);
    }




    //设置画笔颜色
    public void setPaintColor(int paintColor){
        this.paintColor = paintColor;
        paint.setColor(paintColor);
    }

    //设置画笔粗细
    public void setPaintWidth(int paintWidth){
        this.paintWidth = paintWidth;
        paint.setStrokeWidth(paintWidth);
    }

    //设置背景色
    public void setCanvasColor(int backgroundColor){
        this.backgroundColor = backgroundColor;
    }

    //设置背景图片
    public void setBackgroundImage(int backgroundImage){
        // Sets the view background, which shows through the bitmap's transparent pixels.
        super.setBackgroundResource(backgroundImage);
    }

    //清除
    public void clear(){
        // Does nothing before onSizeChanged has made the canvas; CLEAR mode makes every pixel
        // transparent whatever color is passed.
        if(canvas != null){
            isTouched = false;
            paint.setColor(paintColor);
            paint.setStrokeWidth(paintWidth);
            canvas.drawColor(Color.parseColor("#ffffff"), PorterDuff.Mode.CLEAR);  //设置为透明
            minX = -1;
            minY = -1;
            maxX = -1;
            maxY = -1;
            invalidate();
        }

    }


    // 保存画板
    public Bitmap getBitmap(){
        // Returns the same bitmap instance that later strokes and clear() draw into; it holds only
        // strokes on transparent pixels, without the view background.
        if(!isTouched){
            return null;
        }
        //1、开启并构建绘图缓存
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        //2、关闭绘图缓存
        this.setDrawingCacheEnabled(false);
        //3、摧毁缓冲
        this.destroyDrawingCache();
        return bitmap;
    }


    float minX = -1, minY = -1, maxX = -1, maxY = -1;

    /**
     * 记录boundingbbox的边界
     * @param x
     * @param y
     */
    public void checkEffectivePoint(float x,float y) {
        // Uses the canvas size, which equals the view size from the last onSizeChanged.
        int width = this.canvas.getWidth();//非手工设定
        int height = this.canvas.getHeight();//非手工设定

        if (x >= 0 && x <= width) {
            if (x - paintWidth < minX || minX == -1) {
                minX = x - paintWidth;
                if (minX < 0) {
                    minX = 0;
                }
            }
            if (x + paintWidth > maxX || maxX == -1) {
                maxX = x + paintWidth;
                if (maxX > width) {
                    maxX = width;
                }
            }
        }
        if (y >= 0 && y <= height) {
            if (y - paintWidth < minY || minY == -1) {
                minY = y - paintWidth;
                if (minY < 0) {
                    minY = 0;
                }
            }
            if (y + paintWidth > maxY || maxY == -1) {
                maxY = y + paintWidth;
                if (maxY > height) {
                    maxY = height;
                }
            }
        }
    }

    /**
     * 只是画在canvas的bitmap的一小块不是全部
     */
    public Bitmap getResizeBitmap(){
        Bitmap btt = getBitmap();
        if (btt==null) {
            return null;
        }
        // Crops to the recorded box; minX 12.7 and maxX 140.2 give x 12 and width 128.
        return Bitmap.createBitmap(btt, (int)minX, (int) minY, (int) maxX - (int) minX, (int) maxY - (int) minY);
    }




}
