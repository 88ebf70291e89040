/*
 * Gson target for the choose-class response, which has no result array and is therefore parsed
 * whole into one object.
 */
package com.obdera.accmobile.coursefree.entity.gsonBean;

import com.obdera.accmobile.coursefree.entity.CourseItem;

import java.util.List;

/**
 * 选择班次接口的结果：code为1时courseDetail为该科目可选的班次、商品（教材、电子书）及可切换的其他科目
 */
public class FreeCourseDetailBean {

    private int code;
    private CourseDetail courseDetail;

    public int getCode() {
        return code;
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public static class CourseDetail {
        private String name;
        /**
         * Each list may be absent from the JSON and stay null; ClassDetailHolder then shows no
         * entries for it.
         */
        private List<Choice> classes;
        private List<Choice> products;
        /**
         * The other subjects are CourseItem rows, so a tapped one can be posted straight back in a
         * ClassBuyEvent.
         */
        private List<CourseItem> subjects;

        public String getName() {
            return name;
        }

        public List<Choice> getClasses() {
            return classes;
        }

        public List<Choice> getProducts() {
            return products;
        }

        public List<CourseItem> getSubjects() {
            return subjects;
        }
    }

    /** 一个可勾选的班次（id为课程id）或商品（id为商品id，ebook为电子书） */
    public static class Choice {
        private String id;
        private String name;
        /**
         * Kept as text and shown exactly as sent, after a yen sign.
         */
        private String price;
        private boolean ebook;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public boolean isEbook() {
            return ebook;
        }
    }
}
