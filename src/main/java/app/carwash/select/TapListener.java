/*
 * Turns raw touches on a view into one onTap call per single tap. The events go to a
 * GestureDetector, and subclasses supply onTap.
 */
package app.carwash.select;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a single tap on its view.
 */
public abstract class TapListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public TapListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true for it. Without that the view
                // would get no further events of the gesture, and the tap-up would never arrive.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }
        });
    }

    public abstract void onTap();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
