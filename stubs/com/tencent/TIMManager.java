/*
 * Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves: plain, just enough for the
 * app's IM code to run. There is no IM server: a login with an account and a signature succeeds, and the
 * conversations are the ones opened on this device since. Results arrive through the given callback on the
 * main thread, after the call returns, as the SDK's do.
 */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser = "";
    private final List<TIMConversation> conversations = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        QalService.context = context.getApplicationContext();
    }

    /** 没有init时失败(6013)，账号或签名为空时失败(70001)，否则登录成功 */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (QalService.context == null) {
            answer(callback, 6013, "sdk not initialized");
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            answer(callback, 70001, "invalid identifier or user sig");
        } else {
            loginUser = identifier;
            answer(callback, 0, null);
        }
    }

    public void logout(TIMCallBack callback) {
        loginUser = "";
        conversations.clear();
        answer(callback, 0, null);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation conversation : conversations) {
            if (conversation.getType() == type && conversation.getPeer().equals(peer)) {
                return conversation;
            }
        }
        TIMConversation conversation = new TIMConversation(type, peer);
        conversations.add(0, conversation);
        return conversation;
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    static void answer(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
