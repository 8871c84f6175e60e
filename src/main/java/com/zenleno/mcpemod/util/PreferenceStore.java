/*
 * Static helpers that write and read strings in a private SharedPreferences file named by the
 * app_name string resource.
 */
package com.zenleno.mcpemod.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenleno.mcpemod.R;

public class PreferenceStore {

    public static void saveString(Context context, String key, String value){
        SharedPreferences preferencias = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();

        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean success result is
        // ignored.
        editor.commit();
    }

    public static String loadString(Context context, String key){
        SharedPreferences preferencias = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

        // A missing key returns the string "-1", so callers must test for that value rather than
        // null.
        String tmp = preferencias.getString(key,"-1");
        return tmp;
    }

}
