package com.obdera.accmobile.faq.ui;

import android.os.Bundle;

import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.CourseEntity;

/**
 * 答疑列表。参数："subject"科目（CourseEntity），"isBuy"是否已购买，"isMyFaq"是否只列我的答疑；
 * 没有参数时列我的答疑。点一条答疑时把它的JSON交给OnQuestionClickListener。
 */
public class FaqListFragment extends BaseFragment {

    private CourseEntity subject;
    private boolean isBuy;
    private boolean isMyFaq = true;
    private OnQuestionClickListener questionClickListener;

    /** 点了一条答疑 */
    public interface OnQuestionClickListener {
        void onQuestionClick(String json);
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.questionClickListener = listener;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            subject = (CourseEntity) arguments.getSerializable("subject");
            isBuy = arguments.getBoolean("isBuy");
            isMyFaq = arguments.getBoolean("isMyFaq");
        }
    }
}
