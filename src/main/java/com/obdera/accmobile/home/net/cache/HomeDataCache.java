/*
 * Keeps lists on disk by Java serialization, one file per key in the app's cache directory. Later
 * saves under the same key overwrite the file. Read and write errors are logged rather than
 * thrown, and a failed read returns null, the same as a missing file.
 */
package com.obdera.accmobile.home.net.cache;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据的本地缓存：一个key一个文件（应用缓存目录），存最近一次从服务端取到的列表
 */
public class HomeDataCache<T> {

    /** key下缓存的列表，没有时为null */
    @SuppressWarnings("unchecked")
    public List<T> getCachedList(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked, so a key written with a different element type fails only
            // when the elements are used.
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.error("HomeDataCache", key + " " + e);
            return null;
        }
    }

    public void save(String key, List<T> list) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            // Wrapped in an ArrayList so the container is always Serializable; the elements
            // themselves must be Serializable, or the write fails and is only logged.
            out.writeObject(new ArrayList<T>(list));
        } catch (IOException e) {
            Logger.error("HomeDataCache", key + " " + e);
        }
    }

    private static File file(String key) {
        // Uses the key directly as the file name, so keys must be valid file names.
        return new File(BaseVolleyApplication.appContext.getCacheDir(), key);
    }
}
