/*
 * Shows one page of a course's study-tool grid and routes each tap to the matching screen, dialog
 * or web page. The constructor cuts a page of up to ten tools out of the full list and starts a
 * server request whose reply turns on the paperless-exam and self-help flags. getView binds each
 * cell and attaches a click handler. The handler gates type "1" tools on purchase, then switches
 * on the tool's action code, calling helpers that may first query the local course database, the
 * network or the free-question quota. The purchase flag from setBought and the two config flags
 * are shared by every cell's handler.
 */
package com.obdera.accmobile.course.studytools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.ui.LoadingDialog;
import com.obdera.accmobile.app.ui.LivingCourseActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.net.request.ClassMessageRequest;
import com.obdera.accmobile.course.net.request.CoursewareRequest;
import com.obdera.accmobile.course.net.api.ApiUrlBuilder;
import com.obdera.accmobile.course.net.api.CwareCode;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.entity.StudyTool;
import com.obdera.accmobile.course.entity.gsonbean.ClassMessageEntity;
import com.obdera.accmobile.course.util.ToolIconLoader;
import com.obdera.accmobile.course.ui.AddAppointmentActivity;
import com.obdera.accmobile.course.ui.AuditionCourseActivity;
import com.obdera.accmobile.course.ui.CorrectListActivity;
import com.obdera.accmobile.course.ui.RecordActivity;
import com.obdera.accmobile.exam.ui.ExamRecordActivity;
import com.obdera.accmobile.exam.ui.activities.ErrorAndFavActivity;
import com.obdera.accmobile.exam.ui.activities.ExamWebActivity;
import com.obdera.accmobile.exam.ui.selfhelp.SelfHelpPracticeActivity;
import com.obdera.accmobile.faq.activities.FaqCourseActivity;
import com.obdera.accmobile.faq.activities.FaqMainWebActivity;
import com.obdera.accmobile.faq.quota.FaqQuotaChecker;
import com.obdera.accmobile.faq.quota.QuotaCallback;
import com.obdera.accmobile.home.activities.PubH5DetailAcitivty;
import com.obdera.accmobile.personal.bean.ContactInfo;
import com.obdera.accmobile.personal.view.CallDialog;
import com.obdera.accmobile.personal.view.ContactDialog;
import com.obdera.accmobile.report.ReportActivity;
import com.obdera.accmobile.school.ui.SchoolActivity;
import com.obdera.accmobile.shopping.activities.ChatWebActivity;
import com.obdera.accmobile.taxrule.activity.SearchMainActivity;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.log.Logger;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid adapter for a single page of study tools; several adapters, one per pageIndex, can share
 * the same full tool list.
 */
public class StudyToolsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Course the tools act on; the constructor's config request and most click actions read its
     * IDs, so it must be set when the adapter is built.
     */
    private CourseEntity subject;
    private int pageIndex;
    /**
     * Tools per page; getCount uses the literal 10 rather than this field, so the two values must
     * change together.
     */
    private int pageSize = 10;
    private List<StudyTool> items;
    /**
     * Slice of items for this page, filled once in the constructor; getItem and getView read only
     * this list.
     */
    private List<StudyTool> pageItems;
    private DisplayImageOptions imageOptions;
    /**
     * Both flags start false and only the config response can set them true, so taps made before
     * that response arrives get the "not enabled" toasts.
     */
    private boolean paperlessEnabled = false;
    private boolean selfHelpEnabled = false;
    /**
     * Defaults to true, so every tool counts as purchased until setBought says otherwise.
     */
    private boolean isBought = true;
    /**
     * Created on the first class-teacher lookup and reused for later ones.
     */
    private LoadingDialog loadingDialog;

    public StudyToolsAdapter(Context context, CourseEntity subject, int pageIndex, List<StudyTool> items) {
        this.context = context;
        this.items = items;
        this.subject = subject;
        this.pageIndex = pageIndex;
        this.pageItems = new ArrayList<>();
        // Takes the smaller of the page end and the list size; with 13 tools and pageIndex 1,
        // start is 10 and end is 13, so the page holds three tools.
        int end = items.size() >= (pageIndex + 1) * pageSize ? (pageIndex + 1) * pageSize : items.size();
        int start = pageSize * pageIndex;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xxgj_btn_mr_normal)
                .showImageOnFail(R.drawable.xxgj_btn_mr_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        for (int index = start; index < end; index++) {
            pageItems.add(items.get(index));
        }
        // Fires an asynchronous request, so the flags it sets arrive after construction returns.
        loadStudyToolsConfig();
    }

    /**
     * Read by every click handler at tap time, so a later call changes how cells that are already
     * shown behave.
     */
    public void setBought(boolean isBought) {
        this.isBought = isBought;
    }

    @Override
    public int getCount() {
        // With 25 tools, pageIndex 0 and 1 give 10 because 25 / 10 = 2 is above the index;
        // pageIndex 2 falls through to 25 - 20 = 5; a list of 7 on page 0 gives 7.
        int count = items == null ? 0 : items.size() < 10 ? items.size() : items.size() - pageIndex * 10;
        return items.size() / 10 > pageIndex ? 10 : count;
    }

    @Override
    public Object getItem(int position) {
        return pageItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates a fresh cell on every call and does not reuse the recycled view passed in.
        view = View.inflate(context, R.layout.study_tools_item, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_study_tools_item_name);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_study_tools_item_icon);
        StudyTool item = pageItems.get(position);
        // The pressed icon is passed a second time as the disabled icon, so both of those states
        // use the same image.
        bindItemView(this.context, item.getNormalIcon(), item.getPressedIcon(), item.getPressedIcon(), ivIcon, tvName, item.getTitle(), item.getImageUrl());
        // The tool is stored on the view so the listener reads it back from the clicked view
        // rather than from position.
        view.setTag(item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyTool item = (StudyTool) v.getTag();
                int action = item.action;
                String type = item.getType();
                // Copies the adapter's purchase flag into the session on every tap, before any
                // branch is chosen.
                UserSession.setBuy(isBought);
                // 未购课时，除部分免费功能外均不可用
                if (!isBought && action != 0 &&
                        action != 1 &&
                        action != 11 &&
                        action != 10 &&
                        action != 12 &&
                        type.equals("1")) {
                    // The toast wording depends on login state: without login it asks the user to
                    // log in, otherwise it asks them to buy the course.
                    if (UserSession.isLogin()) {
                        ToastUtil.showToast(context, "购课后可享受该服务");
                    } else {
                        ToastUtil.showToast(context, "登录后可享受该服务");
                    }
                } else {
                    // Type "1" is a built-in tool dispatched by action code; action codes with no
                    // case here, such as 13, do nothing.
                    if (type.equals("1")) {
                        switch (action) {
                            case 0:
                                // Actions 0 and 1 both go through openToolActivity, which applies
                                // login, purchase and free-quota checks.
                                openToolActivity(FaqMainWebActivity.class);
                                break;
                            case 1:
                                openToolActivity(FaqCourseActivity.class);
                                break;
                            case 2:
                                // Paperless mode needs the server flag; without it a "not enabled"
                                // toast is shown.
                                if (paperlessEnabled) {
                                    // Tries the locally stored courseware first, and calls the
                                    // server only when nothing is stored for this subject and
                                    // user.
                                    List<CourseDetail> courses = CourseDataManager.queryCwareList(subject.getSubjectId(), UserSession.getUid());
                                    if (courses != null && courses.size() > 0) {
                                        boolean isAvailable = false;
                                        CourseDetail openedCourse = null;
                                        for (CourseDetail course : courses) {
                                            String grade = course.getGrade();
                                            // The first course with grade "1" is the one opened;
                                            // if none has that grade the user is told the service
                                            // is not yet open.
                                            if ("1".equals(grade)) {
                                                isAvailable = true;
                                                openedCourse = course;
                                                break;
                                            }
                                        }
                                        if (!isAvailable) {
                                            ToastUtil.showToast(context, "尚未开通");
                                        } else {
                                            com.obdera.analytics.AnalyticsHelper.onEvent(context, "tabclassroom_wzhLogin");
                                            Intent examIntent = new Intent(context, ExamWebActivity.class);
                                            examIntent.putExtra("cware", openedCourse);
                                            context.startActivity(examIntent);
                                        }
                                    } else {
                                        // Adds the education subject ID to the courseware request
                                        // parameters before the request is sent.
                                        RequestParams params = CwareCode.CWARE;
                                        params.addParam("eduSubjectID", subject.getSubjectId());
                                        new CoursewareRequest(params, new ResponseCallback<CourseDetail>() {
                                            @Override
                                            public void onResponse(ResponseData<CourseDetail> responseData) {
                                                if (responseData.isSuccess()) {
                                                    // Reads the local store again after a successful
                                                    // response, so the new courseware is expected to
                                                    // have been saved locally by then; an empty result
                                                    // still means the course does not support paperless
                                                    // mode.
                                                    List<CourseDetail> courses = CourseDataManager.queryCwareList(subject.getSubjectId(), UserSession.getUid());
                                                    if (courses != null && courses.size() > 0) {
                                                        openPaperlessExam(courses);
                                                    } else {
                                                        ToastUtil.showToast(context, "本课程不支持无纸化");
                                                    }
                                                } else {
                                                    ToastUtil.showToast(context, "本课程不支持无纸化");
                                                }
                                            }
                                        }).execute();
                                    }
                                } else {
                                    Toast.makeText(context, "暂未开通无纸化模拟", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                                Intent intent = new Intent(context, ErrorAndFavActivity.class);
                                // Actions 3 and 4 open the same screen, and the "from" extra picks
                                // what it shows: 2 for the error-question tool and 4 for saved
                                // questions.
                                intent.putExtra("from", 2);
                                context.startActivity(intent);
                                break;
                            case 4:
                                Intent collectionIntent = new Intent(context, ErrorAndFavActivity.class);
                                collectionIntent.putExtra("from", 4);
                                context.startActivity(collectionIntent);
                                break;
                            case 5:
                                // Self-help practice also depends on a server flag and is keyed by
                                // the course's board ID.
                                if (selfHelpEnabled) {
                                    Intent selfHelpIntent = new Intent(context, SelfHelpPracticeActivity.class);
                                    selfHelpIntent.putExtra("boardID", subject.getBoardId());
                                    context.startActivity(selfHelpIntent);
                                } else {
                                    Toast.makeText(context, "无自助练习", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 6:
                                Intent intentExamRecord = new Intent(context, ExamRecordActivity.class);
                                intentExamRecord.putExtra("subject", subject);
                                context.startActivity(intentExamRecord);
                                break;
                            case 7:
                                Intent intentListen = new Intent(context, RecordActivity.class);
                                intentListen.putExtra("subjectID", subject.getSubjectId());
                                context.startActivity(intentListen);
                                break;
                            case 8:
                                Intent intentReport = new Intent(context, ReportActivity.class);
                                intentReport.putExtra("uid", UserSession.getUid());
                                intentReport.putExtra("courseId", subject.getSubjectId());
                                intentReport.putExtra("courseName", subject.getCourseName());
                                context.startActivity(intentReport);
                                break;
                            case 9:
                                // Live courses need a network connection and a login but no
                                // purchase check.
                                openLiveCourse();
                                break;
                            case 10:
                                Intent intentAudition = new Intent(context, AuditionCourseActivity.class);
                                intentAudition.putExtra("subject", subject);
                                // Actions 10 and 11 share one screen and are told apart by the
                                // "type" extra; only action 11 also passes the purchase flag.
                                intentAudition.putExtra("type", "1");
                                context.startActivity(intentAudition);
                                break;
                            case 11:
                                Intent intentEssence = new Intent(context, AuditionCourseActivity.class);
                                intentEssence.putExtra("subject", subject);
                                intentEssence.putExtra("type", "2");
                                intentEssence.putExtra("isBuy", isBought);
                                context.startActivity(intentEssence);
                                break;
                            case 12:
                                Intent intentSchool = new Intent(context, SchoolActivity.class);
                                context.startActivity(intentSchool);
                                break;
                            case 14:
                                SearchMainActivity.start(context, 0);
                                break;
                            case 15:
                                // Actions 15 and 16 check for a null subject before use, unlike
                                // the other actions, which read subject directly.
                                if (subject == null) {
                                    Toast.makeText(context, "课程信息异常", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                openClassMaster();
                                break;
                            case 16:
                                if (subject == null) {
                                    Toast.makeText(context, "课程信息异常", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                CorrectListActivity.start(context, subject.getSubjectId());
                                break;
                        }
                    } else if (type.equals("2")) {
                        // Type "2" tools open a contact dialog built from the tool's URL and phone
                        // number.
                        ContactInfo info = new ContactInfo();
                        info.setUrl(item.getUrl());
                        info.setPhone(item.getPhone());
                        ContactDialog dialog = new ContactDialog(context);
                        dialog.setContactInfo(info);
                        dialog.show();
                    } else if (type.equals("3")) {
                        String url = item.getUrl();
                        // Type "3" opens the tool's URL in a web page titled with the tool name;
                        // when the URL is empty it shows the tool's own message, or a generic "not
                        // yet open" toast when that is empty too.
                        if (url!= null && url.length() != 0) {
                            Intent webIntent = new Intent(context, PubH5DetailAcitivty.class);
                            webIntent.putExtra("url", url);
                            webIntent.putExtra("title", item.getTitle());
                            context.startActivity(webIntent);
                        } else {
                            String msg = item.getMessage();
                            if (msg == null || msg.length() == 0) {
                                ToastUtil.showToast(context, "功能暂未开放");
                            } else {
                                ToastUtil.showToast(context, msg);
                            }
                        }
                    } else {
                        // Any other type value gets the generic "not yet open" toast.
                        ToastUtil.showToast(context, "功能暂未开放");
                    }
                }
            }
        });
        return view;
    }

    // 查询班主任
    private void openClassMaster() {
        // Stops before showing the loading dialog, so no dialog is left on screen when there is no
        // network.
        if (!NetworkUtil.isNetworkAvailable(ModelApplication.context)){
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // Shown before the request and dismissed first thing in the callback, so every response
        // path closes it.
        loadingDialog.show();
        ClassMessageRequest.request(subject.getSubjectId(), new ResponseCallback() {
            @Override
            public void onResponse(ResponseData responseData) {
                loadingDialog.dismiss();
                // Only the first entry of a successful, non-empty list is used; a null response, a
                // failure or an empty list all give the same failure toast.
                if (responseData != null && responseData.isSuccess() && responseData.getList() != null && responseData.getList().size() > 0) {
                    ClassMessageEntity classMessage = (ClassMessageEntity) responseData.getList().get(0);
                    if (classMessage != null) {
                        // Code 1 means the user's class can book the class teacher, so the booking
                        // screen opens with the returned class ID; any other code shows the
                        // upgrade dialog with the server's message.
                        if (classMessage.getCode() == 1) {
                            AddAppointmentActivity.start(context, classMessage.getClassID());
                        } else {
                            showUpgradeDialog(classMessage.getMsg());
                        }
                    } else {
                        Toast.makeText(context, "获取班级信息失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "获取班级信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showUpgradeDialog(String msg) {
        final CallDialog dialog = new CallDialog(context);
        dialog.show();
        CallDialog.CallDialogHolder holder = dialog.getHolder();
        // Default text saying only experimental and custom classes may enter, used when the server
        // sends no message.
        String content = "\n只有实验班和定制班才可以进哦\n\n快去升级班次吧~\n\n";
        if(StringUtil.isNotEmpty(msg)){
            content = msg;
        }
        holder.contentView.setText(content);
        holder.confirmButton.setText("联系客服升级");
        holder.cancelButton.setTextColor(Color.parseColor("#000000"));
        holder.cancelButton.setText("取消");
        // Only the confirm button gets a listener here: it closes the dialog and opens the
        // customer-service chat page.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                ChatWebActivity.start(context);
            }
        });
    }

    private void loadStudyToolsConfig() {
        RequestParams params = CwareCode.STUDY_TOOLS;
        // The config is fetched per subject, so the adapter needs a non-null subject from
        // construction onward.
        params.addParam("subjectID", subject.getSubjectId());
        new StringRequestTask(Request.Method.GET, new ApiUrlBuilder().build(params), null) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    // The flags are read only when code is "1"; if either key is missing,
                    // getString throws, the exception is caught, and both flags stay as they were.
                    if ("1".equals(code)) {
                        String wuzhihua = json.getString("t_wuzhihua");
                        String zizhu = json.getString("t_zizhu");
                        // A flag turns on only for the exact value "1"; other values leave it off,
                        // and nothing here ever turns a flag back off.
                        if (!StringUtil.isEmpty(wuzhihua) && "1".equals(wuzhihua))
                            paperlessEnabled = true;
                        if (!StringUtil.isEmpty(zizhu) && "1".equals(zizhu))
                            selfHelpEnabled = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request is only logged, so both features keep reporting that they are
                // not enabled.
                Logger.error("StudyToolsAdapter", "学习工具请求失败");
            }
        }.execute();
    }

    /**
     * Builds the built-in tool list in display order; list order decides which page and cell a
     * tool lands on.
     */
    public static CopyOnWriteArrayList<StudyTool> createToolItems() {
        CopyOnWriteArrayList<StudyTool> tools = new CopyOnWriteArrayList<>();
        // All entries are type "1", with the same resource used for the normal and pressed icons,
        // and the action code chooses the click branch in getView.
        tools.add(new StudyTool("错题集", R.drawable.gjl_btn_ctj, R.drawable.gjl_btn_ctj, "1").setAction(3));
        tools.add(new StudyTool("收藏题", R.drawable.gjl_btn_sct, R.drawable.gjl_btn_sct, "1").setAction(4));
        tools.add(new StudyTool("答疑板", R.drawable.gjl_btn_dyb, R.drawable.gjl_btn_dyb, "1").setAction(0));
        tools.add(new StudyTool("提问", R.drawable.gjl_btn_tw, R.drawable.gjl_btn_tw, "1").setAction(1));
        tools.add(new StudyTool("答疑精华", R.drawable.gjl_btn_dyjh, R.drawable.gjl_btn_dyjh, "1").setAction(11));
        tools.add(new StudyTool("面授班", R.drawable.xxgj_btn_mr_normal, R.drawable.xxgj_btn_mr_normal, "1").setAction(12));
        tools.add(new StudyTool("无纸化模拟", R.drawable.gjl_btn_wzhmn, R.drawable.gjl_btn_wzhmn, "1").setAction(2));
        tools.add(new StudyTool("自助练习", R.drawable.gjl_btn_zzlx, R.drawable.gjl_btn_zzlx, "1").setAction(5));
        // 仅指定站点显示全真模拟
        if (BaseApplication.domain.equals("@school.example")) {
            tools.add(new StudyTool("全真模拟", R.drawable.gjl_btn_qzmn, R.drawable.gjl_btn_qzmn, "1").setAction(10));
        }
        // Thirteen tools are always present, giving pages of 10 and 3; with both domain-only tools
        // there are 15, giving 10 and 5.
        tools.add(new StudyTool("班主任", R.drawable.gjl_btn_bzr, R.drawable.gjl_btn_bzr, "1").setAction(15));
        tools.add(new StudyTool("做题记录", R.drawable.gjl_btn_ztjl, R.drawable.gjl_btn_ztjl, "1").setAction(6));
        tools.add(new StudyTool("听课记录", R.drawable.gjl_btn_kkjl, R.drawable.gjl_btn_kkjl, "1").setAction(7));
        tools.add(new StudyTool("学习报告", R.drawable.gjl_btn_xxbg, R.drawable.gjl_btn_xxbg, "1").setAction(8));
        tools.add(new StudyTool("勘误表", R.drawable.gjl_btn_kwb, R.drawable.gjl_btn_kwb, "1").setAction(16));

        // 仅指定站点显示财税法规库
        if (BaseApplication.domain.equals("@school.example")) {
            tools.add(new StudyTool("财税法规库", R.drawable.fkg_icon_blue, R.drawable.fkg_icon_blue, "1").setAction(14));
        }
        return tools;
    }

    private void bindItemView(Context context, int normalIcon, int pressedIcon, int disabledIcon, ImageView ivIcon, TextView tvName, String name, String imageUrl) {
        // A remote image URL takes priority over the local icons; a null or empty URL falls back
        // to a state icon built from the resource IDs.
        if (imageUrl == null || imageUrl.length() == 0) {
            ivIcon.setImageDrawable(ToolIconLoader.createIcon(context, normalIcon, pressedIcon, disabledIcon));
        } else {
            // Loads asynchronously with the default drawable shown while loading and on failure,
            // cached in memory and on disk.
            ImageLoader.getInstance().displayImage(imageUrl, ivIcon, imageOptions);
        }
        tvName.setText(name);
    }

    /**
     * Opens the first course whose grade is "1" and returns at once; reaching the end of the loop
     * means none is open, so the user is told so.
     */
    private void openPaperlessExam(List<CourseDetail> courses) {
        for (CourseDetail course : courses) {
            String grade = course.getGrade();
            if ("1".equals(grade)) {
                Intent intent = new Intent(context, ExamWebActivity.class);
                intent.putExtra("cware", course);
                context.startActivity(intent);
                return;
            }
        }
        ToastUtil.showToast(context, "尚未开通");
    }

    private void openLiveCourse() {
        // The network check comes before the login check, so an offline user sees the network
        // message even when logged out.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "请连接网络");
            return;
        }
        if (!UserSession.isLogin()) {
            ToastUtil.showToast(context, "请先登录!");
            return;
        }

        Intent intent = new Intent(context, LivingCourseActivity.class);
        context.startActivity(intent);
    }

    private void openToolActivity(final Class<?> target) {
        // Reads the local purchase record before checking login, and only uses it when the user is
        // logged in.
        final boolean isPurchased = CourseDataManager.isPurchased(subject.getSubjectId(), UserSession.getUid());
        if (UserSession.isLogin()) {
            // A purchased course opens the target directly; otherwise the free question quota
            // decides.
            if (isPurchased) {
                Intent intent = new Intent(context, target);
                intent.putExtra("subjectID", subject.getSubjectId());
                // The extra key is spelled "boradId" and the target screen must read the same key.
                intent.putExtra("boradId", subject.getBoardId());
                intent.putExtra("eduSubjectID", subject.getEduSubjectId());
                context.startActivity(intent);
            } else {
                // Asynchronous check of remaining free questions; the target opens only when the
                // count is above zero.
                FaqQuotaChecker.checkFreeCount(new QuotaCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer remainingTimes) {
                        if (remainingTimes > 0) {
                            Intent intent = new Intent(context, target);
                            intent.putExtra("subjectID", subject.getSubjectId());
                            intent.putExtra("boradId", subject.getBoardId());
                            intent.putExtra("eduSubjectID", subject.getEduSubjectId());
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showToast(context, "免费答疑次数已用完，购买该课程后可以继续提问");
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed quota lookup shows the same "free questions used up" message as
                        // a zero count, so the user cannot tell the two apart.
                        ToastUtil.showToast(context, "免费答疑次数已用完，购买该课程后可以继续提问");
                    }
                });
            }
        } else {
            ToastUtil.showToast(context, "您尚未登录，请登录");
        }
    }

}
