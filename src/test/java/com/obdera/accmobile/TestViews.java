/*
 * Collects TextView texts depth-first in child order, including EditTexts and Buttons because they
 * are TextViews. Unlike Start's printer, it keeps hidden views and empty strings.
 */
package com.obdera.accmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what a screen's views hold.
 */
public final class TestViews {

    private TestViews() {
    }

    /** The texts of the text views under view, hidden ones too, in order */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
