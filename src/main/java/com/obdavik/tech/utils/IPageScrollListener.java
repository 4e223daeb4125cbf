package com.obdavik.tech.utils;

/**
 * Interface to be implemented by any object that wishes to know which page a paging scroll view
 * is scrolling to
 */
public interface IPageScrollListener {

    /**
     * page is the page the scroll is heading for.
     */
    void startScrollToPage(int page);
}
