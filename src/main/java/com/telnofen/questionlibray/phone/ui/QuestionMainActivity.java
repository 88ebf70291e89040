/*
 * Hosts a three-tab question home screen that swaps a recommend, a topic and an expert fragment
 * inside one container and offers popups for asking a question or picking a topic for the expert
 * list. Tab clicks go through onClick to switchFragment, which shows or creates the fragment by
 * its class-name tag and then calls updateTabs to restyle the header from currentFragment. init
 * sets up the fragment manager and the home ask popup, so switchFragment and showQuestPopup need
 * init to have run first. Popup buttons share the activity's onClick, which tells them apart by
 * view id, and the topic picker posts the chosen topic ID on EventBus.
 */
package com.telnofen.questionlibray.phone.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.activity.BaseFragmentActivity;
import com.obdera.baseui.activity.view.BaseErrorView;
import com.obdera.baseui.activity.view.BaseLoadingView;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.telnofen.questionlibray.R;
import com.telnofen.questionlibray.ask.entity.AskContent;
import com.telnofen.questionlibray.ask.ui.AskMainActicity;
import com.telnofen.questionlibray.ask.ui.AskTeacherListActivity;
import com.telnofen.questionlibray.common.util.TabHintPreference;
import com.telnofen.questionlibray.common.util.TopicListPreference;
import com.telnofen.questionlibray.phone.adapter.TopicListAdapter;
import com.telnofen.questionlibray.phone.fragment.ExpertFragment;
import com.telnofen.questionlibray.phone.fragment.RecommendFragment;
import com.telnofen.questionlibray.topic.entity.TopicLibBean;
import com.telnofen.questionlibray.topic.fragment.TopicFragment;
import com.telnofen.questionlibray.topic.net.api.TopicApi;
import com.telnofen.questionlibray.topic.net.parser.TopicParser;
import com.telnofen.questionlibray.topic.net.request.TopicRequest;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * phone专家问题主页
 */

public class QuestionMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The fragment now shown in the content frame; null until the first successful switch, and
     * switchFragment ignores requests for this fragment's own class.
     */
    private Fragment currentFragment;
    /**
     * Assigned in init and used by switchFragment without a null check, so init must run before
     * any tab switch.
     */
    private FragmentManager fragmentManager;


    private TextView topicTab;

    private TextView expertTab;
    private TextView recommendTab;


    private View topicLine;
    private View recommendLine;
    private View expertLine;
    /**
     * Opens the home ask popup; updateTabs makes it visible only on the recommend tab, and its
     * image changes while that popup is open.
     */
    private ImageView questImage;

    /**
     * Topic filter button for the expert tab; shown and enabled only there, and tapping it opens
     * the topic picker popup.
     */
    private ImageView typeImage;
    /**
     * Built once in initQuestPopup; the other two popups are built on their first show and then
     * kept for reuse.
     */
    private PopupWindow questPopup;
    private PopupWindow topicQuestPopup;
    private PopupWindow expertListPopup;
    /**
     * Anchor view for the popups placed with showAtLocation.
     */
    private View rootView;
    /**
     * Anchor below which the topic picker drops down.
     */
    private View headerView;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_question_main);
    }

    @Override
    protected void init() {
        loadTopicList();
        initQuestPopup();
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 加载题库列表
     */
    private void loadTopicList() {

        // Asks for entries 0 to 200 with a cache flag, adding the params to the object held in
        // TopicApi.GetTopicList.
        RequestParams requestParams = TopicApi.GetTopicList;
        requestParams.addParam("startNum", "0");
        requestParams.addParam("endNum", "200");
        requestParams.addParam("cache", "cache");
        new TopicRequest<TopicLibBean>(requestParams, new ResponseCallback<TopicLibBean>() {
            @Override
            public void onResponse(ResponseData<TopicLibBean> responseData) {
            }
        }, Request.Method.GET).execute();
    }

    /**
     * Shows the fragment for the given class and hides the current one in a single transaction.
     * For example, the first switch from recommend to topic finds no "TopicFragment" tag, creates
     * TopicFragment, adds it with that tag, hides the recommend fragment, commits, and then
     * updateTabs underlines the topic tab.
     */
    private void switchFragment(Class<? extends Fragment> fragmentClass) {

        // When the class matches the current tab nothing happens, so tapping the open tab again
        // starts no transaction.
        if (currentFragment == null || !currentFragment.getClass().equals(fragmentClass)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The tag is the class's simple name, so a fragment added here is found again on later
            // switches, even after the activity is recreated with its fragments restored.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getSimpleName());
            if (fragment == null) {
                try {
                    // newInstance needs a public no-argument constructor. If it throws, fragment
                    // stays null, the empty transaction still commits, currentFragment becomes
                    // null and updateTabs leaves the header unchanged.
                    fragment = fragmentClass.newInstance();
                    fragmentTransaction.add(R.id.frame_main_content, fragment, fragmentClass.getSimpleName());
                    if (currentFragment != null) {
                        fragmentTransaction.hide(currentFragment);
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            } else {
                // The fragment was added earlier and hidden, so it is shown again and no second
                // copy is added.
                fragmentTransaction.show(fragment);
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment);
                } else {
                    // Recreated with the tabs restored by tag and no current one: hide the others.
                    for (Fragment restored : fragmentManager.getFragments()) {
                        if (restored != fragment) {
                            fragmentTransaction.hide(restored);
                        }
                    }
                }
            }
            fragmentTransaction.commit();
            // Set before updateTabs, which styles the header from this field.
            currentFragment = fragment;
            updateTabs();
        }

    }


    /**
     * 更新顶部标签状态
     */
    private void updateTabs() {
        // The selected tab gets full alpha and a visible underline, and the other two get 0.6
        // alpha and INVISIBLE underlines, which keep their layout space so the header does not
        // shift. The quest image is kept only on the recommend tab and is GONE on the other two.
        if (currentFragment != null) {
            if (currentFragment instanceof RecommendFragment) {
                topicTab.setAlpha(0.6f);
                expertTab.setAlpha(0.6f);
                recommendTab.setAlpha(1f);
                questImage.setVisibility(View.VISIBLE);
                topicLine.setVisibility(View.INVISIBLE);
                expertLine.setVisibility(View.INVISIBLE);
                recommendLine.setVisibility(View.VISIBLE);
            } else if (currentFragment instanceof TopicFragment) {
                topicTab.setAlpha(1f);
                expertTab.setAlpha(0.6f);
                recommendTab.setAlpha(0.6f);
                questImage.setVisibility(View.GONE);
                topicLine.setVisibility(View.VISIBLE);
                expertLine.setVisibility(View.INVISIBLE);
                recommendLine.setVisibility(View.INVISIBLE);
            } else if (currentFragment instanceof ExpertFragment) {
                topicTab.setAlpha(0.6f);
                expertTab.setAlpha(1f);
                recommendTab.setAlpha(0.6f);
                questImage.setVisibility(View.GONE);
                expertLine.setVisibility(View.VISIBLE);
                topicLine.setVisibility(View.INVISIBLE);
                recommendLine.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected void findViews() {
        // The search bar is the only view that gets the activity as its click listener in this
        // method.
        topicLine = findViewById(R.id.v_line_topic);
        headerView = findViewById(R.id.rl_main_header);
        expertLine = findViewById(R.id.v_line_expert);
        rootView = findViewById(R.id.activity_question_main);
        recommendLine = findViewById(R.id.v_line_recommend);
        typeImage = ((ImageView) findViewById(R.id.iv_main_type));
        topicTab = ((TextView) findViewById(R.id.tv_main_topic));
        expertTab = ((TextView) findViewById(R.id.tv_main_expert));
        questImage = (ImageView) findViewById(R.id.iv_main_quest);
        recommendTab = (TextView) findViewById(R.id.tv_main_recommend);
        findViewById(R.id.ll_main_search).setOnClickListener(this);
    }

    /**
     * Switches to the topic tab and hides the filter button the same way a topic tab click does,
     * but leaves the fire badge and its preference untouched.
     */
    public void showTopic() {
        switchFragment(TopicFragment.class);
        typeImage.setVisibility(View.INVISIBLE);
        typeImage.setEnabled(false);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.iv_main_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void updateUI() {
        // The screen opens on the recommend tab, and the filter button starts hidden and disabled
        // because it belongs to the expert tab.
        switchFragment(RecommendFragment.class);
        typeImage.setVisibility(View.INVISIBLE);
        typeImage.setEnabled(false);
        // Each badge shows until its tab has been clicked once: the fire badge follows the topic
        // tab and the new badge follows the expert tab, both read from TabHintPreference.
        if (TabHintPreference.isTopicClicked(BaseVolleyApplication.getAppContext())) {
            findViewById(R.id.iv_main_fire).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_main_fire).setVisibility(View.VISIBLE);
        }
        if (TabHintPreference.isExpertClicked(BaseVolleyApplication.getAppContext())) {
            findViewById(R.id.iv_main_new).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_main_new).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    @Override
    public BaseErrorView createErrorView() {
        return null;
    }

    @Override
    public BaseLoadingView createLoadingView() {
        return null;
    }


    /**
     * Removes this activity from the application's activity manager.
     */
    @Override
    protected void release() {
        ((BaseApplication) getApplication()).getActivityManager().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_main_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
        if (v.getId() == R.id.tv_main_expert) {
            // Expert tab: enables the topic filter and records the click so the new badge stays
            // hidden on later launches, then switches tabs.
            typeImage.setVisibility(View.VISIBLE);
            typeImage.setEnabled(true);
            TabHintPreference.setExpertClicked(getApplication());
            findViewById(R.id.iv_main_new).setVisibility(View.INVISIBLE);
            switchFragment(ExpertFragment.class);

        } else if (v.getId() == R.id.tv_main_recommend) {
            typeImage.setVisibility(View.INVISIBLE);
            typeImage.setEnabled(false);
            switchFragment(RecommendFragment.class);
        } else if (v.getId() == R.id.tv_main_topic) {
            typeImage.setVisibility(View.INVISIBLE);
            typeImage.setEnabled(false);
            // Topic tab: after switching, hides the fire badge and records the click so updateUI
            // keeps it hidden from then on.
            switchFragment(TopicFragment.class);
            findViewById(R.id.iv_main_fire).setVisibility(View.INVISIBLE);
            TabHintPreference.setTopicClicked(getApplication());
        } else if (v.getId() == R.id.iv_main_quest) {
            showQuestPopup();
        } else if (v.getId() == R.id.tv_pop_bounty) {
        } else if (v.getId() == R.id.tv_pop_expert || v.getId() == R.id.cv_item_expert) {
            // Ask-an-expert entry from the home ask popup: opens the teacher list and closes that
            // popup.
            startActivity(new Intent(this, com.telnofen.questionlibray.ask.ui.AskTeacherListActivity.class));
            if (questPopup != null)
                questPopup.dismiss();
        } else if (v.getId() == R.id.tv_pop_free || v.getId() == R.id.cv_item_free) {
            // Free question: AskMainActicity receives an AskContent with askType "ask_free" under
            // the extra key "AskContent".
            Intent intent = new Intent(this, com.telnofen.questionlibray.ask.ui.AskMainActicity.class);
            AskContent askContent = new AskContent();
            askContent.setAskType("ask_free");
            intent.putExtra("AskContent", askContent);
            startActivity(intent);
            if (questPopup != null)
                questPopup.dismiss();
        } else if (v.getId() == R.id.question_free_pop) {
            // The same free-question launch, started from the topic ask popup, which is then
            // closed.
            Intent intent = new Intent(this, com.telnofen.questionlibray.ask.ui.AskMainActicity.class);
            AskContent askContent = new AskContent();
            askContent.setAskType("ask_free");
            intent.putExtra("AskContent", askContent);
            startActivity(intent);
            if (topicQuestPopup != null)
                topicQuestPopup.dismiss();
        } else if (v.getId() == R.id.question_expert_pop) {
            // Closes whichever of the two ask popups exists.
            startActivity(new Intent(this, com.telnofen.questionlibray.ask.ui.AskTeacherListActivity.class));
            if (questPopup != null)
                questPopup.dismiss();
            if (topicQuestPopup != null)
                topicQuestPopup.dismiss();
        } else if (v.getId() == R.id.iv_main_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (v.getId() == R.id.question_cancel_pop) {
            // No null check is needed here, because this button exists only in the topic ask
            // popup's view, so the popup exists by the time the button can be clicked.
            topicQuestPopup.dismiss();
        } else if (v.getId() == R.id.iv_main_type) {
            showExpertListPopup();
        }
    }

    /**
     * 显示首页提问弹出框
     */
    private void showQuestPopup() {
        // Needs questPopup from initQuestPopup. The popup is placed with Gravity.RIGHT at offsets
        // 100 and 100, and the quest image stays in its open state until the dismiss listener
        // restores it.
        questPopup.showAtLocation(rootView, Gravity.RIGHT, 100, 100);
        questImage.setImageResource(R.drawable.home_type_pop_selector);
    }


    private void initQuestPopup() {
        View questView = LayoutInflater.from(this).inflate(R.layout.main_quest_pop, null);
        // A full-screen popup whose translucent backdrop covers the activity.
        questPopup = new PopupWindow(questView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        questPopup.setContentView(questView);
        // Any touch that reaches the popup's root view, rather than a child button, closes the
        // popup; returning false leaves that touch unconsumed.
        questView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                questPopup.dismiss();
                return false;
            }
        });
        questView.findViewById(R.id.tv_pop_bounty).setOnClickListener(this);
        questView.findViewById(R.id.tv_pop_free).setOnClickListener(this);
        questView.findViewById(R.id.tv_pop_expert).setOnClickListener(this);
        questView.findViewById(R.id.cv_item_free).setOnClickListener(this);
        questView.findViewById(R.id.cv_item_expert).setOnClickListener(this);
        questPopup.update();
        // With a background drawable set, and the popup outside-touchable and focusable, taps
        // outside it and the back key close it.
        questPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_nine)));
        questPopup.setOutsideTouchable(true);
        questPopup.setFocusable(true);
        questPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the quest image back to its closed state however the popup was dismissed.
                questImage.setImageResource(R.drawable.home_type_selector);
            }
        });
    }

    /**
     * 显示专家列表题库选择
     */
    public void showExpertListPopup(){
        // On reuse, Android 7.0 (N) and later place the popup at an absolute y just below the
        // filter button; for example, a button top at 120 px in the window and a height of 48 px
        // give y = 120 + 48 + 8 = 176. Older versions drop the popup below the header.
        if(expertListPopup!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                int[] location = new int[2];
                typeImage.getLocationInWindow(location);
                expertListPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1]+typeImage.getHeight()+8);
            }
            else{
                expertListPopup.showAsDropDown(headerView);
            }
        }else{
            // The popup is built on the first call that finds a cached topic list. Later calls
            // reuse it and only show it again.
            View expertPopupView = LayoutInflater.from(this).inflate(R.layout.expert_list_pop, null);
            expertListPopup = new PopupWindow(expertPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ListView topicListView = (ListView) expertPopupView.findViewById(R.id.lv_topic_list);
            // The topics come from the JSON stored by TopicListPreference.
            String json = TopicListPreference.getTopicListJson(getApplicationContext());
            TopicParser<TopicLibBean> jsonParser = new TopicParser<>();
            if (!TextUtils.isEmpty(json)) {
               final List<TopicLibBean> topics = jsonParser.parse(json);
                // A "全部" entry with an empty ID goes at index 0, so list indices match adapter
                // positions: parsed [A, B] becomes [全部, A, B], and tapping position 2 posts B's
                // ID, while position 0 posts the empty ID.
                TopicLibBean allTopic = new TopicLibBean();
                allTopic.setTopicName("全部");
                allTopic.setTopicID("");
                topics.add(0,allTopic);
                topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Subscribers to the tag TAG_REFRESH_HOME_PAGE_EXPERT_LIST receive the
                        // chosen topic ID as a String.
                        EventBus.getDefault().post(topics.get(position).getTopicID(), "TAG_REFRESH_HOME_PAGE_EXPERT_LIST");
                        expertListPopup.dismiss();
                    }
                });
                topicListView.setAdapter(new TopicListAdapter(this, topics));
                expertListPopup.setContentView(expertPopupView);
                expertPopupView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // Unlike the home ask popup's listener, this one returns true, so touches
                        // on the backdrop are consumed.
                        expertListPopup.dismiss();
                        return true;
                    }
                });
                expertListPopup.update();
                expertListPopup.setFocusable(true);
                expertListPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_nine)));
                expertListPopup.setOutsideTouchable(true);
                // The first show always drops below the header, whatever the Android version.
                expertListPopup.showAsDropDown(headerView);
            } else {
                // No cached list yet: the next call builds the popup again.
                expertListPopup = null;
            }
        }
    }
    /**
     * Builds the topic ask popup on the first call and reuses it after that, showing it centred
     * over rootView on both paths; its buttons send their clicks to onClick, which tells them
     * apart by id.
     */
    public void  showTopicQuestPopup(){
        if(topicQuestPopup!=null ){
            topicQuestPopup.showAtLocation(rootView, Gravity.CENTER,0,0);
        }
        else{
            View topicQuestView = LayoutInflater.from(this).inflate(R.layout.topic_qeustion_pop, null);
            topicQuestPopup = new PopupWindow(topicQuestView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            topicQuestPopup.setContentView(topicQuestView);
            topicQuestView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches on the backdrop close the popup and are consumed, since this
                    // listener returns true.
                    topicQuestPopup.dismiss();
                    return true;
                }
            });
            topicQuestView.findViewById(R.id.question_free_pop).setOnClickListener(this);
            topicQuestView.findViewById(R.id.question_cancel_pop).setOnClickListener(this);
            topicQuestView.findViewById(R.id.question_bounty_pop).setOnClickListener(this);
            topicQuestView.findViewById(R.id.question_expert_pop).setOnClickListener(this);
            topicQuestPopup.update();
            topicQuestPopup.setFocusable(true);
            topicQuestPopup.setOutsideTouchable(true);
            topicQuestPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_nine)));
            topicQuestPopup.showAtLocation(rootView, Gravity.CENTER,0,0);
        }
    }
}
