/*
 * Loads images for the UI in two ways: a direct decode of a content URI into a Bitmap, and Glide
 * loads of a URL into an ImageView. Glide loads come in three overloads, taking a Context, an
 * Activity or a support Fragment. All three overloads center-crop the image, use one resource for
 * both placeholder and error, and fade the view in with the shared animator.
 */
package com.telralor.android.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderUtil {

	/**
	 * One static animator instance is shared by every Glide request and by getAnimator callers. It
	 * keeps no per-view state, so sharing it is harmless.
	 */
	private static ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
		@Override
		public void animate(View view) {
			// fade in the entire view
			view.setAlpha( 0f );

			// Alpha is forced to 0 first so the 1000 ms fade always starts fully transparent, even
			// if the view was already showing an earlier image.
			ObjectAnimator fadeAnim = ObjectAnimator.ofFloat( view, "alpha", 0f, 1f );
			fadeAnim.setDuration( 1000 );
			fadeAnim.start();
		}
	};
	
	public static ViewPropertyAnimation.Animator getAnimator() {
		return animationObject;
	}
	
	/**
	 * Returns null when the context or URI is null, when the URI cannot be opened, or when
	 * BitmapFactory cannot decode the data.
	 */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri){
		Bitmap bitmap = null;
		if(context != null && uri != null){
			InputStream in = null;
			try {
				in = context.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally so it is released even when decoding throws. If
				// opening failed, nothing is closed.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
        return bitmap;
    }
	
	public static void displayImage(Context context, ImageView imageView, String imageUrl, int loadingImageResource){
		// With an empty URL nothing is requested, so the ImageView keeps whatever it showed before
		// and the placeholder is not applied.
		if (context != null && imageView != null && !StringUtil.isEmpty(imageUrl)) {
			Glide.with(context)
			.load(imageUrl)
			.centerCrop()
			.animate( animationObject )
			.placeholder(loadingImageResource)
			.error(loadingImageResource)
			.into(imageView);
		}
	}
	
	public static void displayImage(Activity context, ImageView imageView, String imageUrl, int loadingImageResource){
		if (context != null && imageView != null && !StringUtil.isEmpty(imageUrl)) {
			Glide.with(context)
			.load(imageUrl)
			.centerCrop()
			.animate( animationObject )
			.placeholder(loadingImageResource)
			.error(loadingImageResource)
			.into(imageView);
		}
	}
	
	public static void displayImage(Fragment context, ImageView imageView, String imageUrl, int loadingImageResource){
		if (context != null && imageView != null && !StringUtil.isEmpty(imageUrl)) {
			Glide.with(context)
			.load(imageUrl)
			.centerCrop()
			.animate( animationObject )
			.placeholder(loadingImageResource)
			.error(loadingImageResource)
			.into(imageView);
		}
    }
}
