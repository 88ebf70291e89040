/*
 * Extends the base class's initWebView() step so the bridge is registered after the base
 * long-press setup and before any page loads.
 */
package com.obdera.web;

import com.obdera.web.js.JsBridge;

/**
 * 网页能调用Java方法的网页界面：setJSFunction()里给jsBridge赋值，
 * 基类在加载网页前以jsFunction()给出的名字把它交给网页。钩子顺序见{@link X5WebActivity}，
 * setJSFunction()在onSetView()之前调用。
 */
public abstract class X5JSWebActivity extends X5WebActivity {

    protected JsBridge jsBridge;

    @Override
    protected void initWebView() {
        super.initWebView();
        setJSFunction();
        // Leaving jsBridge null in setJSFunction() skips registration, so the page gets no bridge
        // object.
        if (jsBridge != null) {
            webView.addJavascriptInterface(jsBridge, jsFunction());
        }
    }

    /** 创建jsBridge */
    protected abstract void setJSFunction();

    /** 网页里jsBridge的名字 */
    protected abstract String jsFunction();
}
