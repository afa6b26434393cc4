/*
 * Shows a button that starts at scale zero and grows to full size when shown. Press effects are
 * allowed only once the growth has finished. Each frame, animate moves SCALE_UP towards 1 and then
 * switches the button to VISIBLE. hide and show set the state, and setInheritedVisible sends the
 * parent's visibility to them.
 */
package app.minigames;

import carwash.engine.PressableSprite;

public abstract class AnimatedButton extends PressableSprite {
	enum ButtonState {
		UNVISIBLE,
		VISIBLE,
		SCALE_UP,
		SCALE_DOWN
	}
	
	private ButtonState state = ButtonState.UNVISIBLE;
	private float scaleSpeed = 3f;
	
	public AnimatedButton(String imageName) {
		super(imageName);
		
		// A scale of zero keeps the button invisible until show() starts the grow-in.
		setScaleX(0f);
		setScaleY(0f);
	}
	
    @Override
    public void animate(float dt) {
    	super.animate(dt);
    	
    	switch(state) {
    	case SCALE_UP:
    		// Scale rises by 3 per second. At dt 0.0167 (60 fps) the step is about 0.05, so full
    		// size is reached in roughly 20 frames, or a third of a second.
    		float newScale = getScaleX()+scaleSpeed*dt;
    		if(newScale<1) {
    			setScaleX(newScale);
    			setScaleY(newScale);
    		} else {
    			// Clamping to exactly 1 stops an overshoot on the last frame.
    			setScaleX(1f);
    			setScaleY(1f);
    			state = ButtonState.VISIBLE;
    		}
    		break;
    	}
    }
    
	@Override
	protected void pressScale() {
		// While the button is hidden or still growing, presses leave its scale unchanged.
		if(state==ButtonState.VISIBLE) {
			super.pressScale();
		}
	}

	@Override
	protected void cancelPress() {
		if(state==ButtonState.VISIBLE) {
			super.cancelPress();
		}
	}
	
	@Override
	protected void releaseScale() {
		if(state==ButtonState.VISIBLE) {
			super.releaseScale();
		}
	}

	public void hide() {
		this.state = ButtonState.UNVISIBLE;
		setScaleX(0f);
		setScaleY(0f);
	}
	
	public void show() {
		this.state = ButtonState.SCALE_UP;
	}
	
	@Override
	public void setInheritedVisible(boolean visible) {
		super.setVisible(visible);
		// Showing the parent restarts the grow-in from the current scale; hiding it snaps the
		// scale back to 0.
		if(visible) {
			show();
		} else {
			hide();
		}
	}
}
