/*
 * Static helpers that build ImageViews with layout params and size drawables by their intrinsic
 * aspect ratio or against a background's size. addImageWithWidthToLayout derives the height from
 * the drawable so the image keeps its proportions.
 */
package com.obdavik.tech.general.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ImageService
{
	public static ImageView addImageWithWidthToLayout(int id, int width, RelativeLayout layout, int leftMargin, int topMargin,
													  int rightMargin, int bottomMargin, int ruleVerb, View ruleRelativeView)
	{
		Context context = layout.getContext();

		ImageView image = new ImageView(context);
		image.setBackgroundResource(id);

		// The height keeps the drawable's ratio: a 200x100 drawable at width 300 gets 300*100/200
		// = 150.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, getScaledHeight(context, id, width));
		params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

		// -1 means no rule. With a relative view, the rule is anchored to that view's id;
		// otherwise it is a parent rule, such as centering.
		if (ruleVerb != -1)
		{
			if (ruleRelativeView != null)
				params.addRule(ruleVerb, ruleRelativeView.getId());
			else
				params.addRule(ruleVerb);
		}

		layout.addView(image, params);

		return image;
	}

	public static ImageView addImageToLayout(int id, int width, int height, int leftMargin, int topMargin,
											 int rightMargin, int bottomMargin, LinearLayout layout)
	{
		ImageView image = new ImageView(layout.getContext());
		image.setBackgroundResource(id);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

		layout.addView(image, params);

		return image;
	}

	public static int getImageWidthOnBackground(Context context, int imageId, int backgroundId, int screenWidth)
	{
		// Scales the image by the screen-to-background ratio, multiplying first so integer
		// division loses less: image 100, background 800 and screen 400 give 100*400/800 = 50.
		return getDrawable(context, imageId).getIntrinsicWidth() * screenWidth / getDrawable(context, backgroundId).getIntrinsicWidth();
	}

	public static int getImageHeightOnBackground(Context context, int imageId, int backgroundId, int screenHeight)
	{
		return getDrawable(context, imageId).getIntrinsicHeight() * screenHeight / getDrawable(context, backgroundId).getIntrinsicHeight();
	}

	public static int getScaledHeight(Context context, int id, int width)
	{
		Drawable image = getDrawable(context, id);
		return width * image.getIntrinsicHeight() / image.getIntrinsicWidth();
	}

	public static int getScaledWidth(Context context, int id, int height)
	{
		Drawable image = getDrawable(context, id);
		return height * image.getIntrinsicWidth() / image.getIntrinsicHeight();
	}

	public static int getImageThumbId(Context context, String name)
	{
		// Looks the drawable up by name in this package; getIdentifier returns 0 when no such
		// resource exists.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static void setBackground(View view, int id)
	{
		view.setBackgroundResource(id);
	}

	public static void setImage(ImageView view, int id)
	{
		view.setImageResource(id);
	}

	private static Drawable getDrawable(Context context, int id)
	{
		return context.getResources().getDrawable(id);
	}
}
