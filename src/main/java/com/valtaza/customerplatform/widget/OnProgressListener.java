/*
 * Callbacks that report progress as a duration or an x position.
 */
package com.valtaza.customerplatform.widget;

public interface OnProgressListener {
    void durProgressChange(float duration);

    void moveStartProgress(float x);

    void moveStopProgress(float x);

    void setDurProgress(float x);
}
