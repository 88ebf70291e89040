/*
 * Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves: the kind of a conversation.
 */
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group
}
