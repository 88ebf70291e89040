/*
 * Gson item type for the errata list: the outer class has no fields, and the list endpoint parses
 * each result entry into the nested bean.
 */
package com.obdera.accmobile.course.entity.gsonbean;

/**
 * 勘误表
 */
public class ErrataListEntity {

    /**
     * 一条勘误：id和标题
     */
    public static class ErrataListBean {

        private int corrigendumID;
        private String corrigendumName;

        public int getCorrigendumID() {
            return corrigendumID;
        }

        public String getCorrigendumName() {
            return corrigendumName;
        }
    }
}
