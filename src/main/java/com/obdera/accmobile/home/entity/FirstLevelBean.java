/*
 * Serializable node in a column tree whose columnData holds child nodes of the same type, filled
 * only by parsing. DisplayItemHolderFactory reads only the top-level names; a node without
 * children may have a null list.
 */
package com.obdera.accmobile.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程栏目（第一层）：id、名称及其下的栏目
 */
public class FirstLevelBean implements Serializable {

    private String columnID;
    private String columnName;
    private List<FirstLevelBean> columnData;

    public String getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<FirstLevelBean> getColumnData() {
        return columnData;
    }
}
