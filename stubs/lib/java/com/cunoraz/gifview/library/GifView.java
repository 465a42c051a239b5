// Stand-in for the GifView library, which no registry here serves: written from the app's calls
// only. Shows the given drawable resource.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        // Shows a still image, while the library's GifView plays the GIF's frames.
        setImageResource(resId);
    }
}
