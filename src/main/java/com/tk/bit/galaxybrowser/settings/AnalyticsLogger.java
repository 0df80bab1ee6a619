/*
 * Sends app events through one Facebook AppEventsLogger kept in a static field and shared by all
 * callers. Nothing is sent until getLogger has run while Logger.disabled is false; before then, or
 * while disabled, both log methods do nothing.
 */
package com.tk.bit.galaxybrowser.settings;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class AnalyticsLogger {
	
	public static AppEventsLogger logger = null;
    
    public static AppEventsLogger getLogger(Context context)
    {
    	if (logger == null)
    	{
    		// While disabled no logger is made and null is returned, so a later call retries.
    		if(!Logger.disabled)
    		{
    			logger = AppEventsLogger.newLogger(context);
    		}
    	}
    	return logger;
    }
    
    public static void logEvent(String event)
    {
    	if(!Logger.disabled)
    	{
    		if( logger != null )
        	{
        		logger.logEvent(event);
        	}
    	}
    }
    
    public static void logEventWithBundle(String event, Bundle bundle)
    {
    	if(!Logger.disabled)
    	{
	    	if( logger != null )
	    	{
	    		logger.logEvent(event, bundle);
	    	}
    	}
    }
}
