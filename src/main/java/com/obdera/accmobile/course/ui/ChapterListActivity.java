/*
 * Shows a course's chapter list by hosting a ChapterFragment built in init() from the
 * "cware_extra" CourseDetail and the "isBuy" flag, with isPaper always true. The screen uses its
 * own title, back button and cart views from the layout, and createTitleBar() returns no delegate.
 * The isBuy flag decides whether the buy icon and the cart count badge are shown in findViews()
 * and onResume(). The cart icon opens the shopping cart for a logged-in user or phone login
 * otherwise, and the buy icon opens the buy page for this course.
 */
package com.obdera.accmobile.course.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.accmobile.player.ui.paper.ChapterFragment;
import com.obdera.accmobile.shopping.activities.ShoppingCartActivity;
import com.obdera.baseui.activity.delegate.ActivityDelegate;

/**
 * Description: 章节列表
 */

public class ChapterListActivity extends BaseModelFragmentActivity {
    private FrameLayout chapterContainer;
    private String from;
    private CourseDetail cware;
    /**
     * Purchase state from "isBuy", false when the extra is absent. It drives view visibility here
     * and is also passed to the fragment.
     */
    private boolean isBuy;
    private ChapterFragment chapterFragment;
    private ImageView shoppingView;
    private Button backButton;
    private TextView titleView;
    private TextView selectNumView;
    private ImageView cartView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_chapterlist);
    }

    /**
     * No title-bar delegate is returned, so the title and back button come from bar_title and
     * bar_left_btn, which are looked up in findViews().
     */
    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    @Override
    protected void init() {
        cware = (CourseDetail) getIntent().getSerializableExtra("cware_extra");
        from = getIntent().getStringExtra("from");
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        chapterFragment = new ChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cware", cware);
        // The fragment is always told isPaper true from this screen.
        bundle.putBoolean("isPaper", true);
        bundle.putBoolean("isBuy", isBuy);
        chapterFragment.setArguments(bundle);
    }

    @Override
    protected void findViews() {
        chapterContainer = (FrameLayout) findViewById(R.id.fl_course_chapter_list);
        shoppingView = (ImageView) findViewById(R.id.shoppingview);
        backButton = (Button) findViewById(R.id.bar_left_btn);
        titleView = (TextView) findViewById(R.id.bar_title);
        selectNumView = (TextView) findViewById(R.id.select_num);
        cartView = (ImageView) findViewById(R.id.iv_shopping_mart);

        titleView.setText("章节列表");
        // For a bought course, the buy icon, the cart icon and the count badge are all hidden.
        if (isBuy) {
            shoppingView.setVisibility(View.GONE);
            cartView.setVisibility(View.GONE);
            selectNumView.setVisibility(View.GONE);
        } else {
            // For a course not yet bought, the buy icon is shown and the badge starts hidden until
            // onResume() fills it; the cart icon keeps the visibility set in the layout.
            shoppingView.setVisibility(View.VISIBLE);
            selectNumView.setVisibility(View.GONE);
            shoppingView.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A logged-in user goes to the shopping cart; anyone else goes to phone login with the
        // "login" extra set to 1234.
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLogin()) {
                    ChapterListActivity.this.context.startActivity(new Intent(ChapterListActivity.this.context, ShoppingCartActivity.class));
                } else {
                    Intent intent = new Intent(ChapterListActivity.this.context, LoginPhoneActivity.class);
                    intent.putExtra("login", 1234);
                    ChapterListActivity.this.context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        shoppingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the buy page with the icon and title value of the CourseDetail passed in;
                // the icon is only visible when the course is not bought.
                CartUtils.openBuyPage(context, cware.getIcon(), cware.getTitleValue());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cart count on every resume, so a count changed on another screen is shown
        // on return. A bought course keeps the badge hidden.
        if (!isBuy) {
            CartUtils.showCartCount(selectNumView);
        } else {
            selectNumView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateUI() {
        // The chapter fragment is added under the tag "ChapterListActivity".
        addFragment(chapterFragment, R.id.fl_course_chapter_list, "ChapterListActivity");
    }
}
