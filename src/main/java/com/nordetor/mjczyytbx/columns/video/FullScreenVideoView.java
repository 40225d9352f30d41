/*
 * A VideoView whose measured size keeps the aspect ratio in videoWidth and videoHeight, which
 * callers must set through the setters. Until both are positive, it measures like an ordinary
 * view.
 */
package com.nordetor.mjczyytbx.columns.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public int videoWidth;
    public int videoHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FullScreenVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public int getVideoWidth() {
        return this.videoWidth;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // getDefaultSize returns the stored video size under an UNSPECIFIED spec and the spec's
        // own size otherwise.
        int width = View.getDefaultSize(this.videoWidth, i);
        int height = View.getDefaultSize(this.videoHeight, i2);
        // shrink one side so the video keeps its aspect ratio
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            // Comparing cross products avoids floating point: for a 1920x1080 video in a 1080x1920
            // space, 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607 and the width
            // stays 1080; when the ratios match, nothing changes.
            if (this.videoWidth * height > width * this.videoHeight) {
                height = this.videoHeight * width / this.videoWidth;
            } else if (this.videoWidth * height < width * this.videoHeight) {
                width = this.videoWidth * height / this.videoHeight;
            }
        }
        this.setMeasuredDimension(width, height);
    }

    public void setVideoWidth(int i) {
        this.videoWidth = i;
    }

    public void setVideoHeight(int i) {
        this.videoHeight = i;
    }
}
