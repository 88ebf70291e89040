/*
 * Shows one course's class detail and lets the user consult, compare, add it to the cart or buy it
 * now. initContentView registers with EventBus and initData reads the intent extras and clears the
 * selections; findViews then starts loadCourseDetail, which depends on those ids already being
 * set. The loaded detail is wrapped as a single TYPE_CLASS_DETAIL item and shown through
 * CourseClassAdapter, while the view switches between loading, error and content layouts.
 * Selections live in three public static lists that toggleCourse and toggleProductSelection
 * change. submitCart sends them, together with the intent's courseId, in one ShoppingCartRequest,
 * and buyNow decides what happens on success.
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
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.app.ui.widget.LoadErrLayout;
import com.obdera.accmobile.app.ui.widget.LoadingLayout;
import com.obdera.accmobile.coursefree.adapter.CourseClassAdapter;
import com.obdera.accmobile.coursefree.entity.ClassBuyEvent;
import com.obdera.accmobile.coursefree.entity.CourseItem;
import com.obdera.accmobile.coursefree.entity.gsonBean.FreeCourseDetailBean;
import com.obdera.accmobile.coursefree.factory.ViewTypeFactory;
import com.obdera.accmobile.coursefree.net.CourseFreeRequests;
import com.obdera.accmobile.coursefree.net.api.CourseFreeApi;
import com.obdera.accmobile.coursefree.net.api.CourseFreeUrlBuilder;
import com.obdera.accmobile.coursefree.widget.TopLayoutManager;
import com.obdera.accmobile.ebook.entity.join_shopping_car.JsonBean;
import com.obdera.accmobile.ebook.entity.join_shopping_car.ProductListBean;
import com.obdera.accmobile.ebook.util.EbookCartHelper;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.accmobile.shopping.activities.ChatWebActivity;
import com.obdera.accmobile.shopping.activities.ShoppingCartActivity;
import com.obdera.accmobile.shopping.bean.CartItemBean;
import com.obdera.accmobile.shopping.helper.ShoppingCartHelper;
import com.obdera.accmobile.shopping.net.api.ShoppingApiUrl;
import com.obdera.accmobile.shopping.net.request.ShoppingCartRequest;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述:  选择班次购买第二层页面
 */

public class ChooseClassBuyActivity extends BaseModelActivity implements View.OnClickListener {
    private RecyclerView listView;
    private RelativeLayout contentLayout;
    private LoadingLayout loadingLayout;
    private LoadErrLayout errorLayout;
    private CourseClassAdapter adapter;
    /**
     * List given to CourseClassAdapter; loadCourseDetail clears and refills this same instance, so
     * an existing adapter can be refreshed without being rebuilt.
     */
    private List<CourseItem> items;
    /**
     * Holds the last bean that passed the checks in loadCourseDetail; it is written nowhere else.
     */
    private FreeCourseDetailBean courseDetail;
    /**
     * These three ids come from the intent in initData and are replaced by a refresh event;
     * loadCourseDetail passes all three to CourseFreeRequests.getCourseDetail.
     */
    private String subjectId;
    private String courseId;
    private String eduSubjectId;
    private String eduSubjectName;
    //左上标题
    private TextView titleView;
    //数量
    private TextView selectNumView;
    //四个购买选项
    private TextView consultView;
    private TextView compareView;
    private TextView buyView;
    private TextView cartView;
    //订单返回按钮
    private Button backButton;
    private ImageView cartIcon;

    /**
     * Static, so it is shared by every instance of this activity; toggleCourse changes it,
     * initData and refresh events clear it, and buildCourseIdString appends it after courseId.
     */
    public static List<String> courseIds = new ArrayList<>();

    /**
     * Product ids kept as strings; buildProductMap parses them with Integer.parseInt, and the
     * ebook ids are also removed from EbookCartHelper after a successful submit.
     */
    public static List<String> classProductIds = new ArrayList<>();
    public static List<String> ebookProductIds = new ArrayList<>();
    /**
     * Set by the buy and cart clicks just before submitCart; it is read both in submitCart and
     * later in the response callback.
     */
    private boolean buyNow;
    /**
     * Created lazily on the first logged-in submit and reused afterwards; its parameters are added
     * again before every execute.
     */
    private ShoppingCartRequest cartRequest;

    @Override
    public ActivityDelegate createTitleBar() {
        // No title bar delegate is created; the layout supplies the title text and back button
        // that findViews looks up.
        return null;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.coursefree_choose_class_buy);
        // Registration lets the "class_buy" and "updateCount" subscribers receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        // Clearing the static lists keeps selections left by an earlier instance out of this
        // page's submit.
        courseIds.clear();
        classProductIds.clear();
        ebookProductIds.clear();

        // Any missing extra leaves its field null; submitCart treats a null courseId as "no main
        // course selected".
        subjectId = getIntent().getStringExtra("subjectID");
        courseId = getIntent().getStringExtra("courseID");
        eduSubjectId = getIntent().getStringExtra("eduSubjectID");
        eduSubjectName = getIntent().getStringExtra("eduSubjectName");
    }

    @Override
    protected void findViews() {
        listView = (RecyclerView) findViewById(R.id.lrc_choose_class);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_rcl);
        loadingLayout = (LoadingLayout) findViewById(R.id.lel_loading);
        errorLayout = (LoadErrLayout) findViewById(R.id.lel_error);
        titleView = (TextView) findViewById(R.id.tittleTextView);
        selectNumView = (TextView) findViewById(R.id.select_num);


        consultView = (TextView) findViewById(R.id.tv_zixun_four);
        compareView = (TextView) findViewById(R.id.tv_duibi_four);
        buyView = (TextView) findViewById(R.id.tv_buy_four);
        cartView = (TextView) findViewById(R.id.tv_car_four);

        backButton = (Button) findViewById(R.id.bar_left_btn);
        cartIcon = (ImageView) findViewById(R.id.iv_shopping_mart);


        listView.setLayoutManager(new TopLayoutManager(this));
        listView.setHasFixedSize(true);

        // Loading is shown before the request, and the callback switches the layouts; this relies
        // on initData having filled the ids.
        showLoading();
        loadCourseDetail();

        // The title comes only from the eduSubjectName extra; a refresh event does not change it.
        titleView.setText(eduSubjectName);

    }

    @Override
    protected void setListeners() {
        // Both the count text and the cart icon open the cart through the same onClick case.
        selectNumView.setOnClickListener(this);
        consultView.setOnClickListener(this);
        compareView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Subscribers receive only events posted with this exact tag.
     */
    private static final String TAG_UPDATE_CLASSLIST = "class_buy";

    @Subscriber(tag = TAG_UPDATE_CLASSLIST)
    public void onEventMainThread(ClassBuyEvent event) {
        // Only refresh events act; any other ClassBuyEvent is ignored.
        if (event.isRefresh()) {
            courseIds.clear();
            classProductIds.clear();
            ebookProductIds.clear();

            // Dropping the adapter makes updateAdapter build a new one and attach it to the list.
            adapter = null;

            subjectId = event.getCourseInfo().getSubjectID();
            courseId = event.getCourseInfo().getCourseID();
            eduSubjectId = event.getCourseInfo().getEduSubjectID();
            showLoading();
            loadCourseDetail();
            // 刷新班次列表

        }
    }

    /**
     * Requests the detail with courseId, eduSubjectId and subjectId. The view shows an error when
     * there is no network, the response fails, the list is null or empty, the first bean is null,
     * its code is not 1, or it has no course detail. Otherwise it shows one item, and the error
     * layout's retry button calls this method again.
     */
    private void loadCourseDetail() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(ResponseData response) {
                // Content is shown first and then replaced by the error layout when a later check
                // fails; the network is checked only after the response arrives.
                showContent();
                if (!NetworkUtil.isNetworkAvailable(ModelApplication.appContext)) {
                    showError("");
                } else {
                    //获取数据不为空且大于 0
                    if (response.isSuccess() && response.getList() != null && response.getList().size() > 0) {
                        // Only the first element of the response list is used.
                        FreeCourseDetailBean bean = (FreeCourseDetailBean) response.getList().get(0);
                        if (bean != null && bean.getCode() == 1 && bean.getCourseDetail() != null) {
                            courseDetail = bean;
                            // Clearing before adding means a reload replaces the single item
                            // instead of appending a second one.
                            items.clear();
                            CourseItem courseItem = new CourseItem();
                            courseItem.setType(ViewTypeFactory.TYPE_CLASS_DETAIL);
                            courseItem.setCourseDetail(courseDetail);
                            items.add(courseItem);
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
        };
        CourseFreeRequests.getCourseDetail(courseId, eduSubjectId, subjectId, callback);

    }

    /**
     * On the first call it builds the adapter from items with an empty third argument and attaches
     * it; later calls hand over the same list and refresh.
     */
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
     * The error text follows the network state at the time of the call. Retry calls
     * loadCourseDetail directly, so the loading layout stays hidden until the next response.
     */
    private void showError(String message) {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkAvailable(ChooseClassBuyActivity.this)) {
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
            case R.id.tv_zixun_four:
                Intent consultIntent = new Intent(context, ChatWebActivity.class);
                startActivity(consultIntent);
                break;
            case R.id.tv_duibi_four:
                // The compare page URL is built from CourseFreeApi.GET_CLASS_COMPARE and passed as
                // the "url" extra, which CoureFreeWebActivity reads in onSetView.
                Intent intentCompare = new Intent(context, CoureFreeWebActivity.class);
                CourseFreeUrlBuilder builderCompare = new CourseFreeUrlBuilder();
                CourseFreeApi urlModelCompare = CourseFreeApi.GET_CLASS_COMPARE;
                String urlCompare = builderCompare.buildUrl(urlModelCompare);
                intentCompare.putExtra("url", urlCompare);
                context.startActivity(intentCompare);
                break;
            case R.id.tv_car_four:
                // Add-to-cart and buy-now run the same submit; they differ only in buyNow.
                buyNow = false;
                submitCart();
                break;
            case R.id.tv_buy_four:
                buyNow = true;
                submitCart();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count badge each time the page returns to the foreground.
        updateCount(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A logged-in user goes to ShoppingCartActivity; otherwise LoginPhoneActivity opens with the
     * "login" extra set to 1234.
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
     * With no courseId and all three lists empty, buy-now opens the cart only if AppConfig's cart
     * count is non-empty and not "0". For example, cartNum "3" opens the cart, and "0" or
     * add-to-cart shows the "nothing selected" toast. With a selection, a logged-out user is sent
     * to login; a logged-in user's request is sent.
     */
    private void submitCart() {
        if (courseId == null && courseIds.size() == 0 && classProductIds.size() == 0 && ebookProductIds.size() == 0) {
            String cartNum = AppConfig.getInstance().getCartNum();
            if (buyNow && StringUtil.isNotEmpty(cartNum) && !"0".equals(cartNum)) {
                openCart(this);
            } else {
                Toast.makeText(context, "暂无选中内容", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!UserSession.isLogin()) {
                Intent intent = new Intent(context, LoginPhoneActivity.class);
                intent.putExtra("login", 1234);
                context.startActivity(intent);
            } else {
                if (cartRequest == null) {
                    cartRequest = new ShoppingCartRequest(ShoppingApiUrl.SHOPPING_GET_MOBILE_CART, new ResponseCallback() {
                        @Override
                        public void onResponse(ResponseData response) {
                            // A failed response or an empty list shows nothing. A first item with
                            // code "1" notifies cart listeners, removes the submitted ebooks, then
                            // opens the cart or toasts success. Code "2" toasts the server's
                            // message, and any other code shows a generic network error toast.
                            if (response.isSuccess()) {
                                List<CartItemBean> dataList = response.getList();
                                if (dataList != null && dataList.size() > 0) {
                                    CartItemBean cartItemBean = dataList.get(0);
                                    if ("1".equals(cartItemBean.getCode())) {
                                        ShoppingCartHelper.notifyCartChanged();
                                        removeEbookCartItems();
                                        if (buyNow) {
                                            openCart(context);
                                        } else {
                                            ToastUtil.showToast(ChooseClassBuyActivity.this, "加入购物车成功");
                                        }
                                    } else if ("2".equals(cartItemBean.getCode())) {
                                        ToastUtil.showToast(ChooseClassBuyActivity.this, cartItemBean.getMessage());
                                    } else {
                                        ToastUtil.showToast(ChooseClassBuyActivity.this, "网络异常，请稍后重试!");
                                    }
                                }
                            }
                        }
                    });
                }
                // productids is the JSON from toProductJson, which is "" when no products are
                // selected; selectCourse is the comma-joined course ids.
                cartRequest.getRequestParams().addParam("productids", toProductJson(buildProductMap()));
                cartRequest.getRequestParams().addParam("selectCourse", buildCourseIdString());
                cartRequest.getRequestParams().addParam("isCart", "0");
                cartRequest.getRequestParams().addParam("isProductNum", "0");
                cartRequest.execute();
            }
        }
    }

    /**
     * Called from onResume with 0 and by any "updateCount" event; the badge text comes from
     * CartUtils.showCartCount.
     */
    @Subscriber(tag = "updateCount")
    public void updateCount(int count) {

        CartUtils.showCartCount(selectNumView);
    }

    //选择班次列表
    private String buildCourseIdString() {
        StringBuilder buffer = new StringBuilder();
        if (courseId != null) {
            buffer.append(courseId);
            buffer.append(",");
        }
        for (String id : courseIds) {
            buffer.append(id);
            buffer.append(",");
        }
        String ids = buffer.toString();
        if (ids.endsWith(",")) {
            return ids.substring(0, ids.length() - 1);
        } else {
            return ids;
        }
    }

    /**
     * Ignores null, the literal "null" and the empty string, and otherwise flips membership:
     * toggling "5" twice adds it and then removes it.
     */
    public static void toggleCourse(String courseId) {
        if (courseId != null && !courseId.equals("null") && !courseId.equals("")) {
            if (courseIds.contains(courseId)) {
                courseIds.remove(courseId);
            } else {
                courseIds.add(courseId);
            }
        }
    }

    /**
     * Each id becomes a JsonBean(1, id) keyed by "id" plus the parsed number, so equal numbers
     * collapse into one entry. For example, "7" and "007" both map to key "id7", even across the
     * class and ebook lists. A non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    private HashMap<String, JsonBean> buildProductMap() {
        HashMap<String, JsonBean> productMap = new HashMap<>();

        for (String id : classProductIds) {
            int productId = Integer.parseInt(id);
            JsonBean info = new JsonBean(1, productId);
            productMap.put("id" + productId, info);
        }

        for (String id : ebookProductIds) {
            int productId = Integer.parseInt(id);
            JsonBean info = new JsonBean(1, productId);
            productMap.put("id" + productId, info);
        }

        return productMap;
    }

    /**
     * A null or empty map gives ""; otherwise the values are wrapped in a ProductListBean and
     * serialized with Gson, in HashMap iteration order rather than selection order.
     */
    public static String toProductJson(HashMap<String, JsonBean> beanMap) {
        ArrayList<JsonBean> beans = new ArrayList<>();
        String json = "";
        if (beanMap != null && beanMap.size() > 0) {
            for (String id : beanMap.keySet()) {   //加入购物车
                beans.add(beanMap.get(id));
            }
            ProductListBean listBean = new ProductListBean(beans);
            Gson gson = new Gson();
            json = gson.toJson(listBean);
        }
        return json;
    }

    private void removeEbookCartItems() {
        // Each id is parsed and removed inside its own try, so one bad id does not stop the rest.
        for (String id : ebookProductIds) {
            try {
                EbookCartHelper.removeCartItem(Integer.parseInt(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isEbook picks the list: true toggles ebookProductIds and false toggles classProductIds.
     * Filtering and matching work as in toggleCourse.
     */
    public static void toggleProductSelection(String productId, boolean isEbook) {
        if (productId != null && !productId.equals("null") && !productId.equals("")) {
            if (isEbook) {
                if (ebookProductIds.contains(productId)) {
                    ebookProductIds.remove(productId);
                } else {
                    ebookProductIds.add(productId);
                }
            } else {
                if (classProductIds.contains(productId)) {
                    classProductIds.remove(productId);
                } else {
                    classProductIds.add(productId);
                }
            }
        }
    }
}
