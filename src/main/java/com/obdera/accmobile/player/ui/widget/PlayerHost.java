package com.obdera.accmobile.player.ui.widget;

import android.os.Bundle;

/**
 * 播放界面：把打开它时的参数交给播放详情等Fragment
 */
public interface PlayerHost {

    /** 参数："cware"课件（CourseDetail），"isBuy"，"from"，"videoID" */
    Bundle getExtras();
}
