/*
 * Typed wrapper around one private SharedPreferences file, named by NearKartConstant.IMAGE_DIR.
 * Getters return "", 0 or false for missing keys, so callers cannot tell an unset key from a
 * stored default. Writes use commit and so block until stored, except removeValue, which uses
 * apply.
 */
package com.dradavel.nearkart.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {


    Context context;
    SharedPreferences sharedPreferences;

    public PreferenceHelper(Context context){

        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(NearKartConstant.IMAGE_DIR, Context.MODE_PRIVATE);
    }

    public SharedPreferences getGcmPreferences() {
        return sharedPreferences;
    }

    public String getValueFromSharedPrefs(String key) {

        return sharedPreferences.getString(key,"");
    }

    /**
     * Returns true even when commit fails, so the return value carries no information.
     */
    public boolean saveValueToSharedPrefs(String key , String value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();

        return true;
    }

    public boolean saveIntValueToSharedPrefs(String key , int value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

        return true;
    }

    public int getIntFromSharedPrefs(String key) {

        return sharedPreferences.getInt(key,0);
    }

    public boolean getBoolFromSharedPrefs(String key) {

        return sharedPreferences.getBoolean(key,false);
    }

    /**
     * Stores the value under the same key space as saveIntValueToSharedPrefs, so either pair of
     * methods can read or write the same key.
     */
    public void savePreferenceIndex(String key,int index ){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key,index);
        editor.commit();

    }

    public int getPreferenceIndex(String key){

        return sharedPreferences.getInt(key,0);

    }

    public  void saveBooleanValueToSharedPrefs(String key,boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.commit();

    }

    public void removeValue(String key) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // apply writes in the background, so a read straight afterwards already sees the key as
        // gone while the disk write may still be pending.
        editor.apply();
    }

    /**
     * Removes every key, including the language id, so ApplicationManager handles the next start
     * as a first run.
     */
    public void clear(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

}
