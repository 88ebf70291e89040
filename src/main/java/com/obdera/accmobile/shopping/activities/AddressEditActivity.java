/*
 * Lets the user add, edit or delete one shipping address and sends the change to the order
 * service. When launched with a "MailAddress" extra it opens in edit mode and copies that bean
 * into its string fields; without the extra it opens in add mode. The area dialog and the default
 * checkbox write into those same fields, and the contact picker fills the phone input.
 * submitAddress reads the fields and the three text inputs, validates them, and posts them with
 * the operation code held in type. On a successful reply, returnAddress may post an EventBus event
 * tagged "shopping_MailAddress", chosen by the typeFlag extra, and then closes the screen.
 */
package com.obdera.accmobile.shopping.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.login.controller.PhoneValidator;
import com.obdera.accmobile.personal.view.AreaDialog;
import com.obdera.accmobile.personal.view.CallDialog;
import com.obdera.accmobile.personal.view.SelectListener;
import com.obdera.accmobile.personal.view.area.AreaModel;
import com.obdera.accmobile.shopping.bean.MailAddressBean;
import com.obdera.accmobile.shopping.net.api.OrderH5Page;
import com.obdera.accmobile.shopping.net.api.OrderUrlProvider;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Receives clicks from both title bar buttons, the area text, the phone icon and the save button
 * through onClick, which dispatches on the view id.
 */
public class AddressEditActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * 操作类型：1 新增 2 保存修改 3 删除
     */
    private String type = "1";
    /**
     * 地址ID
     */
    private String postHisId = "";
    /**
     * 收件人姓名
     */
    private String fullName = "";
    /**
     * 电话
     */
    private String mobile = "";
    /**
     * 省
     */
    private String province = "";
    /**
     * 省ID
     */
    private String provinceId = "";
    /**
     * 市
     */
    private String city = "";
    /**
     * 市ID
     */
    private String cityId = "";


    /**
     * 区
     */
    private String area = "";
    /**
     * 区ID
     */
    private String areaId = "";
    /**
     * 地址
     */
    private String address = "";
    /**
     * 0 否 1 是
     */
    private String isDefault;
    /**
     * 街道
     */
    private String street = "";
    /**
     * Always non-null after initContentView, because a missing "orderID" extra becomes "". It is sent
     * as "orderID" with every submit.
     */
    private String orderId;
    /**
     * Address being edited, taken from the "MailAddress" extra; null means add mode. Whether it is
     * null decides the title, the right button's text, and whether that button adds or deletes.
     */
    private MailAddressBean mailAddress;

    // 控件
    private EditText nameInput;
    private EditText phoneInput;
    private EditText detailInput;
    private ImageView phoneIcon;
    /**
     * Shows province, city and area joined with no separator; clicking it opens the area dialog.
     */
    private TextView areaSelectView;
    private TextView saveButton;
    private TextView titleView;
    private CheckBox defaultCheckBox;
    /**
     * Visible only in edit mode; in add mode the title bar's right button does the saving instead.
     */
    private RelativeLayout saveLayout;
    /**
     * Set to OrderH5Page.MEMPOSTINFO on each submit and then filled with every form field before
     * the URL and body are built from it.
     */
    private RequestParams memPostRequest;
    /**
     * Taken from the "typeFlag" extra, default 2. returnAddress posts the saved bean for 1, the
     * string "success" for 0, and nothing for any other value.
     */
    private int typeFlag;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shopping_address);
        mailAddress = (MailAddressBean) getIntent().getSerializableExtra("MailAddress");
        orderId = getIntent().getStringExtra("orderID");
        typeFlag = getIntent().getIntExtra("typeFlag", 2);
        orderId = orderId == null ? "" : orderId;

    }

    @Override
    protected void initData() {
        // populateFields compares isDefault with "1", so it needs a value by then; a new address
        // starts as not default.
        if (mailAddress != null) {
            isDefault = mailAddress.getIsDefault();
        } else {
            isDefault = "0";
        }
    }

    @Override
    protected void findViews() {
        nameInput = (EditText) findViewById(R.id.et_add_uname);
        phoneInput = (EditText) findViewById(R.id.et_add_phone);
        detailInput = (EditText) findViewById(R.id.et_add_detail);
        phoneIcon = (ImageView) findViewById(R.id.iv_add_phone);
        areaSelectView = (TextView) findViewById(R.id.tv_add_area_select);
        saveButton = (TextView) findViewById(R.id.tv_add_save);
        titleView = (TextView) findViewById(R.id.et_add_area);
        defaultCheckBox = (CheckBox) findViewById(R.id.cb_add_set_default);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_add_save);
        // Runs here because it writes into the views that were just looked up.
        populateFields();
    }

    private void populateFields() {
        if (mailAddress == null) {
            titleBar.getRightButton().setText("保存");
            titleBar.getTitleView().setText("添加新地址");
            saveLayout.setVisibility(View.GONE);
            defaultCheckBox.setChecked(false);
        } else if (mailAddress != null) {
            titleBar.getRightButton().setText("删除");
            titleBar.getTitleView().setText("编辑地址");
            saveLayout.setVisibility(View.VISIBLE);
            // Copies the bean into the string fields, so saving unchanged edit data resends the
            // stored names and IDs. street is not copied and stays "".
            try {
                postHisId = mailAddress.getPostHisId();
                fullName = mailAddress.getFullName();
                mobile = mailAddress.getMobile();
                province = mailAddress.getProvince();
                provinceId = mailAddress.getProvinceId();
                city = mailAddress.getCity();
                cityId = mailAddress.getCityId();
                area = mailAddress.getArea();
                areaId = mailAddress.getAreaId();
                address = mailAddress.getAddress();
                nameInput.setText(mailAddress.getFullName());
                phoneInput.setText(mailAddress.getMobile());
                areaSelectView.setText(mailAddress.getProvince() + mailAddress.getCity() + mailAddress.getArea());
                areaSelectView.setTextColor(context.getResources().getColor(R.color.text_black1_color));
                detailInput.setText(mailAddress.getAddress());
                if (isDefault.equals("1")) {
                    defaultCheckBox.setChecked(true);
                } else {
                    defaultCheckBox.setChecked(false);
                }
            } catch (Exception e) {
                // An exception thrown partway, such as isDefault.equals on a null value, is only
                // printed, and the views after that point are left unfilled.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getRightButton().setOnClickListener(this);
        areaSelectView.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Keeps isDefault as "1" or "0", the two values sent as "isDefault".
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left_btn:
                // Closes without submitting anything or posting any event.
                finish();
                hideKeyboard();
                break;
            case R.id.iv_add_phone:
                pickContact();
                break;
            case R.id.tv_add_area_select:
                pickArea();
                break;
            case R.id.tv_add_save:
                hideKeyboard();
                // Save submits with type "2", which updates the address identified by postHisId.
                type = "2";
                submitAddress();
                break;
            case R.id.bar_right_btn:
                hideKeyboard();
                // In add mode the right button saves with type "1". In edit mode it sets type "3"
                // and deletes, but only after the confirm dialog.
                if (mailAddress == null) {
                    type = "1";
                    submitAddress();
                } else {
                    type = "3";
                    confirmDelete();
                }
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * 提交收货地址
     */
    private void submitAddress() {
        fullName = nameInput.getText().toString().trim() + "";
        mobile = phoneInput.getText().toString().trim() + "";
        address = detailInput.getText().toString().trim() + "";
        // The phone check runs for every type, including delete, so an invalid phone in the input
        // also stops a delete. Spaces are removed before checking, so a number typed with spaces
        // passes the same as without them.
        if (!PhoneValidator.isPhone(mobile.replace(" ", ""))) {
            Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The remaining checks are skipped for type "3", so a delete only needs a valid phone.
        if (fullName.length() == 0 && !type.equals("3")) {
            Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mobile.length() == 0 && !type.equals("3")) {
            Toast.makeText(context, "请输入电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // area is set only from the bean or the area dialog; the text "请选择" also counts as nothing
        // selected.
        if ((area.length() == 0 || area.equals("请选择")) && !type.equals("3")) {
            Toast.makeText(context, "选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (address.length() == 0 && !type.equals("3")) {
            Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Every field is added on each submit, including postHisId, which is "" in add mode, and
        // orderId.
        memPostRequest = OrderH5Page.MEMPOSTINFO;
        memPostRequest.addParam("address", address);
        memPostRequest.addParam("area", area);
        memPostRequest.addParam("areaID", areaId);
        memPostRequest.addParam("city", city);
        memPostRequest.addParam("cityID", cityId);
        memPostRequest.addParam("province", province);
        memPostRequest.addParam("provinceID", provinceId);
        memPostRequest.addParam("fullName", fullName);
        memPostRequest.addParam("isDefault", isDefault);
        // The mobile is sent without spaces, while the empty check above used the value with
        // spaces.
        memPostRequest.addParam("mobile", mobile.replace(" ", ""));
        memPostRequest.addParam("postHisID", postHisId);
        memPostRequest.addParam("street", street);
        memPostRequest.addParam("type", type);
        memPostRequest.addParam("orderID", orderId);


        // Posts to the URL and body that OrderUrlProvider builds from the filled params; the
        // callbacks below run when the reply arrives.
        new StringRequestTask(Request.Method.POST, OrderUrlProvider.getInstance().getUrl(memPostRequest),
                OrderUrlProvider.getInstance().getParams(memPostRequest)) {
            @Override
            public void onSuccess(String json) {
                Logger.debug(logTag, "" + json);
                try {
                    JSONObject postObject = new JSONObject(json);
                    int code = postObject.optInt("code");
                    String msg = postObject.optString("msg");
                    JSONObject shopMemPostInfoObj = postObject.optJSONObject("shopMemPostInfoObj");

                    // Code 1 means success. With a shopMemPostInfoObj, the new bean carries only
                    // postHisID, mobile, fullAddress and fullName. Without one, the screen closes
                    // with no event and no message.
                    if (code == 1) {
                        // 返回地址
                        if (shopMemPostInfoObj != null) {
                            showMessage(msg);
                            MailAddressBean mailAddress = new MailAddressBean();
                            mailAddress.setPostHisId(shopMemPostInfoObj.optString("postHisID"));
                            mailAddress.setMobile(shopMemPostInfoObj.optString("mobile"));
                            mailAddress.setFullAddress(shopMemPostInfoObj.optString("fullAddress"));
                            mailAddress.setFullName(shopMemPostInfoObj.optString("fullName"));
                            returnAddress(mailAddress);
                        } else {
                            returnAddress(null);
                        }
                    } else {
                        showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON shows a generic failure message and keeps the
                    // screen open.
                    showMessage("操作失败");
                }
            }

            @Override
            public void onFailure(String json) {
                // The failure body is read for its msg the same way; if it is not JSON, the
                // generic message is shown.
                Logger.debug(logTag, "" + json);
                try {
                    JSONObject postObject = new JSONObject(json);
                    postObject.optInt("code");
                    String msg = postObject.optString("msg");
                    showMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("操作失败");
                }
            }
        }.execute();
    }

    /**
     * 弹出省市区选择框
     */
    private void pickArea() {
        AreaDialog dialog = new AreaDialog(this);
        dialog.show();
        dialog.setOnSelectListener(new SelectListener.Callback<AreaModel.Area>() {
            @Override
            public void onSelected(AreaModel.Area area) {
                // A null selection leaves the previous area unchanged. The IDs become strings
                // through + "", so a numeric ID of 12 is stored as "12".
                if (area != null) {
                    provinceId = area.provinceId + "";
                    province = area.provinceName;
                    cityId = area.cityId + "";
                    city = area.cityName;
                    areaId = area.areaId + "";
                    // The callback parameter hides the field of the same name, so the field is
                    // reached through the outer instance.
                    AddressEditActivity.this.area = area.areaName;

                    areaSelectView.setText(province + city + AddressEditActivity.this.area);
                    areaSelectView.setTextColor(context.getResources().getColor(R.color.text_black1_color));
                }
            }
        });
    }

    /**
     * 弹出删除提示
     */
    private void confirmDelete() {
        // Only the confirm button gets a listener here; the request is sent from it with type
        // already set to "3".
        final CallDialog callDialog = new CallDialog(context);
        callDialog.show();
        CallDialog.CallDialogHolder holder = callDialog.getHolder();
        // "确认删除地址" is 6 chars. The 18dip span covers indexes 0–6. The 12dip span starts at 7,
        // which skips the first "\n" at index 6, and runs to the end.
        String msg = "确认删除地址" + "\n" + "\n" + "删除后无法恢复，请谨慎操作！";
        SpannableString sp = new SpannableString(msg);
        // 第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素
        sp.setSpan(new AbsoluteSizeSpan(18, true), 0, "确认删除地址".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(12, true), "确认删除地址".length() + 1, msg.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(sp);
        holder.confirmButton.setText("删除");
        holder.cancelButton.setText("取消");
        callDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.cancel();
                // Because type is "3", submitAddress skips every check except the phone check.
                submitAddress();
            }
        });

    }

    /**
     * 选择通讯录联系人
     */
    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        // onActivityResult does not check request code 0; it acts on any result that is RESULT_OK.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                ContentResolver contentResolver = getContentResolver();
                // A null Intent makes this call throw, and the catch below only prints the
                // exception.
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = this.managedQuery(contactData, null, null, null, null);
                // An empty cursor is reported as having no permission to read the contacts.
                if (!cursor.moveToFirst()) {
                    Toast.makeText(context, "暂无权限读取通讯录", Toast.LENGTH_SHORT).show();
                    return;
                }
                cursor.moveToFirst();
                // 条件为联系人ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                // Each number of the contact overwrites the input in turn, so when a contact has
                // several numbers the last row wins.
                while (phone.moveToNext()) {
                    String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneInput.setText(number.replace(" ", ""));
                }
                phone.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 编辑地址
     *
     * @param context    上下文
     * @param orderID    订单ID
     * @param postHisId  地址ID
     * @param typeFlag   类型标记
     */
    public static void start(Context context, String orderID, String postHisId, int typeFlag) {
        // No "MailAddress" extra is put, so the screen opens in add mode; initContentView does not
        // read the "postHisId" extra.
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("postHisId", postHisId);
        context.startActivity(intent);
    }

    /**
     * 返回收货地址
     *
     * @param address 地址
     */
    private void returnAddress(MailAddressBean address) {
        // A null bean, from a success reply without shopMemPostInfoObj, posts nothing for any
        // typeFlag. finish runs in every case.
        if (address != null) {
            if (typeFlag == 1) {
                EventBus.getDefault().post(address, "shopping_MailAddress");
            } else if (typeFlag == 0) {
                EventBus.getDefault().post("success", "shopping_MailAddress");
            }
        }
        finish();
    }

    private void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        // 没有获得焦点的控件时键盘没有弹出
        if (getCurrentFocus() == null) {
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
