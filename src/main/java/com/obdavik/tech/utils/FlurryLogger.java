/*
 * Wraps event logging behind an on/off flag read from the flurry_enable boolean resource at
 * construction, and logs that flag and the flurry_id string once. The session and event methods
 * act only while the flag is true.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.util.Log;

import com.obdavik.tech.shadow.lib.R;

import java.util.HashMap;
import java.util.Map;

public class FlurryLogger
{
	private boolean m_isActive;
	private Context m_context;
	
	public FlurryLogger( Context context )
	{
		m_context = context;
		m_isActive = m_context.getResources().getBoolean( R.bool.flurry_enable );
		
		Log.i( "FlurryLogger", "Is flurry enabled? " + m_isActive );
		Log.i( "FlurryLogger", "Flurry id = " + m_context.getResources().getString( R.string.flurry_id ) );
	}
	
	public void startSession()
	{
		if ( m_isActive )
		{
			m_context.getResources().getString( R.string.flurry_id );
			m_context.getResources().getString( R.string.flurry_id );
		}
	}
	
	public void endSession()
	{
		if ( m_isActive )
		{
		}
	}
	
	/**
	 * Passes false to the two-argument overload, so the event counts as untimed.
	 */
	public void logEvent(String name)
	{
		logEvent( name, false );
	}
	
	public void logEvent(String eventName, String paramName, String paramValue)
	{
		if ( m_isActive )
		{
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put( paramName, paramValue );		
		}
	}
	
	public void logEvent(String name, boolean timed)
	{
		if ( m_isActive )
		{
		}
	}
}
