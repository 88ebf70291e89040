/*
 * Extracts the section id and post id from a forum url by regex, returning the digits of the first
 * match, or "" when nothing matches.
 */
package com.obdera.web.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从论坛帖子地址里取出版块id和帖子id，如 .../bbs/forum-12/topic-345.html 中的12和345
 */
public class UrlParser {

    /**
     * One optional separator is allowed, so forum-12, forum/12, forum_12, forum=12 and forum12 all
     * give "12"; the post pattern accepts only the topic- form.
     */
    private static final Pattern FORUM_ID = Pattern.compile("forum[-/_=]?(\\d+)");
    private static final Pattern NOTE_ID = Pattern.compile("topic-(\\d+)");

    public static String parseForumId(String url) {
        return find(FORUM_ID, url);
    }

    public static String parseNoteId(String url) {
        return find(NOTE_ID, url);
    }

    private static String find(Pattern pattern, String url) {
        Matcher matcher = pattern.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }
}
