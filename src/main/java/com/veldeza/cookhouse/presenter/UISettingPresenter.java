/*
 * Presenter for the settings screen. It loads the user's settings as soon as it is constructed and
 * hands them to the view. It also opens an image picker for one cropped picture and shows a date
 * picker for the birthday. Results go back through ISettingView (setDefaultInfo, getBirthdayText),
 * or for the picture through the activity's result callback under request code 188. The activity
 * and view are held for the presenter's lifetime and used by the asynchronous callbacks.
 */
package com.veldeza.cookhouse.presenter;

import android.text.TextUtils;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UISetting;
import com.veldeza.cookhouse.entity.UserSettingResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.presenter.interfacePresenter.ISettingPresenter;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.TimeUtil;
import com.veldeza.cookhouse.util.ToastUtil;
import com.veldeza.cookhouse.view.ISettingView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;

public class UISettingPresenter implements ISettingPresenter {

    private ISettingView settingView;
    private UISetting activity;

    /**
     * Both fields are assigned before initData because the request's success callback uses
     * settingView.
     */
    public UISettingPresenter(UISetting activity, ISettingView configView) {
        settingView = configView;
        this.activity = activity;
        initData();
    }


    private void initData() {
        getUserSetting();

    }

    @Override
    public void selectPicture() {
        // The permission request is asynchronous, so the picker opens right away instead of
        // waiting for the user's answer.
        initPermission();
        // Set up for one image with a 1:1 crop, a circular overlay and compression. The chosen
        // file comes back to the activity's onActivityResult under request code 188, which the
        // activity has to match.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具我们的项目中更多是保持一致的风格
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : // PictureConfig.SINGLE ||  PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 一般不使用  true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)// 同步true或异步false 压缩 默认同步  不支持单选裁剪使用 该方法无效
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)  // int 裁剪比例  不支持单选裁剪使用 该方法无效
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片  不支持单选裁剪使用 该方法无效
                .freeStyleCropEnabled(true)  // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .cropCompressQuality(100)// 裁剪压缩质量 默认100  int
                .minimumCompressSize(120)// 小于120kb的图片不压缩
                .cropWH(90, 90)// 头像裁剪尺寸
                .forResult(188);
    }

    @Override
    public void selectBirthday(String mBirthday) {
        // Preselects the stored birthday, or today's date formatted by TimeUtil.formatTime when
        // none is stored.
        String time = TextUtils.isEmpty(mBirthday) ? TimeUtil.formatTime(new Date(),
                8) : mBirthday;
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {

                // Rejects future dates by comparing year, then month, then day against today.
                // Calendar months start at 0, hence the +1 to compare with the picker's month. For
                // example, if today is in month 3 of the same year, month 4 is refused, and month
                // 3 day 7 passes only if today's day is 7 or later.
                Calendar myselect = Calendar.getInstance();
                int ms_year = myselect.get(Calendar.YEAR);
                int ms_month = myselect.get(Calendar.MONTH) + 1;
                int ms_date = myselect.get(Calendar.DATE);
                LogUtil.byq(ms_year + "--" + ms_month + "--" + ms_date + "--");
                if (year > ms_year) {
                    ToastUtil.showToast("生日不能大于当前日期");
                    return;
                } else if (year == ms_year) {
                    if (month > ms_month) {
                        ToastUtil.showToast("生日不能大于当前日期");
                        return;
                    } else if (month == ms_month) {
                        if (day > ms_date) {
                            ToastUtil.showToast("生日不能大于当前日期");
                            return;
                        }
                    }
                }

                // Zero-pads month and day, so year 1990, month 3, day 7 becomes "1990-03-07".
                String m = month < 10 ? "0" + month : String.valueOf(month);
                String d = day < 10 ? "0" + day : String.valueOf(day);

                settingView.getBirthdayText(year+"-"+m+"-"+d);
            }
        }).textConfirm("确定").textCancel("取消").btnTextSize(16).viewTextSize(25).
                colorCancel(activity.getResources().getColor(R.color.tv_orange_bg)).colorConfirm(activity.getResources().getColor(R.color.tv_orange_bg)).minYear(1900).maxYear(2100).dateChose(time) // 默认选中的日期
                .build();
        pickerPopWin.showPopWin(activity);

    }


    /**
     * 申请权限
     */
    private void initPermission() {
        // Asks for storage read and write access. If granted, the picker's cache directory is
        // deleted; if refused, only a toast is shown. Errors are ignored.
        RxPermissions permissions = new RxPermissions(activity);
        permissions.request(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(activity);
                        } else {
                            // 拒绝
                            ToastUtil.showToast("读取内存卡权限被拒");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }





    /**
     * On success the response's data goes straight to the view; no failure handling is added here
     * beyond CustomSubscriber.
     */
    private void getUserSetting() {
        UserApi.getUserSettingInfo().subscribe(new CustomSubscriber<UserSettingResponse>(activity) {
            @Override
            protected void onSuccess(UserSettingResponse settingResponse) {
                        settingView.setDefaultInfo(settingResponse.getData());
            }
        });

    }
}
