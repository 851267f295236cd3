/*
 * Lets the user edit and republish a tasting report: a star rating per project, a written
 * experience and either 3–6 images or one video of at most 30 seconds. On start it reads the
 * report id and projects from the intent, builds the two lists, then loads the saved report to
 * fill the form and to lock or unlock the commit button. Picker requests arrive as NotifyEvent
 * value 15, and their results replace selectList in onActivityResult. Commit checks the input,
 * then uploads either images through UserApi or one video plus a cover frame through the VOD
 * upload SDK. Both paths end in PromationApi.publicReport with the same JSON rating array, a
 * success dialog, and finish().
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.veldeza.cookhouse.adapter.GradeAdapter;
import com.veldeza.cookhouse.adapter.GridImageSelectAdapter;
import com.veldeza.cookhouse.entity.AliyunVideoStsResponse;
import com.veldeza.cookhouse.entity.ImgUploadResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.ProjectsBean;
import com.veldeza.cookhouse.entity.PublishReportResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.listener.OnItemStarbarClickListener;
import com.veldeza.cookhouse.listener.SoftKeyBoardListener;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试吃报告填写*
 */


public class UIEditReport extends BaseActivity implements GridImageSelectAdapter.OnItemClickListener {

    /**
     * Grid of the picked media, four columns wide; its adapter reads selectList and sends taps to
     * onItemClick.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Vertical list of the rated projects, driven by mGradeAdapter.
     */
    @BindView(R.id.rey_grade)
    RecyclerView mGradeRecyclerView;
    /**
     * Commit button, whose text, background and clickability are set from the loaded report's
     * status in getPublish.
     */
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Free-text experience, which must be at least 50 characters after trimming before a commit
     * goes through.
     */
    @BindView(R.id.et_experience)
    EditText mEtExperience;
    public int type;
    /**
     * Taken from the "report_id" extra; used both to load the saved report and as the second
     * argument of publicReport.
     */
    private String mReport_id;
    /**
     * Trimmed text read at commit time; the upload callbacks publish this value, not the live text
     * field.
     */
    private String mContent;
    private GridImageSelectAdapter mSelectAdapter;
    private AnimationDrawable mAnimationDrawable;
    private CustomViewDialog mUploadDialog;
    /**
     * Shown after a successful publish; its close button dismisses it and ends the activity.
     */
    private CustomViewDialog mSucessNotifationDialog;
    /**
     * Message view of the current upload dialog; the handler writes the upload percentage into it,
     * and each showUploadDialog call points it at the new dialog.
     */
    private TextView mTvUploadProgress;
    /**
     * Null until the first video upload; once set, it is paused, resumed and released together
     * with the activity lifecycle.
     */
    private VODSVideoUploadClient mVodsVideoUploadClient;
    /**
     * Current media selection, replaced as a whole by each accepted picker result; its first
     * element decides between the image and the video upload path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Projects to rate, first from the "projects" extra and then replaced by the projects of the
     * loaded report.
     */
    private ArrayList<ProjectsBean> mProjects;
    private GradeAdapter mGradeAdapter;
    /**
     * Maps project_id to the last rate chosen on its star bar; projects with no entry are
     * published with 5.
     */
    private HashMap<String, String> mHashMap = new HashMap<>();
    /**
     * Id of the loaded report, empty until getPublish succeeds; passed as the first argument of
     * publicReport.
     */
    private String mUpdateID = "";
    /**
     * Upload percentage from 0 to 100, written in onUploadProgress and read by the handler when it
     * refreshes the dialog text.
     */
    private long progress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_report;
    }


    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("试吃报告填写");
        mReport_id = getIntent().getStringExtra("report_id");
        mProjects = getIntent().getParcelableArrayListExtra("projects");
        initGridAdapter();
        getPublish();
        // On keyboard hide the length is only checked and a toast shown; a 49-character text warns
        // but is not blocked, since the real gate is in onViewClicked.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                String s = mEtExperience.getText().toString().trim();
                // Trimmed length is used, so 50 characters padded with spaces at either end still
                // count as their trimmed length.
                if (TextUtils.isEmpty(s) || s.length() < 50) {
                    showToast("试吃体验需要填写不少于50个字喔）");
                }
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 按下键盘上回车键
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
            String s = mEtExperience.getText().toString().trim();
            if (TextUtils.isEmpty(s) || s.length() < 50) {
                showToast("试吃体验需要填写不少于50个字喔）");
            }
            return true;
        }
        // Every other key goes through the normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Loads the saved report and fills the form from it; on error the form keeps what was built
     * from the intent extras.
     */
    private void getPublish() {
        PromationApi.getMyPublishReport(mReport_id).subscribe(new CustomSubscriber<PublishReportResponse>(activity, false) {
            @Override
            protected void onSuccess(PublishReportResponse response) {
                PublishReportResponse.DataBean data = response.getData();
                // Status "1" greys out the button and makes it unclickable with the approved
                // label; any other status gives the orange republish button.
                switch (data.getStatus()) {
                    case "1":
                        mTvCommit.setText("通过审核");
                        mTvCommit.setBackgroundResource(R.drawable.shape_bg_grey_15);
                        mTvCommit.setClickable(false);
                        break;
                    default:
                        mTvCommit.setText("重新发布");
                        mTvCommit.setBackgroundResource(R.drawable.shape_bg_orange_15);
                        mTvCommit.setClickable(true);
                        break;

                }
                // Kept so that the later publishReport call refers to this saved report.
                mUpdateID = data.getId();
                mEtExperience.setText(data.getContent());
                mProjects = data.getProjects();
                // The server's projects replace the intent's list, so later rating arrays are
                // built from them; setType(2) switches the adapter from the mode 1 it was built
                // with.
                mGradeAdapter.setNewData(mProjects);
                mGradeAdapter.setType(2);

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Maps the adapter's add-tile type to the popup flag: type 0 passes true and any other value
     * passes false.
     */
    private GridImageSelectAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSelectAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type) {
            PopUtil.showPicOrVideoChiocePop(activity, (type == 0) ? true : false);
        }
    };


    /**
     * Builds both lists and asks for storage and location permissions; mProjects is set to an
     * empty list when the extra is missing, so the adapter and the later rating loops never see
     * null.
     */
    private void initGridAdapter() {
        if (mProjects == null) {
            mProjects = new ArrayList<>();
        }

        mGradeAdapter = new GradeAdapter(R.layout.grade_vertical_item, mProjects, 1, new OnItemStarbarClickListener() {
            @Override
            public void onItemPictureClick(String project_id, String rate) {
                // A later click on the same project overwrites the earlier rate, so only the last
                // choice is published.
                mHashMap.put(project_id, rate);
            }
        });
        mGradeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mGradeRecyclerView.setHasFixedSize(true);
        mGradeRecyclerView.setAdapter(mGradeAdapter);
        // Four columns in the media grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(UIEditReport.this,
                4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // selectList is handed to the adapter here, and onActivityResult later replaces it through
        // setList.
        mSelectAdapter = new GridImageSelectAdapter(this, onAddPicClickListener, true);
        mSelectAdapter.setList(selectList);
        mRecycler.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(this);
        // With the permissions granted, the picture cache directory is cleared; a denial only
        // shows a toast and changes nothing else.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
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

    @Override
    public void onEvent(NotifyEvent event) {
        super.onEvent(event);
        if (event.getValue() == 15) {
            // A new empty list is passed as selectionMedia, so the shown selection stays intact
            // until a pick succeeds. Each pick therefore starts empty and replaces the earlier
            // selection instead of adding to it.
            List<LocalMedia> picked = new ArrayList<>();

            // The object is unboxed as an int, so only the three values below open a picker; any
            // other value leaves the selection as it is.
            switch ((int) event.getObject()) {
                case 1:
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
                            .selectionMedia(picked)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    // The grid's limit is set when the picker opens, before any result arrives,
                    // and matches maxSelectNum so the add tile agrees with the picker.
                    mSelectAdapter.setSelectMax(6);
                    break;
                case 2:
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
                            .selectionMedia(picked)
                            .minimumCompressSize(100)// 小于100kb的分辨率的图片不压缩
                            .recordVideoSecond(30)  //录制时长
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    // A video pick limits the grid to one item, matching maxSelectNum(1).
                    mSelectAdapter.setSelectMax(1);
                    break;
                case 3:
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(6)
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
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
                            .selectionMedia(picked)
                            .minimumCompressSize(100)// 小于100kb的分辨率的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    // Same limit of six as the camera image pick.
                    mSelectAdapter.setSelectMax(6);
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Holds the earlier list so that a rejected pick can restore it.
            List<LocalMedia> kept = selectList;
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                LogUtil.byq("图片-----》" + localMedia.getPath() + "==" + localMedia.getMimeType() + "==" + localMedia.getDuration());

                if (localMedia.getMimeType() == PictureConfig.TYPE_VIDEO) {
                    // Duration is in milliseconds and integer division drops the fraction: 30999
                    // ms gives 30 and is accepted, while 31000 ms gives 31 and is rejected.
                    long l = localMedia.getDuration() / 1000;
                    LogUtil.byq("图片-----》" + "==" + l);
                    if (l > 30) {
                        showToast("最多支持上传1段视频（30s以内）");
                        // Returning before setList leaves the grid showing the same list that
                        // selectList points to again.
                        selectList = kept;
                        return;
                    }
                }
            }
            mSelectAdapter.setList(selectList);
            mSelectAdapter.notifyDataSetChanged();
        }
    }


    //    创建bitmap
    public Bitmap takePicture(String videoPath) {
        // Takes a frame from the local video to serve as its cover image; the result may be null,
        // and uploadVideo checks the saved path instead.
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);// videoPath 本地视频的路径
        // The time is in microseconds, so 1 asks for the frame at the very start of the video.
        bitmap = media.getFrameAtTime(1);
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @OnClick({R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                mContent = mEtExperience.getText().toString().trim();
                if (TextUtils.isEmpty(mContent) || mContent.length() < 50) {
                    showToast("请描述您的试吃体验（需要填写50个字以上喔）");
                    return;
                }

                if (selectList.size() == 0) {
                    showToast("请上传3-6张本次的试吃图片或1段30s内的试吃视频。");
                    return;
                }

                // 图片少于3张时不允许提交
                if (selectList.size() < 3) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).getMimeType() == PictureConfig.TYPE_IMAGE) {
                            showToast("请上传3-6张本次的试吃图片或1段30s内的试吃视频。");
                            return;
                        }
                    }

                }

                // Only the first item is inspected, so a list starting with an image is sent
                // through the image upload.
                if (selectList.get(0).getMimeType() == PictureConfig.TYPE_IMAGE) {
                    uploadImgs();
                } else {
                    uploadVideo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the upload dialog first, then saves a cover frame; an empty saved path closes the
     * dialog and aborts before any network call. On success, STS credentials are fetched and a new
     * upload client sends the video and cover together.
     */
    private void uploadVideo() {
        showUploadDialog();
        LocalMedia media = selectList.get(0);
        LogUtil.byq("上传视频" + media.getPath() + "==" + media.getCutPath() + "==" + DensityUtil.FormetFileSize(media.getDuration()));
        Bitmap bitmap = takePicture(selectList.get(0).getPath());
        String path = ImageUtil.saveBitmap(bitmap);
        if (TextUtils.isEmpty(path)) {
            showToast("视频第一帧图像未获取到,请重新选择");
            dismissUploadDialog();
            return;
        }
        // Temporary credentials come from the backend; when this request fails, onErrorType closes
        // the dialog.
        PromationApi.getAliyunVideoSts().subscribe(new CustomSubscriber<AliyunVideoStsResponse>(activity) {
            @Override
            protected void onErrorType(int type) {
                super.onErrorType(type);
                dismissUploadDialog();
            }

            @Override
            protected void onSuccess(AliyunVideoStsResponse response) {
                AliyunVideoStsResponse.DataBean data = response.getData();
                AliyunVideoStsResponse.DataBean.AssumedRoleUserBean assumedRoleUser = data.getAssumedRoleUser();
                AliyunVideoStsResponse.DataBean.CredentialsBean credentials = data.getCredentials();
                assumedRoleUser.getArn();
                assumedRoleUser.getAssumedRoleId();
                String accessKeyId = credentials.getAccessKeyId();
                String accessKeySecret = credentials.getAccessKeySecret();
                String expiration = credentials.getExpiration();
                String securityToken = credentials.getSecurityToken();
                LogUtil.byq("onSuccess");

                // A new client is created and initialised for each upload and stored in the field,
                // so the lifecycle methods act on the latest one.
                mVodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
                mVodsVideoUploadClient.init();
                VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                        .setMaxRetryCount(2)//          // 设置上传重试次数
                        .setConnectionTimeout(15 * 1000)//  // 设置网络连接超时时间（以毫秒为单位）
                        .setSocketTimeout(15 * 1000)//      // 设置Socket超时时间，（以毫秒为单位）
                        .build();
                SvideoInfo svideoInfo = new SvideoInfo();
                // The title is the file's name without its directory, e.g. "/sdcard/DCIM/a.mp4"
                // gives "a.mp4".
                svideoInfo.setTitle(new File(media.getPath()).getName());
                svideoInfo.setDesc("");
                svideoInfo.setCateId(1);     // 点播服务创建的视频分类的ID
                VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                        .setImagePath(path)
                        .setVideoPath(media.getPath())
                        .setAccessKeyId(accessKeyId)
                        .setAccessKeySecret(accessKeySecret)
                        .setSecurityToken(securityToken)
                        .setRequestID(null)
                        .setExpriedTime(expiration)
                        .setIsTranscode(true)
                        .setSvideoInfo(svideoInfo)
                        .setPartSize(500 * 1024L)// 分片大小单位byte
                        .setVodHttpClientConfig(vodHttpClientConfig)
                        .build();

                mVodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
                    @Override
                    public void onUploadSucceed(final String videoId, final String imageUrl) {
                        LogUtil.byq("onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imageUrl);
                        // The video id and cover URL are handed to the main thread, where
                        // publishVideoInMainThread closes the dialog and publishes the report.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                publishVideoInMainThread(videoId, imageUrl);
                            }
                        });

                    }

                    @Override
                    public void onUploadFailed(String code, String message) {
                        //文件上传失败
                        LogUtil.byq("onUploadFailed" + "code" + code + "message" + message);
                        dismissUploadDialog();
                    }

                    @Override
                    public void onUploadProgress(long uploadedSize, long totalSize) {
                        //文件上传进度, 单位:字节
                        long l = uploadedSize * 100 / totalSize;
                        LogUtil.byq("onUploadProgress" + l);
                        progress = l;
                        // The handler belongs to the thread that built the activity, so message 0
                        // updates the dialog text there rather than on the calling thread.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onSTSTokenExpried() {
                        //STS token过期
                        LogUtil.byq("onSTSTokenExpried");
                        // Requests a new token on this upload thread and passes its credentials
                        // to the upload before it goes on. If the request fails, the token stays
                        // expired and the upload ends in onUploadFailed.
                        try {
                            AliyunVideoStsResponse.DataBean.CredentialsBean fresh = PromationApi.getAliyunVideoSts().toBlocking().first().getData().getCredentials();
                            mVodsVideoUploadClient.refreshSTSToken(fresh.getAccessKeyId(), fresh.getAccessKeySecret(), fresh.getSecurityToken(), fresh.getExpiration());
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
                        // The dialogs are built on the main thread, not on the upload thread.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissUploadDialog();
                                // Dismissing first stops the old animation and closes the old
                                // dialog before a new one replaces mUploadDialog and
                                // mTvUploadProgress.
                                showUploadDialog();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Publishes the report with one media entry holding the cover URL and the VOD video id, plus
     * one rating per project.
     */
    private void publishVideoInMainThread(String videoId, String imageUrl) {
        dismissUploadDialog();
        JSONArray array1 = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("imgurl", imageUrl);
            jsonObject.accumulate("VideoId", videoId);
            array1.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < mProjects.size(); i++) {
            ProjectsBean bean = mProjects.get(i);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("project_id", bean.getProject_id());
                // A missing or empty rate is sent as the int 5; stored rates are sent as the
                // strings the star bar gave.
                jsonObject.accumulate("num", TextUtils.isEmpty(mHashMap.get(bean.getProject_id())) ? 5 : mHashMap.get(bean.getProject_id()));
                array.put(jsonObject);
                LogUtil.byq("inner  " + array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Arguments are the loaded report's id, the report id from the intent, the text captured
        // at commit, the ratings and the media entries.
        PromationApi.publicReport(mUpdateID, mReport_id, mContent, array, array1).subscribe(new CustomSubscriber<MsgResponse>(activity) {

            @Override
            protected void onSuccess(MsgResponse response) {
                // The dialog cannot be closed by touching outside it, so its close view is the
                // only way out, and it also finishes the activity.
                mSucessNotifationDialog = new CustomViewDialog.Builder(activity, false).style(R.style.Dialog).cancelTouchout(false)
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
                        })
                        .build();
                mSucessNotifationDialog.show();
            }
        });
    }

    /**
     * Builds a new dialog on each call and overwrites the fields, so an older dialog must be
     * dismissed first or it stays on screen.
     */
    private void showUploadDialog() {
        mUploadDialog = new CustomViewDialog.Builder(activity, false).style(R.style.Dialog).cancelTouchout(false)
                .view(R.layout.upload_loading_dialog)
                .setViewText(R.id.tv_msg, "视频上传中,请稍等")
                .build();
        mTvUploadProgress = mUploadDialog.getView(R.id.tv_msg);
        // The cloud animation is started here and stopped in dismissUploadDialog.
        mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.progress_cloud);
        ImageView view = mUploadDialog.getView(R.id.iv_loading);
        view.setImageDrawable(mAnimationDrawable);
        mAnimationDrawable.start();
        mUploadDialog.show();
    }

    /**
     * Null checks let this run before any dialog exists, as happens when the STS request fails.
     */
    private void dismissUploadDialog() {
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
        // The upload continues when the activity returns to the foreground; before the first video
        // upload the client is null and nothing happens.
        if (mVodsVideoUploadClient != null) {
            mVodsVideoUploadClient.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The upload is paused while the activity is in the background.
        if (mVodsVideoUploadClient != null) {
            mVodsVideoUploadClient.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the upload client's resources when the activity is destroyed.
        if (mVodsVideoUploadClient != null) {
            mVodsVideoUploadClient.release();
        }
    }

    /**
     * Handles only message 0, the progress refresh, and returns false so the message is not marked
     * as consumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mTvUploadProgress != null) {
                        // The progress line follows the fixed text after a blank line, e.g.
                        // "…\n\n50%".
                        mTvUploadProgress.setText("视频上传中,请稍等\n\n" + progress + "%");
                    }
                    break;
            }
            return false;
        }

    });

    /**
     * Uploads every selected file in one request, then turns each returned URL into an {imgurl}
     * entry. It builds the same rating array as the video path and publishes both with the same
     * success dialog.
     */
    private void uploadImgs() {
        UserApi.uploadImgs(selectList).subscribe(new CustomSubscriber<ImgUploadResponse>(activity) {
            @Override
            protected void onSuccess(ImgUploadResponse response) {
                List<String> data = response.getData();
                JSONArray array1 = new JSONArray();
                // One media entry per returned URL, in the order the response lists them.
                for (int i = 0; i < data.size(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.accumulate("imgurl", data.get(i));
                        array1.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONArray array = new JSONArray();
                for (int i = 0; i < mProjects.size(); i++) {
                    ProjectsBean bean = mProjects.get(i);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.accumulate("project_id", bean.getProject_id());
                        // The same default of 5 as in publishVideoInMainThread applies to unrated
                        // projects.
                        jsonObject.accumulate("num", TextUtils.isEmpty(mHashMap.get(bean.getProject_id())) ? 5 : mHashMap.get(bean.getProject_id()));
                        array.put(jsonObject);
                        LogUtil.byq("inner  " + array.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                PromationApi.publicReport(mUpdateID, mReport_id, mContent, array, array1).subscribe(new CustomSubscriber<MsgResponse>(activity) {

                    @Override
                    protected void onSuccess(MsgResponse response) {
                        mSucessNotifationDialog = new CustomViewDialog.Builder(activity, false).style(R.style.Dialog).cancelTouchout(false)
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
                                })
                                .build();
                        mSucessNotifationDialog.show();
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(int position, View v) {

        // The guard skips previews when nothing is selected; position indexes selectList, which
        // backs the grid.
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String mimeType = media.getPictureType();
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
}
