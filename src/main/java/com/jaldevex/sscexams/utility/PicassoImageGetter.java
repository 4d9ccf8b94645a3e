/*
 * Supplies images for Html.fromHtml. Each img source gets an empty drawable returned at once, and
 * Picasso fills it in later when the bitmap arrives. The inner placeholder class is both the
 * drawable that the text holds and the Picasso Target. It wraps the loaded bitmap, sizes it to
 * three times its intrinsic size and draws it. When built with a TextView, each finished load
 * resets that view's text so the new bounds are laid out.
 */
package com.jaldevex.sscexams.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.jaldevex.sscexams.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoImageGetter implements Html.ImageGetter {


    /**
     * Null with the one-argument constructor, in which case a loaded image triggers no re-layout.
     */
    private TextView textView = null;
    Context mContext;

    public PicassoImageGetter(Context context) {
        mContext = context;
    }

    public PicassoImageGetter(TextView textView, Context ctx) {
        this.textView = textView;
        mContext = ctx;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Starts with no image and empty bounds, so it takes no space and draws nothing until
        // setDrawable runs.
        BitmapDrawablePlaceHolder placeHolder = new BitmapDrawablePlaceHolder();
        // The loading placeholder is handed to onPrepareLoad, which ignores it; if the load fails,
        // the empty drawable stays.
        Picasso.get().load(source).placeholder(R.mipmap.loading).into(placeHolder);
        return placeHolder;
    }

    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            // Example: a 40x20 intrinsic bitmap gets 120x60 bounds on both the inner drawable and
            // this wrapper, whose bounds the text layout uses.
            int multiplier = 3;
            int width = drawable.getIntrinsicWidth() * multiplier;
            int height = drawable.getIntrinsicHeight() * multiplier;

            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);

            // re-set the text so the loaded image gets laid out
            if (textView != null) {
                textView.setText(textView.getText());
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
        }
    }
}
