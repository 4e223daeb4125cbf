/*
 * The main screen, built on CFindMyShadow. After the base setup it starts the PluginLoader phase
 * with the given key and arguments.
 */
package com.obdavik.tech.shadow.lib;

import android.os.Bundle;

import app.assets.loader.PluginLoader;

public class MainActivity extends CFindMyShadow
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		PluginLoader.getInstance(this, "YOUR_APP_KEY", "1", 1).startPhase(this);
	}
	
}
