/*
 * Serializable holder for a group's id, name, icon, type, owner and notice, all kept as plain
 * strings. Each setter stores the value as given, with no checks or defaults, so any field that is
 * never set stays null.
 */
package com.obdera.accmobile.message.entity;

import java.io.Serializable;

public class GroupInfo implements Serializable {

    private String groupId;
    private String groupName;
    private String groupIcon;
    private String groupType;
    private String groupOwner;
    private String groupNotice;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }
}
