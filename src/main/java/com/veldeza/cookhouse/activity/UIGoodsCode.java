/*
 * Shows a code screen built entirely from launch extras: name and vcode fill two text views, and
 * qrcode is drawn into a 130 by 130 bitmap. tid is kept so that a tap on the detail frame can open
 * UICreateOrderDetail for it.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.UIUtils;

public class UIGoodsCode extends BaseActivity {

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.fl_detail)
    FrameLayout mFlDetail;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.img_code)
    ImageView mImgCode;
    /**
     * Held from doBusiness until the detail tap, which passes it on unchanged as the tid extra.
     */
    private String mTid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uigoods_code;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("提货码");
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        final String vcode = intent.getStringExtra("vcode");
        String qrCode = intent.getStringExtra("qrcode");
        mTid = intent.getStringExtra("tid");
        LogUtil.byq(qrCode);
        mName.setText(name);
        mTvCode.setText(vcode);
        // The QR image is rebuilt from the extra on every doBusiness call; nothing is cached
        // between calls.
        Bitmap bitmap = UIUtils.createQRImage(qrCode, 130, 130);
        mImgCode.setImageBitmap(bitmap);
    }

    @OnClick(R.id.fl_detail)
    public void onViewClicked() {
        Intent intent = new Intent(UIGoodsCode.this, UICreateOrderDetail.class);
        intent.putExtra("tid", mTid);
        startActivity(intent);
    }
}
