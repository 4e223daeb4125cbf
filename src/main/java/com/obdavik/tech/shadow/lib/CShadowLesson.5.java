package com.obdavik.tech.shadow.lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.utils.CViewAnimationService;
import com.obdavik.tech.utils.FlurryLogger;
import java.util.Date;

public class CShadowLesson extends Activity implements ILesson, View.OnTouchListener, View.OnLongClickListener, AdapterView.OnItemClickListener
{
	private CMultiLevelsLessonData m_data;

	private static int m_turtleUpToDownDelay = 5000;
	private static int m_turtleWalkDelay = 5000;
	
	Integer[] m_balloons =
		{ R.drawable.bal_1, R.drawable.bal_2, R.drawable.bal_3, R.drawable.bal_4, R.drawable.bal_5, R.drawable.bal_1, R.drawable.bal_2, R.drawable.bal_3,
				R.drawable.bal_4, R.drawable.bal_5 };
	private static long m_inBetweenEggsDelay = 1500;
	private Integer[] m_leftMarginFactor =
		{ 0, 10, 20, 30, 40, 50, 15 };

	
	private Date m_currentQuestionStartTime;

	private FlurryLogger m_flurryLogger;
	private boolean m_adEggsWhenPointerIsDonePointer = true;

		



	public void showBalloonsGift(final int level, final int questionNumber)
	{
		final Handler loadHandler = new Handler();
		loadHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				m_data.m_examAudioPlayer.playFinishSectionApplause();
			}
		}, 300);
		long timeToShowballoons = 4000;
		long hideTime = timeToShowballoons + 500;

		int displayWidth = this.m_data.m_displayService.getWidth();
		int displayHeight = this.m_data.m_displayService.getHeight();

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Dialog width is scaled from a 1280-wide baseline, so 600 px at 1280.
		final int dialogWidth = 600 * displayWidth / 1280;

		final RelativeLayout layout = new RelativeLayout(this);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayWidth, displayHeight);
		long timeToShow = 300;
		
		m_data.m_randomService.shuffle(m_balloons);
		
		for (int i = 0; i < m_balloons.length; i++)
		{
			// Balloon width is a random multiple of width/35. For example, rand = 8 on a 1280-wide
			// screen gives 292 px.
			final int balWidth = m_data.m_randomService.rand(8,10) * displayWidth / 35;
			int maxWidth = displayWidth - balWidth;
			// The left margin is capped at width minus balloon width so the balloon stays fully on
			// screen.
			int leftMargin = m_data.m_randomService.rand(0, maxWidth);
			Integer balThumbId = m_balloons[i];
			
			// Each balloon after the first starts rand(2,5) × 150 ms after the previous one, so
			// the gap is 300–750 ms when both bounds are included.
			if(i!=0)
				timeToShow += m_data.m_randomService.rand(2,5) * 150;
			
			final int balNumber = i;

			final Handler handler = new Handler();
			final long ttsh = timeToShow;
			
			
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					ImageView balloon = ImageService.addImageWithWidthToLayout(balThumbId, balWidth, layout, leftMargin, 0, 0, 0, RelativeLayout.ALIGN_PARENT_BOTTOM, null);
					for (int j = balNumber-1; j >= 0; j--)
					{
					}
					
					int fromY = 2 * displayHeight / 10;
					int toY = -11 * displayHeight / 10;
					boolean isSprintBalloon = isSprintballoon();
					// Rise time is 80–100% of 5000 ms. A sprint balloon then keeps only 70–80% of
					// that, making it faster.
					long duration = (long)(5000 * m_data.m_randomService.rand(80, 100) / 100);
					if(isSprintBalloon)
						duration = duration * m_data.m_randomService.rand(70, 80) / 100;
					
					ObjectAnimator move = ObjectAnimator.ofFloat(balloon, "translationY", fromY, toY);
					move.setDuration(duration);
					final AnimatorSet balloonAnimation = new AnimatorSet();
					balloonAnimation.play(move);
					balloonAnimation.start();
					balloon.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View arg0)
						{
							m_data.m_examAudioPlayer.playRawAudioFile(R.raw.balloon_pop);
							balloon.setVisibility(View.INVISIBLE);
							// Removing the popped balloon and cancelling its animation stops it
							// from continuing to rise out of view.
							layout.removeView(balloon);
							balloonAnimation.cancel();
						}
					});
				}
			}, ttsh);
		}
		// The dialog closes 3333 ms after the last balloon appears, even if some balloons are
		// still rising.
		timeToShow += 3333;
		dialog.setContentView(R.layout.shadow);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.1f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		dialog.addContentView(layout, layoutParams);
		dialog.show();
		
		final Handler handler = new Handler();
		
		final CShadowLesson lesson = this;
		final Dialog dialog2 = dialog;
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Dismissing a dialog whose activity is finishing is avoided, because the window
				// it belongs to may already be gone.
				if (!((Activity) lesson).isFinishing() && dialog2.isShowing())
				{
					dialog2.dismiss();
				}
			}
		}, timeToShow);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				// The next question loads on any dismissal, whether it came from the timer or from
				// the user closing the dialog.
				loadQuestion(level, questionNumber + 1, true);

				if (m_data.m_applicationController.showSharePopUp())
				{
					ShareAppDialog shareDialog = new ShareAppDialog(CShadowLesson.this);
					shareDialog.Show();
					m_data.m_applicationController.registerSharePopUp();
				}
			}
		});


	}

	protected void showEggsGiftPage(final int level, final int questionNumber)
	{
		m_flurryLogger.logEvent("activity", "turtle_eggs", "started");

		final Date giftTime = new Date();
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.shadow_layout);
		m_data.clearWindow(layout);

		Integer bg = R.drawable.feedback_bg;
		layout.setBackgroundResource(bg);
		long timeToShow;
		
		int displayWidth = m_data.m_displayService.getWidth();
		int displayHeight = m_data.m_displayService.getHeight();
		int motherTopMargin = (1*displayHeight)/100;
		// Sizes here are scaled from a 768-wide baseline. For example, the mother turtle is 584 px
		// wide at 768.
		int motherWidth = 584 * displayWidth / 768;
		
		ImageService.addImageWithWidthToLayout(R.drawable.egg_6, motherWidth, layout, 0, motherTopMargin, 0,0, RelativeLayout.CENTER_HORIZONTAL, null);
		timeToShow = 100;
		
		int eggWidth = 120 * displayWidth / 768;

		// Shuffling the margin factors sets both the position of each egg and the order in which
		// the eggs drop. One egg is shown per entry, so seven eggs in all.
		m_data.m_randomService.shuffle(m_leftMarginFactor);
		
		if (NeedToAddHelp())
		{
			timeToShow = AddEggWithHelpPointer(giftTime, layout, motherWidth, timeToShow, eggWidth);
		}
		else {
			timeToShow = ShowEggs(giftTime, layout, motherWidth, timeToShow, eggWidth);
		}

		// The next question waits until the last egg has fallen (5000 ms) and has walked 60% of
		// its 5000 ms walk, which adds 8000 ms in total.
		timeToShow += m_turtleUpToDownDelay + m_turtleWalkDelay *6/10;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs only if this gift started after the current question began, so a callback
				// left over from an earlier gift cannot load a question a second time.
				if ( m_currentQuestionStartTime != null && giftTime.after(m_currentQuestionStartTime))
				{
					loadQuestion(level, questionNumber + 1, true);
					if (m_data.m_applicationController.showSharePopUp())
					{
						ShareAppDialog shareDialog = new ShareAppDialog(CShadowLesson.this);
						shareDialog.Show();
						m_data.m_applicationController.registerSharePopUp();
					}
		
				}
				
			}
		}, timeToShow);
	}

	private long ShowEggs(final Date giftTime, final RelativeLayout layout, final int motherWidth, long timeToShow, final int eggWidth)
	{
		int displayWidth = m_data.m_displayService.getWidth();
		int displayHeight = m_data.m_displayService.getHeight();
		final CShadowLesson lesson = this;
		int eggsToShow = m_leftMarginFactor.length;
		for(int i=0; i < eggsToShow; i++)
		{
			final int eggIndex = i;
			final Handler showHandler = new Handler();
			showHandler.postDelayed(new Runnable()
			{
				public void run()
				{
					// Skips the egg when a newer question has started since this gift was
					// scheduled, or when no question start time is set yet.
					if(! (m_currentQuestionStartTime == null || giftTime.before(m_currentQuestionStartTime)  ))
					{
						int topMargin = 7 * ImageService.getScalledHeight(lesson, R.drawable.egg_6, motherWidth) / 10;
						// Margins are percentages of the display width. For example, a factor of
						// 30 on a 1280-wide screen gives 384 px.
						int leftMargin = displayWidth* m_leftMarginFactor[eggIndex] / 100;  
						final ImageView egg = ImageService.addImageWithWidthToLayout(R.drawable.egg, eggWidth, layout, leftMargin, topMargin, 0, 0, -1, null);
						
						// 0 - not clicked yet, 2 - clicked or already handled
						egg.setTag(0);
						long reachDown = m_turtleUpToDownDelay;
						int fromY = 0;
						// Moves the egg from below the mother turtle down to the bottom edge of
						// the display.
						int toY = -topMargin + displayHeight - ImageService.getScalledHeight(lesson, R.drawable.egg, eggWidth);
						ObjectAnimator move = ObjectAnimator.ofFloat(egg, "translationY",fromY, toY);
						move.setDuration(reachDown);
		
						final AnimatorSet balloonAnimation = new AnimatorSet();
						balloonAnimation.play(move);
						balloonAnimation.start();
		
						egg.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View arg0)
							{
								m_data.m_applicationController.markEggClicked();
								// Only the first tap counts. Later taps still reach markEggClicked
								// but change nothing else.
								if(((Integer)egg.getTag()) == 0){
									m_data.m_examAudioPlayer.playRawAudioFile(R.raw.emn_8_sound);
									egg.setBackgroundResource(R.drawable.egg_3);
									egg.setTag(2);
									m_flurryLogger.logEvent("turtle_eggs", "egg", "clicked");

								}
								else {
									Integer tag = (Integer)egg.getTag();
								}
							}
		
						});
						
						Handler handler = new Handler();
						handler.postDelayed(new Runnable()
						{
							@Override
								public void run()
								{
								// The same staleness check is repeated because this runs a full
								// fall duration later, and the question may have changed in that
								// time.
								if ( !(m_currentQuestionStartTime == null || giftTime.before(m_currentQuestionStartTime) ))
								{
									int tag = ((Integer)egg.getTag()).intValue(); 
									// At landing, tag 2 means the child tapped the egg during its
									// fall, so it hatches and walks off. Any other tag means it
									// was missed.
									if(tag == 2)
									{
										int[] location = new int[2];
										egg.getLocationOnScreen(location);
										Add1UpFeedback(location,egg.getWidth(),layout);
										m_data.m_examAudioPlayer.playRawAudioFile(R.raw.emn_13_sound);
		
										egg.setBackgroundResource(R.drawable.egg_4);
		
										ObjectAnimator move = ObjectAnimator.ofFloat(egg, "translationX", 0, displayWidth);
										move.setDuration(m_turtleWalkDelay);
										egg.setBackgroundResource(R.drawable.move_turtle);
										final AnimationDrawable anim = (AnimationDrawable) egg.getBackground();
										anim.start();
		
										final AnimatorSet moveAnimation = new AnimatorSet();
										moveAnimation.play(move);
										moveAnimation.start();
									}else{
										m_flurryLogger.logEvent("turtle_eggs", "egg", "missed");
										
										egg.setBackgroundResource(R.drawable.egg_7);
										int disappearDelay = 1000;
										m_data.m_examAudioPlayer.playRawAudioFile(R.raw.turtle_egg_missed);
										// The egg is marked handled so that a late tap cannot
										// hatch an egg that has already been shown as missed.
										egg.setTag(2);
										
										Handler handler = new Handler();
										handler.postDelayed(new Runnable()
										{
											public void run()
											{
												egg.setVisibility(View.GONE);
											}
										}, disappearDelay);
										
									}
			
								}
							}
						}, reachDown);
					}
		
				}
		
			}, timeToShow);
			timeToShow += m_inBetweenEggsDelay;
		}
		
		return timeToShow;
	}

	private long AddEggWithHelpPointer(final Date giftTime, final RelativeLayout layout, int motherWidth, long timeToShow, int eggWidth)
	{

		int displayWidth = m_data.m_displayService.getWidth();
		
	
		
		// SHOW THE MOST RIGHT EGG FIRST
		MakeTheMostRightEggFirst();
		
		// The help pointer stays on screen for 4000 ms before the eggs start falling without it.
		timeToShow += 4000;
		int topMargin = 7 * ImageService.getScalledHeight(this, R.drawable.egg_6, motherWidth) / 10;
		// vertically at the middle of the egg
		int pointerTopMargin = topMargin + ImageService.getScalledHeight(this, R.drawable.egg, eggWidth) * 1/2;
		int ml = displayWidth * m_leftMarginFactor[0] / 100;
		
		final ImageView egg = ImageService.addImageWithWidthToLayout(R.drawable.egg, eggWidth, layout,ml, topMargin, 0, 0, -1, null);

		CShadowLesson.this.m_adEggsWhenPointerIsDonePointer = true;
		int pointerWidth = 200 * displayWidth / 768;
		final ImageView pointer = ImageService.addImageWithWidthToLayout(R.drawable.pointer, pointerWidth, layout, 0, pointerTopMargin, 0, 0, -1, null);

		int startX = 0;
		// The pointer slides until its right edge meets the left edge of the help egg.
		int lastX = -pointerWidth + ml;
		CViewAnimationService.move(pointer, startX, lastX, 0, 0, 1000, 3, null);

		Handler showHandler = new Handler();
		showHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				pointer.clearAnimation();
				layout.removeView(pointer);
				layout.removeView(egg);
				egg.setVisibility(View.INVISIBLE);
				pointer.setVisibility(View.INVISIBLE);

				// The flag is false when the child tapped the help egg first. That tap has already
				// started ShowEggs, so this timer must not start a second batch.
				if(CShadowLesson.this.m_adEggsWhenPointerIsDonePointer){
					if(m_currentQuestionStartTime == null || !giftTime.after(m_currentQuestionStartTime))
						return;
					
					ShowEggs(giftTime, layout, motherWidth, 0, eggWidth);
				}
			}
		}, timeToShow);

		egg.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				pointer.clearAnimation();
				layout.removeView(pointer);
				layout.removeView(egg);
				egg.setVisibility(View.INVISIBLE);
				pointer.setVisibility(View.INVISIBLE);

				if(m_currentQuestionStartTime != null && giftTime.after(m_currentQuestionStartTime))
					ShowEggs(giftTime, layout, motherWidth, 0, eggWidth);

				CShadowLesson.this.m_adEggsWhenPointerIsDonePointer = false;
			}
		});
		// The returned time covers the pointer phase plus the start of every egg. For example, 100
		// + 4000 + 7 × 1500 gives 14600 ms. ShowEggs is started here with a zero offset once the
		// pointer phase ends.
		return timeToShow + (m_leftMarginFactor.length * m_inBetweenEggsDelay);
	}

	/**
	 * Maps the first frame of a fruit to its animation drawable. Any fruit not listed here falls
	 * back to the banana animation.
	 */
	private Integer getFruitAnimation(Integer fruit)
	{
		if(fruit == R.drawable.ananas_00000)
		{
			return R.drawable.ananas;
		}
		if(fruit == R.drawable.onion_00000)
		{
			return R.drawable.onion;
		}
		if(fruit == R.drawable.carrot_00000)
		{
			return R.drawable.carrot;
		}
		return R.drawable.banana;
	}

	
}
