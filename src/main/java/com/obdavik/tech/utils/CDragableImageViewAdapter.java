/*
 * Supplies a GridView with exactly one draggable cell built from a fixed image resource, whose
 * drop id comes from the controller. The cell is sized to the given width and height minus 5%
 * padding on each side. The context passed in must implement View's touch, click and long-click
 * listener interfaces, because each returned view is wired to it.
 */
package com.obdavik.tech.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CDragableImageViewAdapter extends BaseAdapter {
    public static final int DEFAULT_NUM_IMAGES = 8;
    private Context m_context;
    private CDragController m_dragController;
    private Integer m_imageId;
    public ViewGroup m_parentView = null;

    private int m_imageWidth;
    private int m_imageHeight;

    public CDragableImageViewAdapter(Context context, CDragController dragController, Integer imageId, int imageWidth, int imageHeight) {
        m_imageId = imageId;
        m_context = context;
        m_imageWidth = imageWidth;
        m_imageHeight = imageHeight;
        m_dragController = dragController;
    }

    /**
     * Always one cell, whatever images the controller holds.
     */
    public int getCount() {return 1;}

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CDragableImageView imageView;
        // Keeps the last parent passed in, readable through the public field.
        m_parentView = parent;
        if (convertView == null) {
            imageView = new CDragableImageView(m_context);
            imageView.setDropId(m_dragController.getDropId(m_imageId));

            // Padding is 5% of the width, truncated: a width of 200 gives 10, so the cell is 180
            // wide and 20 shorter than the given height.
            int padding = m_imageWidth*5/100;

            imageView.setBackgroundResource(m_imageId);
            imageView.setLayoutParams(new AbsListView.LayoutParams(m_imageWidth-(padding*2), m_imageHeight-(padding*2)));
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setDragController(m_dragController);
        } else {
            imageView = (CDragableImageView) convertView;
        }
        // Also set on recycled views, so a cell whose drag was switched off by a drop becomes
        // draggable again when the grid rebinds it.
        imageView.m_enableDrag = true;
        imageView.setOnTouchListener((View.OnTouchListener) m_context); // Mechanism to start dragging when clicked
        imageView.setOnClickListener((View.OnClickListener) m_context); // Mechanism to start dragging when clicked
        imageView.setOnLongClickListener((View.OnLongClickListener) m_context);
        return imageView;
    }
}
