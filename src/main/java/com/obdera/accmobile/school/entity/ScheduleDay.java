/*
 * Groups one calendar day's schedule: the date and weekday labels, both stored as text, and the
 * MonthSchedule entries that fall on that day. Nothing here fills or checks the list, so whoever
 * builds the day sets all three values.
 */
package com.obdera.accmobile.school.entity;

import com.obdera.accmobile.school.entity.gson.MonthSchedule;

import java.util.List;

public class ScheduleDay {
    /**
     * 上课时间-日期部分
     */
    private String date;
    /**
     * 上课时间——星期
     */
    private String weekDay;

    /**
     * 日期下面的课程.
     */
    private List<MonthSchedule.StudentScheduleListEntity> studentSchedules;

    public List<MonthSchedule.StudentScheduleListEntity> getStudentSchedules() {
        return studentSchedules;
    }

    public void setStudentSchedules(List<MonthSchedule.StudentScheduleListEntity> studentSchedules) {
        this.studentSchedules = studentSchedules;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
