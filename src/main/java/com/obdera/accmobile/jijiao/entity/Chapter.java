/*
 * Plain holder that Gson fills from the chapter JSON stored by SubjectService.
 */
package com.obdera.accmobile.jijiao.entity;

/**
 * 课程的一章
 */
public class Chapter {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
