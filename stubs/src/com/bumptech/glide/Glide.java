/*
 * Replacement for the Glide image loader (an AAR that this Maven build cannot use), written here from the
 * app's calls: Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, url);
    }
}
