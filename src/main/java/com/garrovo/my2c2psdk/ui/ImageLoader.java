package com.garrovo.my2c2psdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garrovo.my2c2psdk.decrypt.OkHttpImageDownloader;
import com.garrovo.my2c2psdk.decrypt.PaymentApiClient;
import com.d.a.t;

public final class ImageLoader {
    private static ImageLoader instance;
    private t picasso;

    /**
     * On failure picasso stays null, and load then does nothing.
     */
    private ImageLoader(Context context)   {
        try {
            t.a_2 builder = new t.a_2(context);
            new PaymentApiClient();
            builder.a(new OkHttpImageDownloader(PaymentApiClient.getClient()));
            this.picasso = builder.a();
        }
        catch (Exception e)   {
            e.printStackTrace();
        }
    }

    /**
     * The first context passed is kept for the life of the singleton; later contexts are ignored.
     */
    public static ImageLoader getInstance(Context context)	{
        if(instance == null)
            instance = new ImageLoader(context);
        return instance;
    }

    public final void load(String imageUrl, ImageView view)  {
        if(imageUrl == null || imageUrl.isEmpty()) return;
        else if(this.picasso == null) return;

        // RGB_565 decoding uses two bytes per pixel and drops alpha.
        this.picasso.a(imageUrl).a(Bitmap.Config.RGB_565).a(view);
    }
}
