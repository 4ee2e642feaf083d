/*
 * Shows a month picker dialog anchored to the bottom of the screen. It has a year label with
 * previous and next arrows and a three-column grid of twelve months. Tapping the done label passes
 * the year label, a zero-padded month and the grid position to a TypeClick callback, then
 * dismisses the dialog. onCreate sizes the window, fills the labels and builds the grid through
 * initRecycler. The arrow handlers change tv_year and rebind the grid, whose bind code greys or
 * styles each month by comparing it with the current date and the displayed year. The title field
 * is written while binding and on item taps, and done reads it.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.bean.IncomeBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class ChooseDateDialog extends Dialog {

    private Activity mContext;
    private RecyclerView recycler;
    private List<IncomeBean> mList;
    private BaseRecyclerAdapter adapter;
    private String title;

    private ImageView iv_left, iv_right;
    private TextView tv_done, tv_month, tv_year;
    /**
     * Index 0 to 11 of the selected month cell, reported to the callback as its position argument.
     */
    private int selectPos;

    /**
     * Four-digit year parsed from tv_year by the right-arrow handler.
     */
    private String dYear;

    /**
     * Current year with the 年 suffix, set in onCreate before initRecycler reads it.
     */
    private String newYear;


    /**
     * Static, so it is shared by every instance; onStop clears it only while it still holds this
     * dialog's own callback.
     */
    public static ChooseDateDialog.TypeClick click;

    /**
     * Position from the caller; 0 is replaced by the current month's index in onCreate, so January
     * cannot be preselected this way.
     */
    private int newPos;

    /**
     * Year label from the caller; when it is empty, tv_year shows the current year instead.
     */
    private String selectNyear;
    private String newMonth;
    private int newPos1;
    /**
     * Current month without zeros, e.g. "03" becomes "3"; months that do not start with 0 are kept
     * as they are.
     */
    private String subMonth;
    private ChooseDateDialog.TypeClick typeClick;


    public interface TypeClick {
        void click(String checkedYear, String checkedMonth, int position);
    }

    /**
     * Stores the callback both per instance and in the static field, so the done handler, which
     * reads only the static field, can reach it.
     */
    public ChooseDateDialog(Activity context, String selectNyear, int pos, ChooseDateDialog.TypeClick typeClick) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.newPos = pos;
        this.selectNyear = selectNyear;
        this.typeClick = typeClick;
        click = typeClick;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the static callback if another dialog's onStop cleared it while this one was
        // hidden.
        if (click == null) {
            click = typeClick;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (click == typeClick) {
            click = null;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_choose_date_dialog);
        Window window = this.getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the width to 90% of the display width, e.g. 1080 px gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);

        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        //显示黑白版
        boolean proceShow = SoftApplication.softApplication.sp.getString("proceShow").equals("1");
        if (proceShow) {
            // A zero-saturation colour matrix on the decor view's hardware layer paint draws the
            // whole dialog in greyscale.
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        recycler = findViewById(R.id.recycler);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_done = findViewById(R.id.tv_done);

        // e.g. "2024年" and a two-digit month such as "03".
        newYear = new SimpleDateFormat("yyyy").format(new Date()) + "年";
        newMonth = new SimpleDateFormat("MM").format(new Date());
        tv_month.setText(newMonth + "月");
        tv_year.setText(StringUtil.isNotEmpty(selectNyear) ? selectNyear : newYear);

        if (newPos == 0) {
            // e.g. a current month of "03" gives index 2.
            newPos1 = Integer.parseInt(newMonth) - 1;
        } else {
            newPos1 = newPos;
        }
        if (newMonth.startsWith("0")) {
            subMonth = newMonth.replace("0", "");
        } else {
            subMonth = newMonth;
        }
        // The grid must be built after newPos1 is set, because initRecycler marks
        // mList.get(newPos1) as selected.
        selectPos = newPos1;
        initRecycler();

        iv_left.setOnClickListener(v -> {
            // The left arrow stops at 2022, the earliest year the grid handles.
            if (StringUtil.equals("2022年", tv_year.getText().toString())) {
                return;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(StringUtil.formatDateNew(new SimpleDateFormat("yyyy"), tv_year.getText().toString()));
            // Moves the label back one year, then rebinds so each cell is greyed again against the
            // new year.
            c.add(Calendar.YEAR, -1);
            tv_year.setText(new SimpleDateFormat("yyyy").format(c.getTime()) + "年");
            adapter.notifyDataSetChanged();
        });

        iv_right.setOnClickListener(v -> {
            // parse reads the leading digits and ignores the trailing 年, so "2023年" gives "2023".
            try {
                SimpleDateFormat ss = new SimpleDateFormat("yyyy");
                Date date = ss.parse(tv_year.getText().toString());
                dYear = ss.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //当前系统时间年份
            String newYear = new SimpleDateFormat("yyyy").format(new Date());
            // Going forward stops at the current year, so the label never passes it.
            if (Integer.parseInt(dYear) == Integer.parseInt(newYear)) {
                ToastUtils.show(mContext, "所选年份不能大于当前年份");
                return;
            }

            Calendar c = Calendar.getInstance();
            c.setTime(StringUtil.formatDateNew(new SimpleDateFormat("yyyy"), tv_year.getText().toString()));
            c.add(Calendar.YEAR, 1);
            tv_year.setText(new SimpleDateFormat("yyyy").format(c.getTime()) + "年");
            adapter.notifyDataSetChanged();
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    // A two-character month such as "10" becomes "10月", and "3" becomes "03月".
                    if (title.length() == 2) {
                        click.click(tv_year.getText().toString(), title + "月", selectPos);
                    } else {
                        click.click(tv_year.getText().toString(), "0" + title + "月", selectPos);
                    }
                }
                dismiss();
            }
        });
    }

    private void initRecycler() {
        Calendar c = Calendar.getInstance();
        // Calendar c holds the previous year; the bind code uses it to check whether last year was
        // 2022.
        c.setTime(StringUtil.formatDateNew(new SimpleDateFormat("yyyy"), newYear));
        c.add(Calendar.YEAR, -1);
        mList = new ArrayList<>();
        mList.clear();
        for (int i = 0; i < 12; i++) {
            // Months are stored as the strings "1" to "12".
            mList.add(new IncomeBean(i + 1 + "", false));
        }
        // newPos1 must be 0 to 11, or get throws IndexOutOfBoundsException.
        mList.get(newPos1).isSelect = true;
        recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new BaseRecyclerAdapter<IncomeBean>(mList, R.layout.dialog_choose_date_item) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, IncomeBean m, int p) {
                TextView tv_month = holder.itemView.findViewById(R.id.item_month);
                if (m.month.length() == 2) {
                    holder.text(R.id.item_month, m.month + "月");
                } else {
                    holder.text(R.id.item_month, "0" + m.month + "月");
                }

                // If the current year is 2022, only months from 9 up to the current month are
                // active; e.g. with a current month of 11, months 9 to 11 are active and 12 is
                // greyed.
                if (StringUtil.equals("2022年", newYear)) {
                    if (Integer.parseInt(m.month) >= 9) {
                        if (Integer.parseInt(m.month) <= Integer.parseInt(new SimpleDateFormat("MM").format(new Date()))) {
                            // An active cell's TextView is made non-clickable so the tap reaches
                            // itemView's listener; greyed cells are set clickable and take the tap
                            // themselves, so they cannot be picked.
                            tv_month.setClickable(false);
                            changeUi(m, tv_month, holder);
                        } else {
                            changeUiGray(tv_month, holder);
                        }
                    } else {
                        changeUiGray(tv_month, holder);
                    }

                } else {
                    // If the current year is 2023, the current year shows months up to now. For
                    // 2022, months 9 to 12 are shown when the current month is before 9, otherwise
                    // months from the current month on.
                    if (StringUtil.equals("2022", new SimpleDateFormat("yyyy").format(c.getTime()))) {
                        if (StringUtil.equals(tv_year.getText().toString(), newYear)) {
                            //跟当前年份比较
                            if (Integer.parseInt(m.month) <= Integer.parseInt(newMonth)) {
                                tv_month.setClickable(false);
                                changeUi(m, tv_month, holder);
                            } else {
                                changeUiGray(tv_month, holder);
                            }
                        } else {
                            if (Integer.parseInt(newMonth) < 9) {
                                if (Integer.parseInt(m.month) < 9) {
                                    changeUiGray(tv_month, holder);
                                } else {
                                    tv_month.setClickable(false);
                                    changeUi(m, tv_month, holder);
                                }
                            } else if (Integer.parseInt(newMonth) >= 9) {
                                if (Integer.parseInt(m.month) >= Integer.parseInt(newMonth)) {
                                    tv_month.setClickable(false);
                                    changeUi(m, tv_month, holder);
                                } else {
                                    changeUiGray(tv_month, holder);
                                }
                            }
                        }
                    } else {
                        // Otherwise, years more than one back are all greyed. Last year is active
                        // from the current month on, and this year up to the current month. e.g.
                        // in March 2025, 2024 has March to December active and 2025 has January to
                        // March.
                        if (Integer.parseInt(newYear.replace("年", "")) - Integer.parseInt(tv_year.getText().toString().replace("年", "")) > 1) {
                            changeUiGray(tv_month, holder);
                        } else {
                            if (Integer.parseInt(tv_year.getText().toString().replace("年", "")) < Integer.parseInt(newYear.replace("年", ""))) {
                                if (Integer.parseInt(m.month) < Integer.parseInt(newMonth)) {
                                    changeUiGray(tv_month, holder);
                                } else {
                                    tv_month.setClickable(false);
                                    changeUi(m, tv_month, holder);
                                }
                            } else {
                                if (Integer.parseInt(m.month) <= Integer.parseInt(newMonth)) {
                                    tv_month.setClickable(false);
                                    changeUi(m, tv_month, holder);
                                } else {
                                    changeUiGray(tv_month, holder);
                                }
                            }
                        }
                    }
                }
                holder.itemView.setOnClickListener(v -> {
                    // A tap records the position and month, moves the single selected flag to this
                    // item and rebinds all cells.
                    selectPos = p;
                    title = m.month;
                    //更新状态
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isSelect = false;
                    }
                    mList.get(p).isSelect = true;
                    notifyDataSetChanged();
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * Draws an active cell, using the highlight drawable and colour when it is selected. It also
     * stores its month in title, so done reports a preselected month even without a tap.
     */
    private void changeUi(IncomeBean bean, TextView tv_month, SmartViewHolder holder) {
        if (bean.isSelect) {
            tv_month.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_bg_fa5347_border));
            tv_month.setTextColor(holder.itemView.getResources().getColor(R.color.c_fa5347));
            title = bean.month;
        } else {
            tv_month.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_bg_1a0f2145_boder));
            tv_month.setTextColor(Color.parseColor("#D9000000"));
        }
    }

    private void changeUiGray(TextView tv_month, SmartViewHolder holder) {
        tv_month.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_bg_1a0f2145_boder));
        tv_month.setTextColor(Color.parseColor("#4D000000"));
        // Making the greyed TextView clickable lets it take the tap, so itemView's selection
        // listener does not fire.
        tv_month.setClickable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it never closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Window window = getWindow();
        if (null == window) {
            return false;
        }
        View decorView = window.getDecorView();
        // Touches outside the window cancel the dialog, and true marks the event as handled.
        if (isShowing() && shouldCloseOnTtouch(event, decorView)) {
            this.cancel();
            return true;
        } else {
            return false;
        }
    }


    private boolean shouldCloseOnTtouch(MotionEvent event, View decorView) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the decor view, so any point at or before the left or top
        // edge, or beyond its width or height, counts as outside; e.g. x = 1000 on a 972 px wide
        // view.
        return x <= 0 || y <= 0 || x > decorView.getWidth() || y > decorView.getHeight();
    }

}
