/*
 * Reports player actions and play state for the current session through SyncAgent. Each report
 * carries the session id, course ids, the position converted from milliseconds to whole seconds,
 * and a type key built from the media type and video id. Every method does nothing when the
 * session is null and only logs exceptions.
 */
package com.obdera.accmobile.player.sync;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.player.entity.PlayerSession;
import com.obdera.framework.log.Logger;
import com.obdera.sync.SyncAgent;
import com.obdera.sync.entity.PlayerAction;

public class SyncPlayerAgent {
    private boolean online = true;
    private PlayerSession session;

    public SyncPlayerAgent(boolean online, PlayerSession session) {
        this.online = online;
        this.session = session;
    }

    /**
     * The caller's old and actionValue go into the sixth and ninth SyncAgent arguments. The two
     * empty strings fill the seventh and eighth slots, the seventh being where reportSpeedChange
     * puts the speed.
     */
    public void reportEvent(PlayerAction event, int position, String old, String actionValue) {

        if (session != null) {
            try {
                // Integer division drops the milliseconds, e.g. position 12345 is sent as "12".
                SyncAgent.syncPlayerAction(UserSession.getSessionId(),
                        session.getCourse().getCourseId(),
                        session.getCourse().getCwareId(),
                        event,
                        (position / 1000) + "",
                        old,
                        "",
                        "",
                        actionValue,
                        buildTypeKey(session.getMediaType(), session.getVideoId()));
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }
        }
    }



    public void reportSpeedChange(int position, String speed) {
        if (session != null) {
            try {
                SyncAgent.syncPlayerAction(
                        UserSession.getSessionId(),
                        session
                                .getCourse().getCourseId(),
                        session.getCourse().getCwareId(),
                        PlayerAction.CHANGE_SPEED,
                        (position / 1000) + "",
                        "",
                        speed,
                        "",
                        "",
                        buildTypeKey(session.getMediaType(), session.getVideoId()));
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }
        }
    }

    public void reportPlayState(boolean isPlaying, int position) {
        if (session != null) {
            try {
                // Play state uses the lesson id, where the action reports use the cware id.
                SyncAgent.syncPlayState(UserSession.getSessionId(), session.getCourse().getCourseId(),
                        session.getLessonId(), isPlaying, (position / 1000) + "",
                        buildTypeKey(session.getMediaType(), session.getVideoId()));
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }
        }
    }

    public void reportVideoEffect(int position) {

        if (session != null) {
            try {
                // The effect value is fixed as "flash_b" in the ninth slot, the one reportEvent
                // fills from actionValue.
                SyncAgent.syncPlayerAction(
                        UserSession.getSessionId(),
                        session
                                .getCourse().getCourseId(),
                        session.getCourse().getCwareId(),
                        PlayerAction.CHANGE_VIDEO_EFFECT,
                        (position / 1000) + "",
                        "",
                        "",
                        "flash_b",
                        "",
                        buildTypeKey(session.getMediaType(), session.getVideoId()));
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }
        }
    }

    /**
     * Media type 0 gives "video_" and any other value gives "audio_". Offline, the video id is
     * replaced by "local", so type 1 with id "v9" gives "audio_v9" online and "audio_local"
     * offline.
     */
    private String buildTypeKey(int type, String videoId) {
        String keyType = null;
        try {
            keyType = type == 0 ? "video_" : "audio_";

            if (!online) {
                videoId = "local";
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoId = "";
        }
        return keyType + videoId;
    }


    private String tag = "SYNCPlayerAgent";


}
