/*
 * Shows every chapter of a subject by hosting a CourseChapterFragment for the "subject"
 * CourseEntity, with its own title layout, a cart icon and a count badge. The buy icon either adds
 * the course to the cart through a server request or opens ChooseClassBuyActivity, depending on
 * the app's domain, when all three IDs are present; otherwise it opens the generic buy page. The
 * activity registers with EventBus in setContentView() and unregisters in onDestroy(), so
 * "updateCount" events refresh the badge while it lives, and onResume() refreshes the badge as
 * well. addToCart() creates one ShoppingCartRequest and reuses it on every tap.
 */
package com.obdera.accmobile.course.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.ui.fragment.CourseChapterFragment;
import com.obdera.accmobile.coursefree.activity.ChooseClassBuyActivity;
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
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.ToastUtil;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 全部章节详情列表
 */
public class CourseDeatailActivity extends BaseModelFragmentActivity {

    private FrameLayout chapterContainer;
    /**
     * Subject from the "subject" extra. It is dereferenced without a null check in findViews() and
     * in the buy fallback, so it has to be present.
     */
    private CourseEntity subject;
    private CourseChapterFragment chapterFragment;
    private RelativeLayout titleLayout;
    private Button backButton;
    private TextView titleView;
    private ImageView shoppingView;
    private TextView selectNumView;
    private ImageView cartView;
    /**
     * The IDs subjectID, courseID and eduSubjectID, all read from extras, must each be non-empty
     * to reach the add-to-cart or ChooseClassBuyActivity path. eduSubjectName is only forwarded to
     * ChooseClassBuyActivity.
     */
    private String subjectID;
    private String courseID;
    private String eduSubjectID;
    /**
     * Created on the first add-to-cart by a logged-in user, reused on later taps, and released in
     * onDestroy().
     */
    private ShoppingCartRequest cartRequest;
    private String eduSubjectName;

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    @Override
    protected void setContentView() {
        // Registration is paired with the unregister in onDestroy(); without that pair, the bus
        // would keep a reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_course_chapterlist);
    }

    @Override
    protected void init() {
        subject = (CourseEntity) getIntent().getSerializableExtra("subject");
        subjectID = getIntent().getStringExtra("subjectID");
        courseID = getIntent().getStringExtra("courseID");
        eduSubjectID = getIntent().getStringExtra("eduSubjectID");
        eduSubjectName = getIntent().getStringExtra("eduSubjectName");
        chapterFragment = new CourseChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("subject", subject);
        // The fragment always receives isBuy as the string "0".
        bundle.putString("isBuy", "0");
        chapterFragment.setArguments(bundle);
    }

    @Override
    protected void findViews() {
        chapterContainer = (FrameLayout) findViewById(R.id.fl_course_chapter_list);
        shoppingView = (ImageView) findViewById(R.id.shoppingview);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        backButton = (Button) findViewById(R.id.bar_left_btn);
        titleView = (TextView) findViewById(R.id.bar_title);
        selectNumView = (TextView) findViewById(R.id.select_num);
        cartView = (ImageView) findViewById(R.id.iv_shopping_mart);

        titleLayout.setVisibility(View.VISIBLE);

        // Concatenating with an empty string turns a null subject name into the text "null"
        // instead of passing null to setText.
        titleView.setText(subject.getSubjectName() + "");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListeners() {
        shoppingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the three IDs is null or empty, the generic buy page opens with the
                // subject's product ID and subject ID.
                if (StringUtil.isNotEmpty(subjectID) && StringUtil.isNotEmpty(courseID)
                        && StringUtil.isNotEmpty(eduSubjectID)) {
                    // Only when ModelApplication.domain equals "@school.example" is the course
                    // added to the cart directly; any other domain opens ChooseClassBuyActivity
                    // with the three IDs and the subject name. The domain must be non-null here.
                    if (ModelApplication.domain.equals("@school.example")) {
                        addToCart(courseID);
                    } else {
                        Intent intent = new Intent(context,
                                ChooseClassBuyActivity.class);
                        intent.putExtra("subjectID", subjectID);
                        intent.putExtra("courseID", courseID);
                        intent.putExtra("eduSubjectID", eduSubjectID);
                        intent.putExtra("eduSubjectName", eduSubjectName);
                        startActivity(intent);
                    }

                } else {
                    CartUtils.openBuyPage(context, subject.getProductId(), subject.getSubjectId());
                }

            }
        });

        // A logged-in user opens the cart; anyone else gets phone login with the "login" extra set
        // to 1234.
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLogin()) {
                    context.startActivity(new Intent(context, ShoppingCartActivity.class));
                } else {
                    Intent intent = new Intent(context, LoginPhoneActivity.class);
                    intent.putExtra("login", 1234);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CartUtils.showCartCount(selectNumView);
    }

    @Override
    protected void updateUI() {
        addFragment(chapterFragment, R.id.fl_course_chapter_list, "CourseDeatailActivity");
    }

    /**
     * EventBus calls this for events tagged "updateCount". The count argument is ignored, and the
     * badge is re-read through CartUtils.
     */
    @Subscriber(tag = "updateCount")
    public void updateCount(int count) {
        CartUtils.showCartCount(selectNumView);
    }

    /**
     * Sends the course ID as selectCourse to the mobile cart API. A user who is not logged in is
     * sent to phone login instead, and no request is made.
     */
    private void addToCart(final String selectCourse) {
        if (!UserSession.isLogin()) {
            Intent intent = new Intent(context, LoginPhoneActivity.class);
            intent.putExtra("login", 1234);
            context.startActivity(intent);
        } else {
            // The callback is bound to the request once, when it is created; later taps reuse both
            // and only set the parameters again.
            if (cartRequest == null) {
                cartRequest = new ShoppingCartRequest<>(
                        ShoppingApiUrl.SHOPPING_GET_MOBILE_CART,
                        new ResponseCallback() {

                            @Override
                            public void onResponse(ResponseData response) {
                                // Only the first item of a successful, non-empty list is read.
                                // Code "1" marks the cart as changed and opens it, code "2" shows
                                // the server's message, and any other code shows a generic
                                // network-error toast. A failed response or an empty list shows
                                // nothing.
                                if (response.isSuccess()) {
                                    List<CartItemBean> list = response
                                            .getList();
                                    if (list != null && list.size() > 0) {
                                        CartItemBean cartItemBean = list.get(0);
                                        if ("1".equals(cartItemBean.getCode())) {
                                            ShoppingCartHelper.notifyCartChanged();
                                            CartUtils.openCart(context);
                                        } else if ("2".equals(cartItemBean
                                                .getCode())) {
                                            ToastUtil.showToast(context,
                                                    cartItemBean.getMessage());
                                        } else {
                                            ToastUtil.showToast(context, "网络异常，请稍后重试!");
                                        }
                                    }
                                }

                            }
                        });
            }
            // All four parameters are set again before each execute, because the same request
            // object serves every tap.
            cartRequest.getRequestParams().addParam("productids", "");
            cartRequest.getRequestParams().addParam("selectCourse", selectCourse);
            cartRequest.getRequestParams().addParam("isCart", "0");
            cartRequest.getRequestParams().addParam("isProductNum", "0");
            cartRequest.execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping the field releases the request and its anonymous callback, which holds a
        // reference to this activity.
        if (cartRequest != null) {
            cartRequest = null;
        }
    }
}
