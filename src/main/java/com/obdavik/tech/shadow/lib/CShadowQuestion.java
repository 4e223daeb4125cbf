/*
 * Supplies the four shadow images of one question to a grid-style view. The constructor takes the
 * correct shadow as the first array entry, shuffles the array and records where that entry landed.
 * getView builds one card-backed draggable image per position, sized from the width and height
 * given at construction, and getCorrectAnswerPosition lets the caller check a pick against the
 * shuffled order.
 */
package com.obdavik.tech.shadow.lib;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obdavik.tech.general.utils.RandomService;
import com.obdavik.tech.utils.CDisplayService;
import com.obdavik.tech.utils.CDragableImageView;

public class CShadowQuestion extends BaseAdapter 
{
	/**
	 * getCount returns this value, so the shadow array and m_cards must both hold at least four
	 * entries.
	 */
	private  static int s_numberOfShadowShapes = 4;
	private Context m_context;
	private int m_correctAnswerPosition;
	private Integer[] m_shadowImageThumbIds;
	private int m_imageWidth;
	private int m_imageHeight;
	public RandomService m_randomService;
	private CDisplayService m_displayService;
	private Integer[] m_cards = 
	{
		R.drawable.card_6, R.drawable.card_6, R.drawable.card_6, R.drawable.card_6
	};	
	
	public CShadowQuestion(Context context, Integer imageThumbId, Integer[] shadowImageThumbsId, int imageWidth, int imageHeight) 
	{          
		m_context = context;
		m_randomService = new RandomService();
		
		// Exactly four ids are required. With any other count only a log line is written, and the
		// image array, sizes and display service stay unset.
		if(shadowImageThumbsId.length == s_numberOfShadowShapes)
		{
			// This is read before shuffling because index 0 of the input is taken as the correct
			// answer.
			Integer correctAnswerThumbId = shadowImageThumbsId[0];
			// The shuffle reorders the caller's own array.
			m_shadowImageThumbIds = shadowImageThumbsId;
			RandomService.shuffle(m_shadowImageThumbIds);
			
			for (int i = 0; i < m_shadowImageThumbIds.length; i++)  
			{  
				if(m_shadowImageThumbIds[i] == correctAnswerThumbId)
				{
					m_correctAnswerPosition = i;
				}
			}
			
			m_displayService = new CDisplayService(m_context);
			m_imageWidth = imageWidth;
			m_imageHeight = imageHeight;
		}
		else
		{
			Log.i("ShadowQuestion", "Incorrect data passed to constructor: please pass 4 shadow images!");
		}
	}
 
	@Override
	public int getCount() 
	{
		return s_numberOfShadowShapes;
	}
 
	@Override
	public Object getItem(int position) 
	{
		return m_shadowImageThumbIds[position];
	}
 
	@Override
	public long getItemId(int position) 
	{
		return m_shadowImageThumbIds[position];
	}
	
	public int getImageWidth()
	{
		return m_imageWidth;
	}
	
	public int getImageHeight()
	{
		return m_imageHeight;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		int width = m_imageWidth;
		int height = m_imageHeight;
		// The padding is 7 percent of the image width on all four sides, so a 200-pixel-wide image
		// gets 14 pixels per side.
		int paddingWidth = 7*m_imageWidth/100;
		int paddingHeight = 7*m_imageHeight/100;
		
		CDragableImageView imageView = new CDragableImageView(m_context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		imageView.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
		imageView.setBackgroundResource(m_cards[position]);			
		
		imageView.setImageResource(m_shadowImageThumbIds[position]);
		// Using the drawable id as the view id lets whoever receives the view tell which shadow it
		// shows.
		imageView.setId(m_shadowImageThumbIds[position]);
		imageView.setAlpha(1f);
		imageView.m_acceptDrop = true;
		return imageView;
	}
	
	public int getCorrectAnswerPosition()
	{
		return m_correctAnswerPosition;
	}	
}
