/*
 * Supplies a lazily created single database manager whose initDatabase opens the writable database
 * from PlayerDbHelper with the application context, so the base manager's database field points at
 * acc_player.db.
 */
package com.obdera.accmobile.player.db;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.db.BaseDbManager;

/**
 * 数据库增删改查类
 *
 */
public class PlayerDbManager extends BaseDbManager {

    private static PlayerDbManager instance;

    public static PlayerDbManager getInstance() {
        if (instance == null) {
            instance = new PlayerDbManager();
        }
        return instance;
    }


    @Override
    public void initDatabase() {
        this.database = PlayerDbHelper.getInstance(BaseVolleyApplication.context).getWritableDatabase();
    }

}
