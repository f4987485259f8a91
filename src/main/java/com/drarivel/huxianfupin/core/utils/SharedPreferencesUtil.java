/*
 * Saves any Serializable object as a Base64 string of its Java serialized form in a private
 * preferences file, and reads it back by reversing both steps.
 */
package com.drarivel.huxianfupin.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以序列化(Base64)方式保存对象, value 为 null 时删除
 */
public class SharedPreferencesUtil {

    public static void putPreferences(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        // A null value removes the key instead, so reading it afterward gives null.
        if (value == null) {
            editor.remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // A value that isn't Serializable throws here; the exception is printed and nothing is
            // written.
            oos.writeObject(value);
            oos.close();
            // commit writes before returning, so a read right after sees the value.
            editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getPreferences(Context context, String file, String key) {
        String str = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
        // A missing key gives null, and so does data that fails to decode or deserialize.
        if (str == null) return null;
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
