/*
 * Walks a view tree depth-first and gives each TextView the bundled DejaVu Sans font from assets,
 * including subclasses such as Button and EditText.
 */
package com.mivolia.sbg.morningnews.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontHelper {

    private static final String FONT = "fonts/DejaVuSans.ttf";

    /**
     * Sets the app's font on every TextView in the view's tree.
     */
    public static void setCustomFont(View view, AssetManager assets) {
        // Views that are neither a TextView nor a ViewGroup are left alone, and a new Typeface is
        // read from the asset for each TextView found.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.createFromAsset(assets, FONT));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                setCustomFont(group.getChildAt(i), assets);
        }
    }
}
