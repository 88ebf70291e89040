/*
 * Shows the user's shipping addresses for an order and lets one be picked, edited or added. The
 * list is reloaded from the server on every onResume and on pull-to-refresh. loadCallback stores
 * the reply in addresses before showAddresses draws either the list or an error view. Tapping an
 * item either hands the address straight back through EventBus (typeFlag 1) or first posts it to
 * the order service with type "4". The flags addressChosen and requestFailed together decide
 * whether back may leave the screen.
 */
package com.obdera.accmobile.shopping.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.shopping.adapter.AddressAdapter;
import com.obdera.accmobile.shopping.bean.MailAddressBean;
import com.obdera.accmobile.shopping.net.loader.AddressRequest;
import com.obdera.accmobile.shopping.net.api.OrderH5Page;
import com.obdera.accmobile.shopping.net.api.OrderUrlProvider;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.log.Logger;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.util.StringUtil;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class AddressListActivity extends BaseModelActivity implements View.OnClickListener {

    private boolean addressChosen = false; // 是否已经选择一个地址了
    private boolean requestFailed = false; // 请求是否失败
    private LRecyclerView addressList;
    private LRecyclerViewAdapter adapter = null;
    private AddressAdapter addressAdapter;
    /**
     * Replaced by the list from a successful load, or cleared when that list is null;
     * showAddresses hands the same list to the adapter.
     */
    private List<MailAddressBean> addresses = new ArrayList<>();
    private String orderId, postHisId;
    /**
     * Position of the tapped item, set just before selectAddress reads it.
     */
    private int selectedIndex;
    private RequestParams addressRequest, postInfoRequest;
    /**
     * Taken from the "typeFlag" extra, default 0. A value of 1 returns the picked bean directly;
     * any other value submits it first and then posts "success".
     */
    private int typeFlag;
    private TextView addAddressButton;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_address_list);
        addressList = (LRecyclerView) findViewById(R.id.lrlv_address_list);
        addAddressButton = (TextView) findViewById(R.id.tv_add_add);
        // initRefresh needs addressList, so it runs after the lookup above.
        initRefresh();
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderID");
        postHisId = getIntent().getStringExtra("postHisId");
        typeFlag = getIntent().getIntExtra("typeFlag", 0);
        // Missing extras become "", so the request params and the edit screen never receive null.
        orderId = orderId == null ? "" : orderId;
        postHisId = postHisId == null ? "" : postHisId;
        titleBar.getTitleView().setText("选择收货地址");
    }

    @Override
    protected void findViews() {
        addressList = (LRecyclerView) findViewById(R.id.lrlv_address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        addressList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the edit screen.
        loadAddresses();
    }


    @Override
    protected void setListeners() {
        addressList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses();
            }
        });
        titleBar.getLeftButton().setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_add:
                // typeFlag 2 makes the edit screen post no event when it saves; this list picks up
                // the new address through the reload in onResume.
                AddressEditActivity.start(context, orderId, "", 2);
                break;
            case R.id.bar_left_btn:
                handleBack();
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * 请求收货地址列表
     */
    private void loadAddresses() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // requestFailed is set to true while the request is in flight, so back is allowed
            // until a successful reply clears it.
            requestFailed = true;
            addressRequest = OrderH5Page.GETUSERALLADDRESS;
            addressRequest.addParam("postHisID", postHisId);
            new AddressRequest<>(addressRequest, loadCallback).execute();
        } else {
            // Offline, the flag is false, so back is blocked until an address is chosen; the
            // current list, possibly empty, is redrawn.
            requestFailed = false;
            Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
            showAddresses();
        }
    }

    /**
     * 展示界面
     */
    private void showAddresses() {
        // Every redraw clears addressChosen, so a choice made before a reload no longer permits
        // back.
        addressChosen = false;
        if (addresses == null || addresses.size() == 0) {
            hideList();
            showErrorView();
            // With a network but no addresses, the retry button offers to add one; offline, it
            // retries the load.
            if (NetworkUtil.isNetworkAvailable(this)) {
                errorView.setRetryListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AddressEditActivity.start(context, orderId, "", 2);
                    }
                });
                errorView.setRetryText("添加地址");
                errorView.setErrorText("暂无收货地址");
            } else {
                errorView.setRetryListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadAddresses();
                    }
                });
                errorView.setRetryText("重新加载");
                errorView.setErrorText("暂无地址信息,请稍后重试");
            }
            return;
        }
        showList();
        // The adapter and its listener are built only on the first non-empty result; later calls
        // just hand over the current list and notify.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter();
            addressAdapter.setOnItemListener(new AddressAdapter.OnItemListener() {
                @Override
                public void onClick(int position) {
                    // Selects only when the list is non-empty and the item is non-null; the
                    // adapter is notified of the new selectedIndex before submitting.
                    if (addresses.size() > 0 && addresses.get(position) != null) {
                        selectedIndex = position;
                        addressAdapter.notifyDataSetChanged();
                        selectAddress();
                    }
                }

                @Override
                public void onEdit(int position) {
                    if (addresses.size() > position && addresses.get(position) != null) {
                        MailAddressBean address = addresses.get(position);
                        // 编辑地址
                        Intent intent = new Intent(context, AddressEditActivity.class);
                        intent.putExtra("MailAddress", address);
                        intent.putExtra("orderID", orderId);
                        startActivity(intent);
                    }
                }

                @Override
                public void onChosen(int position) {
                    // Only this callback sets addressChosen, which lets handleBack leave.
                    addressChosen = true;
                }
            });
            addressAdapter.setData(addresses);
            adapter = new LRecyclerViewAdapter(addressAdapter);
            addressList.setAdapter(adapter);
        } else {
            addressAdapter.setData(addresses);
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点选选择某一项
     */
    private void selectAddress() {
        // Stops with a toast for a null or empty list, or when selectedIndex is greater than the
        // size.
        if (addresses == null || addresses.size() == 0 || addresses.size() < selectedIndex) {
            Toast.makeText(context, "信息错误", Toast.LENGTH_SHORT).show();
            return;
        }
        final MailAddressBean address = addresses.get(selectedIndex);
        // 选择收货地址
        if (typeFlag == 1) {
            returnAddress(address);
        } else {
            postInfoRequest = OrderH5Page.MEMPOSTINFO;
            postInfoRequest.addParam("address", address.getAddress());
            postInfoRequest.addParam("area", address.getArea());
            postInfoRequest.addParam("areaID", address.getAreaId());
            postInfoRequest.addParam("city", address.getCity());
            postInfoRequest.addParam("cityID", address.getCityId());
            postInfoRequest.addParam("province", address.getProvince());
            postInfoRequest.addParam("provinceID", address.getProvinceId());
            postInfoRequest.addParam("fullName", address.getFullName());
            postInfoRequest.addParam("isDefault", address.getIsDefault());
            postInfoRequest.addParam("mobile", address.getMobile());
            // Type "4" is sent here, alongside "1" to "3", which the edit screen uses.
            postInfoRequest.addParam("type", "4");
            postInfoRequest.addParam("postHisID", address.getPostHisId());
            postInfoRequest.addParam("orderID", orderId);

            // 提交所选地址
            new StringRequestTask(Request.Method.POST, OrderUrlProvider.getInstance().getUrl(postInfoRequest),
                    OrderUrlProvider.getInstance().getParams(postInfoRequest)) {

                @Override
                public void onSuccess(String json) {
                    hideLoadingView();
                    Logger.debug(logTag, "" + json);
                    try {
                        JSONObject postObject = new JSONObject(json);
                        int code = postObject.optInt("code");
                        String msg = postObject.optString("msg");
                        // Only code 1 returns the address and closes; any other code shows msg and
                        // stays on the list.
                        if (code == 1) {
                            showMessage(msg);
                            returnAddress(address);
                        } else {
                            showMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage("操作失败");
                    }
                }

                @Override
                public void onFailure(String json) {
                    hideLoadingView();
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same check as the title bar's back button and is
        // always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示收货地址列表
     *
     * @param context   上下文
     * @param orderID   订单ID
     * @param postHisId 地址ID
     * @param typeFlag  1 直接返回所选地址，其他 先提交所选地址
     */
    public static void start(Context context, String orderID, String postHisId, int typeFlag) {
        // An empty or null orderID shows a toast and opens nothing.
        if (!StringUtil.isEmpty(orderID)) {
            Intent intent = new Intent(context, AddressListActivity.class);
            intent.putExtra("orderID", orderID);
            intent.putExtra("typeFlag", typeFlag);
            intent.putExtra("postHisId", postHisId);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "订单信息有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理返回逻辑：未选择地址且请求未失败时提示选择，否则关闭界面
     */
    private void handleBack() {
        // Example: after a successful load with nothing chosen, both flags are false, so a toast
        // blocks leaving. After a failed load, requestFailed is true and the screen closes.
        if (!addressChosen && !requestFailed) {
            Toast.makeText(context, "请选择地址！", Toast.LENGTH_SHORT).show();
            return;
        }
        returnAddress(null);
    }

    /**
     * 返回收货地址
     */
    private void returnAddress(MailAddressBean addressBean) {
        // With typeFlag 1 only a non-null bean is posted, so backing out posts nothing. Any other
        // typeFlag posts "success", even when backing out with null.
        if (typeFlag == 1) {
            if (addressBean != null) {
                EventBus.getDefault().post(addressBean, "shopping_MailAddress");
            }
        } else {
            EventBus.getDefault().post("success", "shopping_MailAddress");
        }
        finish();
    }

    /**
     * 列表可下拉刷新，地址不分页
     */
    private void initRefresh() {
        addressList.setPullRefreshEnabled(true);
        addressList.setLoadMoreEnabled(false);
    }

    private void showList() {
        hideErrorView();
        addressList.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        addressList.setVisibility(View.GONE);
    }

    private void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private ResponseCallback loadCallback = new ResponseCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(ResponseData response) {
            hideLoadingView();
            // Ends the pull-to-refresh animation for both outcomes.
            addressList.refreshComplete(0);
            if (response.isSuccess()) {
                requestFailed = false;
                if (response.getList() != null) {
                    // The cast relies on the list holding MailAddressBean items.
                    addresses = (ArrayList<MailAddressBean>) response.getList();
                } else {
                    addresses.clear();
                }
            } else {
                // On failure the previous list is kept and redrawn.
                requestFailed = true;
            }
            showAddresses();
        }
    };


}
