package com.veldeza.cookhouse.view;

import com.veldeza.cookhouse.entity.UserSettingResponse;

/**
 * What UISettingPresenter hands back to the personal-info screen.
 */
public interface ISettingView {
    void getBirthdayText(String text);

    void setDefaultInfo(UserSettingResponse.DataBean data);
}
