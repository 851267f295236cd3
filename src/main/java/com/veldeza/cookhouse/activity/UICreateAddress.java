/*
 * A form for entering or editing a recipient's name and phone, which hands the values back to the
 * caller as an activity result. doBusiness reads optional name, phone and addr_id extras to
 * prefill the form. On submit, createAddress checks both fields, then updates the address when an
 * addr_id was given or creates a new one otherwise. It finishes with RESULT_OK carrying the saved
 * values.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.AddressResponse;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.UIUtils;

public class UICreateAddress extends BaseActivity {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    /**
     * Non-empty means edit mode: submitting updates this address instead of creating a new one.
     */
    private String mAddr_id;

    @Override
    public void doBusiness(Bundle mContext) {
        setTitle("添加收货人");
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        mAddr_id = getIntent().getStringExtra("addr_id");
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Longer input is cut to its first 6 chars. The setText call fires this callback
                // again with length 6, which passes the check, so it does not loop.
                if (s.length() > 6) {
                    showToast("联系人最多输入6个字");
                    mEtName.setText(s.toString().substring(0, 6));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The prefill runs after the watcher is attached, so a prefilled name longer than 6 chars
        // is also cut, with the toast.
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uicreate_address;
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_commit) {
            createAddress();
        }
    }

    private void createAddress() {
        // Both fields are trimmed, so input made only of whitespace counts as empty.
        final String name = mEtName.getText().toString().trim();
        final String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastWithDuration(R.drawable.icon_collection_warning, "请填写联系人姓名");
            return;
        }
        // The phone format rule itself lives in UIUtils.isTel.
        if (TextUtils.isEmpty(phone) || !UIUtils.isTel(phone)) {
            showToastWithDuration(R.drawable.icon_collection_warning, "请填写11位有效手机号");
            return;
        }
        if (!TextUtils.isEmpty(mAddr_id)) {
            ShopCartApi.updateAddress(mAddr_id, name, phone).subscribe(new CustomSubscriber<AddressResponse>(UICreateAddress.this) {
                @Override
                protected void onSuccess(AddressResponse data) {

                    // The result intent only carries extras back to the caller; its target class
                    // is not started. The name and phone sent back are the trimmed values.
                    Intent intent = new Intent(UICreateAddress.this, UIAppointment.class);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            ShopCartApi.createAddress(name, phone).subscribe(new CustomSubscriber<AddressResponse>(UICreateAddress.this) {
                @Override
                protected void onSuccess(AddressResponse data) {

                    Intent intent = new Intent(UICreateAddress.this, UIAppointment.class);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    // Only the create path returns addr_id, taken from the server response, which
                    // gives the caller the id of the new address.
                    intent.putExtra("addr_id", data.getData().getAddr_id());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
