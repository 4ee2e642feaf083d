/*
 * Finds the views of an AssetIncomeActivity by resource id and stores each one in a field of the
 * same name, then later clears those fields. bind works through sixty-two ids in a fixed order.
 * For each id it calls finder.findRequiredView to locate the view in source, then finder.castView
 * to convert it to the field's declared type. Every id must therefore exist in source, and each
 * view must be an instance of the field's class. unbind sets every field that bind assigned back
 * to null, so the activity no longer holds references to those views. bind must finish before the
 * activity reads any of these fields.
 */
package com.valtaza.customerplatform.activity.income;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * T is bounded by AssetIncomeActivity, so this binder serves that class or any subclass of it. It
 * writes the target's fields directly from the same package, so none of those fields can be
 * private.
 */
public class AssetIncomeActivity$$ViewBinder<T extends AssetIncomeActivity> implements ButterKnife.ViewBinder<T>
{
	/**
	 * Applies the same two steps to each view: a required lookup by id in source, then a checked
	 * cast to the field's type. The quoted string names the field in the error ButterKnife raises
	 * when either step fails. Fields are assigned one at a time, so an exception partway through
	 * leaves earlier fields set and later ones untouched.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source)
	{
		// Scratch holder, reused for each looked-up view before it is cast; its value has no
		// meaning between one pair of calls and the next.
		View view;
		// The first lookup. If R.id.ov_bar_chart is missing from source, findRequiredView throws
		// before any field of target is written.
		view = (View) finder.findRequiredView(source, R.id.ov_bar_chart, "field 'ov_bar_chart'");
		// MPAndroidChart's HorizontalBarChart extends BarChart, so this cast would also accept a
		// horizontal chart. The next pair, by contrast, requires a HorizontalBarChart
		// specifically.
		target.ov_bar_chart = (BarChart) finder.castView(view, R.id.ov_bar_chart, "field 'ov_bar_chart'");
		view = (View) finder.findRequiredView(source, R.id.ho_bar_chart, "field 'ho_bar_chart'");
		target.ho_bar_chart = (HorizontalBarChart) finder.castView(view, R.id.ho_bar_chart, "field 'ho_bar_chart'");
		// PieChart is not a BarChart subclass, so if the layout swapped the pie and bar chart ids,
		// one of these casts would throw.
		view = (View) finder.findRequiredView(source, R.id.pie_chart, "field 'pie_chart'");
		target.pie_chart = (PieChart) finder.castView(view, R.id.pie_chart, "field 'pie_chart'");
		// The binder only stores the RecyclerViews. Adapters and layout managers must be attached
		// by the activity after bind returns.
		view = (View) finder.findRequiredView(source, R.id.income_recycler, "field 'income_recycler'");
		target.income_recycler = (RecyclerView) finder.castView(view, R.id.income_recycler, "field 'income_recycler'");
		view = (View) finder.findRequiredView(source, R.id.pie_chart_recycler, "field 'pie_chart_recycler'");
		target.pie_chart_recycler = (RecyclerView) finder.castView(view, R.id.pie_chart_recycler, "field 'pie_chart_recycler'");
		view = (View) finder.findRequiredView(source, R.id.income_see_more, "field 'income_see_more'");
		target.income_see_more = (TextView) finder.castView(view, R.id.income_see_more, "field 'income_see_more'");
		// bind sets no text, so tv_title and the date TextViews keep whatever the layout gives
		// them until the activity writes to them.
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = (View) finder.findRequiredView(source, R.id.month_report_date, "field 'month_report_date'");
		target.month_report_date = (TextView) finder.castView(view, R.id.month_report_date, "field 'month_report_date'");
		view = (View) finder.findRequiredView(source, R.id.income_end_date, "field 'income_end_date'");
		target.income_end_date = (TextView) finder.castView(view, R.id.income_end_date, "field 'income_end_date'");
		view = (View) finder.findRequiredView(source, R.id.income_start_date, "field 'income_start_date'");
		target.income_start_date = (TextView) finder.castView(view, R.id.income_start_date, "field 'income_start_date'");
		// All fields ending in _set are TextViews. An EditText at one of these ids would still
		// pass castView, because EditText extends TextView, but an ImageView would throw.
		view = (View) finder.findRequiredView(source, R.id.tv_income_tv_set, "field 'tv_income_tv_set'");
		target.tv_income_tv_set = (TextView) finder.castView(view, R.id.tv_income_tv_set, "field 'tv_income_tv_set'");
		view = (View) finder.findRequiredView(source, R.id.income_public_tv_set, "field 'income_public_tv_set'");
		target.income_public_tv_set = (TextView) finder.castView(view, R.id.income_public_tv_set, "field 'income_public_tv_set'");
		view = (View) finder.findRequiredView(source, R.id.income_private_tv_set, "field 'income_private_tv_set'");
		target.income_private_tv_set = (TextView) finder.castView(view, R.id.income_private_tv_set, "field 'income_private_tv_set'");
		// Each asset_ TextView has its own id, so renaming one id in the layout breaks only that
		// field's lookup.
		view = (View) finder.findRequiredView(source, R.id.asset_month_total_set, "field 'asset_month_total_set'");
		target.asset_month_total_set = (TextView) finder.castView(view, R.id.asset_month_total_set, "field 'asset_month_total_set'");
		view = (View) finder.findRequiredView(source, R.id.asset_public_fund_set, "field 'asset_public_fund_set'");
		target.asset_public_fund_set = (TextView) finder.castView(view, R.id.asset_public_fund_set, "field 'asset_public_fund_set'");
		view = (View) finder.findRequiredView(source, R.id.asset_private_asset_set, "field 'asset_private_asset_set'");
		target.asset_private_asset_set = (TextView) finder.castView(view, R.id.asset_private_asset_set, "field 'asset_private_asset_set'");
		view = (View) finder.findRequiredView(source, R.id.asset_total_asset_set, "field 'asset_total_asset_set'");
		target.asset_total_asset_set = (TextView) finder.castView(view, R.id.asset_total_asset_set, "field 'asset_total_asset_set'");
		view = (View) finder.findRequiredView(source, R.id.asset_public_set, "field 'asset_public_set'");
		target.asset_public_set = (TextView) finder.castView(view, R.id.asset_public_set, "field 'asset_public_set'");
		view = (View) finder.findRequiredView(source, R.id.asset_private_set, "field 'asset_private_set'");
		target.asset_private_set = (TextView) finder.castView(view, R.id.asset_private_set, "field 'asset_private_set'");
		view = (View) finder.findRequiredView(source, R.id.asset_chart_date, "field 'asset_chart_date'");
		target.asset_chart_date = (TextView) finder.castView(view, R.id.asset_chart_date, "field 'asset_chart_date'");
		view = (View) finder.findRequiredView(source, R.id.asset_private_end_month_set, "field 'asset_private_end_month_set'");
		target.asset_private_end_month_set = (TextView) finder.castView(view, R.id.asset_private_end_month_set, "field 'asset_private_end_month_set'");
		// operational_transactions_num, bound further down, is a separate id from
		// operational_transactions_num_set, so both must exist in the layout.
		view = (View) finder.findRequiredView(source, R.id.operational_purchase_amount_set, "field 'operational_purchase_amount_set'");
		target.operational_purchase_amount_set = (TextView) finder.castView(view, R.id.operational_purchase_amount_set, "field 'operational_purchase_amount_set'");
		view = (View) finder.findRequiredView(source, R.id.operational_sales_amount_set, "field 'operational_sales_amount_set'");
		target.operational_sales_amount_set = (TextView) finder.castView(view, R.id.operational_sales_amount_set, "field 'operational_sales_amount_set'");
		view = (View) finder.findRequiredView(source, R.id.operational_transactions_num_set, "field 'operational_transactions_num_set'");
		target.operational_transactions_num_set = (TextView) finder.castView(view, R.id.operational_transactions_num_set, "field 'operational_transactions_num_set'");
		view = (View) finder.findRequiredView(source, R.id.operational_transactions_num, "field 'operational_transactions_num'");
		target.operational_transactions_num = (TextView) finder.castView(view, R.id.operational_transactions_num, "field 'operational_transactions_num'");
		view = (View) finder.findRequiredView(source, R.id.tv_appointment_consultant, "field 'tv_appointment_consultant'");
		target.tv_appointment_consultant = (TextView) finder.castView(view, R.id.tv_appointment_consultant, "field 'tv_appointment_consultant'");
		// A third RecyclerView. Each RecyclerView field gets its own id, and the lookups do not
		// depend on one another.
		view = (View) finder.findRequiredView(source, R.id.surviving_documents_recycler, "field 'surviving_documents_recycler'");
		target.surviving_documents_recycler = (RecyclerView) finder.castView(view, R.id.surviving_documents_recycler, "field 'surviving_documents_recycler'");
		// An ImageButton at this id would also pass the cast, since it extends ImageView.
		view = (View) finder.findRequiredView(source, R.id.iv_choose_date, "field 'iv_choose_date'");
		target.iv_choose_date = (ImageView) finder.castView(view, R.id.iv_choose_date, "field 'iv_choose_date'");
		// The cast targets androidx NestedScrollView. A framework ScrollView at this id would
		// fail, because ScrollView is not its superclass.
		view = (View) finder.findRequiredView(source, R.id.income_scroll_view, "field 'income_scroll_view'");
		target.income_scroll_view = (NestedScrollView) finder.castView(view, R.id.income_scroll_view, "field 'income_scroll_view'");
		// income_rb1 to income_rb3 are cast to CheckBox, not RadioButton like the other rb fields,
		// so the layout must declare check boxes or subclasses of CheckBox for these ids. Binding
		// them out of numeric order does not change the result.
		view = (View) finder.findRequiredView(source, R.id.income_rb2, "field 'income_rb2'");
		target.income_rb2 = (CheckBox) finder.castView(view, R.id.income_rb2, "field 'income_rb2'");
		view = (View) finder.findRequiredView(source, R.id.income_rb1, "field 'income_rb1'");
		target.income_rb1 = (CheckBox) finder.castView(view, R.id.income_rb1, "field 'income_rb1'");
		view = (View) finder.findRequiredView(source, R.id.income_rb3, "field 'income_rb3'");
		target.income_rb3 = (CheckBox) finder.castView(view, R.id.income_rb3, "field 'income_rb3'");
		// The two RadioButtons and their RadioGroup are bound as separate fields. bind does not
		// check that the buttons sit inside that group.
		view = (View) finder.findRequiredView(source, R.id.income_profit_rb1, "field 'income_profit_rb1'");
		target.income_profit_rb1 = (RadioButton) finder.castView(view, R.id.income_profit_rb1, "field 'income_profit_rb1'");
		view = (View) finder.findRequiredView(source, R.id.income_profit_rb2, "field 'income_profit_rb2'");
		target.income_profit_rb2 = (RadioButton) finder.castView(view, R.id.income_profit_rb2, "field 'income_profit_rb2'");
		view = (View) finder.findRequiredView(source, R.id.income_rg_profit, "field 'income_rg_profit'");
		target.income_rg_profit = (RadioGroup) finder.castView(view, R.id.income_rg_profit, "field 'income_rg_profit'");
		// The asset_structure buttons and group follow the same buttons-then-group pattern as the
		// profit trio above.
		view = (View) finder.findRequiredView(source, R.id.asset_structure_rb1, "field 'asset_structure_rb1'");
		target.asset_structure_rb1 = (RadioButton) finder.castView(view, R.id.asset_structure_rb1, "field 'asset_structure_rb1'");
		view = (View) finder.findRequiredView(source, R.id.asset_structure_rb2, "field 'asset_structure_rb2'");
		target.asset_structure_rb2 = (RadioButton) finder.castView(view, R.id.asset_structure_rb2, "field 'asset_structure_rb2'");
		view = (View) finder.findRequiredView(source, R.id.asset_structure_rg, "field 'asset_structure_rg'");
		target.asset_structure_rg = (RadioGroup) finder.castView(view, R.id.asset_structure_rg, "field 'asset_structure_rg'");
		// iv_back is only looked up and stored. bind registers no click listener on it or on any
		// other view.
		view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
		target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
		// The right TextView is bound before the left. When several ids are missing, the order
		// only decides which one is reported first.
		view = (View) finder.findRequiredView(source, R.id.income_progress_right, "field 'income_progress_right'");
		target.income_progress_right = (TextView) finder.castView(view, R.id.income_progress_right, "field 'income_progress_right'");
		view = (View) finder.findRequiredView(source, R.id.income_progress_left, "field 'income_progress_left'");
		target.income_progress_left = (TextView) finder.castView(view, R.id.income_progress_left, "field 'income_progress_left'");
		// Four ConstraintLayouts, bound in the order 3, 2, 1, 4. A LinearLayout or other ViewGroup
		// at any of these ids makes castView throw.
		view = (View) finder.findRequiredView(source, R.id.layout3, "field 'layout3'");
		target.layout3 = (ConstraintLayout) finder.castView(view, R.id.layout3, "field 'layout3'");
		view = (View) finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
		target.layout2 = (ConstraintLayout) finder.castView(view, R.id.layout2, "field 'layout2'");
		view = (View) finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
		target.layout1 = (ConstraintLayout) finder.castView(view, R.id.layout1, "field 'layout1'");
		view = (View) finder.findRequiredView(source, R.id.layout4, "field 'layout4'");
		target.layout4 = (ConstraintLayout) finder.castView(view, R.id.layout4, "field 'layout4'");
		// Views inside these containers are still looked up from source, not from the containers
		// themselves.
		view = (View) finder.findRequiredView(source, R.id.income_layout, "field 'income_layout'");
		target.income_layout = (ConstraintLayout) finder.castView(view, R.id.income_layout, "field 'income_layout'");
		view = (View) finder.findRequiredView(source, R.id.income_product_layout, "field 'income_product_layout'");
		target.income_product_layout = (ConstraintLayout) finder.castView(view, R.id.income_product_layout, "field 'income_product_layout'");
		// income_line3 is declared as a plain View, so the lookup result is assigned with no
		// castView step. Any view class is accepted here, and only a missing id can fail.
		view = (View) finder.findRequiredView(source, R.id.income_line3, "field 'income_line3'");
		target.income_line3 = (View) view;
		// These TextViews have separate ids and fields from the similarly named _set fields bound
		// earlier.
		view = (View) finder.findRequiredView(source, R.id.asset_month_total_chart_tv, "field 'asset_month_total_chart_tv'");
		target.asset_month_total_chart_tv = (TextView) finder.castView(view, R.id.asset_month_total_chart_tv, "field 'asset_month_total_chart_tv'");
		view = (View) finder.findRequiredView(source, R.id.tv_income_text1, "field 'tv_income_text1'");
		target.tv_income_text1 = (TextView) finder.castView(view, R.id.tv_income_text1, "field 'tv_income_text1'");
		view = (View) finder.findRequiredView(source, R.id.income_product_income, "field 'income_product_income'");
		target.income_product_income = (TextView) finder.castView(view, R.id.income_product_income, "field 'income_product_income'");
		view = (View) finder.findRequiredView(source, R.id.asset_month_total_tv, "field 'asset_month_total_tv'");
		target.asset_month_total_tv = (TextView) finder.castView(view, R.id.asset_month_total_tv, "field 'asset_month_total_tv'");
		view = (View) finder.findRequiredView(source, R.id.asset_structure_tv2, "field 'asset_structure_tv2'");
		target.asset_structure_tv2 = (TextView) finder.castView(view, R.id.asset_structure_tv2, "field 'asset_structure_tv2'");
		// asset_layout3 must be a ConstraintLayout, while asset_layout4 further down must be a
		// LinearLayout. The two similar ids are checked against different classes.
		view = (View) finder.findRequiredView(source, R.id.asset_layout3, "field 'asset_layout3'");
		target.asset_layout3 = (ConstraintLayout) finder.castView(view, R.id.asset_layout3, "field 'asset_layout3'");
		view = (View) finder.findRequiredView(source, R.id.income_date_layout, "field 'income_date_layout'");
		target.income_date_layout = (LinearLayout) finder.castView(view, R.id.income_date_layout, "field 'income_date_layout'");
		// Every container from here on is cast to LinearLayout, except income_line1, which, like
		// income_line3, is stored without a cast.
		view = (View) finder.findRequiredView(source, R.id.chart_empty_layout, "field 'chart_empty_layout'");
		target.chart_empty_layout = (LinearLayout) finder.castView(view, R.id.chart_empty_layout, "field 'chart_empty_layout'");
		view = (View) finder.findRequiredView(source, R.id.hor_empty_layout, "field 'hor_empty_layout'");
		target.hor_empty_layout = (LinearLayout) finder.castView(view, R.id.hor_empty_layout, "field 'hor_empty_layout'");
		view = (View) finder.findRequiredView(source, R.id.income_line1, "field 'income_line1'");
		target.income_line1 = (View) view;
		view = (View) finder.findRequiredView(source, R.id.pie_empty_layout, "field 'pie_empty_layout'");
		target.pie_empty_layout = (LinearLayout) finder.castView(view, R.id.pie_empty_layout, "field 'pie_empty_layout'");
		view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
		target.empty_layout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
		view = (View) finder.findRequiredView(source, R.id.asset_layout4, "field 'asset_layout4'");
		target.asset_layout4 = (LinearLayout) finder.castView(view, R.id.asset_layout4, "field 'asset_layout4'");
		// The last lookup. Reaching the end of bind means all sixty-two ids were found and every
		// cast succeeded.
		view = (View) finder.findRequiredView(source, R.id.list_empty, "field 'list_empty'");
		target.list_empty = (LinearLayout) finder.castView(view, R.id.list_empty, "field 'list_empty'");
	}

	/**
	 * Clears every field that bind assigns, in the same order, so the activity stops referencing
	 * those views. It does no lookups, so missing ids cannot make it fail.
	 */
	@Override
	public void unbind(T target)
	{
		// Each field is set to null unconditionally. Calling unbind twice, or after a bind that
		// threw partway, just nulls the fields again, so any later read of these fields must
		// handle null.
		target.ov_bar_chart = null;
		target.ho_bar_chart = null;
		target.pie_chart = null;
		target.income_recycler = null;
		target.pie_chart_recycler = null;
		target.income_see_more = null;
		target.tv_title = null;
		target.month_report_date = null;
		target.income_end_date = null;
		target.income_start_date = null;
		target.tv_income_tv_set = null;
		target.income_public_tv_set = null;
		target.income_private_tv_set = null;
		target.asset_month_total_set = null;
		target.asset_public_fund_set = null;
		target.asset_private_asset_set = null;
		target.asset_total_asset_set = null;
		target.asset_public_set = null;
		target.asset_private_set = null;
		target.asset_chart_date = null;
		target.asset_private_end_month_set = null;
		target.operational_purchase_amount_set = null;
		target.operational_sales_amount_set = null;
		target.operational_transactions_num_set = null;
		target.operational_transactions_num = null;
		target.tv_appointment_consultant = null;
		target.surviving_documents_recycler = null;
		target.iv_choose_date = null;
		target.income_scroll_view = null;
		target.income_rb2 = null;
		target.income_rb1 = null;
		target.income_rb3 = null;
		target.income_profit_rb1 = null;
		target.income_profit_rb2 = null;
		target.income_rg_profit = null;
		target.asset_structure_rb1 = null;
		target.asset_structure_rb2 = null;
		target.asset_structure_rg = null;
		target.iv_back = null;
		target.income_progress_right = null;
		target.income_progress_left = null;
		target.layout3 = null;
		target.layout2 = null;
		target.layout1 = null;
		target.layout4 = null;
		target.income_layout = null;
		target.income_product_layout = null;
		target.income_line3 = null;
		target.asset_month_total_chart_tv = null;
		target.tv_income_text1 = null;
		target.income_product_income = null;
		target.asset_month_total_tv = null;
		target.asset_structure_tv2 = null;
		target.asset_layout3 = null;
		target.income_date_layout = null;
		target.chart_empty_layout = null;
		target.hor_empty_layout = null;
		target.income_line1 = null;
		target.pie_empty_layout = null;
		target.empty_layout = null;
		target.asset_layout4 = null;
		// The final assignment matches the last field bound, list_empty. A field added to bind
		// needs a matching null assignment here, or its view stays referenced.
		target.list_empty = null;
	}
}
