/*
 * Holds a search response: an int code and a list of SearchListEntity entries. Each entry carries
 * memImg, userID, userName and an int rowNum, all stored as set.
 */
package com.obdera.accmobile.message.entity.gson;

import java.io.Serializable;
import java.util.List;

public class GsonSearchListRes implements Serializable {

    private int code;
    /**
     * Stores the list reference as given; it is null until set.
     */
    private List<SearchListEntity> searchList;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSearchList(List<SearchListEntity> searchList) {
        this.searchList = searchList;
    }

    public int getCode() {
        return code;
    }

    public List<SearchListEntity> getSearchList() {
        return searchList;
    }

    public static class SearchListEntity {

        private String memImg;
        private String userID;
        private String userName;
        /**
         * An int, so an entry that never has it set reads 0.
         */
        private int rowNum;

        public void setMemImg(String memImg) {
            this.memImg = memImg;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }

        public String getMemImg() {
            return memImg;
        }

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public int getRowNum() {
            return rowNum;
        }
    }
}
