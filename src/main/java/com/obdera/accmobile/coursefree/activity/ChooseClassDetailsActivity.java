/*
 * Shows the first-level class detail list and routes the shopping button either straight to the
 * cart or to ChooseClassBuyActivity. initData reads the intent extras and findViews starts
 * loadCourseDetail, which posts subjectID and courseID through CourseFreeRequest and places the
 * returned CourseItem list into CourseClassAdapter. The view switches between loading, error and
 * content layouts as in the buy page. EventBus registration lets "updateCount" events refresh the
 * cart badge, and onDestroy undoes it.
 */
package com.obdera.accmobile.coursefree.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.app.ui.widget.LoadErrLayout;
import com.obdera.accmobile.app.ui.widget.LoadingLayout;
import com.obdera.accmobile.coursefree.adapter.CourseClassAdapter;
import com.obdera.accmobile.coursefree.entity.CourseItem;
import com.obdera.accmobile.coursefree.factory.ViewTypeFactory;
import com.obdera.accmobile.coursefree.net.api.CourseFreeApi;
import com.obdera.accmobile.coursefree.net.request.CourseFreeRequest;
import com.obdera.accmobile.coursefree.widget.TopLayoutManager;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.accmobile.shopping.activities.ShoppingCartActivity;
import com.obdera.accmobile.shopping.bean.CartItemBean;
import com.obdera.accmobile.shopping.helper.ShoppingCartHelper;
import com.obdera.accmobile.shopping.net.api.ShoppingApiUrl;
import com.obdera.accmobile.shopping.net.request.ShoppingCartRequest;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述:  选择班次第一层详情页
 */

public class ChooseClassDetailsActivity extends BaseModelActivity implements View.OnClickListener {
    private RecyclerView listView;
    private RelativeLayout contentLayout;
    private LoadingLayout loadingLayout;
    private LoadErrLayout errorLayout;
    private CourseClassAdapter adapter;
    /**
     * The same list instance is kept for the adapter; loadCourseDetail replaces its contents
     * rather than the reference.
     */
    private List<CourseItem> items;
    private String subjectId;
    private String courseId;
    private String eduSubjectId;
    private String eduSubjectName;
    private String courseEduId;
    private String mobileTitle;
    //左上标题
    private TextView titleView;
    //购物车
    private TextView selectNumView;
    //订单返回按钮
    private Button backButton;
    private ImageView cartIcon;
    private ShoppingCartRequest cartRequest;
    private ImageView shoppingView;

    /**
     * Static lists shared by every instance; initData clears both.
     */
    public static List<String> courseIds = new ArrayList<>();
    public static List<String> productIds = new ArrayList<>();

    /**
     * Holds the parameters of the latest detail request.
     */
    private RequestParams freeCourseParams;

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.coursefree_choose_class_details);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        courseIds.clear();
        productIds.clear();

        subjectId = getIntent().getStringExtra("subjectID");
        courseId = getIntent().getStringExtra("courseID");
        eduSubjectId = getIntent().getStringExtra("eduSubjectID");
        courseEduId = getIntent().getStringExtra("courseEduID");
        // Unlike the buy page, this page's title comes from mobileTitle; eduSubjectName is only
        // forwarded to the buy page.
        mobileTitle = getIntent().getStringExtra("mobileTitle");
        eduSubjectName = getIntent().getStringExtra("eduSubjectName");

    }

    @Override
    protected void findViews() {
        listView = (RecyclerView) findViewById(R.id.lrc_choose_class);
        shoppingView = (ImageView) findViewById(R.id.shoppingview);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_rcl);
        loadingLayout = (LoadingLayout) findViewById(R.id.lel_loading);
        errorLayout = (LoadErrLayout) findViewById(R.id.lel_error);
        titleView = (TextView) findViewById(R.id.tittleTextView);
        selectNumView = (TextView) findViewById(R.id.select_num);

        backButton = (Button) findViewById(R.id.bar_left_btn);
        cartIcon = (ImageView) findViewById(R.id.iv_shopping_mart);

        listView.setLayoutManager(new TopLayoutManager(this));
        listView.setHasFixedSize(true);

        showLoading();
        loadCourseDetail();

        titleView.setText(mobileTitle);
    }

    @Override
    protected void setListeners() {
        selectNumView.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shoppingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ModelApplication.domain equals "@portal.example", the current course is
                // added to the cart directly; otherwise the buy page opens.
                if (ModelApplication.domain.equals("@portal.example")) {
                    addToCart(courseId);
                } else {
                    Intent intent = new Intent(context, ChooseClassBuyActivity.class);
                    // The extra keys match those that ChooseClassBuyActivity.initData reads.
                    intent.putExtra("subjectID", subjectId);
                    intent.putExtra("courseID", courseId);
                    intent.putExtra("eduSubjectID", eduSubjectId);
                    intent.putExtra("eduSubjectName", eduSubjectName);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }



    /**
     * Sends a single course id as selectCourse with empty productids. A logged-out user is sent to
     * login instead, with the same extra as openCart.
     */
    private void addToCart(String selectCourse) {
        if (!UserSession.isLogin()) {
            Intent intent = new Intent(context, LoginPhoneActivity.class);
            intent.putExtra("login", 1234);
            context.startActivity(intent);
        } else {
            if (cartRequest == null) {
                cartRequest = new ShoppingCartRequest(ShoppingApiUrl.SHOPPING_GET_MOBILE_CART, new ResponseCallback() {
                    @Override
                    public void onResponse(ResponseData response) {
                        if (response.isSuccess()) {
                            List<CartItemBean> dataList = response.getList();
                            if (dataList != null && dataList.size() > 0) {
                                CartItemBean cartItemBean = dataList.get(0);
                                // Code "1" notifies cart listeners and always opens the cart,
                                // because this page has no add-only path. Code "2" toasts the
                                // server message, and any other code shows a generic error; a
                                // failed response or empty list shows nothing.
                                if ("1".equals(cartItemBean.getCode())) {
                                    ShoppingCartHelper.notifyCartChanged();
                                    CartUtils.openCart(context);
                                } else if ("2".equals(cartItemBean.getCode())) {
                                    ToastUtil.showToast(context, cartItemBean.getMessage());
                                } else {
                                    ToastUtil.showToast(context, "网络异常，请稍后重试!");
                                }
                            }
                        }
                    }
                });
            }
            cartRequest.getRequestParams().addParam("productids", "");
            cartRequest.getRequestParams().addParam("selectCourse", selectCourse);
            cartRequest.getRequestParams().addParam("isCart", "0");
            cartRequest.getRequestParams().addParam("isProductNum", "0");
            cartRequest.execute();
        }
    }


    private void loadCourseDetail() {
        // subjectID and courseID are added to the CourseFreeApi.GET_FREE_DESRIBLE params before
        // each request.
        freeCourseParams = CourseFreeApi.GET_FREE_DESRIBLE;
        freeCourseParams.addParam("subjectID", subjectId);
        freeCourseParams.addParam("courseID", courseId);
        CourseFreeRequest<List<CourseItem>> request = new CourseFreeRequest<>(freeCourseParams, new ResponseCallback() {
            @Override
            public void onResponse(ResponseData response) {
                showContent();
                if (!NetworkUtil.isNetworkAvailable(ModelApplication.appContext)) {
                    showError("");
                } else {
                    //获取数据不为空且大于 0
                    if (response.isSuccess() && (response.getList() == null || response.getList().size() > 0)) {

                        if (response.isSuccess() && response.getList() != null && response.getList().size() > 0) {
                            List<CourseItem> items = response.getList();
                            ChooseClassDetailsActivity.this.items.clear();
                            // Copying into the field list, instead of assigning the response list,
                            // keeps the adapter's reference valid.
                            ChooseClassDetailsActivity.this.items.addAll(items);
                            updateAdapter();
                            showDataContent();
                        } else {
                            showError("");
                        }
                    } else {
                        showError("");
                    }
                }
            }
        });
        request.execute();
    }


    private void updateAdapter() {
        if (adapter == null) {
            adapter = new CourseClassAdapter(new ViewTypeFactory(), items, "");
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.refresh();
        }
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The error text follows the network state at the time of the call, and retry reloads without
     * showing the loading layout.
     */
    private void showError(String message) {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkAvailable(ChooseClassDetailsActivity.this)) {
            errorLayout.showNoData(true);
            errorLayout.setErrText("暂无班次详情");
        } else {
            errorLayout.showNoNetwork(true);
            errorLayout.setErrText("请连接网络后重试！");
        }
        errorLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCourseDetail();
            }
        });
    }

    private void showDataContent() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_num:
            case R.id.iv_shopping_mart:
                openCart(context);
                break;
            case R.id.bar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCount(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the reused cart request along with the activity.
        if (cartRequest != null) {
            cartRequest = null;
        }
    }

    /**
     * Same routing as ChooseClassBuyActivity.openCart: the cart when logged in, otherwise login
     * with the "login" extra set to 1234.
     */
    public static void openCart(Context context) {
        if (UserSession.isLogin()) {
            context.startActivity(new Intent(context, ShoppingCartActivity.class));
        } else {
            Intent intent = new Intent(context, LoginPhoneActivity.class);
            intent.putExtra("login", 1234);
            context.startActivity(intent);
        }
    }

    /**
     * Called from onResume with 0 and by "updateCount" events; the badge text comes from
     * CartUtils.showCartCount.
     */
    @Subscriber(tag = "updateCount")
    public void updateCount(int count) {

        CartUtils.showCartCount(selectNumView);
    }
}
