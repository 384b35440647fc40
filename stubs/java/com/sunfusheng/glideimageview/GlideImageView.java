// Stand-in for GlideImageView (not served here): an ImageView that loads a URL through Glide.
package com.sunfusheng.glideimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageView extends ImageView {

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Options that show the placeholder while the image loads. */
    public RequestOptions requestOptions(int placeholderResId) {
        return new RequestOptions().placeholder(placeholderResId);
    }

    public void load(String url, RequestOptions options) {
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}
