/*
 * Builds the view of one question from the arguments set by newInstance: the stem, one checkable
 * row per option and, when requested, an answer line.
 */
package com.obdera.accmobile.exam.newexam.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.exam.entity.ExamEntity;

/**
 * 显示一道试题：题干和选项；showAnswer时也显示答案和解析；answerable为false时选项置灰（只看不答）
 */
public class ExamQuestionFragment extends Fragment {

    public static ExamQuestionFragment newInstance(ExamEntity question, boolean showAnswer, boolean answerable) {
        ExamQuestionFragment fragment = new ExamQuestionFragment();
        Bundle args = new Bundle();
        // Stored as arguments, so a recreated fragment rebuilds the same question with the same
        // flags.
        args.putSerializable("question", question);
        args.putBoolean("showAnswer", showAnswer);
        args.putBoolean("answerable", answerable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exam_question_fragment, container, false);
        ExamEntity question = (ExamEntity) getArguments().getSerializable("question");
        ((TextView) view.findViewById(R.id.exam_question_content)).setText(question.getContent());
        ViewGroup options = (ViewGroup) view.findViewById(R.id.exam_question_options);
        if (question.getOptions() != null) {
            for (String option : question.getOptions()) {
                // The platform single-choice row is a CheckedTextView, which the click handler
                // relies on when it casts.
                TextView optionView = (TextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, options, false);
                optionView.setText(option);
                // Disabled rows receive no clicks, so answerable set to false leaves every option
                // unchecked and read-only.
                optionView.setEnabled(getArguments().getBoolean("answerable"));
                // Each row toggles on its own and nothing unchecks the others, so several options
                // can be ticked at once.
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckedTextView) v).toggle();
                    }
                });
                options.addView(optionView);
            }
        }
        TextView answer = (TextView) view.findViewById(R.id.exam_question_answer);
        if (getArguments().getBoolean("showAnswer")) {
            // The string resource takes the answer and the analysis as its two format arguments,
            // in that order.
            answer.setText(getString(R.string.exam_answer_analysis, question.getAnswer(), question.getAnalysis()));
        } else {
            // GONE also frees the space the answer line would take.
            answer.setVisibility(View.GONE);
        }
        return view;
    }
}
