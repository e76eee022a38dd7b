/*
 * Application subclass that holds state for the whole process: a static reference to itself, a
 * Volley request queue created on first use, and printer settings (name, state, transfer mode,
 * label flag and a printer object) that other code reads and writes through plain accessors.
 * Startup runs in a fixed order: attachBaseContext installs MultiDex, then onCreate publishes the
 * instance, builds the preference helper, sets a StrictMode VM policy and resolves the UI
 * language. The language path goes from setUpPhoneLanguage to setLangRecreate and relies on the
 * preference helper, so it must run after that helper exists.
 */
package com.dradavel.nearkart.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

import java.util.Locale;

import rego.printlib.export.preDefiniation;
import rego.printlib.export.regoPrinter;

public class ApplicationManager extends Application {

    /**
     * Default request tag and log tag; cancelPendingRequests(TAG) cancels every request queued
     * without a tag or with an empty tag.
     */
    public static final String TAG = ApplicationManager.class.getSimpleName();
    /**
     * Written only in onCreate, so it stays null until the Application has been created.
     */
    public static ApplicationManager mInstance;
    /**
     * Captures the instance at construction; it is only used in onCreate, after attachBaseContext,
     * when the base context can open preferences.
     */
    private Context context = this;
    private RequestQueue mRequestQueue;
    private PreferenceHelper preferenceHelper;

    private static Context mContext;
    /**
     * Starts at 0 and changes only through setState; its meaning belongs to the callers.
     */
    private int myState = 0;
    private String printName = "RG-MTP58B";
    private regoPrinter printer;
    private preDefiniation.TransferMode printmode = preDefiniation.TransferMode.TM_NONE;
    private boolean labelmark = true;
    /**
     * Returns null until setObject has been called at least once.
     */
    public regoPrinter getObject(){
        return printer;
    }

    /**
     * Each call builds a new printer bound to this Application and drops the previous reference.
     */
    public void setObject(){
        printer = new regoPrinter(this);
    }

    public String getName(){
        return printName;
    }

    public void setName(String str){
        printName = str;
    }

    public void setState(int state){
        myState = state;
    }

    public int getState(){
        return myState;
    }

    /**
     * 0 selects TM_NONE, 1 selects TM_DT_V1, and any other value, negative ones included, selects
     * TM_DT_V2; for example setPrintway(7) and setPrintway(-1) both give TM_DT_V2.
     */
    public void setPrintway(int num){
        switch (num){
            case 0:
                printmode = preDefiniation.TransferMode.TM_NONE;
                break;
            case 1:
                printmode = preDefiniation.TransferMode.TM_DT_V1;
                break;
            default:
                printmode = preDefiniation.TransferMode.TM_DT_V2;
                break;
        }

    }

    /**
     * Returns the printer library's own value for the mode, not the number that was passed to
     * setPrintway.
     */
    public int getPrintway(){
        return printmode.getValue();
    }


    public boolean getlabel(){
        return labelmark;
    }

    public void setlabel(boolean state){
        labelmark = state;
    }


    /**
     * Synchronization does not delay callers until onCreate runs; before that point the method
     * returns null.
     */
    public static synchronized ApplicationManager getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super.attachBaseContext so secondary dex files are loaded before onCreate
        // touches any class.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        mInstance = this;
        mContext = this;
        preferenceHelper = new PreferenceHelper(context);

        // The builder has no detections or penalties enabled, so this replaces the process VM
        // policy with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setUpPhoneLanguage();

    }

    public void setUpPhoneLanguage(){
        try{
            // A missing key reads as 0, which the branch below treats as "language not chosen
            // yet".
            int languageId = preferenceHelper.getIntFromSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID);
            Log.e(TAG,"languageId: "+languageId);
            // On that first run only the numeric id is stored and the locale is not changed; for
            // example a device language of "kn" stores 5, while "fr" falls through to English and
            // stores 1.
            if(languageId == 0){

                String languageCode = Locale.getDefault().getLanguage();
                Log.e(TAG,""+languageCode);

                if(languageCode.equals("th"))
                    preferenceHelper.saveIntValueToSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID,NearKartConstant.LANGUAGE_TYPE_THAI) ;
                else if(languageCode.equals("ar"))
                    preferenceHelper.saveIntValueToSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID,NearKartConstant.LANGUAGE_TYPE_ARABIC) ;
                else if(languageCode.equals("hi"))
                    preferenceHelper.saveIntValueToSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID,NearKartConstant.LANGUAGE_TYPE_HINDI) ;
                else if(languageCode.equals("kn"))
                    preferenceHelper.saveIntValueToSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID,NearKartConstant.LANGUAGE_TYPE_KANNADA) ;
                else
                    preferenceHelper.saveIntValueToSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID,NearKartConstant.LANGUAGE_TYPE_ENGLISH) ;

            }else {

                // The locale is taken from the KEY_LANGUAGE code string, not from the numeric id
                // checked above; the string is read once for the log and again for the call.
                String language = preferenceHelper.getValueFromSharedPrefs(NearKartConstant.KEY_LANGUAGE);
                Log.e(TAG,"language: "+language);
                setLangRecreate(preferenceHelper.getValueFromSharedPrefs(NearKartConstant.KEY_LANGUAGE));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Changes the base context configuration in place and also sets the JVM default locale.
     * Nothing here recreates activities, so only resources looked up afterwards see the change.
     */
    public void setLangRecreate(String languageCode) {
        try{

            Configuration config = getBaseContext().getResources().getConfiguration();
            Locale locale = new Locale(languageCode);
            // The default locale also feeds later Locale.getDefault() calls. The app date formats
            // in NearKartConstant read it only once, when that class is first loaded.
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        try {
            // A null or empty tag falls back to TAG. If add throws, the request is never queued
            // and the only trace is the printed stack.
            req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
            VolleyLog.d("Adding request to queue: %s", req.getUrl());
            getRequestQueue().add(req);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public <T> void addToRequestQueue(Request<T> req) {
        try {
            // Always replaces any existing tag with TAG and, unlike the two-argument overload,
            // writes no Volley log line.
            req.setTag(TAG);
            getRequestQueue().add(req);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void cancelPendingRequests(Object tag) {
        try {
            // If no request was ever queued, the queue was never created and there is nothing to
            // cancel. A null tag is rejected by Volley and the exception is caught below.
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(tag);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public RequestQueue getRequestQueue() {
        // Created lazily on first use without locking, and tied to the application context so it
        // outlives individual activities.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }
}
