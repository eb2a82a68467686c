/*
 * Hands out Picasso's shared image loader for the given context.
 */
package com.mivolia.sbg.morningnews.network;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class PicassoUtils {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
