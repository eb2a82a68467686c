/*
 * A HorizontalScrollView subclass that adds no behaviour of its own: its constructor passes
 * context and XML attributes straight to the superclass.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the row of daily forecasts.
 */
public class DailyForecastScrollView extends HorizontalScrollView {

    public DailyForecastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
