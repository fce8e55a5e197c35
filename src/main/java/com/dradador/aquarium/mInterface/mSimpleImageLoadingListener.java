/*
 * Links a Universal Image Loader request to a circular progress bar and an image view. When
 * loading starts, the image is hidden with a circular animation and the bar is shown, reset to 0,
 * with a fixed text colour and size. On completion the bar is hidden and the image is revealed. On
 * cancel or failure the bar is hidden and the image stays hidden. Each callback runs the
 * superclass behaviour first, and none of them updates the progress value beyond resetting it.
 */
package com.dradador.aquarium.mInterface;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dradador.aquarium.tool.CircularAnim;
import com.dradador.view.CircularProgressBar.RateTextCircularProgressBar;

public class mSimpleImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * Both views are held for the listener's lifetime and used by every callback, so neither may
     * be null.
     */
    private RateTextCircularProgressBar circularProgressBar;
    private ImageView imageView;

    public mSimpleImageLoadingListener(RateTextCircularProgressBar circularProgressBar, ImageView imageView) {
        this.circularProgressBar = circularProgressBar;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        circularProgressBar.setVisibility(View.GONE);
        CircularAnim.hide(imageView).go();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        circularProgressBar.setVisibility(View.GONE);
        CircularAnim.show(imageView).go();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        circularProgressBar.setVisibility(View.GONE);
        CircularAnim.hide(imageView).go();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        // The image is hidden before the bar appears, so only the bar shows while the bitmap is
        // loading.
        CircularAnim.hide(imageView).go();
        circularProgressBar.setVisibility(View.VISIBLE);
        circularProgressBar.setProgress(0);
        circularProgressBar.setTextColor(Color.parseColor("#00E3E3"));
        circularProgressBar.setTextSize(15.0F);
    }
}
