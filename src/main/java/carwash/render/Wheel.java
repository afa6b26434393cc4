/*
 * A wheel group made of a tire, one or five spinning disks and a dirt overlay on top; path, spray
 * and tool calls pass straight to the overlay.
 */
package carwash.render;

import android.graphics.Path;
import android.view.View;

import carwash.engine.AbstractTool.ToolType;
import carwash.engine.SpriteGroup;

public class Wheel extends SpriteGroup
{
	private Tire tire;
	private WheelDisk disks[];
	private WashOverlay dirtOverlay;

	private boolean spinning;
	private float spinTimer;
	
	public Wheel(int type, int pos)
	{
		createDisks(type, pos);
		createOverlay(type);
		
		spinTimer = 0.04f;
		 
		// Disks sit at the tire's centre, but type 7 spreads its five across the tire in steps of
		// 0.15 of its width. A width of 585 gives x offsets of +175.5, +87.75, 0, -87.75 and
		// -175.5 for i from 0 to 4.
		for (int i = 0; i < disks.length; i++) {
			disks[i].setCenterY(tire.centerY());
			if (type != 7) {
disks[i].setCenterX(tire.centerX());
		}
			else {disks[i].setCenterX(tire.centerX() - tire.spriteWidth() *0.150f * (i-2));
			
		    }
		}

		setSpinning(true);
	}
	
	private void createDisks(int type, int pos)
	{
		tire = new Tire(type);
		addChild(tire);
		 
		if (type != 7) disks = new WheelDisk[1];
		else disks = new WheelDisk[5];
		 
		for (int i = 0; i < disks.length; i++) {
			disks[i] = new WheelDisk(type, pos);
			addChild(disks[i]);
		}
	}
	
	private void createOverlay(int type)
	{
		dirtOverlay = new WashOverlay(type);
		addChild(dirtOverlay);
	}
	
	/**
	 * Counts down and, each time the timer passes zero, turns every disk by 10 degrees and waits
	 * 1/25 s again, so there is at most one step per call; with dt 0.016 the first step comes on
	 * the third call.
	 */
	private void spin(float dt)
	{
		spinTimer -= dt;
		if (spinTimer < 0)
		{
			spinTimer = 1f / 25f;
			 
			for (int i = 0; i < disks.length; i++) 
		    	disks[i].setRotation(disks[i].getRotation() + 10f);
		}
	}
	
	@Override 
	public void animate(float dt)
	{
		if (spinning) spin(dt);
	}
	  
	public void erasePath(float x, float y, Path path)
	{
		dirtOverlay.erasePath(x, y, path);
	}
	
	public void resetPath(float x, float y, Path path)
	{
		dirtOverlay.resetPath(x, y, path);
	}
	
	public void washAt(float x, float y)
	{
		dirtOverlay.washAt(x, y);
	}
	
	public void clearSpray(ToolType requester)
	{
		dirtOverlay.clearSpray(requester);
	}
	
	public void startShower(ToolType requester)
	{
		dirtOverlay.startShower(requester);
	}
	
	public void enableHardwareLayer()
	{
		dirtOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
	
	public void setDiskType(int type)
	{
		// Always pos 0, so the type alone picks the disk bitmap.
		for (int i = 0; i < disks.length; i++) disks[i].setDiskType(type, 0);
	}
	
	public void setTool(ToolType tool) { dirtOverlay.setTool(tool); }
	public void setSpinning(boolean isSpinning) { spinning = isSpinning; }
	
	/**
	 * Raises the group and then its children in order, so the overlay ends up above the disks and
	 * the tire.
	 */
	@Override
	public void bringToFront()
	{
		super.bringToFront();
		tire.bringToFront();
		
		for (int i = 0; i < disks.length; i++) 
		disks[i].bringToFront();
		dirtOverlay.bringToFront();
	}
}
