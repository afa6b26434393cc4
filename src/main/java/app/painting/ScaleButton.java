/*
 * A pressable button that grows from zero scale after it becomes visible, and answers presses only
 * once fully grown. setInheritedVisible(true) starts the growth; false resets the scale to zero.
 * animate adds scaleSpeed × deltaTime per frame until the scale reaches 1.
 */
package app.painting;

import carwash.engine.PressableSprite;

public abstract class ScaleButton extends PressableSprite {
    enum ScaleState {
        UNVISIBLE, VISIBLE, SCALE_UP, SCALE_DOWN
    }
    private ScaleState scaleState = ScaleState.UNVISIBLE;
    /**
     * Full size is reached after 1/3 of a deltaTime unit. At a deltaTime of 0.016, that is about
     * 21 frames.
     */
    private float scaleSpeed = 3.0f;

    public ScaleButton(String image) {
        super(image);
        setScaleX(0.0f);
        setScaleY(0.0f);
    }

    @Override
    public void animate(float deltaTime) {
        super.animate(deltaTime);
        switch (scaleState) {
            case SCALE_UP:
            float scale = getScaleX() + scaleSpeed * deltaTime;
            // The scale is clamped at exactly 1 and the state becomes VISIBLE, which enables the
            // press handlers below.
            if (scale < 1.0f) {
                setScaleX(scale);
                setScaleY(scale);
            } else {
                setScaleX(1.0f);
                setScaleY(1.0f);

                scaleState = ScaleState.VISIBLE;
            }
            break;
        }
    }

    // Touches are ignored until the grow animation has finished
    @Override
    protected void pressScale() {
        if (scaleState != ScaleState.VISIBLE) return;
        super.pressScale();
    }

    @Override
    protected void releaseScale() {
        if (scaleState != ScaleState.VISIBLE) return;
        super.releaseScale();
    }

    @Override
    protected void cancelPress() {
        if (scaleState != ScaleState.VISIBLE) return;
        super.cancelPress();
    }

    /**
     * Returns to zero scale and UNVISIBLE, so presses are ignored until the button grows again.
     */
    public void reset() {
        scaleState = ScaleState.UNVISIBLE;
        setScaleX(0.0f);
        setScaleY(0.0f);
    }

    public void startGrowing() {
        scaleState = ScaleState.SCALE_UP;
    }

    @Override
    public void setInheritedVisible(boolean show) {
        // Calls super.setVisible, not setInheritedVisible, then starts growing or resets the
        // scale.
        super.setVisible(show);
        if (show) startGrowing();
        else reset();
    }
}
