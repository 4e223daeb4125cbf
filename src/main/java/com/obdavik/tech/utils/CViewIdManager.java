/*
 * Issues sequential integer ids starting at 1 and logs each one; reset starts again at 1, so later
 * ids repeat earlier ones.
 */
package com.obdavik.tech.utils;

import android.util.Log;

public class CViewIdManager
{
	private int m_currentId;
	
	public CViewIdManager()
	{
		reset();
	}
	
	public void reset()
	{
		m_currentId = 1;
	}
	
	public int getNewId()
	{
		int newId = m_currentId;
		m_currentId++;
		
		Log.i( "CViewIdManager", "ids-check newId=" + newId );
		
		return newId;
	}	
}
