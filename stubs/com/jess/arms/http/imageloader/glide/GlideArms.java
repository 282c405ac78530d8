/* Stand-in for MVPArms' generated GlideArms (me.jessyan:arms, not served here): the entry to Glide the app
   calls as GlideArms.with(context).load(model).into(imageView); it hands back Glide's own RequestManager. */
package com.jess.arms.http.imageloader.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideArms {

    private GlideArms() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }
}
