/*
 * WebView that stays focusable for touch and keyboard input and swallows a finger release that
 * ends lower than it started while the page is at the top. Only ACTION_UP can be consumed here;
 * every other event goes to the standard WebView handling.
 */
package com.lantera.win.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class LollipopFixWebView extends WebView {
	public float touchStartY;

    public LollipopFixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable( true );
        setFocusableInTouchMode( true );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时，记录手指按下的y坐标
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 松开时，记录手指松开瞬间的y坐标
                float touchEndY = event.getY();
				// A positive difference means the finger moved down: a start of 100 and an end of
				// 250 give 150.
				if ((touchEndY - touchStartY) > 0) {
					if (getScrollY() == 0) {
						// 如果已在顶部，拦截向下滑动
						return true;
					}
				}
                break;
        }
        return super.onTouchEvent(event);
    }
}
