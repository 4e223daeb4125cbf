/*
 * Builds and shows a popup that invites the user to share a link to the app, and logs the choices
 * and clicks through m_flurryLogger. The constructor caches the display size and the shared
 * services, and then Show builds the whole layout in one pass. Show picks a random message image
 * in AddShareMessage and adds one button per installed share tool plus a "more" button. Each
 * button gets a click handler that builds a tool-specific intent, and any failure to start it
 * falls back to loadAppChooser. The shared link depends on the build: lite builds send a tracked
 * link carrying the language, a tool id and a random session id, and other builds send the plain
 * app link.
 */
package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.general.utils.ShareService;
import com.obdavik.tech.general.utils.ShareService.ShareTool;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CLanguageService;
import com.obdavik.tech.utils.FlurryLogger;

public class ShareAppDialog {

	private Activity m_context;
	
	/**
	 * Read once in the constructor, so every Show call sizes the popup from the display as it was
	 * at construction time.
	 */
	private int m_displayWidth;
	private int m_displayHeight;
	
	private FlurryLogger m_flurryLogger;
	
	private CLanguageService m_languageService;
	private CApplicationController m_applicationController;
	
	/**
	 * Keys passed to m_languageService.getImageThumbId to pick a language-specific message image,
	 * and the "share" background is looked up the same way.
	 */
	private String[] m_ShareMessages = {
											"share_1",
											"share_2",
											"share_3",
											"share_4"
										};
	
	/**
	 * Holds the one-based number of the chosen message; it stays -1 until AddShareMessage runs,
	 * and every click handler logs it.
	 */
	private int m_shareMessageIndex = -1;
	
	public ShareAppDialog(Activity context)
	{
		m_context = context;
		
		CDisplayService displayService = new CDisplayService(m_context);
		m_displayWidth = displayService.getWidth();
		m_displayHeight = displayService.getHeight();
		
		m_flurryLogger = new FlurryLogger(m_context);
		
		m_languageService = CLanguageService.instance(m_context);
		m_applicationController = CApplicationController.instance(context);
	}
	
	public void Show()
	{
		// create dialog object and display it
		final Dialog dialog = new Dialog(m_context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.main_menu);
		
		// get size of share popup
		int layoutWidth = m_displayWidth * 700 / 768;
		// Height keeps a 768:900 aspect ratio from the width, and each product is computed before
		// dividing to limit integer truncation. On a 768-wide display: width 700, height 700 * 900
		// / 768 = 820.
		int layoutHeight = layoutWidth * 900 /768;
		
		// add the background view
		RelativeLayout layout = new RelativeLayout(m_context);
		ViewGroup.LayoutParams layoutParms = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
		layout.setBackgroundResource(m_languageService.getImageThumbId("share_pop_up"));
		
		// add exit button
		int exitWidth = m_displayWidth * 40 / 768;
		ImageView exit = ImageService.addImageWithWidthToLayout(R.drawable.exit, exitWidth, layout, 0, 0, 0, 0, RelativeLayout.ALIGN_PARENT_RIGHT, null);
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// add share message
		AddShareMessage(layout, layoutWidth, layoutHeight);
		
		ShareService share = new ShareService(m_context);
		
		LinearLayout toolsLayout = new LinearLayout(m_context);
		int tools = share.GetAvailableShareTools();
		
		Log.i("", "Share: is FB installed? "+ share.IsFBInstalled());
		Log.i("", "Share: is VK installed? "+ share.IsVKInstalled());
		Log.i("", "Share: is Twitter installed? " + share.IsTwitterInstalled());
		Log.i("", "Share: is Whatsapp installed? " + share.IsWhatsappInstalled());		
		
		// Logs the count returned by GetAvailableShareTools, which is also used below to size the
		// button row.
		m_flurryLogger.logEvent("share", "avialable_tools", Integer.toString(tools));
		
		int toolWidth = m_displayWidth * 105 / 768;				
		// Splits the spare width into six gaps around five buttons. With a 700 px popup: toolWidth
		// 105, (700 - 525) / 6 = 29 px.
		int inbetweenMargin = (layoutWidth - toolWidth * 5) / 6;
		
		// The Facebook image is added first and with no left margin; when no tool is available it
		// still appears but opens the generic chooser.
		if (share.IsFBInstalled() || tools == 0) // add FB button
		{		
			ImageView FB = ImageService.addImageToLayout(R.drawable.share_facebook, toolWidth, toolWidth, 0, 0, 0, 0, toolsLayout);
			if (share.IsFBInstalled())
			{
				m_flurryLogger.logEvent("share", "tool", "FB");
				shareAppLinkInFB(FB, share);
			}
			else
				shareAppLinkWithAppChooser(FB);
		}
		
		if (share.IsVKInstalled()) // add VK button
		{
			m_flurryLogger.logEvent("share", "tool", "VK");
			
			ImageView VK = ImageService.addImageToLayout(R.drawable.share_vk, toolWidth, toolWidth, inbetweenMargin, 0, 0, 0, toolsLayout);
			shareAppLinkInVK(VK, share);
		}
		
		if (share.IsTwitterInstalled()) // add Twitter button
		{
			m_flurryLogger.logEvent("share", "tool", "Twitter");
			
			ImageView Twitter = ImageService.addImageToLayout(R.drawable.share_twitter, toolWidth, toolWidth, inbetweenMargin, 0, 0, 0, toolsLayout);
			shareAppLinkInTwitter(Twitter, share);
		}
		
		if (share.IsWhatsappInstalled()) // add Whatsapp button
		{
			m_flurryLogger.logEvent("share", "tool", "Whatsapp");
			
			ImageView Whatsapp = ImageService.addImageToLayout(R.drawable.share_whatsapp, toolWidth, toolWidth, inbetweenMargin, 0, 0, 0, toolsLayout);
			shareAppLinkInWhatsapp(Whatsapp, share);
		}
		
		// The chooser button is always added last, so the row never ends up empty.
		ImageView moreAppsShare = ImageService.addImageToLayout(R.drawable.share_more, toolWidth, toolWidth, inbetweenMargin, 0, 0, 0, toolsLayout);
		shareAppLinkWithAppChooser(moreAppsShare);
				
		// Places the row at 595/900 of the popup height, for example 820 * 595 / 900 = 542 px from
		// the top.
		int toolsLineTopMargin = layoutHeight * 595 / 900;
		// One slot per available tool plus the trailing "more" button. When no tool is available
		// the Facebook image is still shown as a chooser fallback, so at least two slots are
		// counted. Only a Facebook slot comes without a margin before it. Example with Facebook and
		// one more tool on a 768-wide display: 3 slots, 3 * 105 + 2 * 29 = 373 px wide.
		int shownTools = Math.max(tools, 1) + 1;
		int toolsLineWidth = shownTools * toolWidth + (shownTools - (share.IsFBInstalled() || tools == 0 ? 1 : 0)) * inbetweenMargin;
		int toolsLineLeftMargin = (layoutWidth - toolsLineWidth) / 2;
		
		RelativeLayout.LayoutParams toolsLineParms = new RelativeLayout.LayoutParams(toolsLineWidth, toolWidth);
		toolsLineParms.setMargins(toolsLineLeftMargin, toolsLineTopMargin, 0, 0);
		layout.addView(toolsLayout, toolsLineParms);
		
		// display the dialog
		dialog.setCanceledOnTouchOutside(false);				
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);			 
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The built layout is added on top of the inflated main_menu content, with the fixed popup
		// size computed above.
		dialog.addContentView(layout, layoutParms);
		dialog.show();
		
		// load the animation
	    Animation growAnimation = AnimationUtils.loadAnimation(m_context, R.anim.flyin_from_top_with_overshoot);
	    // Started after show so the popup flies in once it is visible.
	    layout.startAnimation(growAnimation);	  	    		
	}
	private void AddShareMessage(RelativeLayout layout, int layoutWidth, int layoutHeight)
	{		
		// The minus one below turns this number into an array position, so the draw must fall
		// within 1 to m_ShareMessages.length.
		m_shareMessageIndex = RandomService.rand(1, m_ShareMessages.length);
		
		// On a 700 x 820 popup: width 700 * 723 / 768 = 658, top 215, left (700 - 658) / 2 = 21.
		int width = layoutWidth * 723 / 768;
		int topMargin = layoutHeight * 237 / 900;
		int leftMargin = (layoutWidth - width) / 2;
		
		int messageThumbId = m_languageService.getImageThumbId(m_ShareMessages[m_shareMessageIndex - 1]);
		
		ImageService.addImageWithWidthToLayout(messageThumbId, width, layout, leftMargin, topMargin, 0, 0, -1, null);
		
		m_flurryLogger.logEvent("share", "selected_message", Integer.toString(m_shareMessageIndex));		
	}
	
	private void shareAppLinkInFB(ImageView button, final ShareService share)
	{
		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					m_flurryLogger.logEvent("share", "clicked_tool", "FB");
					m_flurryLogger.logEvent("share", "clicked_message_index", Integer.toString(m_shareMessageIndex));
					
					String appLink = GetFBAppLink();
					Log.i("", "FB appLink = " + appLink);
					Intent intent = share.GetFBIntent(appLink);
					m_context.startActivity(intent);
				}
				catch (Exception e)
				{
					m_flurryLogger.logEvent("exception", "share", "FB_activity_start");
					loadAppChooser();
				}
			}
		});
	}
	
	private void shareAppLinkInVK(ImageView button, final ShareService share)
	{
		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					m_flurryLogger.logEvent("share", "clicked_tool", "VK");
					m_flurryLogger.logEvent("share", "clicked_message_index", Integer.toString(m_shareMessageIndex));
					
					Intent intent = share.GetVKIntent(GetVKAppLink());
					m_context.startActivity(intent);
				}
				catch (Exception e)
				{
					m_flurryLogger.logEvent("exception", "share", "VK_activity_start");
					loadAppChooser();
				}
			}
		});
	}
	
	private void shareAppLinkInTwitter(ImageView button, final ShareService share)
	{
		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					m_flurryLogger.logEvent("share", "clicked_tool", "Twitter");
					m_flurryLogger.logEvent("share", "clicked_message_index", Integer.toString(m_shareMessageIndex));
					
					Intent intent = share.GetTwitterIntent(GetTwitterAppLink());
					m_context.startActivity(intent);
				}
				catch (Exception e)
				{
					m_flurryLogger.logEvent("exception", "share", "Twitter_activity_start");
					loadAppChooser();
				}
			}
		});
	}
	
	private void shareAppLinkInWhatsapp(ImageView button, final ShareService share)
	{
		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					m_flurryLogger.logEvent("share", "clicked_tool", "Whatsapp");
					m_flurryLogger.logEvent("share", "clicked_message_index", Integer.toString(m_shareMessageIndex));
					
					Intent intent = share.GetWhatsappIntent(GetWhatsappAppLink());
					m_context.startActivity(intent);
				}
				catch (Exception e)
				{
					m_flurryLogger.logEvent("exception", "share", "Whatsapp_activity_start");
					loadAppChooser();
				}
			}
		});
	}
	
	private void shareAppLinkWithAppChooser(ImageView button)
	{
		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				loadAppChooser();
			}
		});
	}
	
	/**
	 * Sends a plain-text ACTION_SEND through the system chooser, carrying the non-tracked link
	 * from GetAppLink whatever the build type. If even this fails, the event is only logged and
	 * nothing is shown to the user.
	 */
	private void loadAppChooser()
	{
		try
		{
			m_flurryLogger.logEvent("share", "clicked_tool", "Tool-Chooser");
			m_flurryLogger.logEvent("share", "clicked_message_index", Integer.toString(m_shareMessageIndex));
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, GetAppLink());
			
			m_context.startActivity(Intent.createChooser(shareIntent, "Share Kids Garden"));
		}
		catch (Exception e)
		{
			m_flurryLogger.logEvent("exception", "share", "ToolChooser_activity_start");
		}
	}
	
	private String GetFBAppLink()
	{
		return getToolShareAppLink(ShareTool.FB);
    }
    
    private String GetTwitterAppLink()
    {		
		return getToolShareAppLink(ShareTool.Twitter);
    }
    
    private String GetWhatsappAppLink()
    {
    	return getToolShareAppLink(ShareTool.Whatsapp);
    }
    
    private String GetVKAppLink()
    {
    	return getToolShareAppLink(ShareTool.VK);
    }
    
    /**
     * Maps a share tool to the value of the "c" parameter in the tracked link; any constant not
     * listed in the switch keeps the default of 1.
     */
    private int getShareToolId(ShareTool tool)
    {
    	int toolId = 1;
    	switch (tool)
    	{
    		case FB: 		toolId = 1;
    						break;
    						
    		case Twitter: 	toolId = 2;
    						break;
    						
    		case Whatsapp: 	toolId = 3;
    						break;
    					
    		case VK: 		toolId = 6;
    						break;
    			
    	}
    	return toolId;
    }
    
    /**
     * Counts as lite only when the build is neither the ads APK nor the pro version.
     */
    private boolean isLiteVersion()
    {
    	return !m_applicationController.isAdsApk() && 
    			!m_applicationController.isProVersion();
    }
    
    /**
     * Lite builds get the tracked link for the given tool, and all others get the plain app link,
     * so the tool argument matters only in lite builds.
     */
    private String getToolShareAppLink(ShareTool tool)
    {
    	return isLiteVersion() ? getMiranorAppLink(tool) : GetAppLink();
    }
    
    private String getMiranorAppLink(ShareTool tool)
    {
    	// A new session id is drawn on each call, so every click produces a different link, and
    	// the language symbol is read at click time rather than when the dialog was built.
    	return "http://links.example/app/?d=1" + "&l=" + m_languageService.getCurrentLanguageSymbol() +
    			"&c=" + getShareToolId(tool) + "&a=" + RandomService.nextSessionId();
    }
    
    private String GetAppLink()
    {
		// Appends the package name and a fixed feature parameter to a constant prefix, so the
		// result differs only by package between builds.
		return "127.0.0.1" + m_context.getPackageName() + "&feature=search_result";
    }
}
