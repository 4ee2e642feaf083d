package com.valtaza.customerplatform.widget.photoview;

/**
 * Notified on each rotation step with the angle and the point the rotation turns about.
 */
interface OnRotateListener {
    /**
     * Callback for when rotating
     *
     * @param rotateAngle rotate angle
     * @param focusX      X coordinate of the rotation focus
     * @param focusY      Y coordinate of the rotation focus
     */
    void onRotate(float rotateAngle, float focusX, float focusY);
}
