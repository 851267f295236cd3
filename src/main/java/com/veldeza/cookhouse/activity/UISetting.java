/*
 * Runs the profile editing screen. UISettingPresenter fills the form through setDefaultInfo and
 * reports a picked birthday through getBirthdayText. onActivityResult turns a picked, cropped
 * image into a base64 data URI held in mCutPath. Saving from the right-hand title text first
 * uploads that image, if one was picked, then sends the name, birthday, sex code and avatar URL,
 * and closes the screen one second after success. Sex is shown as a text label and converted to
 * and from the codes "0", "1" and "2".
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.UserIconUploadResponse;
import com.veldeza.cookhouse.entity.UserSettingResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.presenter.UISettingPresenter;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.KeyBoardUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.glide.ImageUtil;
import com.veldeza.cookhouse.view.ISettingView;

import java.util.List;

public class UISetting extends BaseActivity implements ISettingView {

    @BindView(R.id.ll_top)
    LinearLayout mTopll;
    @BindView(R.id.txt_action_right)
    TextView mTvComplete;
    @BindView(R.id.ll_user_img)
    LinearLayout mLlUserImg;
    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.img_user)
    ImageView mImgUser;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    private UISettingPresenter mSettingPresenter;
    /**
     * Birthday from the loaded profile, handed to the birthday picker; getBirthdayText updates
     * only the label, not this field.
     */
    private String mBirthday;
    /**
     * Data URI of a newly picked avatar; it stays empty until onActivityResult succeeds, and
     * updateInfoData uses it to decide whether to upload.
     */
    private String mCutPath;
    /**
     * Set only from a successful upload response, then sent with the profile update.
     */
    private String mHeadimgurl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_uisetting;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("个人信息", "保存");
        mTvComplete.setTextColor(getResources().getColor(R.color.text_gray));
        mTvComplete.setTextSize(14f);
        mSettingPresenter = new UISettingPresenter(this, this);

        mTvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the name at 12 characters: a 13th character cuts the text to its first 12.
                // The setText call re-enters this callback with length 12, which does not match,
                // so it does not loop.
                if (s.length() >= 13) {
                    mTvName.setText(s.toString().substring(0, 12));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void updateInfoData() {
        if (!TextUtils.isEmpty(mCutPath)) {
            // The profile update runs from the upload's onSuccess, so it uses the returned avatar
            // URL; when no image was picked it runs at once.
            UserApi.uploadUserIcon("base64", mCutPath).subscribe(new CustomSubscriber<UserIconUploadResponse>(this, false) {
                @Override
                protected void onSuccess(UserIconUploadResponse response) {
                    mHeadimgurl = response.getData().getHeadimgurl();
                    updateUserInfo();
                }
            });
        } else {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {

        // Label text that matches no case keeps the default code "2".
        String sex = "2";
        String sexStr = mTvSex.getText().toString().trim();
        switch (sexStr) {
            case "保密":
                sex = "2";
                break;
            case "男":
                sex = "1";
                break;
            case "女":
                sex = "0";
                break;
        }
        final String name = UIUtils.replaceBlank(mTvName.getText().toString().trim());
        if (!TextUtils.isEmpty(name)) {
            // The cleaned name is checked again before sending; an empty name gets a different
            // warning further down.
            if (name.length() > 12) {
                showToastWithDuration(R.drawable.icon_collection_warning, getResources().getString(R.string.save_userinfo_name_error));
                return;
            }
            UserApi.updateUserInfo(name, mTvBirthday.getText().toString().trim(), sex, mHeadimgurl)
                    .subscribe(new CustomSubscriber<MsgResponse>(this) {
                        @Override
                        protected void onSuccess(MsgResponse response) {
                            showToastWithDuration(R.drawable.icon_collection_right, getResources().getString(R.string.save_userinfo_sucess));
                            // Finishing is delayed by 1000 ms, leaving the success toast on screen
                            // before the activity closes.
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        }
                    });
        } else {
            showToastWithDuration(R.drawable.icon_collection_warning, getResources().getString(R.string.save_userinfo_name_empty_error));
        }
    }


    @OnClick({R.id.ll_user_img, R.id.txt_action_right, R.id.ll_user_sex, R.id.ll_user_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_img:
                mSettingPresenter.selectPicture();
                break;
            case R.id.txt_action_right:
                updateInfoData();
                break;
            case R.id.ll_user_sex:
                KeyBoardUtil.hideKeyboard(activity);
                PopUtil.showSexChiocePop(this, mTvSex);
                break;
            case R.id.ll_user_birthday:
                KeyBoardUtil.hideKeyboard(activity);
                mSettingPresenter.selectBirthday(mBirthday);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: 图片选择请求码
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            try {
                // Only the first selected item's cropped path is used. An empty result or a failed
                // read is caught, and mCutPath and the avatar stay as they were.
                mCutPath = "data:image/png;base64," + ImageUtil.getBase64Image(localMedias.get(0).getCutPath());
                GlideImageUtil.loadCicleImage(mCutPath, mImgUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void getBirthdayText(String text) {
        mTvBirthday.setText(text);
    }

    @Override
    public void setDefaultInfo(UserSettingResponse.DataBean data) {
        // Uses the default drawable when the profile has no avatar URL.
        if (TextUtils.isEmpty(data.getHeadimgurl())) {
            GlideImageUtil.loadCicleImage(R.drawable.img_user_head_default, mImgUser);
        } else {
            GlideImageUtil.loadCicleImage(data.getHeadimgurl(), mImgUser);
        }
        String sex = "保密";
        // Codes map back to labels; any other code keeps the label assigned just above.
        switch (data.getSex()) {
            case "0":
                sex = "女";
                break;
            case "1":
                sex = "男";
                break;
            case "2":
                sex = "保密";
                break;
        }
        mBirthday = data.getBirthday();

        String name = data.getName();
        // When no name is set, the name field shows the phone number instead of staying empty.
        if (TextUtils.isEmpty(name)) {
            name = data.getMobile();
        }
        mTvName.setText(name);
        mTvSex.setText(sex);
        mTvBirthday.setText(mBirthday);
        mTvPhone.setText(data.getMobile());
    }
}
