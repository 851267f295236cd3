/*
 * Order rating screen that runs in two steps on one layout. First the user taps one of four face
 * images, which sets tag to bad, neutral, good or superb. tv_next then fetches the prompt and tag
 * list for that result through getTag, and replaces the first-step views with the text box, photo
 * grid, tag cloud and commit button. Commit may upload the picked photos first, then posts a
 * one-element JSON array for order mOid under mTid, broadcasts a NotifyEvent and finishes.
 * Pressing back on the second step returns to the first step and clears the text, photos and
 * rateTag instead of leaving.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.GridImageSelectAdapter;
import com.veldeza.cookhouse.entity.ImgUploadResponse;
import com.veldeza.cookhouse.entity.RateResponse;
import com.veldeza.cookhouse.entity.ReviewResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.FullyGridLayoutManager;
import com.veldeza.cookhouse.widget.flowlayout.FlowLayout;
import com.veldeza.cookhouse.widget.flowlayout.TagAdapter;
import com.veldeza.cookhouse.widget.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives taps on the photo grid through onItemClick.
 */
public class UIEvaluate extends BaseActivity implements GridImageSelectAdapter.OnItemClickListener {


    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.img_dispoint)
    ImageView mImgDispoint;
    @BindView(R.id.tv_dispoint)
    TextView mTvDispoint;
    @BindView(R.id.img_normol)
    ImageView mImgNormol;
    @BindView(R.id.tv_normol)
    TextView mTvNormol;
    @BindView(R.id.img_good)
    ImageView mImgGood;
    @BindView(R.id.tv_good)
    TextView mTvGood;
    @BindView(R.id.img_perfect)
    ImageView mImgPerfect;
    @BindView(R.id.tv_perfect)
    TextView mTvPerfect;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.ftl)
    TagFlowLayout mFlowLayout;
    /**
     * First-step container holding the four rating faces; it is visible exactly while mTvNext is
     * visible.
     */
    @BindView(R.id.ll_evaluate_top)
    LinearLayout mLlEvaluateTop;
    /**
     * Second-step container holding the text, photos and tags; it is shown only after getTag
     * succeeds.
     */
    @BindView(R.id.evaluate_lin)
    LinearLayout mEvaluateScroll;
    @BindView(R.id.tv_tag_name)
    TextView mTvTagName;
    private GridImageSelectAdapter mSelectAdapter;
    /**
     * Photos chosen in the picker. onActivityResult replaces it with a new list, and it is passed
     * back to the picker as the preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rating result sent as "result". It stays null until a face is tapped, and tv_next checks for
     * that.
     */
    private String tag;
    /**
     * Positions of the selected flow-layout tags, separated by commas, such as "0, 2". When it is
     * null or empty, rate_tag is left out of the request.
     */
    private String rateTag;
    /**
     * Order ids read from the intent extras tid and oid. mTid is passed to rateOrder and mOid goes
     * into the JSON body.
     */
    private String mTid, mOid;

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("");
        mTvShopName.setText(getIntent().getStringExtra("shopname"));
        // A missing extra gives null, and that null is carried into the rating request unchanged.
        mTid = getIntent().getStringExtra("tid");
        mOid = getIntent().getStringExtra("oid");
        isSubmitting = false;
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the text at 150 characters. A paste that brings it to 160 is cut to 150 by
                // setText, which fires this callback again with length 150, so the first branch
                // then shows 150/150.
                if (s.length() < 151) {
                    mTvNum.setText(s.length() + "/150");
                } else {
                    mTvNum.setText("150/150");
                    mEtTitle.setText(s.toString().substring(0, 150));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Grid setup also starts the storage permission request, so it runs once each time the
        // screen is created.
        initGridAdapter();
    }


    /**
     * 根据标签获取评论
     */

    private void getTag(String tag) {
        // On success the first-step views are hidden and the second-step views shown; doCustomBack
        // relies on mTvNext being GONE to know that step two is active.
        UserApi.getReviewList(tag).subscribe(new CustomSubscriber<ReviewResponse>(this, true) {
            @Override
            protected void onSuccess(ReviewResponse reviewResponse) {
                mTvNext.setVisibility(View.GONE);
                mLlEvaluateTop.setVisibility(View.GONE);
                mTvCommit.setVisibility(View.VISIBLE);
                mEvaluateScroll.setVisibility(View.VISIBLE);
                List<ReviewResponse.DataBean> list = reviewResponse.getData();
                // Only the first entry is used. The response must hold at least one entry, or
                // get(0) throws.
                ReviewResponse.DataBean dataBean = list.get(0);
                mTvName.setText(dataBean.getTitle());
                mEtTitle.setHint(dataBean.getName());
                final List<String> mVals = dataBean.getTag();
                // Each tag string becomes one inflated flowlayout_item TextView.
                mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) UIUtils.inflate(R.layout.flowlayout_item);
                        tv.setText(s);
                        return tv;
                    }
                });
                mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        LogUtil.logFileLine("choose:" + selectPosSet.toString());
                        // Strips the brackets from the set's text form. Positions {0, 2} print as
                        // "[0, 2]" and become "0, 2". An empty selection gives "", so rate_tag is
                        // then omitted. The order follows the set's iteration order.
                        String mTags = selectPosSet.toString();
                        rateTag = mTags.substring(1, mTags.length() - 1);
                        LogUtil.logFileLine(rateTag);
                    }
                });
            }
        });
    }

    /**
     * Opens the image picker. The result comes back in onActivityResult under CHOOSE_REQUEST, and
     * the returned list replaces selectList as a whole rather than being added to it.
     */
    private GridImageSelectAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSelectAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int position) {
            PictureSelector.create(UIEvaluate.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.Multiple OR PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(100, 100)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                    .isGif(true)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    private void initGridAdapter() {

        // Five columns per row; the adapter's cap of 9 matches the picker's maximum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mSelectAdapter = new GridImageSelectAdapter(this, onAddPicClickListener, false);
        mSelectAdapter.setList(selectList);
        mSelectAdapter.setSelectMax(9);
        mRecycler.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(this);
        // Asks for storage write permission. If it is granted, the picker's cache directory is
        // emptied; if it is refused, only a toast is shown. Errors are ignored.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(UIEvaluate.this);
                        } else {
                            showToast("读取内存卡权限被拒");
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

    @Override
    public void onBackPressed() {
        doCustomBack();
    }

    @Override
    public void doBackClick(View view) {
        super.doBackClick(view);
        doCustomBack();
    }

    private void doCustomBack() {
        // mTvNext is GONE only on the second step, after getTag's success path has run.
        if (mTvNext.getVisibility() == View.GONE) {
            mTvNext.setVisibility(View.VISIBLE);
            mLlEvaluateTop.setVisibility(View.VISIBLE);
            mTvCommit.setVisibility(View.GONE);
            mEvaluateScroll.setVisibility(View.GONE);
            // Clearing the text, photos and tag positions makes the next visit to step two start
            // empty. tag itself is kept, so the chosen face still counts.
            mEtTitle.setText("");
            selectList.clear();
            rateTag = "";
            mSelectAdapter.notifyDataSetChanged();
        } else {
            // On the first step, back simply leaves the screen.
            finish();
        }
    }

    /**
     * One handler serves the four faces, commit and next, and dispatches on the view id.
     */
    @OnClick({R.id.img_dispoint, R.id.img_normol, R.id.img_good, R.id.img_perfect, R.id.tv_commit, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_dispoint:
                // Each face case shows its own animated GIF, resets the other three faces to
                // static icons, makes its own label black and the others grey, then stores its
                // result code and caption.
                GlideImageUtil.loadGifImage(R.drawable.gif_bumanyi,mImgDispoint);
                mImgNormol.setImageResource(R.drawable.icon_yiban);
                mImgGood.setImageResource(R.drawable.icon_manyi);
                mImgPerfect.setImageResource(R.drawable.icon_chaozan);
                mTvDispoint.setTextColor(getResources().getColor(R.color.black));
                mTvNormol.setTextColor(getResources().getColor(R.color.grey_color));
                mTvGood.setTextColor(getResources().getColor(R.color.grey_color));
                mTvPerfect.setTextColor(getResources().getColor(R.color.grey_color));
                tag = "bad";
                mTvTagName.setText("打入冷宫不受待见");
                break;
            case R.id.img_normol:
                GlideImageUtil.loadGifImage(R.drawable.gif_yiban,mImgNormol);
                mImgDispoint.setImageResource(R.drawable.icon_shiwang);
                mImgGood.setImageResource(R.drawable.icon_manyi);
                mImgPerfect.setImageResource(R.drawable.icon_chaozan);
                mTvDispoint.setTextColor(getResources().getColor(R.color.grey_color));
                mTvNormol.setTextColor(getResources().getColor(R.color.black));
                mTvGood.setTextColor(getResources().getColor(R.color.grey_color));
                mTvPerfect.setTextColor(getResources().getColor(R.color.grey_color));
                tag = "neutral";
                mTvTagName.setText("随便买买还可以");
                break;
            case R.id.img_good:
                GlideImageUtil.loadGifImage(R.drawable.gif_manyi,mImgGood);
                mImgDispoint.setImageResource(R.drawable.icon_shiwang);
                mImgNormol.setImageResource(R.drawable.icon_yiban);
                mImgPerfect.setImageResource(R.drawable.icon_chaozan);
                mTvDispoint.setTextColor(getResources().getColor(R.color.grey_color));
                mTvNormol.setTextColor(getResources().getColor(R.color.grey_color));
                mTvGood.setTextColor(getResources().getColor(R.color.black));
                mTvPerfect.setTextColor(getResources().getColor(R.color.grey_color));
                tag = "good";
                mTvTagName.setText("可以经常来翻牌");
                break;
            case R.id.img_perfect:
                GlideImageUtil.loadGifImage(R.drawable.gif_chaozan,mImgPerfect);
                mImgDispoint.setImageResource(R.drawable.icon_shiwang);
                mImgNormol.setImageResource(R.drawable.icon_yiban);
                mImgGood.setImageResource(R.drawable.icon_manyi);
                mTvDispoint.setTextColor(getResources().getColor(R.color.grey_color));
                mTvNormol.setTextColor(getResources().getColor(R.color.grey_color));
                mTvGood.setTextColor(getResources().getColor(R.color.grey_color));
                mTvPerfect.setTextColor(getResources().getColor(R.color.black));
                tag = "superb";
                mTvTagName.setText("值得翻山越岭去拔草");
                break;
            case R.id.tv_commit:
                // Commit needs non-blank text. tag is already set at this point, because this
                // button appears only after tv_next has passed its null check.
                final String content = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评价内容");
                    return;
                }
                // With photos, the upload runs first and the rating is sent inside its success
                // callback. Without photos, the rating is sent directly.
                if (null != selectList && selectList.size() > 0) {
                    UserApi.uploadImgs(selectList).subscribe(new CustomSubscriber<ImgUploadResponse>(this) {
                        @Override
                        protected void onSuccess(ImgUploadResponse imgUploadResponse) {
                            List<String> list = imgUploadResponse.getData();
                            String rate_pic = "";
                            // Joins the returned URLs, each followed by a comma: [a, b] gives
                            // "a,b,", and the substring below drops the last comma to leave "a,b".
                            for (int i = 0; i < list.size(); i++) {
                                rate_pic += list.get(i) + ",";
                            }
                            // An empty upload result stops here, so no rating is sent at all.
                            if (TextUtils.isEmpty(rate_pic)) {
                                return;
                            }
                            String split = rate_pic.substring(0, rate_pic.length() - 1);
                            JSONArray jsonArray = new JSONArray();
                            // On a fresh object, accumulate acts like put. A JSONException is only
                            // printed, and the request below is still sent with the array as it
                            // stands, which may be empty.
                            try {
                                JSONObject json = new JSONObject();
                                json.accumulate("oid", mOid);
                                json.accumulate("result", tag);
                                json.accumulate("content", content);
                                if (!TextUtils.isEmpty(rateTag)) {
                                    json.accumulate("rate_tag", rateTag);
                                }
                                json.accumulate("rate_pic", split);
                                jsonArray.put(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The rating request runs only inside the upload's success callback,
                            // so if onSuccess is not reached, no rating is sent.
                            ShopCartApi.rateOrder(mTid, jsonArray)
                                    .subscribe(new CustomSubscriber<RateResponse>(UIEvaluate.this) {
                                        @Override
                                        protected void onSuccess(RateResponse rateResponse) {
                                            showToast("评价成功");
                                            NotifyEvent event = new NotifyEvent();
                                            event.setValue(6);
                                            EventBus.getDefault().post(event);
                                            finish();
                                        }
                                    });
                        }
                    });

                } else {
                    // Builds the same body as the photo branch, but without rate_pic.
                    JSONArray jsonArray = new JSONArray();
                    try {
                        JSONObject json = new JSONObject();
                        json.accumulate("oid", mOid);
                        json.accumulate("result", tag);
                        json.accumulate("content", content);
                        if (!TextUtils.isEmpty(rateTag)) {
                            json.accumulate("rate_tag", rateTag);
                        }
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both branches end the same way: a toast, a NotifyEvent carrying 6 on the
                    // default EventBus, then finish.
                    ShopCartApi.rateOrder(mTid, jsonArray).subscribe(new CustomSubscriber<RateResponse>(this) {
                        @Override
                        protected void onSuccess(RateResponse rateResponse) {
                            showToast("评价成功");
                            NotifyEvent event = new NotifyEvent();
                            event.setValue(6);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                }
                break;
            case R.id.tv_next:
                // Next is blocked until a face is tapped, because getTag needs the result code.
                if (tag == null) {
                    showToast("请选择一个标签");
                    return;
                }
                getTag(tag);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // One layout serves both steps; view visibility alone decides which step is showing.
        return R.layout.activity_uievaluate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, leaves selectList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // The adapter gets the new list object, because the line above replaced
                    // selectList instead of editing it.
                    mSelectAdapter.setList(selectList);
                    mSelectAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Guards only against an empty list; the position comes from the adapter and must be a
        // valid index into selectList.
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            // Media type codes other than the three handled here do nothing.
            switch (mediaType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(UIEvaluate.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(UIEvaluate.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(UIEvaluate.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }
}
