/*
 * Holds one appointment record that Gson fills from the appointment list; it has no setters, so
 * callers can only read the fields.
 */
package com.obdera.accmobile.course.entity.gsonbean;

/**
 * 一条预约记录：课程名、预约的上课时间、状态
 */
public class AppointmentEntity {

    /**
     * Gson fills these fields by reflection, so the names must match the keys in the server's
     * JSON.
     */
    private String courseName;
    private String classTime;
    private String state;

    public String getCourseName() {
        return courseName;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getState() {
        return state;
    }
}
