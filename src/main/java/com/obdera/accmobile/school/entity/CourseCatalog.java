/*
 * Holds one course's catalog entry: title, summary, tutor, study status and progress text, plus a
 * list of CourseDetail rows that break the course down by lesson, chapter, section and point, with
 * each row's difficulty, question type and question count. Both classes are plain mutable holders.
 * Nothing is computed or checked, so every field stays null until its setter runs.
 */
package com.obdera.accmobile.school.entity;

import java.util.List;

/**
 * 课程目录
 */

public class CourseCatalog {
    private String title;//标题
    private String summary;//摘要
    private String teacher;//辅导老师
    private String status;//学习状态
    private String location;//学习到那里
    /**
     * Kept by reference: setDetails stores the caller's list and getDetails hands back that same
     * list, so a change made through either side shows in both.
     */
    private List<CourseDetail> details;//详细列表

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDetails(List<CourseDetail> details) {
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public List<CourseDetail> getDetails() {
        return details;
    }

    /*
    每天的考试信息
     */
    public static class CourseDetail {
        /**
         * Ids and names come in pairs for each level (lesson, chapter, section, point); all are
         * Strings, and nothing checks that an id matches its name.
         */
        private String lessonId;
        private String lessonName;
        private String chapterId;

        private String chapterName;
        private String sectionId;

        private String sectionName;
        private String pointName;
        private String pointId;
        private String difficulty;//难易度
        private String questionType;//题型
        /**
         * The count is held as text, so parse it before doing arithmetic; a value that was never
         * set is null, not zero.
         */
        private String questionCount;//题目数量


        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getPointName() {
            return pointName;
        }

        public String getPointId() {
            return pointId;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(String questionCount) {
            this.questionCount = questionCount;
        }
    }
}
