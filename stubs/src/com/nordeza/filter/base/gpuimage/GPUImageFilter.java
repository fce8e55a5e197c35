// Stand-in for a GPU image filter (the renderer is not rebuilt here): a filter that changes nothing.
package com.nordeza.filter.base.gpuimage;

public class GPUImageFilter {
}
