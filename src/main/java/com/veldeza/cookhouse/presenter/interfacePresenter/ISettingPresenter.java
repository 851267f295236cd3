/*
 * Presenter contract for settings actions: choosing a picture and passing a birthday string.
 */
package com.veldeza.cookhouse.presenter.interfacePresenter;

public interface ISettingPresenter {
    void selectPicture();//选择照片
    void selectBirthday(String birthday);//选择出生日期
}
