/*
 * Static status check for subjects. A null status counts as not open because the literal is the
 * receiver of equals().
 */
package com.obdera.accmobile.jijiao.util;

import com.obdera.accmobile.jijiao.entity.Subject;

/**
 * 专业的状态
 */
public class SubjectUtil {

    /** 专业是否开放（status为"1"） */
    public static boolean isOpen(Subject subject) {
        return "1".equals(subject.getStatus());
    }
}
