/*
 * A signature pad that keeps each finished stroke as its own Path in a list, so strokes can be
 * undone one at a time or cleared, and onDraw redraws them all with one shared paint. Input and
 * drawing happen only in the start state: down begins a path, move extends it, and up or cancel
 * moves it into the list. Touched points also widen a bounding box, padded by the stroke width,
 * which getResizeBitmap uses to crop the full rendering from getResult. stop() pauses input and
 * also stops onDraw from drawing any strokes.
 */
package com.valtaza.customerplatform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写控件
 */
public class HandWriteDrawView extends View {
    private Paint mpaint;
    private Path path;
    /**
     * Minimum movement in pixels on either axis before a new segment is added to the stroke.
     */
    private int beierthreshold = 4;
    private float x = 0, y = 0;
    private int strokewidth = 17;
    private int color = 0xff485461;

    //使用状态
    private int state = State.clear;
    private interface State{
        int start = 0;
        int stop = 1;
        int clear = 2;
    }

    //每个笔画点的集合
    private List<everypenpath> everypenpaths = new ArrayList<>();
    private static class everypenpath{
        public Path path;
    }

    public HandWriteDrawView(Context context) {
        super(context);
        start();
    }

    public HandWriteDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        start();
    }

    public HandWriteDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        start();
    }

    private void initpaint(){
        // The paint is built once; later setters change it in place, which also affects strokes
        // already drawn at the next redraw.
        if(mpaint == null){
            mpaint = new Paint();
            mpaint.setStrokeWidth(strokewidth);
            mpaint.setColor(color);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setAntiAlias(true);
            mpaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * 开始扑捉手写用户数据
     */
    public void start(){
        state = State.start;
        initpaint();
    }


    /**
     * 停止扑捉手写用户数据
     */
    public void stop(){
        state = State.stop;
    }

    /**
     * 重置
     */
    public void clear(){
        state = State.clear;
        Path p;
        // Each stored path is reset and dropped before the list is cleared; the box returns to -1,
        // meaning no point recorded yet, and start() re-enables drawing even after stop().
        for(int i = everypenpaths.size() - 1 ; i >= 0 ; i--) {
            everypenpath pp = everypenpaths.get(i);
            p = pp.path;
            p.reset();
            p.close();
            pp.path = null;
        }
        everypenpaths.clear();
        minX = -1;
        minY = -1;
        maxX = -1;
        maxY = -1;
        invalidate();
        start();
    }

    /**
     * 删除上一步操作
     */
    public void back(){
        int size = everypenpaths.size();
        // Removes only the last finished stroke; an empty list is a no-op, and the stroke in
        // progress is untouched.
        if(size < 1) {
            return;
        }
        everypenpath pp = everypenpaths.get(size-1);
        Path p = pp.path;
        p.reset();
        p.close();
        pp.path = null;
        everypenpaths.remove(size-1);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(state == State.start){
            for (everypenpath pp  : everypenpaths) {
                Path p = pp.path;
                canvas.drawPath(p, mpaint);
            }
            // The stroke in progress is drawn last, on top of the finished ones.
            if(path != null) {
                canvas.drawPath(path, mpaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(state == State.start) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                actionup(event);
                invalidate();
                // Adds the lift point to the bounding box after the stroke has been stored.
                checkEffectivePoint(event.getX(),event.getY());
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                actionmove(event);
                invalidate();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                actiondown(event);
                invalidate();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel finishes the stroke only if a down event started one.
                if (path != null) {
                    actionup(event);
                }
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void actionup(MotionEvent event){
        // Applies the final movement first so the stroke can reach the lift point, then stores the
        // path and nulls it so the next down starts fresh.
        actionmove(event);
        everypenpath pp = new everypenpath();
        pp.path = path;
        everypenpaths.add(pp);
        path = null;
    }

    private void actionmove(MotionEvent event){
        float endx = event.getX();
        float endy = event.getY();
        float dis_x =  Math.abs(endx - x);
        float dis_y = Math.abs(endy - y);
        // From anchor (10,10), a point at (13,12) moves 3 and 2, below 4, so nothing is added; a
        // point at (20,10) adds a curve with control (15,10) ending at (20,10), which becomes the
        // new anchor.
        if (dis_x >= beierthreshold || dis_y >= beierthreshold) {
            //以两点中点为控制点，画到当前点
            float m = x + (endx - x) / 2;
            float n = y + (endy - y) / 2;
            path.quadTo(m, n, endx, endy);
            x = endx;
            y = endy;
        }
        // Records the last accepted anchor, not the raw event position.
        checkEffectivePoint(x,y);
    }

    private void actiondown(MotionEvent event){
        path = new Path();
        x = event.getX();
        y = event.getY();
        path.moveTo(x , y);
    }

    public void setbeierthreshold(int beierthreshold){
        this.beierthreshold = beierthreshold;
    }
    public void setstrokewidth(int strokewidth){
        // Also widens the padding used by checkEffectivePoint for points recorded afterwards.
        this.strokewidth = strokewidth;
        if(mpaint != null){
            mpaint.setStrokeWidth(strokewidth);
        }
    }
    public void setcolor(int color){
        this.color = color;
        if(mpaint != null){
            mpaint.setColor(color);
        }
    }



    //不透明
    /**
     * 注意要求与背景颜色不能相同
     * 返回背景自定义，推荐使用白色
     * 没有笔画时返回null，比如没有点签名
     * （注意获得的签名是不带背景图片的，可以后期自己渲染）
     */
    public Bitmap getResult(int background){
        // Returns null until at least one stroke has finished; a stroke still in progress is not
        // included.
        if(everypenpaths.size() == 0){
            return null;
        }
        // A full-size bitmap of the view; getResult() passes -1, which as ARGB is opaque white.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //填充背景色
        canvas.drawColor(background);
        for (int i = 0 ; i < everypenpaths.size() ; i++) {
            everypenpath pp = everypenpaths.get(i);
            Path p = pp.path;
            //设置画笔
            if(mpaint == null){
                initpaint();
            }
            canvas.drawPath(p, mpaint);
        }
        return bitmap;
    }

    /**
     * 只是画在canvas的bitmap的一小块不是全部
     */
    public Bitmap getResizeBitmap(){
        Bitmap btt = getResult();
        if (btt==null) {
            return null;
        }
        // Casts truncate each edge: minX 30.5 and maxX 200.8 give x 30 and width 170.
        return Bitmap.createBitmap(btt, (int)minX, (int) minY, (int) maxX - (int) minX, (int) maxY - (int) minY);
    }
    public Bitmap getResult(){
        return getResult(-1);
    }


    /**
     * -1 marks an unset edge; once set, each edge is clamped to the view's bounds.
     */
    float minX = -1, minY = -1, maxX = -1, maxY = -1;

    /**
     * 记录boundingbbox的边界
     * @param x
     * @param y
     */
    public void checkEffectivePoint(float x,float y) {
        int width = this.getWidth();//非手工设定
        int height = this.getHeight();//非手工设定

        // A coordinate outside the view on an axis leaves that axis unchanged; with width 300 and
        // stroke 17, x = 5 gives minX -12 clamped to 0 and maxX 22.
        if (x >= 0 && x <= width) {
            if (x - this.strokewidth < minX || minX == -1) {
                minX = x - this.strokewidth;
                if (minX < 0) {
                    minX = 0;
                }
            }
            if (x + this.strokewidth > maxX || maxX == -1) {
                maxX = x + this.strokewidth;
                if (maxX > width) {
                    maxX = width;
                }
            }
        }
        if (y >= 0 && y <= height) {
            if (y - this.strokewidth < minY || minY == -1) {
                minY = y - this.strokewidth;
                if (minY < 0) {
                    minY = 0;
                }
            }
            if (y + this.strokewidth > maxY || maxY == -1) {
                maxY = y + this.strokewidth;
                if (maxY > height) {
                    maxY = height;
                }
            }
        }
    }

}
