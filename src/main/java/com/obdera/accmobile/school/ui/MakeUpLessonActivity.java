/*
 * Shows the student's make-up lesson application records in a list loaded from
 * SchoolApi.SCHOOL_GET_APPLY_lIST, and lets the user narrow them through a title-bar filter popup.
 * loadData builds one request on first use and reuses it after that. Its callback stores
 * noSignList and applyList from the first response item and passes them to showLessons, which
 * builds a new ApplyLessonAdapter each time. Tapping an item's apply button opens
 * MakeUpLessonReasonActivity with request code 101, and a 102 result marks the reported row as
 * under review. The filter popup is built on the first tap, and the chosen filter is kept in
 * filterIndex so StatusFilterAdapter can highlight it.
 */
package com.obdera.accmobile.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.school.adapter.ApplyLessonAdapter;
import com.obdera.accmobile.school.net.api.SchoolApi;
import com.obdera.accmobile.school.net.request.SchoolRequest;
import com.obdera.accmobile.school.entity.gson.ApplyLesson;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.DensityUtil;
import com.obdera.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请补课记录的页面
 */
public class MakeUpLessonActivity<S> extends BaseModelActivity {


    /**
     * 显示课程列表的listview
     */
    private ListView lessonListView;
    /**
     * 获取申请补课信息的请求
     */
    private SchoolRequest<S> lessonRequest;
    /**
     * Replaced on every showLessons call, so it always holds the list currently on screen;
     * onActivityResult looks up rows in it.
     */
    private ApplyLessonAdapter lessonAdapter;
    /**
     * 顶部筛选弹窗
     */
    private PopupWindow filterPopup;
    /**
     * Unsigned lessons from the last successful load, kept so that filters 0 and 4 can show them
     * again without a new request.
     */
    List<ApplyLesson.NoSignListEntity> noSignList;
    /**
     * Application records from the last load; stays null until a response arrives, and
     * setupFilterClicks checks for that before filtering.
     */
    private List<ApplyLesson.ApplyListEntity> applyList;
    /**
     * Screen x and y for the filter popup, computed once when the popup is first built and reused
     * every time it is shown.
     */
    int[] popupLocation;
    /**
     * 筛选弹窗的列表
     */
    private ListView filterListView;
    /**
     * 记录所选筛选item的位置
     */
    private int filterIndex = 0;
    /**
     * Passes the chosen record and its row position to the reason screen; the position comes back
     * in the result so the same row can be updated.
     */
    private ApplyLessonAdapter.ApplyClickListener itemListener = new ApplyLessonAdapter.ApplyClickListener() {
        /**
         * 点击item中的申请按钮
         * @param lesson 申请对应的实体
         */
        @Override
        public void onApplyClick(ApplyLesson.ApplyListEntity lesson, int pos) {
            Intent intent = new Intent(MakeUpLessonActivity.this, MakeUpLessonReasonActivity.class);
            intent.putExtra("applyListEntity", lesson);
            intent.putExtra("pos", pos);
            // Request code 101 is paired with result code 102, which onActivityResult checks.
            startActivityForResult(intent,101);

        }
    };
int selectedPos=-1;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_make_up_lesson);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {

        lessonListView = (ListView) findViewById(R.id.lv_make_up_lessons);
        titleBar.getTitleView().setText("记录");
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        // This button opens the status filter popup that setListeners wires up.
        titleBar.getRightButton().setText("筛选");
    }

    @Override
    protected void setListeners() {
        // Retry hides the error view and runs loadData again, which reuses the request that was
        // already built.
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView();
                loadData();
            }
        });

        /**
		 * 返回上一页
		 */
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 弹出筛选框供用户选择
         */
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup, its list and its position are built only once; later taps just dim
                // the window and show the cached popup.
                if(filterPopup==null){
                    filterPopup= new PopupWindow();
                    filterPopup.setOutsideTouchable(true);
                    filterPopup.setWidth(DensityUtil.dp2px(120));
                    filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    filterPopup.setFocusable(true);
                    // On older Android releases a non-null background is needed for outside
                    // touches to dismiss a PopupWindow.
                    filterPopup.setBackgroundDrawable(new BitmapDrawable());
                    // However the popup is dismissed, full window opacity is restored, undoing the
                    // 0.5 dim applied before showing.
                    filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(MakeUpLessonActivity.this, 1.0f);
                        }
                    });
                    View contentView = View.inflate(MakeUpLessonActivity.this, R.layout.popupwindow_studens_filter, null);
                    filterListView = (ListView)contentView.findViewById(R.id.lv_student_filter);
                    StatusFilterAdapter statusAdapter = new StatusFilterAdapter();
                    filterListView.setAdapter(statusAdapter);
                    // Must run after filterListView is assigned above, because it sets the click
                    // listener on that view.
                    setupFilterClicks();
                    // The content is measured before it is attached to the popup, and the result
                    // is cached in popupLocation.
                    popupLocation = computePopupPosition(titleBar.getRightButton(), contentView);
                    filterPopup.setContentView(contentView);
                }
                // Dims the activity while the popup is open; the dismiss listener sets it back to
                // 1.0.
                setWindowAlpha(MakeUpLessonActivity.this, 0.5f);
                filterPopup.showAtLocation(titleBar.getRightButton(), Gravity.NO_GRAVITY, popupLocation[0], popupLocation[1]);
            }
        });
    }


    /**
     * 从接口加载数据
     */
    @Override
    protected void loadData() {
        // Without a network the request is not sent, and the error view shows a prompt to connect
        // instead.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoadingView();
            // The request and its callback are created once and run again on each retry.
            if (lessonRequest == null) {
                lessonRequest = new SchoolRequest<S>(SchoolApi.SCHOOL_GET_APPLY_lIST, new ResponseCallback() {
                    @Override
                    public void onResponse(ResponseData response) {
                        hideLoadingView();
                        if (response.isSuccess()) {
                            List list = response.getList();
                            if (list != null && list.size() > 0) {
                                // Only the first element of the response list is read; it carries
                                // both the unsigned lessons and the application records.
                                noSignList = ((ApplyLesson) list.get(0)).getNoSignList();
                                applyList = ((ApplyLesson) list.get(0)).getApplyList();
                                // The empty state depends only on applyList, so unsigned lessons
                                // alone still produce the empty message, with retry hidden.
                                if (applyList==null||applyList.isEmpty()) {
                                    showErrorView();
                                    errorView.setRetryVisible(false);
                                    errorView.setErrorText(getString(R.string.data_empty));

                                } else {
                                    showLessons(noSignList, applyList);
                                }
                            }

                        } else {
                            // A failed response shows the error view with retry hidden and sets no
                            // new error text.
                            showErrorView();
                            errorView.setRetryVisible(false);
                        }
                    }

                });
            }
            lessonRequest.execute();
        } else {
            errorView.setErrorText("请连接网络");
            showErrorView();
        }

    }

    /**
     * Filters call this with null for one of the lists: null noSignList to show only records, or
     * null applyList to show only unsigned lessons.
     */
    private void showLessons(List<ApplyLesson.NoSignListEntity> noSignList, List<ApplyLesson.ApplyListEntity> applyList) {
        lessonAdapter = new ApplyLessonAdapter(noSignList, applyList, this);

        // Set again on every new adapter, since the previous adapter and its listener are
        // discarded.
        lessonAdapter.setListener(itemListener);
        lessonListView.setAdapter(lessonAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 102 result for request 101 counts as a successful submission; leaving the reason
        // screen with back gives a cancelled result and no extras.
        if(102==resultCode&&101==requestCode){
            // pos is the row position the adapter reported on click. The status is written into
            // that row's entity.
            int pos = data.getIntExtra("pos",-1);
            // The row is set to "3", the audit value that the under-review filter (case 3)
            // selects, without reloading from the server.
            lessonAdapter.getItem(pos).setIsAudit("3");
            lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置顶部筛选框的点击监听
     */
    private void setupFilterClicks() {
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before anything else so StatusFilterAdapter can highlight this choice when
                // its rows are next drawn.
                filterIndex = position;
                filterPopup.dismiss();
                // Nothing to filter until the records have loaded.
                if (applyList == null) {
                    return;
                }
                // Positions follow the row order in StatusFilterAdapter.getView: 0 all, 1 passed,
                // 2 not passed, 3 under review, 4 apply.
                switch(position){
                    /*全部课程，展示所有的申请列表和申请补课的课程列表*/
                    case 0:
                        // Shows both lists from the last load again, without a new request.
                        showLessons(noSignList, applyList);
                        break;
                    /*审核已通过*/
                    case 1:
                        // Each record whose audit value is "4" becomes a new entity copying the
                        // audit value, date, times, class name and class ID, rather than a
                        // reference to the loaded one.
                        final List<ApplyLesson.ApplyListEntity> phonePassList = new ArrayList<>();
                        for (int i=0;i<applyList.size();i++){
                            ApplyLesson.ApplyListEntity passList;
                            if(applyList.get(i).getIsAudit().equals("4")){
                                passList = new ApplyLesson.ApplyListEntity();
                                passList.setIsAudit("4");
                                passList.setClassDate(applyList.get(i).getClassDate());
                                passList.setBeginTime(applyList.get(i).getBeginTime());
                                passList.setEndTime(applyList.get(i).getEndTime());
                                passList.setClassName(applyList.get(i).getClassName());
                                passList.setClassID(applyList.get(i).getClassID());
                                phonePassList.add(passList);
                            }
                             showLessons(null, phonePassList);
                      }
                        break;
                    /*审核未通过*/
                   case 2:
                       // Same select-and-copy pattern as case 1, for audit value "5".
                       final List<ApplyLesson.ApplyListEntity> noPassList = new ArrayList<ApplyLesson.ApplyListEntity>();
                        for (int i=0;i<applyList.size();i++){
                            ApplyLesson.ApplyListEntity passList;
                            if(applyList.get(i).getIsAudit().equals("5")){
                                passList = new ApplyLesson.ApplyListEntity();
                                passList.setIsAudit("5");
                                passList.setClassDate(applyList.get(i).getClassDate());
                                passList.setBeginTime(applyList.get(i).getBeginTime());
                                passList.setEndTime(applyList.get(i).getEndTime());
                                passList.setClassName(applyList.get(i).getClassName());
                                noPassList.add(passList);
                            }
                            showLessons(null, noPassList);
                        }
                        break;
                    /*审核中*/
                    case 3:
                        // Same select-and-copy pattern as case 1, for audit value "3", the value
                        // onActivityResult writes after a successful application.
                        final List<ApplyLesson.ApplyListEntity> checkingList = new ArrayList<ApplyLesson.ApplyListEntity>();
                        for (int i=0;i<applyList.size();i++){
                            ApplyLesson.ApplyListEntity checkList;
                            if(applyList.get(i).getIsAudit().equals("3")){
                                checkList = new ApplyLesson.ApplyListEntity();
                                checkList.setIsAudit("3");
                                checkList.setClassDate(applyList.get(i).getClassDate());
                                checkList.setBeginTime(applyList.get(i).getBeginTime());
                                checkList.setEndTime(applyList.get(i).getEndTime());
                                checkList.setClassName(applyList.get(i).getClassName());
                                checkingList.add(checkList);
                            }
                            showLessons(null, checkingList);
                        }
                        break;
                    /*申请补课*/
                    case 4:
                        // Shows only the unsigned lessons, with no application records.
                        showLessons(noSignList, null);
                        break;

                }
            }
        });
    }

    /**
     * 自己写的控制变暗的方法
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // Changes the opacity of the activity's own window through its layout attributes; the
        // change only applies once setAttributes is called below.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    /**
     * 计算popupwindow在屏幕上的位置
     */
    private static int[] computePopupPosition(View anchor, View contentView) {
        int[] loc = new int[2];
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        final int anchorWidth = anchor.getWidth();
        // 计算PopupWindow的高度和宽度
        contentView.measure(0, 0);
        // measure(0, 0) above passes unspecified specs, so this is the content's natural width
        // before it is attached to the popup.
        int popupWidth = contentView.getMeasuredWidth();
        // 设置PopupWindow的定位点
        loc[0] = (int) (popupWidth * 1.5) + anchorLoc[0];
        loc[1] = anchorLoc[1] + (int) (anchorHeight * 1.6);
        return loc;
    }

    /**
     * 用于筛选的listview的适配器
     */
    class StatusFilterAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Fixed at five rows, matching the positions handled in setupFilterClicks.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no data object; the click handler works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is never reused.
            View currentView = View.inflate(MakeUpLessonActivity.this, R.layout.student_filter_status_item, null);
            TextView filterStatus = (TextView) currentView.findViewById(R.id.tv_filer_status_desc);
            switch(position){
                case 0:
                    filterStatus.setText("全部");
                    break;
                case 1:
                    filterStatus.setText("已通过");
                    break;
                case 2:
                    filterStatus.setText("未通过");
                    break;
                case 3:
                    filterStatus.setText("审核中");
                    break;
                case 4:
                    filterStatus.setText("申请补课");
                    break;
            }
            // The row at filterIndex gets the main color, and every other row gets the default
            // black text color.
            if(filterIndex==position){
                filterStatus.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                filterStatus.setTextColor(getResources().getColor(R.color.text_black1_color));
            }
            return currentView;
        }
    }
}
