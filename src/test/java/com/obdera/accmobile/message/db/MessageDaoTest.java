/*
 * Checks the two message DAOs against the app's database. SnReadDao keeps a read or unread tag per
 * notice topic for whatever uid UserSession holds at the time of the call, and counts unread
 * topics for that uid. FollowFansDao keys follow and fan rows by an explicit owner uid and member
 * id. The helpers build just enough of a MessageItem or FollowFan for these calls.
 */
package com.obdera.accmobile.message.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.message.database.MessageDbHelper;
import com.obdera.accmobile.message.entity.FollowFan;
import com.obdera.accmobile.message.entity.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    /** A notice's read state is stored for the logged-in user and read back; a title of "0" marks it read. */
    @Test
    public void noticeReadStateIsWrittenAndReadBack() {
        // The DAO takes the current user from UserSession, so the uid must be set before any save
        // or read.
        UserSession.setUid("u-a");
        SnReadDao.saveReadTag(notice("t1", "m1"));
        SnReadDao.saveReadTag(notice("t2", "m2"));
        assertEquals("sn_unread", SnReadDao.getReadTag("t1"));
        // Both t1 and t2 were saved unread, so the count for u-a is 2.
        assertEquals(2, SnReadDao.countUnread());

        SnReadDao.markRead(notice("t1", "m1"));
        assertEquals("sn_isread", SnReadDao.getReadTag("t1"));
        assertEquals(1, SnReadDao.countUnread());

        // Saving t2 again with title "0" turns its existing row to read, so no unread topics
        // remain.
        SnReadDao.saveReadTag(notice("t2", "0"));
        assertEquals("sn_isread", SnReadDao.getReadTag("t2"));
        assertEquals(0, SnReadDao.countUnread());
    }

    /** Two users keep their own read state of the same notice: each reads back and counts only their own. */
    @Test
    public void noticeReadStateIsKeptPerUser() {
        UserSession.setUid("u-c");
        SnReadDao.saveReadTag(notice("t3", "m3"));
        UserSession.setUid("u-d");
        // The same topic saved as read for u-d does not touch u-c's unread row.
        SnReadDao.saveReadTag(notice("t3", "0"));
        assertEquals("sn_isread", SnReadDao.getReadTag("t3"));
        assertEquals(0, SnReadDao.countUnread());

        UserSession.setUid("u-c");
        assertEquals("sn_unread", SnReadDao.getReadTag("t3"));
        assertEquals(1, SnReadDao.countUnread());
        // Removes the t3 rows directly through the helper, so no rows of this topic are left for
        // other tests.
        MessageDbHelper.getInstance().execSQL("delete from message_sn where topicID = ?", new Object[]{"t3"});
    }

    /** Follow and fan rows are saved per user, updated by member, and read back only for their user. */
    @Test
    public void followFanRowsAreKeptPerUser() {
        FollowFansDao.saveList("u-a", new ArrayList<>(Arrays.asList(fan("2001", "李老师"), fan("2002", "赵老师"))));
        FollowFansDao.save("u-b", fan("2001", "李老师"));
        FollowFansDao.updateRemark("u-a", "2002", "班主任");
        // Saving member 2001 again for u-a replaces its name instead of adding a row, so u-a still
        // has 2 rows.
        FollowFansDao.save("u-a", fan("2001", "李老师（会计）"));

        ArrayList<FollowFan> mine = FollowFansDao.findAll("u-a");
        assertEquals(2, mine.size());
        assertEquals("李老师（会计）", FollowFansDao.findOne("u-a", "2001").getFullName());
        assertEquals("班主任", FollowFansDao.findOne("u-a", "2002").getRemark());
        // u-b only ever got member 2001, so neither u-a's second row nor the name change shows up
        // for it.
        assertEquals(1, FollowFansDao.findAll("u-b").size());
        assertEquals("李老师", FollowFansDao.findOne("u-b", "2001").getFullName());
        assertNull(FollowFansDao.findOne("u-b", "2002"));
        // A user with no rows gets null from findAll, not an empty list.
        assertNull(FollowFansDao.findAll("u-c"));
    }

    /**
     * The topic id goes in through setReadTag and the message id through setTitle, which are the
     * fields the DAO reads them from.
     */
    private static MessageItem notice(String topicId, String msgId) {
        MessageItem item = new MessageItem();
        item.setReadTag(topicId);
        item.setTitle(msgId);
        return item;
    }

    private static FollowFan fan(String id, String name) {
        FollowFan fan = new FollowFan();
        fan.setMemberUserId(id);
        fan.setFullName(name);
        return fan;
    }
}
