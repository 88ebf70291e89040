/*
 * Mutable holder for the request code, result code and returned Intent of an onActivityResult
 * call, so the call can be stored and passed on. It does no checks, and data stays null until set.
 */
package com.obdera.accmobile.login.controller;

import android.content.Intent;

/**
 * 用于activityResult回调事件保存及传递
 */
public class ActivityResult {
    private int requestCode;
    private int resultCode;
    private Intent data;


    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
