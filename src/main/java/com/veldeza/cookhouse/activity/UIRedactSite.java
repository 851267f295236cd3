/*
 * Screen for creating a delivery address (kind "1") or editing one (kind "2"). onCreate reads kind
 * from the intent and, for an edit, fills the fields from intent extras, then runing sets up the
 * three labels and the default toggle. The name and phone can be filled from the contacts picker
 * (request 11), and the location comes from UIAddDeliveryAddress (request 2); both results come
 * back through onActivityResult. Save checks the inputs, disables the button and calls AddressApi
 * to create or update. Results reach mHandler as messages 100, 200 and 300, which update the views
 * or finish the screen. The fields address, address_detail, lng, lat, type and def_addr are shared
 * across all these paths.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.UpDataAddressBean;
import com.veldeza.cookhouse.entity.UploadAddressBean;
import com.veldeza.cookhouse.http.Api.AddressApi;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
public class UIRedactSite extends BaseActivity {
    @BindView(R.id.consignee_save)
    Button consigneeSave;
    @BindView(R.id.consignee_name)
    EditText consigneeName;
    @BindView(R.id.consignee_name_delete)
    ImageView consigneeNameDelete;
    @BindView(R.id.consignee_phone)
    EditText consigneePhone;
    @BindView(R.id.address_book)
    LinearLayout addressBook;
    @BindView(R.id.consignee_phone_delete)
    ImageView consigneePhoneDelete;
    @BindView(R.id.address)
    TextView addressText;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.consignee_site_select)
    RelativeLayout consigneeSiteSelect;
    @BindView(R.id.consignee_default)
    ImageView consigneeDefault;
    @BindView(R.id.consignee_detailed_address)
    EditText consigneeDetailedAddress;
    @BindView(R.id.consignee_site)
    EditText consigneeSite;
    @BindView(R.id.consignee_labels)
    LabelsView consigneeLabels;
    // These four hold the chosen location. They are set either from the edit intent or from the
    // location picker's result, and save sends them unchanged.
    private String address;
    private String address_detail;
    private String lng;
    private String lat;

    //读取联系人
    protected final int REQUEST_CODE_PERMISSION = 10;
    // onActivityResult checks this code to recognise the contact picker's result.
    // REQUEST_CODE_PERMISSION is used only for the READ_CONTACTS request.
    protected final int REQUEST_CODE_PICK_CONTACT = 11;


    private String kind;
    // Id of the address being edited; only the kind "2" update call sends it.
    private int addr_id;
    // The consignee_default click flips this between 0 and 1, and save sends it.
    private int def_addr = 0;//默认地址0 否  1是
    // Holds the selected label's position as a decimal string, for example "1" for the second
    // label, or "" when no label is selected.
    private String type = "";//类别
    // Stays true until a label is first selected or filled in from the intent; after that the
    // labels are switched to irrevocable single selection only once.
    private boolean flage = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data shows a "no contact selected" toast. Any exception while reading the contact
        // shows a failure toast instead of crashing the screen.
        if (requestCode == REQUEST_CODE_PICK_CONTACT) {
            String phoneNumber = null;
            String contactName = null;

            try {
                if (data != null) {
                    // 获取联系人的Uri
                    Uri contactUri = data.getData();
                    // 查询联系人的姓名和电话
                    ContentResolver contentResolver = getContentResolver();
                    Cursor cursor = null;
                    if (contactUri != null) {
                        cursor = contentResolver.query(contactUri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    }
                    try {
                    // If the cursor has more than one row, the last row's name and number are
                    // kept. Spaces are removed from the number, so "138 0000 0000" becomes
                    // "13800000000".
                    while (cursor.moveToNext()) {
                        // 获取联系人的姓名
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        // 获取联系人的电话号码
                        phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ", "");
                    }
                    } finally {
                        cursor.close();
                    }
                    // The name and number go to mHandler as message 300, in the order name then
                    // phone; case 300 reads them in that order.
                    Message message = new Message();
                    message.what = 300;
                    List<String> list = new ArrayList<>();
                    list.add(contactName);
                    list.add(phoneNumber);
                    message.obj = list;
                    mHandler.sendMessage(message);
                } else {
                    Toast.makeText(this, "未选择联系人", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "获取联系人失败", Toast.LENGTH_LONG).show();
            }
        }

        // Only result code 1 from request 2 counts as a picked location. Any other result leaves
        // the stored location and its text unchanged.
        if (requestCode == 2 && resultCode == 1) {
            address = data.getStringExtra("address");
            address_detail = data.getStringExtra("address_detail");
            lng = data.getStringExtra("lng");
            lat = data.getStringExtra("lat");
            // Once a location is picked, consigneeSite is hidden and the picked address and detail
            // are shown.
            consigneeSite.setVisibility(View.GONE);
            addressText.setText(address);
            addressDetail.setText(address_detail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        kind = intent.getStringExtra("kind");//区分新建还是编辑
        // kind "1" leaves the form empty. kind "2" fills it from the extras below.
        if (kind.equals("1")) {
        } else if (kind.equals("2")) {
            // The id arrives as a double extra and is cut to an int, so 12.0 becomes 12.
            addr_id = (int) intent.getDoubleExtra("addr_id", 0);
            String name = intent.getStringExtra("name");
            String mobile = intent.getStringExtra("mobile");
            address = intent.getStringExtra("address");
            address_detail = intent.getStringExtra("address_detail");
            String house_number = intent.getStringExtra("house_number");
            lng = intent.getStringExtra("lng");
            lat = intent.getStringExtra("lat");
            type = intent.getStringExtra("type");
            // A literal "null" string for type is treated as no label.
            if (type.equals("null")) {
                type = "";
            }
            def_addr = intent.getIntExtra("def_addr", 0);
            consigneeName.setText(name);
            consigneePhone.setText(mobile);
            addressText.setText(address);
            addressDetail.setText(address_detail);
            consigneeDetailedAddress.setText(house_number);
        }
        // runing must come after type and def_addr are set, because it reads both to preselect a
        // label and choose the toggle image.
        runing();

        consigneeLabels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

                // The first selection switches the view to irrevocable single selection and
                // reselects the same position. Every selection then stores its position: tapping
                // "公司" at position 1 sets type to "1", and deselecting sets "".
                if (isSelect) {
                    if (flage) {
                        consigneeLabels.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                        consigneeLabels.setSelects(position);//设置默认选中
                        flage = false;
                    }
                    type = String.valueOf(position);
                } else {
                    type = "";
                }
            }
        });
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("编辑地址");

        consigneeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing a seventh character shows the limit toast and cuts the text back to its
                // first six. The setText call runs this watcher again with length 6, so it stops
                // there.
                if (s.length() > 6) {
                    showToast("联系人最多输入6个字");
                    consigneeName.setText(s.toString().substring(0, 6));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim() != "") {
                    // The delete icon is shown only while the trimmed name is non-empty.
                    if (consigneeName.getText().toString().trim().length() == 0) {
                        consigneeNameDelete.setVisibility(View.GONE);
                    } else {
                        consigneeNameDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        consigneePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim() != "") {
                    // The same rule as for the name: the phone's delete icon is shown only while
                    // the trimmed phone is non-empty.
                    if (consigneePhone.getText().toString().trim().length() == 0) {
                        consigneePhoneDelete.setVisibility(View.GONE);
                    } else {
                        consigneePhoneDelete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Any editor action toggles the soft keyboard with HIDE_NOT_ALWAYS. Returning true
        // consumes the action, so no default handling follows.
        consigneeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });

        consigneePhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });
        consigneeDetailedAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });
    }


    // Sets the three labels in a fixed order, so positions 0, 1 and 2 mean home, company and
    // parents' home; the stored type depends on this order. For an edit, it also hides
    // consigneeSite, shows the default toggle's state and preselects the saved label.
    private void runing() {

        List<String> list = new ArrayList<>();
        list.add("家");
        list.add("公司");
        list.add("父母家");

        consigneeLabels.setLabels(list);

        if (kind.equals("2")) {
            consigneeSite.setVisibility(View.GONE);

            if (def_addr == 0) {
                consigneeDefault.setImageResource(R.mipmap.off);
            } else if (def_addr == 1) {
                consigneeDefault.setImageResource(R.mipmap.on);
            }

            if (!type.equals("")) {
                flage = false;
                consigneeLabels.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
                // type goes through Double, so both "1" and "1.0" select position 1.
                consigneeLabels.setSelects((int) Double.parseDouble(type));//设置默认选中
            }
        }

    }

    // Created with the no-argument constructor, this handler runs on the looper of the thread that
    // built the activity. Every view update after a network call or the contacts picker goes
    // through it.
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    UploadAddressBean bean = (UploadAddressBean) msg.obj;
                    // A true status closes the screen. A false one shows a warning and re-enables
                    // save so the user can try again.
                    if (bean.getData().isStatus()) {
                        finish();
                    } else {
                        showToastWithDuration(R.drawable.icon_collection_warning, "上传地址失败");
                        consigneeSave.setEnabled(true);
                    }

                    break;
                case 200:
                    UpDataAddressBean upDataAddressBean = (UpDataAddressBean) msg.obj;
                    if (upDataAddressBean.getData().isStatus()) {
                        finish();
                    } else {
                        showToastWithDuration(R.drawable.icon_collection_warning, "修改地址保存失败");
                        consigneeSave.setEnabled(true);
                    }

                    break;

                case 300:

                    List<String> list = (List<String>) msg.obj;

                    String contactName = list.get(0);
                    String phoneNumber = list.get(1);
                    consigneeName.setText(contactName);
                    consigneePhone.setText(phoneNumber);
                    // Both delete icons are shown directly here rather than left to the text
                    // watchers.
                    consigneeNameDelete.setVisibility(View.VISIBLE);
                    consigneePhoneDelete.setVisibility(View.VISIBLE);
                    break;

            }

        }
    };

    // One handler serves six views and picks its action by view id.
    @OnClick({R.id.consignee_save, R.id.address_book, R.id.consignee_phone_delete, R.id.consignee_site_select, R.id.consignee_name_delete, R.id.consignee_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.consignee_save:
                // The checks run in order: name, phone (via UIUtils.isTel), picked address,
                // detailed address. The first failure shows a warning and returns with the save
                // button still enabled.
                String name = consigneeName.getText().toString().trim();
                String mobile = consigneePhone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastWithDuration(R.drawable.icon_collection_warning, "请填写收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(mobile) || !UIUtils.isTel(mobile)) {
                    showToastWithDuration(R.drawable.icon_collection_warning, "请填写11位有效手机号");
                    return;
                }
                if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
                    showToastWithDuration(R.drawable.icon_collection_warning, "请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(consigneeDetailedAddress.getText().toString().trim())) {
                    showToastWithDuration(R.drawable.icon_collection_warning, "请填写详细地址");
                    return;
                }
                // Disabled before the request so repeated taps can't submit twice; onError or a
                // false status enables it again.
                consigneeSave.setEnabled(false);

                if (kind.equals("1")) {
                    // kind "1" creates a new address. kind "2" updates the address with id addr_id
                    // and sends the same fields after it.
                    AddressApi.getAddressInformation(name, mobile, address, address_detail, consigneeDetailedAddress.getText().toString().trim(), lng, lat, type, def_addr).subscribe(new Observer<UploadAddressBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                            consigneeSave.setEnabled(true);
                        }

                        @Override
                        public void onNext(UploadAddressBean bean) {
                            // onNext does not touch the views. It hands the result to mHandler as
                            // message 100, or 200 for an update, and the handler applies it there.
                            Message message = new Message();
                            message.what = 100;
                            message.obj = bean;
                            mHandler.sendMessage(message);
                        }
                    });

                } else if (kind.equals("2")) {
                    AddressApi.getUpDataAddress(addr_id, name, mobile, address, address_detail, consigneeDetailedAddress.getText().toString().trim(), lng, lat, type, def_addr).subscribe(new Observer<UpDataAddressBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                            consigneeSave.setEnabled(true);
                        }

                        @Override
                        public void onNext(UpDataAddressBean upDataAddressBean) {
                            Message message = new Message();
                            message.what = 200;
                            message.obj = upDataAddressBean;
                            mHandler.sendMessage(message);
                        }
                    });
                }
                break;
            case R.id.address_book: //读取联系人
                // On API 23 and up without READ_CONTACTS, this tap only asks for the permission.
                // The picker opens on a later tap once the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // 请求运行时权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_PERMISSION);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // With the phone content type, the picker returns one phone entry, whose row
                    // has the DISPLAY_NAME and NUMBER columns that onActivityResult reads.
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    // 启动活动结果
                    startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT);
                }
                break;
            case R.id.consignee_phone_delete:
                consigneePhone.setText("");
                consigneePhoneDelete.setVisibility(View.GONE);
                break;
            case R.id.consignee_site_select:
                // The current lng and lat go to the location picker, and may be null for a new
                // address. Its result comes back under request code 2.
                Intent intent = new Intent(this, UIAddDeliveryAddress.class);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                startActivityForResult(intent, 2);
                break;
            case R.id.consignee_name_delete:
                consigneeName.setText("");
                consigneeNameDelete.setVisibility(View.GONE);
                break;
            case R.id.consignee_default:

                // Flips def_addr between 0 and 1 and swaps the icon to match.
                if (def_addr == 0) {
                    def_addr = 1;
                    consigneeDefault.setImageResource(R.mipmap.on);
                } else if (def_addr == 1) {
                    def_addr = 0;
                    consigneeDefault.setImageResource(R.mipmap.off);
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A grant returns silently, and a denial or an empty
        // result shows a toast.
        boolean isPermission = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        if (isPermission) {
            return;
        }
        Toast.makeText(activity, "未开启联系人权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages 100, 200 and 300 are removed so none is handled after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redact_site;
    }
}
