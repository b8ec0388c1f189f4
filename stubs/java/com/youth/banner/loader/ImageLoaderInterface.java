// Stand-in for youth Banner 1.4's ImageLoaderInterface (com.youth.banner.loader): makes a page's
// view and shows one image path in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
