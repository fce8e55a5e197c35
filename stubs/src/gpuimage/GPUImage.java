// Stand-in for a GPU image renderer (not rebuilt here): holds the image and filter it is given and
// hands the image back unfiltered.
package gpuimage;

import android.graphics.Bitmap;

import com.nordeza.filter.base.gpuimage.GPUImageFilter;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** No GPU here: the image comes back as it was set. */
    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
