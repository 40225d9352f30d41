package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays an animated GIF resource (setMovieResource) in a loop, scaled to fit the view and centred.
 */
public class GifView extends View {
    private Movie movie;
    /**
     * Uptime in ms when the current loop began; 0 means not started, and the next draw sets it.
     */
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the GIF from a raw or drawable resource and restarts the animation. A resource that
     * cannot be decoded leaves the view empty.
     */
    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        movie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // Clearing the start time makes a newly set GIF begin at its first frame.
        movieStart = 0;
        // Software drawing is needed for Movie.draw on a hardware-accelerated window.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no decodable movie the view measures as a plain View.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Asks for the GIF's own pixel size, limited by what the parent's specs allow.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        if (duration <= 0) {
            // A duration of 0 still gets a one-second cycle, so the modulo below never divides by
            // zero.
            duration = 1000;
        }
        // Example: 2500 ms after the start with a 1000 ms duration shows the frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        // Fit scale: a 100x50 GIF in a 300x300 view gets min(3, 6) = 3, is drawn 300x150 and is
        // moved 75 px down.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Keeps the animation running while the view is shown.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
