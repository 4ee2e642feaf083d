package com.valtaza.customerplatform.framework;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The image picker's presenter (WeChat-style picker). The picker stand-in asks nothing of it.
 */
public class WeChatPresenter implements IPickerPresenter {
}
