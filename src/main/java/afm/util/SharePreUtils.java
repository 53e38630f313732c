/*
 * A process-wide single instance that stores key/value data in one private SharedPreferences file,
 * and stores other objects as Java-serialized files in a hidden directory. initShareUtils must run
 * before any other instance method, because it sets the preferences, the shared editor and the
 * static object directory; until then those are null and every read or write throws
 * NullPointerException. putObjectToShare and getObjectFromShare pick the store from the runtime
 * type of the value or default. Boolean, String, Integer, Float and Long go to preferences;
 * anything else, including null, goes to a file named after the key.
 */
package afm.util;

import afm.AfmAppPathConfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharePreUtils {

    /**
     * One editor is created at init and reused by every write; each write path commits it right
     * away.
     */
    private SharedPreferences mSharePre;
    private SharedPreferences.Editor mSharePreEdit;
    private Context mContext;

    private static String SAVE_OBJ_PATH;// 保存
    /**
     * The key is the preferences file name with "isFirstRunApp" appended, so it lives in the same
     * preferences file as user keys.
     */
    private static final String LAUNCH_APP_BOOLEANl = AfmAppPathConfig.APP_SHARED_PREFERENCES_PATH + "isFirstRunApp";
    private static volatile SharePreUtils sharedUtil;

    private SharePreUtils(){

    }

    // 单例模式
    public static SharePreUtils getInstance() {
        // The class lock is taken on every call, so concurrent first calls still produce exactly
        // one instance.
        synchronized (SharePreUtils.class) {
            if (sharedUtil == null) {
                sharedUtil = new SharePreUtils();
            }
        }
        return sharedUtil;
    }

    /**
     * <p/>
     * 初始化 只在程序启动时调用一次即可
     *
     * @param con
     */
    public void initShareUtils(Context con) {

        // Calling this again swaps in the new context's preferences, a fresh editor and the
        // directory path for every later caller of the singleton.
        mContext = con;
        mSharePre = mContext.getSharedPreferences(AfmAppPathConfig.APP_SHARED_PREFERENCES_PATH, Context.MODE_PRIVATE);
        mSharePreEdit = mSharePre.edit();
        SAVE_OBJ_PATH = AfmAppPathConfig.getHiddenFileDir();
    }

    /**
     * <p/>
     * 判断是否是第一次启动app 默认为true是，第一次调用该方法后值变为false
     *
     * @return
     */
    public boolean isFristLaunchApp() {
        // A missing key reads as true. The first call then writes false and commits synchronously,
        // so the first call ever returns true and later calls, even after a restart, return false.
        boolean isFistApp = mSharePre.getBoolean(LAUNCH_APP_BOOLEANl, true);
        if (isFistApp)
            mSharePreEdit.putBoolean(LAUNCH_APP_BOOLEANl, false).commit();
        return isFistApp;
    }

    /**
     * 保存数据到SharedPreferences 除 boolean，float，String,int,long 类型以外的保存为序列化文件
     *
     * @param objName   保存的key,必填
     * @param valueObj
     */
    public void putObjectToShare(String objName, Object valueObj) {
        // Only these five boxed types reach preferences. Double, Short, arrays or null fall to the
        // file branch, so the value must be Serializable there.
        if (valueObj instanceof Boolean) {
            mSharePreEdit.putBoolean(objName, Boolean.valueOf(valueObj.toString()));
        } else if (valueObj instanceof String) {
            mSharePreEdit.putString(objName, String.valueOf(valueObj));
        } else if (valueObj instanceof Integer) {
            mSharePreEdit.putInt(objName, (Integer) valueObj);
        } else if (valueObj instanceof Float) {
            mSharePreEdit.putFloat(objName, Float.valueOf(valueObj.toString()));
        } else if (valueObj instanceof Long) {
            mSharePreEdit.putLong(objName, Long.valueOf(valueObj.toString()));
        } else {
            // The file branch returns early with no commit because preferences are untouched;
            // write errors are only printed, so the caller gets no signal.
            saveSerializeObjectToFile(valueObj, this.getSaveObjFilePath(objName));
            return;
        }
        mSharePreEdit.commit();
    }


    /**
     * 从SharedPreferences 取数据 除 boolean，float，String,int,long 以外的从序列化文件读出
     *
     * @param objName  保存的key,必填
     * @param soreVal
     * @return
     */
    public Object getObjectFromShare(String objName, Object soreVal) {
        // The default's type decides where to read. It must match the type the key was written
        // with, since SharedPreferences throws ClassCastException on a mismatch. Example:
        // getObjectFromShare("count", 0) returns the stored int, or 0 when the key is absent.
        Object resultObj = soreVal;
        if (soreVal instanceof Boolean) {
            resultObj = mSharePre.getBoolean(objName, Boolean.valueOf(soreVal.toString()));
        } else if (soreVal instanceof String) {
            resultObj = mSharePre.getString(objName, String.valueOf(soreVal));
        } else if (soreVal instanceof Integer) {
            resultObj = mSharePre.getInt(objName, (Integer) soreVal);
        } else if (soreVal instanceof Float) {
            resultObj = mSharePre.getFloat(objName, Float.valueOf(soreVal.toString()));
        } else if (soreVal instanceof Long) {
            resultObj = mSharePre.getLong(objName, Long.valueOf(soreVal.toString()));
        } else {
            Object obj = readSerializeObjectFromFile(getSaveObjFilePath(objName));
            // The default is kept when the file is missing or unreadable, or when it holds a
            // serialized null.
            if (obj != null)
                resultObj = obj;
        }
        return resultObj;
    }

    /**
     * 保存序列化对象到文本
     *
     * @param obj
     * @param filePath
     */
    private void saveSerializeObjectToFile(Object obj, String filePath) {
        FileOutputStream fileOutStream = null;
        ObjectOutputStream objOutStream = null;
        try {
            // FileOutputStream truncates any existing file, so each save replaces the earlier
            // object for that key.
            fileOutStream = new FileOutputStream(filePath);
            objOutStream = new ObjectOutputStream(fileOutStream);
            objOutStream.writeObject(obj);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream it wraps.
            if (objOutStream != null)
                try {
                    objOutStream.flush();
                    objOutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 读取一个序列化对象
     *
     * @param filePath
     * @return
     */
    private Object readSerializeObjectFromFile(String filePath) {
        Object object = null;
        FileInputStream fileInStream = null;
        ObjectInputStream objInStream = null;
        try {
            fileInStream = new FileInputStream(filePath);
            objInStream = new ObjectInputStream(fileInStream);
            // Any exception, including ClassNotFoundException for a changed class, is caught below
            // and leaves the result null.
            object = objInStream.readObject();
            objInStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInStream != null)
                    fileInStream.close();
                if (objInStream != null)
                    objInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * 读取文件路径
     *
     * @param filekeyName
     * @return
     */
    private String getSaveObjFilePath(String filekeyName) {
        // Example: key "user" maps to "user.txt" inside the hidden directory. The key is used
        // unchanged, so a separator in it points into a subdirectory.
        return SAVE_OBJ_PATH + File.separator + filekeyName + ".txt";
    }

}
