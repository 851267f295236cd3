/*
 * Lets a user write a text about a tasting, attach up to six photos or one video of at most 30
 * seconds, and publish it for the partake id passed in the launching intent. On start it loads the
 * user's earlier submission for that id, fills in the text and greys out the commit button.
 * Picking media goes through a pop-up whose choice returns as event 15, then through
 * PictureSelector into onActivityResult, which replaces selectList. On commit, photos are uploaded
 * first and their URLs are sent with the text. A video has its first frame saved, gets STS
 * credentials from the server and is sent to the VOD service with that frame before
 * publishVideoInMainThread posts the returned ids. The upload client is paused, resumed and
 * released with the activity.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.adapter.GridImageSelectAdapter;
import com.veldeza.cookhouse.entity.AliyunVideoStsResponse;
import com.veldeza.cookhouse.entity.ImgUploadResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.PartakeListMy;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.DensityUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.glide.ImageUtil;
import com.veldeza.cookhouse.widget.FullyGridLayoutManager;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布参与内容
 */
public class UIPublishPart extends BaseActivity implements GridImageSelectAdapter.OnItemClickListener {
    public int type;
    @BindView(R.id.et_experience)
    EditText mEtExperience;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Media picked in the picker, shared by reference with the grid adapter. On commit, the mime
     * type of its first entry decides the path: 1 uploads images, anything else uploads a video.
     * onActivityResult swaps in a new list object, so the adapter has to be handed the new
     * reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageSelectAdapter mSelectAdapter;
    private CustomViewDialog mUploadDialog;
    private TextView mTvUploadProgress;
    /**
     * Last upload percentage. It is written by the VOD progress callback off the main thread and
     * read by the handler, which shows it in the dialog.
     */
    private long progress;
    /**
     * Created anew for each video upload and null before the first one, which is why the lifecycle
     * methods check for null before forwarding pause, resume and release.
     */
    private VODSVideoUploadClient mVodsVideoUploadClient;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Sent as the first argument of each publicpart call; starts as an empty string.
     */
    private String mUpdateID = "";
    private String mPartake_id;
    /**
     * Trimmed text captured when commit is pressed. The asynchronous upload callbacks read it
     * later, so it has to be set before any upload begins.
     */
    private String mContent;

    /**
     * Built while the activity is being constructed, so it is bound to the main looper. Upload
     * progress arrives on another thread, which only stores the value and sends message 0. The
     * TextView is then updated here on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0 is handled. The null check covers a progress message that arrives
            // before showUploadDialog has looked up the text view.
            if (msg.what == 0) {
                if (mTvUploadProgress != null) {
                    mTvUploadProgress.setText("视频上传中,请稍等\n\n" + progress + "%");
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for this plain Handler.
            return false;
        }
    });
    private CustomViewDialog mSucessNotifationDialog;


    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("发布试吃");
        // May be null if the caller did not put the extra. It is passed on unchanged to every
        // server call in this screen.
        mPartake_id = getIntent().getStringExtra("partake_id");
        initGridAdapter();
        getData();
    }


    //这单独调一个接口
    private void getData() {
        // Asks the server for this user's existing publication on the partake id. On error the
        // button is reset to a clickable "publish" state. On success the saved text is shown and
        // the button is disabled in both status branches.
        PromationApi.getMyPartakeListPublish(mPartake_id)
                .subscribe(new CustomSubscriber<PartakeListMy>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        dissMissLoadingDialog();
                        mTvCommit.setText("发布");
                        mTvCommit.setBackgroundResource(R.drawable.shape_bg_orange_15);
                        mTvCommit.setClickable(true);
                    }

                    @Override
                    protected void onSuccess(PartakeListMy partakeListMy) {
                        PartakeListMy.DataBean data = partakeListMy.getData();
                        mEtExperience.setText(data.getContent());
                        String status = data.getStatus();
                        // Example: status "1" shows the approved label. Any other value, such as
                        // "0", shows the submitted label. The button is grey and not clickable
                        // either way.
                        switch (status) {
                            case "1":
                                mTvCommit.setText("通过审核");
                                mTvCommit.setBackgroundResource(R.drawable.shape_bg_grey_15);
                                mTvCommit.setClickable(false);
                                break;
                            default:
                                mTvCommit.setText("已提交");
                                mTvCommit.setBackgroundResource(R.drawable.shape_bg_grey_15);
                                mTvCommit.setClickable(false);
                                break;
                        }

                    }
                });
    }


    private void initGridAdapter() {
        // Four columns per row, growing vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // The adapter gets the same list object that selectList points to, so clearing selectList
        // in onEvent empties the grid too.
        mSelectAdapter = new GridImageSelectAdapter(this, onAddPicClickListener, true);
        mSelectAdapter.setList(selectList);
        mRecycler.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(this);

        // Asks for storage and location permissions. When the combined result is true,
        // PictureSelector's cache directory is emptied; otherwise a toast says that card access
        // was refused.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(activity);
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


    /**
     * Position 0 passes isPic = true to the choice pop-up, and any other position passes false.
     * For example, tapping the add cell at position 2 opens the pop-up with isPic false.
     */
    private GridImageSelectAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSelectAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int position) {
            boolean isPic;
            if (position != 0) {
                isPic = false;
            } else {
                isPic = true;
            }
            PopUtil.showPicOrVideoChiocePop(activity, isPic);
        }
    };

    /**
     * Event 15 carries the pop-up choice as an Integer: 1 takes photos with the camera, 2 picks
     * one video from the gallery, and 3 picks photos from the gallery. The selection is cleared
     * first so that each new choice starts from an empty list and the grid empties at once.
     */
    @Override
    public void onEvent(NotifyEvent notifyEvent) {
        super.onEvent(notifyEvent);
        if (notifyEvent.getValue() == 15) {
            selectList.clear();
            mSelectAdapter.notifyDataSetChanged();
            switch ((Integer) notifyEvent.getObject()) {
                case 1:
                    // Camera capture of up to six compressed images. The cleared selectList is
                    // passed as the current selection.
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(6)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .previewVideo(false)
                            .enablePreviewAudio(true)
                            .isZoomAnim(true)
                            .enableCrop(false)
                            .compress(true)
                            .synOrAsy(true)
                            .glideOverride(100, 100)
                            .withAspectRatio(1, 1)
                            .hideBottomControls(true)
                            .isGif(true)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(false)
                            .showCropFrame(true)
                            .showCropGrid(false)
                            .openClickSound(true)
                            .selectionMedia(selectList)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    // The adapter's limit is set after the picker is launched. The actual result
                    // arrives later in onActivityResult.
                    mSelectAdapter.setSelectMax(6);
                    break;
                case 2:
                    // One video from the gallery. recordVideoSecond(30) only limits recording
                    // inside the picker; the length of a picked file is checked in
                    // onActivityResult.
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofVideo())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .previewVideo(false)
                            .enableCrop(false)
                            .compress(true)
                            .synOrAsy(true)
                            .glideOverride(100, 100)
                            .withAspectRatio(1, 1)
                            .hideBottomControls(true)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(false)
                            .showCropFrame(true)
                            .showCropGrid(false)
                            .openClickSound(true)
                            .selectionMedia(selectList)
                            .minimumCompressSize(100)
                            .recordVideoSecond(30)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    mSelectAdapter.setSelectMax(1);
                    break;
                // Gallery pick of up to six images, with a camera entry in the picker.
                case 3:
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(6)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)//可以多选
                            .previewImage(true)
                            .previewVideo(true)
                            .enablePreviewAudio(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(false)
                            .compress(true)
                            .synOrAsy(true)
                            .glideOverride(100, 100)
                            .withAspectRatio(1, 1)
                            .hideBottomControls(true)
                            .isGif(true)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(false)
                            .showCropFrame(true)
                            .showCropGrid(false)
                            .openClickSound(false)
                            .selectionMedia(selectList)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    mSelectAdapter.setSelectMax(6);
                    break;
            }

        }
    }

    /**
     * Only a RESULT_OK answer to CHOOSE_REQUEST is handled. Any other result leaves the selection
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The previous list is kept so that a rejected pick can be undone. After onEvent
                // this list has usually just been cleared.
                List<LocalMedia> kept = selectList;
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    LogUtil.byq("图片-----》" + media.getPath());
                    // Mime type 2 marks a video. Its duration in milliseconds is turned into whole
                    // seconds by integer division.
                    if (media.getMimeType() == 2) {//表示是视频
                        long second = media.getDuration() / 1000;
                        LogUtil.byq("图片-----》==" + second);
                        // Example: 31500 ms gives 31 seconds and is rejected, restoring the
                        // previous list. 30999 ms gives 30 seconds and is accepted.
                        if (second > 30) {
                            showToast("最多支持上传1段视频（30s以内）");
                            selectList = kept;
                            return;
                        }
                    }
                }

                // setList is needed because selectList now points to the list returned by the
                // picker, not the one the adapter held.
                mSelectAdapter.setList(selectList);
                mSelectAdapter.notifyDataSetChanged();
            }
        }
    }

    //获取视频第一张的图片
    public Bitmap takePicture(String videoPath) {

        // Reads the frame at 1 microsecond, so in practice the first frame. The retriever is
        // released before returning, and the bitmap may be null if no frame could be decoded.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        Bitmap bitmap = media.getFrameAtTime(1);
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * pictureToVideo maps the picture type string to 1 for image, 2 for video and 3 for audio, and
     * each opens the matching PictureSelector preview. Other values do nothing. The size check
     * avoids get() on an empty list.
     */
    @Override
    public void onItemClick(int position, View v) {
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String mimeType = media.getPictureType();//图片的类型
            switch (PictureMimeType.pictureToVideo(mimeType)) {
                case 1:
                    // 预览图片
                    PictureSelector.create(activity).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(activity).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(activity).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uipublishpart;
    }


    /**
     * Requires non-empty trimmed text before anything is sent. With media, the first entry's mime
     * type picks the image or video upload. Without media, the text is published at once with null
     * as the media argument.
     */
    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                mContent = mEtExperience.getText().toString().trim();
                if (TextUtils.isEmpty(mContent)) {
                    showToast("请填写您的参与文案");
                    return;
                }
                if (selectList.size() > 0) {
                    if (selectList.get(0).getMimeType() == 1) {//说明是图片
                        uploadImgs();
                    } else {
                        uploadVideo();
                    }
                } else {
                    // On success a modal dialog is shown that cannot be dismissed by touching
                    // outside it. Its close button dismisses it and finishes the activity.
                    PromationApi.publicpart(mUpdateID, mPartake_id, mContent, null)
                            .subscribe(new CustomSubscriber<MsgResponse>(activity) {
                                @Override
                                protected void onSuccess(MsgResponse msgResponse) {
                                    mSucessNotifationDialog = new CustomViewDialog.Builder(activity, false)
                                            .style(R.style.Dialog)
                                            .cancelTouchout(false)
                                            .view(R.layout.dialog_promotion)
                                            .setViewImg(R.id.img, R.drawable.img_release)
                                            .setViewText(R.id.tv_title, activity.getString(R.string.release_title))
                                            .setViewText(R.id.tv_msg, activity.getString(R.string.release_sucess))
                                            .addViewOnclick(R.id.tv_cancle, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (mSucessNotifationDialog != null) {
                                                        mSucessNotifationDialog.dismiss();
                                                    }
                                                    finish();
                                                }
                                            }).build();
                                    mSucessNotifationDialog.show();
                                }
                            });
                }


                break;
        }
    }


    //上传视频到阿里

    private void uploadVideo() {
        // The progress dialog is shown before any check, so every early exit below calls
        // dismissUploadDialog.
        showUploadDialog();
        LocalMedia localMedia = selectList.get(0);
        // Logs the path, the cut path and the duration formatted by DensityUtil.
        LogUtil.byq("上传视频" + localMedia.getPath() + "==" + localMedia.getCutPath() + "==" + DensityUtil.FormetFileSize(localMedia.getDuration()));
        String imgPath = null;
        //获取视频第一张，这里要保存到自己机器上在上传
        Bitmap bitmap = takePicture(selectList.get(0).getPath());
        imgPath = ImageUtil.saveBitmap(bitmap);


        //从服务端获取STS临时鉴权
        //本地在上传到阿里云
        if (TextUtils.isEmpty(imgPath)) {
            showToast("视频第一帧图像未获取到,请重新选择");
            dismissUploadDialog();
            return;
        }
        // An effectively final copy so the anonymous subscriber below can read it.
        String finalImgPath = imgPath;
        PromationApi.getAliyunVideoSts()
                .subscribe(new CustomSubscriber<AliyunVideoStsResponse>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissUploadDialog();
                    }

                    @Override
                    protected void onSuccess(AliyunVideoStsResponse aliyunVideoStsResponse) {

                        AliyunVideoStsResponse.DataBean data = aliyunVideoStsResponse.getData();
                        // The returned value is not used; only the credentials are read.
                        data.getAssumedRoleUser();
                        AliyunVideoStsResponse.DataBean.CredentialsBean credentials = data.getCredentials();
                        String accessKeyId = credentials.getAccessKeyId();
                        String accessKeySecret = credentials.getAccessKeySecret();
                        String expiration = credentials.getExpiration();
                        String securityToken = credentials.getSecurityToken();


                        LogUtil.byq("onSuccess");
                        // A fresh client is built and initialised on each successful STS response
                        // and kept in the field so the lifecycle methods can reach it.
                        mVodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
                        mVodsVideoUploadClient.init();

                        // Up to 2 retries, with connection and socket timeouts of 15 * 1000 =
                        // 15000 ms each.
                        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                                .setMaxRetryCount(2)
                                .setConnectionTimeout(15 * 1000)
                                .setSocketTimeout(15 * 1000)
                                .build();

                        //上传代码
                        SvideoInfo svideoInfo = new SvideoInfo();
                        // The video's file name is used as its title, with an empty description
                        // and category 1.
                        svideoInfo.setTitle(new File(localMedia.getPath()).getName());
                        svideoInfo.setDesc("");
                        svideoInfo.setCateId(1);
                        // Uploads use parts of 500 * 1024 = 512000 bytes, ask the service to
                        // transcode, and pass the STS expiration so the client can report expiry
                        // through onSTSTokenExpried.
                        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                                .setImagePath(finalImgPath)
                                .setVideoPath(localMedia.getPath())
                                .setAccessKeyId(accessKeyId)
                                .setAccessKeySecret(accessKeySecret)
                                .setSecurityToken(securityToken)
                                .setRequestID(null)
                                .setExpriedTime(expiration)
                                .setIsTranscode(true)
                                .setSvideoInfo(svideoInfo)
                                .setPartSize(500 * 1024)
                                .setVodHttpClientConfig(vodHttpClientConfig)
                                .build();
                        // The callbacks may run off the main thread. Success is posted through
                        // UIUtils.post before publishing, and progress goes through the handler.
                        mVodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
                            @Override
                            public void onUploadSucceed(final String videoId, final String imageUrl) {
                                LogUtil.byq("onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imageUrl);
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        publishVideoInMainThread(videoId, imageUrl);
                                    }
                                });

                            }

                            @Override
                            public void onUploadFailed(String code, String message) {
                                LogUtil.byq("onUploadFailed" + "code" + code + "message" + message);
                                dismissUploadDialog();
                            }

                            @Override
                            public void onUploadProgress(long uploadedSize, long totalSize) {
                                // Integer percentage, for example 250 of 1000 bytes gives 250 *
                                // 100 / 1000 = 25.
                                long progress = (uploadedSize * 100 / totalSize);
                                LogUtil.byq("onUploadProgress" + progress);
                                UIPublishPart.this.progress = progress;
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onSTSTokenExpried() {
                                LogUtil.byq("onSTSTokenExpried");

                                // Fresh credentials are requested from the server on this upload
                                // thread and handed to the client before the upload goes on. If
                                // the request fails, the token stays expired and the upload ends
                                // in onUploadFailed.
                                try {
                                    AliyunVideoStsResponse.DataBean.CredentialsBean newCredentials = PromationApi.getAliyunVideoSts().toBlocking().first().getData().getCredentials();
                                    mVodsVideoUploadClient.refreshSTSToken(newCredentials.getAccessKeyId(), newCredentials.getAccessKeySecret(), newCredentials.getSecurityToken(), newCredentials.getExpiration());
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onUploadRetry(String code, String message) {
                                LogUtil.byq("onUploadRetry" + "code" + code + "message" + message);
                            }

                            @Override
                            public void onUploadRetryResume() {
                                LogUtil.byq("onUploadRetryResume");
                                // After a retry resumes, the upload dialog is rebuilt on the main
                                // thread. Its text goes back to the initial message until the next
                                // progress value arrives.
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissUploadDialog();
                                        showUploadDialog();
                                    }
                                });
                            }
                        });

                    }
                });


    }


    /**
     * Closes the upload dialog and sends the text with a one-element array holding the cover image
     * URL and the VOD video id. On a new JSONObject, accumulate behaves like put.
     */
    private void publishVideoInMainThread(String videoId, String imageUrl) {
        dismissUploadDialog();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonArrayObj = new JSONObject();
            jsonArrayObj.accumulate("imgurl", imageUrl);
            jsonArrayObj.accumulate("VideoId", videoId);
            jsonArray.put(jsonArrayObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success it shows the same release dialog as the other publish paths; closing it
        // finishes the activity.
        PromationApi.publicpart(mUpdateID, mPartake_id, mContent, jsonArray)
                .subscribe(new CustomSubscriber<MsgResponse>(activity) {
                    @Override
                    protected void onSuccess(MsgResponse msgResponse) {
                        mSucessNotifationDialog = new CustomViewDialog.Builder(activity, false)
                                .style(R.style.Dialog)
                                .cancelTouchout(false)
                                .view(R.layout.dialog_promotion)
                                .setViewImg(R.id.img, R.drawable.img_release)
                                .setViewText(R.id.tv_title, activity.getString(R.string.release_title))
                                .setViewText(R.id.tv_msg, activity.getString(R.string.release_sucess))
                                .addViewOnclick(R.id.tv_cancle, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mSucessNotifationDialog != null) {
                                            mSucessNotifationDialog.dismiss();
                                        }
                                        finish();
                                    }
                                }).build();
                        mSucessNotifationDialog.show();
                    }
                });
    }

    /**
     * Builds a new dialog on each call and points mTvUploadProgress at its message view, so later
     * progress updates go to the latest dialog. The cloud frame animation is started before the
     * dialog is shown.
     */
    private void showUploadDialog() {
        mUploadDialog = new CustomViewDialog.Builder(activity, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(R.layout.upload_loading_dialog)
                .setViewText(R.id.tv_msg, "视频上传中,请稍等")
                .build();
        mTvUploadProgress = mUploadDialog.getView(R.id.tv_msg);
        //获取到帧动画对象
        mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.progress_cloud);
        ImageView iv_loading = mUploadDialog.<ImageView>getView(R.id.iv_loading);
        iv_loading.setImageDrawable(mAnimationDrawable);
        mAnimationDrawable.start();
        mUploadDialog.show();
    }

    private void dismissUploadDialog() {
        // The animation is stopped only if it is running, and the dialog is dismissed only if one
        // was ever built, so calling this before showUploadDialog does nothing.
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();

        }
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes an upload paused in onPause; the null check skips this when no video upload was
        // started.
        if (mVodsVideoUploadClient != null) {
            mVodsVideoUploadClient.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVodsVideoUploadClient != null) {
            // Pauses the VOD upload while the activity is in the background.
            mVodsVideoUploadClient.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVodsVideoUploadClient != null) {
            // Frees the upload client's resources when the activity is destroyed.
            mVodsVideoUploadClient.release();
        }
    }


    /**
     * Uploads every selected image in one call, then builds one {"imgurl": url} object per
     * returned URL in the order returned. Example: two URLs give a two-element array. A
     * JSONException drops only that entry.
     */
    private void uploadImgs() {
        UserApi.uploadImgs(selectList)
                .subscribe(new CustomSubscriber<ImgUploadResponse>(activity) {
                    @Override
                    protected void onSuccess(ImgUploadResponse imgUploadResponse) {
                        List<String> imgUrls = imgUploadResponse.getData();
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < imgUrls.size(); i++) {
                            try {
                                JSONObject jsonArrayObj = new JSONObject();
                                jsonArrayObj.accumulate("imgurl", imgUrls.get(i));
                                jsonArray.put(jsonArrayObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Publishes the text with the image array. The success dialog's close
                        // button finishes the activity.
                        PromationApi.publicpart(mUpdateID, mPartake_id, mContent, jsonArray)
                                .subscribe(new CustomSubscriber<MsgResponse>(activity) {
                                    @Override
                                    protected void onSuccess(MsgResponse msgResponse) {
                                        mSucessNotifationDialog = new CustomViewDialog.Builder(activity, false)
                                                .style(R.style.Dialog)
                                                .cancelTouchout(false)
                                                .view(R.layout.dialog_promotion)
                                                .setViewImg(R.id.img, R.drawable.img_release)
                                                .setViewText(R.id.tv_title, activity.getString(R.string.release_title))
                                                .setViewText(R.id.tv_msg, activity.getString(R.string.release_sucess))
                                                .addViewOnclick(R.id.tv_cancle, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (mSucessNotifationDialog != null) {
                                                            mSucessNotifationDialog.dismiss();
                                                        }
                                                        finish();
                                                    }
                                                }).build();
                                        mSucessNotifationDialog.show();
                                    }
                                });
                    }
                });
    }
}
