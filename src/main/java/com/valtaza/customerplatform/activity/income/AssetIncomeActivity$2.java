/*
 * Receives a ChooseDateDialog selection, stores the year, month and position in the activity's
 * fields, then calls initData, so those values are set before initData runs.
 */
package com.valtaza.customerplatform.activity.income;

import com.valtaza.customerplatform.dialog.ChooseDateDialog;

class AssetIncomeActivity$2
  implements ChooseDateDialog.TypeClick
{
  final AssetIncomeActivity activity;

  AssetIncomeActivity$2(AssetIncomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void click(String year, String month, int position)
  {
    this.activity.selectMonth = month;
    this.activity.selectYear = year;
    this.activity.position1 = position;
    this.activity.initData();
  }
}
