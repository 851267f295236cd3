/*
 * Edits the user's nickname. The screen opens with the name passed in and shows a clear icon while
 * the field has text. On save it returns the trimmed name to the caller and closes.
 */
package com.veldeza.cookhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;

public class UINickname extends BaseActivity implements TextWatcher {
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.et_name)
    EditText mEtName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uinickname;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("修改昵称");

        // The name is read here and later returned under the same "name" extra key.
        mEtName.setText(getIntent().getStringExtra("name"));
        // The clear icon is shown from the start; after that, onTextChanged keeps it in step with
        // the text.
        mImgDelete.setVisibility(View.VISIBLE);
        mEtName.addTextChangedListener(this);
    }

    @OnClick({R.id.img_delete, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // Emptying the field fires onTextChanged with length 0, which hides the clear
                // icon.
                mEtName.setText("");
                break;
            case R.id.tv_save:
                String name = mEtName.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and keeps the screen open, because
                // the text is trimmed before the check.
                if (TextUtils.isEmpty(name)) {
                    showToast("昵称不能为空");
                    return;
                }
                Intent intent = new Intent(this, UISetting.class);
                intent.putExtra("name", name);
                // The result carries the trimmed name with RESULT_OK; for example, input "  chef "
                // comes back as "chef".
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            mImgDelete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, rather than GONE, keeps the icon's space so the field's layout does not
            // shift.
            mImgDelete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
