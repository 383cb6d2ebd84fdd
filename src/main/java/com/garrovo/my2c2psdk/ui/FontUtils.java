/*
 * Holds one process-wide Typeface that the UI helpers share. initFont picks a raw font resource by
 * device manufacturer, and loadFontFile copies it to a temporary cache file because
 * Typeface.createFromFile needs a path, then deletes that file. applyFont walks a view tree and
 * sets the stored font on its text views. initFont must run before it, or getTypeface returns
 * null.
 */
package com.garrovo.my2c2psdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontUtils {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context, int style) {
        Typeface font = FontUtils.typeface;

        // Every style falls through to the same stored font, so style has no effect on the result.
        switch (style) {
            case Typeface.NORMAL:
            default:
                font = FontUtils.typeface;
        }
        return font;
    }

    public static void initFont(Context context)    {
        Typeface typeface;
        try {
            // Samsung devices get their own font file; every other manufacturer gets the other
            // one.
            if (Build.MANUFACTURER.toLowerCase().equals("samsung")) {
                typeface = FontUtils.loadFontFile(context, R.raw.font_myanmar_thai_samsung);
            } else {
                typeface = FontUtils.loadFontFile(context, R.raw.font_myanmar_thai_smartzg);
            }
            FontUtils.typeface = typeface;
        }
        catch (NoSuchFieldError ex) {
            Log.e("FontUtils", "raw fonts file missing! font_myanmar_thai_samsung & font_myanmar_thai_smartzg.");
            ex.printStackTrace();
        }
        catch (Exception e) {}
    }

    /**
     * EditText and Button are TextView subclasses, so the cast holds for all three; any exception
     * thrown during the walk is swallowed.
     */
    public static void applyFont(Context context, View root)    {
        try {
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++)
                    applyFont(context, group.getChildAt(i));
            } else if (root instanceof TextView
                    || root instanceof EditText
                    || root instanceof Button)
                ((TextView) root).setTypeface(FontUtils.getTypeface(context, Typeface.NORMAL));
        } catch (Exception e) {
            // ignore
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if(closeable != null)   {
            try { closeable.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public static Typeface loadFontFile(Context context, int fontRes)   {
        Typeface typeface = null;
        String tmpPath = null;

        InputStream rawFont = null;
        FileOutputStream tmpFontOutStream = null;
        BufferedOutputStream bos = null;

        try {
            rawFont = context.getResources().openRawResource(fontRes);

            // The current time in milliseconds is added to the cache file name, giving each load
            // its own file name.
            tmpPath = context.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
            tmpFontOutStream = new FileOutputStream(tmpPath);
            bos = new BufferedOutputStream(tmpFontOutStream);

            // The buffer is sized from available(), and the loop still copies until read reports
            // no more bytes.
            byte[] readBuffer = new byte[rawFont.available()];
            int readLen = 0;
            while ((readLen = rawFont.read(readBuffer)) > 0) {
                bos.write(readBuffer, 0, readLen);
            }
            // Bytes still held in bos's buffer must reach the file before it is read.
            bos.flush();
            typeface = Typeface.createFromFile(tmpPath);
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Streams are closed in reverse order of opening, and the temporary file is deleted
            // whether or not loading succeeded; on any caught failure the method returns null.
            closeQuietly(bos);
            closeQuietly(tmpFontOutStream);
            closeQuietly(rawFont);
            if (tmpPath != null) (new File(tmpPath)).delete();   // delete tmp file after typeface load
        }
        return typeface;
    }
}
