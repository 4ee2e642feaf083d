// Stand-in for YImagePicker (com.ypx.imagepicker): the picker's UI presenter. The stand-in picks through the system
// chooser, which needs nothing from it, so this is a marker the app's presenter implements.
package com.ypx.imagepicker.presenter;

import java.io.Serializable;

public interface IPickerPresenter extends Serializable {
}
