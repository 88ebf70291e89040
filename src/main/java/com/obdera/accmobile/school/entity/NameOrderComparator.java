/*
 * Orders CourseItem objects: names whose uppercased first letter lies in A-Z sort before all
 * others, and items within the same group follow pinyin order.
 */
package com.obdera.accmobile.school.entity;

import java.util.Comparator;

public class NameOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((CourseItem) o1, (CourseItem) o2);
    }

    public int compareItems(CourseItem item1, CourseItem item2) {
        return compareByInitial(item1, item2);
    }

    /**
     * Example: "abc" against "数学": initial1 is 'A' and initial2 lies outside A-Z, so the result is
     * -1 and "abc" comes first. An empty name makes charAt(0) throw.
     */
    private int compareByInitial(CourseItem item1, CourseItem item2) {
        char initial1 = item1.getName().toUpperCase().charAt(0);
        char initial2 = item2.getName().toUpperCase().charAt(0);
        if ((initial1 < 'A' || initial1 > 'Z') && initial2 >= 'A' && initial2 <= 'Z')
            return 1;
        if ((initial2 < 'A' || initial2 > 'Z') && initial1 >= 'A' && initial1 <= 'Z')
            return -1;
        // When both names start with A-Z, or neither does, the order comes from pinyin, not from
        // name.
        return item1.getPinyin().compareTo(item2.getPinyin());
    }
}
