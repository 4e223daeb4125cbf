/*
 * Manages a push-registration ID for one app name. It caches the ID, together with the app's
 * versionCode, in private SharedPreferences and treats a stored ID as missing once the version
 * changes. Registration and purchase data are posted with the device language and ANDROID_ID
 * through HttpServices.post on AsyncTask background threads. registerPurchase sends only when
 * m_regid is already non-empty, and m_regid is assigned only along registerIfNeeded's path, so
 * that call has to come first. Failures of the posts are caught and logged, not thrown.
 */
package com.obdavik.tech.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.impl.client.DefaultHttpClient;

public class GcmNotificationService
{
	private final String TAG = "";
	/**
	 * The preference key is derived from the app name, so with "Quiz" it is
	 * "Quiz_registration_ids_222".
	 */
	private String m_propertyRegistrationId;
	private String m_appName;
	private String m_senderId;

	private TextView m_display;

	private Activity m_context;

	/**
	 * This stays null until registerIfNeeded runs; registerPurchase checks for both null and
	 * empty.
	 */
	private String m_regid;

	
	private AtomicInteger msgId = new AtomicInteger();


    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    
    private class NameValuePair
    {
    	String m_name;
    	String m_value;
    	
    	public NameValuePair( String name, String value )
    	{
    		m_name = name;
    		m_value = value;
    	}
    }

	/**
	 * The Activity is used as the context for resources, preferences and the content resolver.
	 */
	public GcmNotificationService( String appName, Activity context, String senderId )
	{
		m_appName = appName;
		m_context = context;
		m_senderId = senderId;
		m_propertyRegistrationId = appName + "_registration_ids_222";
	}

	public void registerIfNeeded()
	{
        // Check google play services APK is available and up to day.
        if ( checkPlayServices() ) 
        {        
            // getRegistrationId returns an empty string both when no ID is stored and when the
            // stored one belongs to an older app version, so one isEmpty check covers both cases.
            m_regid = getRegistrationId( m_context );

            if ( m_regid.isEmpty() ) 
            {
            	Log.i(TAG, "call registerInBackground");
                registerInBackground();
            }
        }
	}
	
	public void registerPurchase( String itemName )
	{
		if ( m_regid != null && ! m_regid.isEmpty() )
		{
			// The background task sends its own call's item, so a second call before it runs
			// cannot change the item sent.
			new AsyncTask() 
			{
				@Override
				protected Object doInBackground(Object... params) 
				{
	    			String msg = "passed";
	    			try 
	    			{
	    				String url = "http://learning-studio.example/services/purchase_register.php";
	    				
	    			    new DefaultHttpClient();
	    			    // This is the language code of the current locale, for example "en".
	    			    String language = m_context.getResources().getConfiguration().locale.getLanguage();
	    			    String deviceId = Settings.Secure.getString( m_context.getContentResolver(), Settings.Secure.ANDROID_ID ); 
	    				
	    				// The form fields are regId, appName, language, itemName and deviceId; any
	    				// exception while building or posting them turns the result into "failed".
	    				Map<String, String> params2 = new HashMap<String, String>(); 
	    				params2.put("regId", m_regid);
	    				params2.put("appName", m_appName);
	    				params2.put("language", language);
	    				params2.put("itemName", itemName);
	    			    params2.put("deviceId", deviceId);
	    			    
	    			    Log.i(TAG, "register purchase " + itemName );
	    				
	    				HttpServices.post(url, params2);    				
	    			} 
	    			catch (Exception e) 
	    			{
	    				msg = "failed";
	    				Log.i( TAG, "Exception: " + e.toString());
	    			}
	    			
	    			return msg;
				}

			    protected void onPostExecute(String msg) 
			    {
			    	m_display.append(msg + "\n");
			    }
			}.execute( itemName );    		
		}
	}
	
	/**
	 * Google Play Services are not checked; this always reports them as
	 * unavailable, so no registration takes place.
	 */
	 private boolean checkPlayServices() 
	{
		return false;
	}	
	
	/**
	 * This returns the stored ID only when the versionCode saved with it matches the current one.
	 * If the ID was saved under version 5 and the app is now version 6, it returns an empty
	 * string.
	 */
	public String getRegistrationId(Context context) 
	{
	    final SharedPreferences prefs = getGCMPreferences( context );
	    String registrationId = prefs.getString( m_propertyRegistrationId, "");
	    if ( registrationId.isEmpty() ) 
	    {
	        Log.i(TAG, "Registration not found.");
	        return "";
	    }
	    // Check if app was updated; if so, it must clear the registration ID
	    // since the existing regID is not guaranteed to work with the new
	    // app version.
	    int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = getAppVersion(context);
	    if ( registeredVersion != currentVersion ) 
	    {
	        Log.i(TAG, "App version changed.");
	        return "";
	    }
	    return registrationId;
	}

	/**
	 * The context argument is ignored and m_context is used instead. The preference file is named
	 * after the app, for example "Quiz_reg_ids", so PROPERTY_APP_VERSION needs no prefix of its
	 * own.
	 */
	private SharedPreferences getGCMPreferences(Context context) 
	{
	    return m_context.getSharedPreferences(m_appName + "_reg_ids", Context.MODE_PRIVATE);
	}	
	
	/**
	 * Reads the versionCode of this app's own package; a NameNotFoundException is rethrown as a
	 * RuntimeException.
	 */
	private static int getAppVersion(Context context) 
	{
	    try 
	    {
	        PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
	        return packageInfo.versionCode;
	    } catch ( PackageManager.NameNotFoundException e ) 
	    {
	        // should never happen
	        throw new RuntimeException( "Could not get package name: " + e );
	    }
	}	
	
	private void registerInBackground() 
	{
	    new AsyncTask() 
	    {
	        @Override
	        protected Object doInBackground(Object... arg0) 
	        {
	        	String msg = "";
	            try 
	            {
	                // Any exception in the send or the store is caught and becomes an "Error :"
	                // message, so nothing escapes the background thread.
	                m_regid = "";
	                msg = "Device registered, registration ID=" + m_regid;
	                Log.i(TAG, "registerInBackground....");

	                sendRegistrationIdToBackend();

	                // Persist the regID - no need to register again.
	                storeRegistrationId( m_context, m_regid );
	                
	            } catch ( Exception ex ) 
	            {
	            	msg = "Error :" + ex.getMessage();
	            }
	            
	            return msg;
	        }

	        protected void onPostExecute(String msg) 
	        {
	            m_display.append(msg + "\n");
	        }
	    }.execute(null, null, null);
	}	

	/**
	 * Posts regId, appName, language and deviceId. Exceptions are logged and swallowed here, so
	 * the caller goes on to store the ID even when the post failed.
	 */
	private void sendRegistrationIdToBackend() 
	{
		try
		{
			String url = "http://learning-studio.example/services/gcm_register.php";
			
		    new DefaultHttpClient();
		    String language = m_context.getResources().getConfiguration().locale.getLanguage();
		    String deviceId = Settings.Secure.getString( m_context.getContentResolver(), Settings.Secure.ANDROID_ID ); 
			
			Map<String, String> params = new HashMap<String, String>(); 
			params.put("regId", m_regid);
			params.put("appName", m_appName);
			params.put("language", language);
		    params.put("deviceId", deviceId);
			
			HttpServices.post(url, params);    				
		} 
		catch (Exception e) 
		{
			Log.i( TAG, "Exception: " + e.toString());
		}
	}	
	
	/**
	 * The ID and the current versionCode are written in a single commit so that getRegistrationId
	 * can later spot an upgrade. commit() writes synchronously, which is acceptable here because
	 * the caller runs on a background thread.
	 */
	private void storeRegistrationId(Context context, String regId) 
	{
	    final SharedPreferences prefs = getGCMPreferences(context);
	    int appVersion = getAppVersion(context);
	    Log.i(TAG, "Saving regId on app version " + appVersion);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString( m_propertyRegistrationId, regId );
	    editor.putInt( PROPERTY_APP_VERSION, appVersion );
	    editor.commit();
	}
}
