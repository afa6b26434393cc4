/*
 * A sprite that owns child sprites and pushes its position, visibility, frame updates, attachment
 * and z-order down to them. Each child's offset is kept equal to the group's logical position plus
 * its own offset, so children are laid out relative to the group, and visibility passes down as
 * the child's inherited flag.
 */
package carwash.engine;

import java.util.ArrayList;
import java.util.List;

public abstract class SpriteGroup extends Sprite {
	protected List<Sprite> children = new ArrayList<>(30);
	
	public SpriteGroup() {
		this(0, 0);
	}
	
	public SpriteGroup(int width, int height) {
		super(width, height);
	}
	
	@Override
	public void bringToFront() {
		super.bringToFront();
		// Group first, then children in list order, so later children end up on top.
		for (int i = 0; i < children.size(); i++) {
			children.get(i).bringToFront();
		}
	}
	
	public void addChild(Sprite s) {
		s.attach();
		children.add(s);
		s.setInheritedVisible(this.visible && this.inheritedVisible);
		// Re-applying the group's position gives the new child its offset: a group at x 50 with
		// offset 10 sets the child's offset to 60, so a child at logical x 5 is drawn at 65.
		setLogicalX(getLogicalX());
		setLogicalY(getLogicalY());
	}
	
	public void removeChild(Sprite s) {
		if (s.getParent() != null) {
			s.detach();
		}
		if (children.contains(s)) {
			children.remove(s);
		}
	}
	
	@Override
	public void update(float delta) {
		// Children of a hidden group neither animate nor update.
		if (this.inheritedVisible && this.visible) {
			animate(delta);
			// update all children
			for (int i = 0; i < children.size(); i++) {
				children.get(i).update(delta);
			}
		}
	}
	
	@Override
	public void attach() {
		super.attach();
		// attach all children
		for (int i = 0; i < children.size(); i++) {
			children.get(i).attach();
		}
	}
	
	@Override
	public void detach() {
		super.detach();
		// detach all children
		for (int i = 0; i < children.size(); i++) {
			children.get(i).detach();
		}
	}
	
	@Override
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setInheritedVisible(this.visible && this.inheritedVisible);
		}
	}
	
	@Override
	protected void setInheritedVisible(boolean isVisible) {
		super.setInheritedVisible(isVisible);
		
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setInheritedVisible(this.visible && this.inheritedVisible);
		}
	}
	
	@Override
	public void setLogicalX(float x) {
		super.setLogicalX(x);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setOffsetX(x + this.offsetX);
		}
	}
	
	@Override
	protected void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
		
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setOffsetX(offsetX + this.offsetX);
		}
		
		// Re-running setLogicalX recomputes every child's offset from the new own offset.
		setLogicalX(getLogicalX());
	}
	
	@Override
	public void setLogicalY(float y) {
		super.setLogicalY(y);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setOffsetY(y + this.offsetY);
		}
	}
	
	@Override
	protected void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setOffsetY(offsetY + this.offsetY);
		}
		setLogicalY(getLogicalY());
	}
}
