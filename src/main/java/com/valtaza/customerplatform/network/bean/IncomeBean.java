/*
 * Holds one of three unrelated field groups, chosen by constructor: colour, label and asset; tab
 * name and count; or month and selection flag.
 */
package com.valtaza.customerplatform.network.bean;

import java.io.Serializable;

public class IncomeBean implements Serializable {

    public int color;
    public String label;
    public String asset;

    public String tabName;
    public String tabCount;

    public String month;
    /**
     * Starts false; only the month constructor overwrites it, so beans built the other two ways
     * always read false here.
     */
    public boolean isSelect = false;


    public IncomeBean(int color, String label, String asset) {
        this.color = color;
        this.label = label;
        this.asset = asset;
    }

    /**
     * Distinct from the (String, boolean) overload by its second parameter type, so a string count
     * never lands in isSelect.
     */
    public IncomeBean(String tabName, String tabCount) {
        this.tabName = tabName;
        this.tabCount = tabCount;
    }

    public IncomeBean(String month, boolean isSelect) {
        this.month = month;
        this.isSelect = isSelect;
    }

}
