/*
 * Enum of course-list endpoints. Each constant pairs a display label with the Gson class used for
 * every entry of its result array. CourseListRequest reads itemType through a cast, so every
 * constant must supply one.
 */
package com.obdera.accmobile.course.net.api;

import com.obdera.accmobile.course.entity.gsonbean.AppointmentEntity;
import com.obdera.accmobile.course.entity.gsonbean.ClassMessageEntity;
import com.obdera.accmobile.course.entity.gsonbean.ErrataListEntity;
import com.obdera.framework.net.request.RequestParams;

/**
 * 课程列表接口；地址为配置文件中mobileapi加上与常量同名的路径key，itemType为列表条目的类型
 */
public enum CourseRequestApi implements RequestParams {
    GET_APPOINTMENT("预约记录", AppointmentEntity.class),
    /**
     * Errata rows parse into the nested bean, not into the outer ErrataListEntity.
     */
    GET_ERRATA_LIST("勘误表", ErrataListEntity.ErrataListBean.class),
    GET_CLASS_MESSAGE("班级信息", ClassMessageEntity.class);

    private final String label;
    /**
     * Handed to ResultListParser by CourseListRequest.createParser.
     */
    private final Class<?> itemType;

    CourseRequestApi(String label, Class<?> itemType) {
        this.label = label;
        this.itemType = itemType;
    }

    public Class<?> getItemType() {
        return itemType;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
