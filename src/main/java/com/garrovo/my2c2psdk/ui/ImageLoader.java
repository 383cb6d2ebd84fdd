/*
 * Lazily builds one shared Picasso instance whose image downloads go through the payment API's
 * HTTP client, then loads image URLs into ImageViews. If building Picasso fails, the error is
 * printed and every later load call does nothing.
 */
package com.garrovo.my2c2psdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garrovo.my2c2psdk.decrypt.OkHttpImageDownloader;
import com.garrovo.my2c2psdk.decrypt.PaymentApiClient;
import com.squareup.picasso.Picasso;

public final class ImageLoader {
    private static ImageLoader instance;
    private Picasso picasso;

    private ImageLoader(Context context)   {
        try {
            Picasso.Builder builder = new Picasso.Builder(context);
            new PaymentApiClient();
            builder.downloader(new OkHttpImageDownloader(PaymentApiClient.getClient()));
            this.picasso = builder.build();
        }
        catch (Exception e)   {
            e.printStackTrace();
        }
    }

    public static ImageLoader getInstance(Context context)	{
        if(instance == null)
            instance = new ImageLoader(context);
        return instance;
    }

    public final void load(String imageUrl, ImageView view)  {
        if(imageUrl == null || imageUrl.isEmpty()) return;
        else if(this.picasso == null) return;

        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory.
        this.picasso.load(imageUrl).config(Bitmap.Config.RGB_565).into(view);
    }
}
