package com.valtaza.customerplatform.widget.loopview;

/**
 * Told the index a LoopView settles on after the user scrolls it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
