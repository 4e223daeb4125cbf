/*
 * Runs a timed full-screen mini-game in a dialog: the player drags an airplane along the bottom
 * edge, its shots destroy items falling from above, and clouds drift upward behind them. start
 * builds the layout and schedules spawning, sounds and the end check on Handlers. Each falling
 * item's Y animator tests for a collision with the airplane, and each shot's animator tests for
 * hits against m_aliances. Shared state ties the parts together: a non-null m_airplane gates every
 * delayed callback, an INVISIBLE airplane marks a failed run, and destroyed items leave null slots
 * in m_aliances. Dismissing the dialog, on a pass or after a collision, loads the next lesson
 * question.
 */
package com.obdavik.tech.shadow.lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.utils.CApplicationController;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CExamAudioPlayer;
import com.obdavik.tech.utils.CMemoryManagement;
import com.obdavik.tech.utils.FlurryLogger;

import java.util.ArrayList;
import java.util.Date;

public class AirplaneFire
{
	/**
	 * Display size in pixels, read once in the constructor; positions and sizes below are scaled
	 * from it, mostly against a 768-pixel-wide design.
	 */
	private int m_displayWidth;
	private int m_displayHeight;
	
	//Y delay for the aliences range
	private static int   s_minYdelay = 7000;
	/**
	 * Bounds for each falling item's animation duration in milliseconds; half of the maximum is
	 * also added to the run length.
	 */
	private static int   s_maxYdelay = 9000;
	
	/**
	 * Spacing between item groups: group i is posted i times this delay after start.
	 */
	private static int s_alienceGroupInBetweenDelayInMilliSeconds = 400;
	/**
	 * Always overwritten in the constructor, so the 30-second initial value never takes effect.
	 */
	private int           m_lengthInMilliSeconds                  = 1000*30;   //The length of the gift activity in milliseconds
	/**
	 * Non-null from AddAirplane until EndAirplaneAliencesGift clears it; delayed callbacks check
	 * it so nothing spawns, sounds or dismisses after the game ends. Setting it INVISIBLE is how a
	 * collision is recorded.
	 */
	private ImageView     m_airplane                             = null;
	/**
	 * Time of touch-down or of the last shot; null while no finger is down, which disables firing.
	 */
	private Date          m_lastTouchStart                       = null;
	/**
	 * Every spawned item, in spawn order; ExplodeItem replaces a destroyed entry with null instead
	 * of removing it, so indices stay valid and the list only grows.
	 */
	private ArrayList<ImageView>     m_aliances;
	
	private ILesson       m_lesson;
	private int           m_currentLevel;
	private int           m_currentQuestion;
	private Dialog        m_activityDialog = null;
	private RelativeLayout m_layout = null;
	/**
	 * Number of groups, one item each; replaced in the constructor by a value derived from the
	 * saved level.
	 */
	private int m_alienceGroups                                  = 7;
	private CExamAudioPlayer m_examAudioPlayer;
	private FlurryLogger       m_flurryLogger;
	private CApplicationController  m_appController;
	
	public AirplaneFire(ILesson currentLesson, int currentLevel , int currentQuestion)
	{
		this.m_lesson                 = currentLesson;
		this.m_currentLevel           = currentLevel;
		this.m_currentQuestion        = currentQuestion;
		
		CDisplayService displayService = new CDisplayService(Context());
		m_displayWidth                 = displayService.getWidth();
		m_displayHeight                = displayService.getHeight();
	
		this.m_examAudioPlayer         = new CExamAudioPlayer(Context());
		this.m_flurryLogger            = new FlurryLogger(this.m_lesson.getContext());
		this.m_appController           = CApplicationController.instance(Context());
		
		int currentActivityLevel = m_appController.getActivityCurrentLevel(CApplicationController.GiftType.AIRPLANE);
		// Example: at saved level 2, min(5, 30) is 5, doubled to 10 groups; from level 27 up the
		// count caps at 30, doubled to 60.
		this.m_alienceGroups = Math.min(currentActivityLevel + 3, 30);
		this.m_alienceGroups *= 2;
		
		// Run length is every group's spawn spacing plus half the longest fall: 10 groups give 10
		// × 400 + 4500 = 8500 ms, 60 groups give 28500 ms.
		this.m_lengthInMilliSeconds = m_alienceGroups * s_alienceGroupInBetweenDelayInMilliSeconds + s_maxYdelay/2;
	}
	
	private Activity Context ()
	{
		return this.m_lesson.getContext();
	}
	
	/**
	 * Builds the scene before showing the dialog. Clouds go first so they are drawn beneath the
	 * airplane and the items. The pass check runs once, after m_lengthInMilliSeconds.
	 */
	public void start ()
	{
		this.m_activityDialog        = new Dialog(Context(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.m_flurryLogger.logEvent("activity", "airplane_alliences", "started");
		
		RelativeLayout layout        = new RelativeLayout(Context());
		this.m_layout                = layout;
		ViewGroup.LayoutParams    layoutParams = new ViewGroup.LayoutParams(m_displayWidth, m_displayHeight);
		
		layout.setBackgroundResource(R.drawable.act_bg);
		
		RelativeLayout cloudsLayout = new RelativeLayout(Context());
		RelativeLayout.LayoutParams cloudParams = new RelativeLayout.LayoutParams(m_displayWidth, m_displayHeight);
		layout.addView(cloudsLayout, cloudParams);
		
		
		AddCloudToBG(cloudsLayout);
		AddAirplane(layout);
		AddAliences(layout);
		
		
		final Handler       handler      = new Handler();
		
		// The dialog gets the shadow layout first, then the game layout is added over it at full
		// display size.
		m_activityDialog.setContentView(R.layout.shadow);
		m_activityDialog.addContentView(layout, layoutParams);
		m_activityDialog.show();
		
		// Runs once after the run length and counts as a pass only if the lesson is still open,
		// the dialog is still showing and the airplane was never hit.
		handler.postDelayed(new Runnable() {
	        @Override
	        public void run() 
	        {
	        	if(!m_lesson.isFinishing() 
	        	 && m_activityDialog.isShowing()
	        	 && !FailedActivity())
	   	    	{
	        		m_examAudioPlayer.playFinishSectionApplause();
	        		m_flurryLogger.logEvent("activity", "airplane_alliences", "passed");
	 			   	m_flurryLogger.logEvent("activity", "airplane_alliences_level", Integer.toString(m_appController.getActivityCurrentLevel(CApplicationController.GiftType.AIRPLANE)));
	 			   	m_appController.finishActivityCurrentLevel(CApplicationController.GiftType.AIRPLANE);
	 			   	
	 			   	Handler handler = new Handler();
	 		        // Keeps the scene on screen for 3.5 s while the applause plays; dismissing
	 		        // fires the listener below, which loads the next question.
	 		        handler.postDelayed(new Runnable() {
	 		            @Override
	 		            public void run() 
	 		            {
	 		            	m_activityDialog.dismiss();
	 		    	   		if(m_appController.showSharePopUp())
	 		    	   		{
	 		    	   			ShareAppDialog dialog = new ShareAppDialog(Context());
	 		    	            dialog.Show();
	 		    	            m_appController.registerSharePopUp();
	 		    	   		}
	 		            }
	 		        }, 3500);
	   	    	}
	        }
	    }, m_lengthInMilliSeconds);
		
		// Any dismissal ends the game through EndAirplaneAliencesGift, whether it came from a
		// pass, a collision or the user.
		m_activityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
	    {
	   		 public void onDismiss(DialogInterface dialog) 
	       	 {
	   			EndAirplaneAliencesGift();
	       	 }        
	    });
	}
	
	private int getAirplaneWidth()
	{
		// Example: a 1080-pixel-wide display gives 1080 × 150 / 768 = 210 px.
		return m_displayWidth * 150 / 768;
	}
	
	private int getAirplaneHeight()
	{
		int width = getAirplaneWidth();
		// Height is scaled from airplane_m_00000 at that width, keeping the drawable's aspect
		// ratio.
		return ImageService.getScaledHeight(Context(), R.drawable.airplane_m_00000, width);
	}
	
	protected void EndAirplaneAliencesGift() 
	{
		// The null check makes this run once: it loads the next question, then clears m_airplane,
		// which silences every pending callback that tests it.
		if(this.m_airplane != null)
		{
			m_lesson.loadQuestion(m_currentLevel, m_currentQuestion + 1, true);
			m_airplane = null;
		}
		
	}

	private void AddAliences(RelativeLayout layout) 
	{
		m_aliances  = new ArrayList<ImageView>();
		
		// All groups are posted up front at 0, 400, 800 ms and so on; a group whose time comes
		// after dismissal does nothing.
		for(int i = 0; i < m_alienceGroups ; i++)
		{
			final int index = i;
			final RelativeLayout finalLayout = layout;
			Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	            @Override
	            public void run() 
	            {
	            	if(m_airplane != null)
 	            	{
	            		AddAliencesGroup(finalLayout, index);
 	            	}
	            }
	        }, s_alienceGroupInBetweenDelayInMilliSeconds * i);
		}
	}
	
	private int GetItemWidth(Integer item)
	{
		// Pixel width per item drawable, not scaled to the display; drop_item7 and any other id
		// get the default 137.
		int factor = 137;
		
		if(item == R.drawable.drop_item1)
		{
			factor = 152;
		} else if (item == R.drawable.drop_item2)
		{
			factor = 144;
		} 
		else if (item == R.drawable.drop_item3)
		{
			factor = 178;
		} 
		else if (item == R.drawable.drop_item4)
		{
			factor = 152;
		}  
		else if (item == R.drawable.drop_item5)
		{
			factor = 152;
		}
		else if (item == R.drawable.drop_item6)
		{
			factor = 194;
		}
		
		return factor;
	} 
	
	protected void AddAliencesGroup(RelativeLayout layout, int groupIndex) 
	{
		if (this.m_airplane != null)
		{
			final Integer[] items = 
			{
					R.drawable.drop_item1,
					R.drawable.drop_item2,
					R.drawable.drop_item3,
					R.drawable.drop_item4,
					R.drawable.drop_item5,
					R.drawable.drop_item6,
					R.drawable.drop_item7
			};
			
			// Because the loop below runs once, shuffling and taking the first entry picks one
			// random drawable per group.
			RandomService.shuffle(items);
	    	
			int singleStep = m_displayWidth / 14;
			for(int i = 0 ; i < 1 ;i++)
			{
				int itemWidth =  GetItemWidth(items[i]);
				// A negative top margin starts the item 2 to 5 of its own widths above the screen.
				int topMargin = -RandomService.rand(2, 5) * itemWidth;	
				// Target lies 1.0 to 1.5 screen heights down, at or past the bottom edge; e.g.
				// height 1024 and rand 12 give 1228.
				int targetYPosition = (m_displayHeight*RandomService.rand(10, 15))/10;
				
				int leftMargin = RandomService.rand(0, 14) * singleStep;			
				int rightMargin = m_displayWidth - leftMargin - itemWidth;
				final ImageView image  = ImageService.addImageWithWidthToLayout(items[i], itemWidth, layout, leftMargin, topMargin, rightMargin, 0, -1, null);
				// The tag keeps the drawable id, which GetExplosionId uses later to pick the
				// explosion type.
				image.setTag(items[i]);
				
				m_aliances.add(image);
				
				// Horizontal target ranges from one step left of the screen to about one step past
				// its right side.
				int targetXPosition = singleStep * RandomService.rand(-1, 15);
				int distanceToTravelX = targetXPosition - leftMargin;
				// Animators translate from the start position, so travel is target minus start: a
				// top margin of -304 and target 1228 give a downward travel of 1532 px.
				int distanceToTravelY = targetYPosition - topMargin;
				int duration = RandomService.rand(s_minYdelay, s_maxYdelay);
				ObjectAnimator mov = ObjectAnimator.ofFloat(image, "translationY", 0, distanceToTravelY);
				mov.setDuration(duration);	
				ObjectAnimator xMov = ObjectAnimator.ofFloat(image, "translationX", 0, distanceToTravelX);
				xMov.setDuration(duration);	
				AnimatorSet move = new AnimatorSet();	
				move.play(xMov).with(mov);
				move.start();
				
				PlayAlienceSound(items[i]);
				
				
				// Only the Y animator gets the collision listener; both run for the same duration,
				// so one check per frame covers the diagonal movement.
				mov.addUpdateListener(AlienceMoveAnimator(mov, xMov));
			}
		}
	}

	private ValueAnimator.AnimatorUpdateListener AlienceMoveAnimator(final ObjectAnimator mov, final ObjectAnimator xMov)
	{
		return new ValueAnimator.AnimatorUpdateListener() 
		{  
			@Override
			public void onAnimationUpdate(ValueAnimator animation) 
			{
				   // Once dismissed or failed, checks stop, so only the first collision fails the
				   // run.
				   if(m_airplane != null && !FailedActivity())
			       {      		   				   
					   View item = (View)mov.getTarget();
					   
					   // An item already destroyed by a shot has a null slot, so ItemIsShot
					   // returns true and it cannot hit the airplane.
					   if(!ItemIsShot(item))
					   {
						   
						   final int itemX = (int)item.getX();
						   final int itemY = (int)item.getY();
						   final int itemWidth= item.getWidth();
						   final int itemHeight = item.getHeight();
						   
						   final int airplaneX = (int)m_airplane.getX();
						   final int airplaneY = (int)m_airplane.getY();
						   final int airplaneWidth = m_airplane.getWidth();
						   final int airplaneHeight = m_airplane.getHeight();
						   
						   int airplaneCenterX = airplaneX + (airplaneWidth/2); 
						   int airplaneCenterY = airplaneY + (airplaneHeight/2);
						   
						   Rect drawableBounds = new Rect(itemX, itemY, (itemX+itemWidth), (itemY+itemHeight));
						   Rect dragBounds     = new Rect(airplaneX, airplaneY, (airplaneX + airplaneWidth), (airplaneY + airplaneHeight)); 
						   
						   // A hit needs overlapping boxes and the airplane centre inside the
						   // item's horizontal or vertical span, so a corner-only overlap is
						   // ignored. Example: item spanning x 100 to 252, airplane centre x 200,
						   // boxes overlapping, counts as a hit.
						   if ((Rect.intersects(drawableBounds, dragBounds)) 
						    && ((airplaneCenterX > itemX && airplaneCenterX < (itemX+itemWidth)) || (airplaneCenterY > itemY && airplaneCenterY < (itemY + itemHeight))
							   ))
						   {
							   m_flurryLogger.logEvent("activity", "airplane_alliences", "failed");
							   mov.cancel();
							   xMov.cancel();
							   item.setVisibility(View.INVISIBLE);
							   
							   CMemoryManagement.removeView(item);
							   // Hiding the airplane is what FailedActivity reads, so the pass
							   // check and every other item's listener stop treating the run as
							   // live.
							   m_airplane.setVisibility(View.INVISIBLE);
							   
							   // Centers the explosion, which is GetExplosionWidth() wide, on the
							   // airplane. The right and bottom margins are set to match so the
							   // image keeps its full size.
							   final int explosionXLeft = (int)m_airplane.getX() - (GetExplosionWidth() - m_airplane.getWidth())/2;
							   final int explosionXRight = m_displayWidth - GetExplosionWidth() - explosionXLeft;
							   final int explosionYtop  = (int)m_airplane.getY() - (GetExplosionWidth() - m_airplane.getHeight())/2;
							   final int explosionYBottom = m_displayHeight - GetExplosionWidth() - explosionYtop;
							   
							   final ImageView boom = ImageService.addImageWithWidthToLayout(R.drawable.airplane_explusion, GetExplosionWidth(), m_layout, explosionXLeft, explosionYtop, explosionXRight, explosionYBottom,  -1, null);
							   final AnimationDrawable anim = (AnimationDrawable) boom.getBackground();
							   anim.start();
							   m_examAudioPlayer.playRawAudioFile(R.raw.fail_1);
							   // Every other falling item explodes as well, clearing the field
							   // after the crash.
							   ExplodeAllItems();
						   
							   final Handler hander = new Handler();
							   // Removes the airplane explosion after 800 ms unless the game has
							   // already ended.
							   hander.postDelayed(new Runnable() {
					 		        @Override
					 		        public void run() 
					 		        {
					 		        	if(m_airplane != null)
					 		   	    	{
					 		        		CMemoryManagement.removeView(boom);
											anim.stop();
					 		   	    	}
					 		        }
					 		    }, 800);
							   
							   Handler handler      = new Handler();
						        // After 3.5 s the dialog closes and the next question loads as on
						        // a pass, but finishActivityCurrentLevel is not called on this
						        // path.
						        handler.postDelayed(new Runnable() {
						            @Override
						            public void run() 
						            {
						            	if(m_airplane != null)
							   	    	{
						            		m_activityDialog.dismiss();
						    	   			if(m_appController.showSharePopUp())
						    	   			{
						    	   				ShareAppDialog dialog = new ShareAppDialog(Context());
								                dialog.Show();
								                m_appController.registerSharePopUp();
						    	   			}
							   	    	}
						            }
						        }, 3500);
						   }
					   }
				   }
			}
		};
	}

	private boolean FailedActivity() {
		// Only the collision handler hides the airplane, so this is true only after a crash; it
		// needs m_airplane to be non-null.
		return m_airplane.getVisibility() == View.INVISIBLE;
	}

	private void ExplodeAllItems() 
	{
		// ExplodeItem skips null slots, so items already destroyed by shots are not exploded
		// twice.
		for(int i = 0 ; i < m_aliances.size() ; i++)
		{
			ExplodeItem(i);
		}
	}

	protected boolean ItemIsShot(View item) 
	{
		// Identity search: items are never removed, only nulled, so an item missing from the list
		// has been exploded.
		for(int i = 0 ; i != m_aliances.size() ; i++)
		{
			if(m_aliances.get(i) == item)
			{
				return false;
			}
		}
		
		return true;
	}

	private void PlayAlienceSound(Integer item)
	{
		// Only drop_item2, drop_item3 and drop_item6 can make a sound, and only when rand(1, 100)
		// is above 50, roughly half the time.
		if((item == R.drawable.drop_item2 
		|| item == R.drawable.drop_item3 
		|| item == R.drawable.drop_item6)
		&& RandomService.rand(1, 100) > 50)
		{
			// Sound and delay for drop_item2; drop_item3 and drop_item6 replace both below.
			long delayStartSound = 1000;
			int alienceSound = R.raw.gnome_attack_01;
			
			if(item == R.drawable.drop_item3)
			{
				alienceSound = R.raw.gnome_attack_03;
				delayStartSound = 1200;
			}
			else if(item == R.drawable.drop_item6)
			{
				alienceSound = R.raw.gnome_idle_02;
				delayStartSound = 1400;
			}
			
			final int finalAlienceSound = alienceSound;
			
			Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	            @Override
	            public void run() 
	            {
	            	if(m_airplane != null)
	   	    		{
	            		m_examAudioPlayer.playRawAudioFile(finalAlienceSound);
	   	    		}
	            }
	        }, delayStartSound);
		}
	}
	
	private void AddAirplane(RelativeLayout layout) 
	{	
		// One percent of the height, e.g. 10 px on a 1024-pixel display; the first drag pins the
		// airplane to the bottom edge instead.
		int bottomMargin = m_displayHeight*1/100;

		int airplaneWidth  = getAirplaneWidth();
		int airplaneHeight = getAirplaneHeight();
		int leftMargin = (m_displayWidth - airplaneWidth)/2;
		int topMargin = m_displayHeight - airplaneHeight - bottomMargin;
		// Starts centred horizontally; the animation drawable set as background then plays over
		// the image.
		m_airplane = ImageService.addImageWithWidthToLayout(R.drawable.airplane_m_00006, airplaneWidth, layout, leftMargin, topMargin, 0 , 0, -1, null);

		m_airplane.setBackgroundResource(R.drawable.airplane_fire_animation);
		m_airplane.setOnTouchListener(airplaneOnTouchListener());
		AnimationDrawable anim = (AnimationDrawable) m_airplane.getBackground();
		anim.start();
	}
	
	private void AddCloudToBG(RelativeLayout cloudsLayout) 
	{
		final RelativeLayout finalLayout = cloudsLayout;
		
		// 40 waves, 3 s apart, cover about two minutes; waves due after dismissal add nothing.
		for(int i = 0 ; i < 40; i++)
		{
			Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	            @Override
	            public void run() 
	            {
	            	if(m_airplane != null)
	   	    		{
	            		AddClouds(finalLayout);
	   	    		}
	            }
	        }, i * 3000);
		}
	}
	
	private int getCloudWidth(int ResId)
	{
		// Widths scale a 768-pixel design; cloud_4 and any other id fall to the last branch.
		if(ResId == R.drawable.cloud_1)
		{
			return m_displayWidth*392/768;
		}
		else if(ResId == R.drawable.cloud_2)
		{
			return m_displayWidth*236/768;
		}
		else if(ResId == R.drawable.cloud_3)
		{
			return m_displayWidth*274/768;
		}
		else
		{
			return m_displayWidth*456/768;
		}
	}
	
	private void AddClouds(RelativeLayout layout) 
	{
		if(this.m_airplane != null)
		{
			final Integer[] clouds = 
			{
				R.drawable.cloud_1,
				R.drawable.cloud_2,
				R.drawable.cloud_3,
				R.drawable.cloud_4
			};
			
			RandomService.shuffle(clouds);
			int cloudCount = RandomService.rand(1, 3);
			// Start x is a random shift left of up to four fortieths of the width, plus a quarter
			// width for each cloud fewer than three. Example: width 768, one cloud, rand 2 gives
			// -1536 / 40 = -38, plus 2 × 768 / 4 = 384, so 346.
			int currLeft = (RandomService.rand(0, 4)*-1*m_displayWidth/40) + ((3 - cloudCount) * m_displayWidth/4);
			
			for(int i = 0 ; i < cloudCount ;i++)
			{
				int cloudWidth = getCloudWidth(clouds[i]);
				// Each cloud starts 1 to 4 fortieths of the height below the bottom edge.
				int y = m_displayHeight + (m_displayHeight/40) * RandomService.rand(1, 4);			
				int rightMargin = m_displayWidth - (currLeft + cloudWidth);
				final ImageView cloud = ImageService.addImageWithWidthToLayout(clouds[i], cloudWidth, layout, currLeft, y , rightMargin, 0, -1, null);
				// The next cloud begins 70 to 100 percent of this width further right, so
				// neighbours overlap by up to 30 percent.
				currLeft += RandomService.rand(7, 10)*cloudWidth/10;
				
				int duration = 15000;
				
				int distanceToTravelY = y - m_displayHeight;
				// Translation runs from y minus the height to -1.4 screen heights over 15 s,
				// carrying the cloud up past the top.
				ObjectAnimator mov = ObjectAnimator.ofFloat(cloud, "translationY", distanceToTravelY, -m_displayHeight*14/10);
				mov.setDuration(duration);	
				AnimatorSet move = new AnimatorSet();
				move.play(mov);
				move.start();
				
				final Handler handler = new Handler();
		        // Removal is timed to the animation's end so finished clouds do not build up in
		        // the layout.
		        handler.postDelayed(new Runnable() {
		            @Override
		            public void run() 
		            {
		            	CMemoryManagement.removeView(cloud);
		            }
		        }, duration);
			}
		}	
	}

	private View.OnTouchListener airplaneOnTouchListener()
	{
		return new View.OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent event)
	    	{
				int airplaneWidth = getAirplaneWidth();
				int airplaneHeight = getAirplaneHeight();
				
				// Subtracting half the airplane size centres it on the finger's raw screen
				// position.
				final int x = (int) event.getRawX() - (airplaneWidth/2);
	            final int y = (int) event.getRawY() - (airplaneHeight/2);
	            
	            // These deltas are local to each event, so they are zero when the margins below
	            // are computed.
	            int _xDelta = 0;
	            int _yDelta = 0;
	            
	            int newleftMargin = x - _xDelta;
	            int newrightMargin = 0;
	            
	            // Example: width 768 and airplane 150 give maxLeft 718, so the left margin is
	            // clamped between -239 and 718 and the airplane can slide off either side.
	            int maxLeftMargin = m_displayWidth - (airplaneWidth/3);
	            
	            int maxTopMargin = m_displayHeight - airplaneHeight;
	            // Minimum and maximum top are equal, so the airplane stays on the bottom edge and
	            // moves only sideways.
	            int minTopMargin = m_displayHeight - airplaneHeight;
	            newleftMargin = Math.max(-maxLeftMargin / 3, Math.min(newleftMargin, maxLeftMargin));
	            newrightMargin = -(newleftMargin + airplaneWidth) - m_displayWidth;
	            
	            int newtopMargin = y - _yDelta;
	            int newBottomMargin = 0;
	           
	            newtopMargin = Math.max(minTopMargin, Math.min(newtopMargin, maxTopMargin));
	            // ACTION_MOVE has no break and falls into default, so the firing check runs on
	            // every move and on any action other than down or up.
	            switch (event.getAction() & MotionEvent.ACTION_MASK) 
	            {
		            case MotionEvent.ACTION_DOWN:
		                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		                // Touch-down starts the firing timer; the first shot needs the finger held
		                // for more than 150 ms.
		                m_lastTouchStart = new Date();
		                _xDelta = x - lParams.leftMargin;
		                _yDelta = y - lParams.topMargin;
		                break;
		
		            case MotionEvent.ACTION_UP:
		            	// Lifting the finger clears the timer, which stops firing.
		            	m_lastTouchStart = null;
		                break;
		
		            case MotionEvent.ACTION_MOVE:
		                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		                layoutParams.leftMargin = newleftMargin;
		                layoutParams.topMargin = newtopMargin;
		                layoutParams.rightMargin = newrightMargin;
		                layoutParams.bottomMargin = newBottomMargin;
		                view.setLayoutParams(layoutParams);
		                
		            default:
		            	Date currTime = new Date();
             		   	// Resetting the timestamp after each shot limits firing to at most one
             		   	// shot per 150 ms.
             		   	if(m_lastTouchStart != null && (currTime.getTime() - m_lastTouchStart.getTime()) > 150)
             		   	{
             		   		int centeredLeftMargin = newleftMargin + airplaneWidth/2;
	            			final ObjectAnimator fire = ThrowFire(centeredLeftMargin, newtopMargin);
	            			m_examAudioPlayer.playRawAudioFile(R.raw.fire_1);
	            			m_lastTouchStart = new Date();
	            			
	            			fire.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
		            			
	            			@Override
	            			public void onAnimationUpdate(ValueAnimator animation) 
	            			{
	            				// Each frame of a shot tests for hits; the first hit explodes that
	            				// item, removes the shot and cancels it, so one shot destroys at
	            				// most one item.
	            				if(m_airplane != null)
	            				{
	            					View shot = (View)fire.getTarget();
	            					int itemIndex = TryGetHitItem(shot);
	            					if(itemIndex != -1)
	            					{
	            						ExplodeItem(itemIndex);
	            						CMemoryManagement.removeView(shot);
	            						fire.cancel();
	            					}
	            				}
	        				}
	        			});
             		   	}
             		   	
	        			break;
		            }
				// Returning true consumes the event, so the airplane keeps receiving the rest of
				// the gesture.
				return true;
	    	}
		};
	}
	
	private int GetExplosionWidth()
	{
		// Example: 768 gives 250 px, 1080 gives 1080 × 250 / 768 = 351 px.
		return m_displayWidth*250/768;
	}
	
	private int GetExplosionId(ImageView image)
	{
		// Reads the tag set in AddAliencesGroup; the same three drawables that can play a sound
		// get boom2, all others stone1.
		Integer drawableId = (Integer)image.getTag();
		
		if(drawableId == R.drawable.drop_item2 
		|| drawableId == R.drawable.drop_item3
		|| drawableId == R.drawable.drop_item6)
		{
			return R.drawable.boom2;
		}
		
		return R.drawable.stone1;
	}
	
	private void ExplodeItem(int itemIndex)
	{
		final ImageView item = m_aliances.get(itemIndex);
		if(item != null)
		{
			// Nulling the slot first makes later calls for this index do nothing and marks the
			// item as gone for ItemIsShot and TryGetHitItem.
			m_aliances.set(itemIndex, null);
			item.setVisibility(View.INVISIBLE);
			
			// Margins centre a square of GetExplosionWidth on the item; e.g. an item at x 300 with
			// width 152 and a 250-pixel explosion gives left 300 - 49 = 251.
			int explosionXLeft = (int)item.getX() - (GetExplosionWidth() - item.getWidth())/2;
			int explosionXRight = m_displayWidth - GetExplosionWidth() - explosionXLeft;
			int explosionYtop  = (int)item.getY() - (GetExplosionWidth() - item.getHeight())/2;
			int explosionYBottom = m_displayHeight - GetExplosionWidth() - explosionYtop;
			final ImageView boom = ImageService.addImageWithWidthToLayout(GetExplosionId(item), GetExplosionWidth(), m_layout, explosionXLeft, explosionYtop, explosionXRight, explosionYBottom,  -1, null);
			final AnimationDrawable anim = (AnimationDrawable) boom.getBackground();
			anim.start();
			CMemoryManagement.removeView(item);
			
			
			final Handler handler = new Handler();
			// The item explosion is hidden and removed after 720 ms.
			handler.postDelayed(new Runnable() {
	 		        @Override
	 		        public void run() 
	 		        {
	 		        	boom.setVisibility(View.INVISIBLE);
	 		        	CMemoryManagement.removeView(boom);
	 		        	boom.clearAnimation();
	 		        }
	 		    }, 720);
		}
	}

	private int TryGetHitItem(View shot) 
	{
		//If shot is out of screen do not continue to search
		if(shot.getX() < 0 || shot.getY() < 0)
		{
			return -1;
		}
		
		// Returns the first live item whose bounds contain the shot's tip.
		for(int i = 0 ; i != m_aliances.size() ; i++)
		{
			if(m_aliances.get(i) != null && Intersects(shot, m_aliances.get(i)))
			{
				return i;
			}
		}
		
		return -1;
	}

	private boolean Intersects(View shot, ImageView aliance) 
	{
		// The test uses a single point, the shot's top centre; e.g. a shot at x 100 with width 41
		// gives fireX 120.
		float fireX = shot.getX() + shot.getWidth()/2;
		float fireY = shot.getY();
		
		float x = aliance.getX();
		float y = aliance.getY();
		int width = aliance.getWidth();
		int height = aliance.getHeight();
		
		return (fireX >= x && fireX <= x + width) && (fireY >= y && fireY <= y + height);
	}

	private ObjectAnimator ThrowFire(int airplaneXCenter, final int airplaneY) 
	{
		int duration = 1500;
		
		// Integer math runs left to right: width 768 gives 768 × 55 / 768 = 55, then 55 × 75 / 100
		// = 41 px.
		int shotWidth = m_displayWidth*55/(768)*75/100;
		int shotHeight = ImageService.getScaledHeight(Context(), R.drawable.shot, shotWidth);
		
		int leftMargin = airplaneXCenter - shotWidth/2;
		// The bottom of the shot sits at the given y, which is the airplane's top margin, so the
		// shot appears just above the airplane.
		int topMargin  = airplaneY - shotHeight;
		final ImageView fire = ImageService.addImageWithWidthToLayout(R.drawable.shot, shotWidth, m_layout, leftMargin, topMargin, 0, 0, -1, null);
		
		int distanceToTravelY = 0;
		// Rises 1.1 screen heights in 1.5 s, enough to leave the top when fired from the bottom;
		// removal below matches the duration.
		final ObjectAnimator mov = ObjectAnimator.ofFloat(fire, "translationY", distanceToTravelY, -m_displayHeight*11/10);
		mov.setDuration(duration);	
		AnimatorSet move = new AnimatorSet();
		move.play(mov);
		move.start();
		
		final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() 
            {
            	CMemoryManagement.removeView(fire);
            }
        }, duration);
		
		// The caller attaches the hit-testing listener to this animator.
		return mov;
	}
	
	
	
}
