/*
 * Immutable tab description: the title, Fragment class name and argument Bundle are fixed in the
 * constructor and only read back through getters.
 */
package com.obdera.accmobile.wzwpractice.entity;

import android.os.Bundle;

/**
 * 播放界面下方的一个标签页：标题、页面Fragment的类名和它的参数
 */
public class PracticeItem {

    private final String title;
    private final String fragmentName;
    private final Bundle arguments;

    public PracticeItem(String title, String fragmentName, Bundle arguments) {
        this.title = title;
        this.fragmentName = fragmentName;
        this.arguments = arguments;
    }

    public String getTitle() {
        return title;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
