/*
 * Builds a vehicle from a body sprite, a shadow, up to six Wheel groups and two extra back-wheel
 * sprites, places them from the type's FaceShapeTable layout, and drives the whole group through a
 * stage machine. advanceStage moves the vehicle on from a resting stage, depending on the current
 * scene. animate runs the moving stages each frame: sliding in from off the left edge, stopping at
 * the centre, sweeping a spray line down over body and wheels, and sliding out to the right.
 * Leaving on the right switches the scene from WASHING to PAINTING to FINISH to CHOOSE_VEHICLE.
 * Paint strokes, tools and spray calls are passed to the body and to every non-null wheel.
 */
package carwash.render;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;

import com.ElteTec.carwash.GameActivityY;

import app.face.FaceShape;
import app.face.FaceShapeTable;
import app.minigames.DryerPanel;
import app.minigames.DryerPanel.DryerState;
import app.scene.GameSceneManager.SceneType;
import app.washing.AutoWashAnimation;
import app.washing.WashingScene;
import carwash.engine.AbstractTool.ToolType;
import carwash.engine.Dimens;
import carwash.engine.Sprite;
import carwash.engine.SpriteGroup;
import carwash.engine.StaticSprite;

public class Vehicle extends SpriteGroup
{
	/**
	 * animate acts only on the MOVE_ stages and WATER, and advanceStage only on IN_LEFT and
	 * IN_CENTER; in any other stage, such as WAIT, the vehicle stands still until setStage is
	 * called.
	 */
	public enum Stage {
		IN_LEFT, IN_RIGHT, IN_CENTER, MOVE_FROM_LEFT_TO_CENTER, MOVE_FROM_CENTER_TO_RIGHT,  WATER,WAIT
	}
	
	
	 /**
	  * Static so that WheelDisk can read the layout scale while the wheels are being built; the
	  * constructor assigns it before creating any part, and a later Vehicle replaces it.
	  */
	 public static int vehicleType;  
	 
	 private Sprite backWheel;
	 private Sprite backWheelExtra;
	 private StaticSprite shadowSprite;
	 
	 /**
	  * Slots 0 to 2 hold wheels built with pos 1 and slots 3 to 5 those built with pos 0; which
	  * slots are filled depends on the type, so every loop skips nulls.
	  */
	 private Wheel [] wheels = new Wheel[6];
	 private WashView bodySprite;
	 private Stage stage;
	  
	
	 private AutoWashAnimation washController;
	 
	 private final int leftX;
	 private final int centerX;
	 private final int rightX;
	 private float moveSpeed;
	 
	 /**
	  * Sweep speed: progressY grows by washSpeed times dt on each WATER frame.
	  */
	 float washSpeed = Dimens.scaleUniform(120); 
	 /**
	  * One screen height above the top, so the spray sweeps in from off screen.
	  */
	 float sprayStartY = -1.f * Dimens.screenHeight;
	 /**
	  * With a 720-pixel screen, the wash sweep runs from -720 to -57.6 and the paint sweep to
	  * 655.2; at 120 per second these take about 5.5 s and 11.5 s.
	  */
	 float washEndY = Dimens.screenHeight * -0.080f;
	 float paintEndY = Dimens.screenHeight * 0.910f;
	 /**
	  * The spray column sits 400 scaled units left of the screen centre.
	  */
	 float sprayX = Dimens.screenWidth / 2 - Dimens.scaleUniform(400);
	 /**
	  * Current y of the spray line; positionParts resets it to sprayStartY so a new sweep starts
	  * off screen.
	  */
	 float progressY = sprayStartY;

	private DryerPanel paintController;
	 
	 public Vehicle(int type)
	 {
		 // Must be set before the wheels are created, since each WheelDisk reads it.
		 vehicleType = type;
		 
		 createShadow();
		 createFrontWheels(type);
		 createBackWheels(type);
		 createRearWheels(type);
		 // The body comes last among the parts but before leftX and rightX, which need its width.
		 createBody(type);
		 
		 // These centre positions put the body just off the left edge, at screen centre, and just
		 // off the right edge. With a 1280-wide screen and a 600-wide body they are -300, 640 and
		 // 1580, and moveSpeed is 512, multiplied by dt to give each frame's step.
		 leftX = -(bodySprite.spriteWidth() / 2);
		 centerX = Dimens.screenWidth / 2;
		 rightX = bodySprite.spriteWidth() / 2 + Dimens.screenWidth;
		 moveSpeed = (Dimens.screenWidth) * 0.4f;
		 
		 setTool(ToolType.NO_TOOL);
		 setStage(Stage.IN_LEFT);
		 // Parts are laid out relative to the body before the whole group is moved to the left
		 // start point, 0.575 of the screen height down.
		 positionParts(type);
		 setCenterPos(leftX, Dimens.screenHeight * 0.575f);
	 }
	 
	 private void createBody(int type)
	 {
		 bodySprite = new WashView(type);
		 addChild(bodySprite);
	 }
	 private void createShadow() {
		 shadowSprite = new StaticSprite("shadow.png",false);
		 addChild(shadowSprite);
	}
	 
	 private void createBackWheels(int type)
	 {
		 // Types 7 and 10 get no back-wheel sprites; for the rest the bitmap is picked by type,
		 // and both sprites share it.
		 if ((type != 7) && (type != 10)) {
			 Bitmap data;
			if ((type == 4) || (type == 5)) data = GameActivityY.getBitmapLoader().loadBitmap("wheel_back_suv_truck.png", false);
			else if (type == 9) data = GameActivityY.getBitmapLoader().loadBitmap("wheel_back_concrete_mixer.png", false);
			else data = GameActivityY.getBitmapLoader().loadBitmap("wheel_back.png", false);
				
	 	
		 
		 backWheel = new StaticSprite(data); 
		 addChild(backWheel);
		 backWheelExtra = new StaticSprite(data); 
		 addChild(backWheelExtra);
		 				}
		 	
	 }
	 
	 private void createFrontWheels(int type)
	 {
		 // Front set, built with pos 1: type 10 has none, type 7 only slot 0, type 9 slots 0 to 2,
		 // and the others slots 0 and 2.
		 if (type != 10)
		 {
			 wheels[0] = new Wheel(type, 1);
			 addChild(wheels[0]);
			 
             if (type != 7) {
            	 wheels[2] = new Wheel(type, 1);
            	 addChild(wheels[2]);
             }
			 
			 if (type == 9) {
              wheels[1] = new Wheel(type, 1);
              addChild(wheels[1]);
			 }
			 
		 }
	 }
	  
	 private void createRearWheels(int type)
	 {
         // Rear set, built with pos 0: slot 3 always, slot 5 except for type 7, and slot 4 only
         // for type 9.
         wheels[3] = new Wheel(type, 0);
         addChild(wheels[3]);
         
         if (type != 7) {
          wheels[5] = new Wheel(type, 0);
          addChild(wheels[5]);
         }
         
         if (type == 9) {
         wheels[4] = new Wheel(type, 0);
         addChild(wheels[4]);
         }
     
	 }
	 
	 /**
	  * The body is placed at the layout's brow point scaled to the screen. Each other part's
	  * centre is the body centre plus the body size times a layout fraction; for example, a body
	  * centre x of 640, a width of 600 and a fraction of -0.3 give x 460.
	  */
	 private void positionParts(int type)
	 {
		 FaceShape layout = FaceShapeTable.getLayout(type);
		 
		 bodySprite.setCenterPos(Dimens.scaleWidth(layout.getBrow().getX()), Dimens.scaleHeight(layout.getBrow().getY()));
		 
		 if (wheels[0] != null)
			 wheels[0].setCenterPos(
					 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getLeftTemple().getX(), 
					 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getLeftTemple().getY());
		 
		 if (wheels[1] != null)
		 wheels[1].setCenterPos(
				 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getRightBrow().getX(), 
				 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getRightBrow().getY());
		 
		 if (wheels[2] != null)
			 wheels[2].setCenterPos(
					 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getRightTemple().getX(), 
					 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getRightTemple().getY());
		 
		 if (backWheel != null)
		 	backWheel.setCenterPos(
			 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getLeftEye().getX(), 
			 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getLeftEye().getY());
		 
		 if (backWheelExtra != null)
		 	backWheelExtra.setCenterPos(
			 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getRightEye().getX(), 
			 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getRightEye().getY());
		 
		 if (wheels[3] != null)
			 wheels[3].setCenterPos(
					 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getLeftEar().getX(), 
					 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getLeftEar().getY());

         if (wheels[4] != null)
		 wheels[4].setCenterPos(
				 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getLeftBrow().getX(), 
				 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getLeftBrow().getY());

         if (wheels[5] != null)
		 wheels[5].setCenterPos(
				 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getRightEar().getX(), 
				 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getRightEar().getY());
		 
		 // The shadow takes its scale from the layout's mouth values and its position from the
		 // chin fraction.
		 if (shadowSprite != null) {
			 shadowSprite.setScaleX(layout.getMouth().getX());
			 shadowSprite.setScaleY(layout.getMouth().getY());
		 shadowSprite.setCenterPos(
				 bodySprite.centerX() + bodySprite.spriteWidth() * layout.getChin().getX(), 
				 bodySprite.centerY() + bodySprite.spriteHeight() * layout.getChin().getY());
		 }

		 progressY = sprayStartY;
	 }
	 
	 private void setSpinning(boolean isSpinning)
	 {
		 for (Wheel wheel : wheels)
			 if (wheel != null) wheel.setSpinning(isSpinning);
	 }
	 
	@Override
	public void animate(float dt)
	{
		switch(stage)
		{
		case MOVE_FROM_LEFT_TO_CENTER:
		{
			// When slideX returns true, the vehicle is treated as having reached the centre.
			if (slideX(centerX, moveSpeed * dt))
			{
				setStage(Stage.IN_CENTER);
				
				// Washing waits for player input at centre, while painting goes straight on to the
				// WATER sweep with the dryer blowing.
				if (GameActivityY.getSceneManager().getSceneType() == SceneType.WASHING) WashingScene.inputEnabled = true;
				else 
					if (GameActivityY.getSceneManager().getSceneType() == SceneType.PAINTING) {
						paintController.setBlowing(true);
						setStage(Stage.WATER);
					}
				
				// In FINISH the wheels keep turning while the vehicle is parked at the centre.
				if (GameActivityY.getSceneManager().getSceneType() != SceneType.FINISH) 
				setSpinning(false);
			}
		}break;
		  
		case MOVE_FROM_CENTER_TO_RIGHT:
		{  
			// Leaving off the right edge tells the body about the new phase and hands this vehicle
			// to the next scene; from FINISH it instead stops ads and returns to vehicle choice,
			// passing no vehicle.
			if (slideX(rightX, moveSpeed * dt))
			{
				if (GameActivityY.getSceneManager().getSceneType() == SceneType.WASHING) {
				bodySprite.onPhaseChanged(SceneType.PAINTING);
				GameActivityY.getSceneManager().switchScene(SceneType.PAINTING, this);
				}
				else 
			  	if (GameActivityY.getSceneManager().getSceneType() == SceneType.PAINTING) {
					bodySprite.onPhaseChanged(SceneType.FINISH);
				    GameActivityY.getSceneManager().switchScene(SceneType.FINISH, this);
			  } else 
			  if (GameActivityY.getSceneManager().getSceneType() == SceneType.FINISH) {
				GameActivityY.instance.stopAds();
				GameActivityY.getSceneManager().switchScene(SceneType.CHOOSE_VEHICLE,null);  
			}
			}
		}break;
		 
		case WATER: {
			if (GameActivityY.getSceneManager().getSceneType() == SceneType.WASHING) {
				// The washing sweep moves the spray line down and marks the body and every wheel
				// at its current y.
				progressY += washSpeed * dt;
				if (progressY < washEndY) {
					bodySprite.sprayAt(sprayX, progressY);
					for (Wheel wheel : wheels) if (wheel != null) wheel.washAt(sprayX, progressY);
				} else {
					// The last step can overshoot washEndY, so one final spray is made exactly at
					// washEndY before the vehicle drives out with spinning wheels and the wash
					// sprites hidden.
					bodySprite.sprayAt(sprayX, washEndY);
					for (Wheel wheel : wheels) if (wheel != null) wheel.washAt(sprayX, washEndY);
					setStage(Stage.MOVE_FROM_CENTER_TO_RIGHT);
					setSpinning(true);
					washController.setSpritesVisible(false);
				}
			} else 
				if (GameActivityY.getSceneManager().getSceneType() == SceneType.PAINTING) {
					// The painting sweep runs further, to paintEndY, and makes no clamped final
					// spray.
					progressY += washSpeed * dt;
					if (progressY < paintEndY) {
						bodySprite.sprayAt(sprayX, progressY);
						for (Wheel wheel : wheels) if (wheel != null) wheel.washAt(sprayX, progressY);
					} else {
						// At the end the vehicle parks in WAIT. The body switches to auto drying,
						// each wheel overlay drops its spray, the body takes the brush tool, and
						// the dryer stops and moves off.
						setStage(Stage.WAIT);
						
						bodySprite.onDryingToolSelected(ToolType.PAINTING_AUTO_DRYING);
						
						for (int i = 0; i < wheels.length; i++) if (wheels[i] != null) wheels[i].clearSpray(ToolType.PAINTING_AUTO_DRYING);
											
						bodySprite.onWashingToolSelected(ToolType.WASHING_BRUSH);
						
						paintController.setBlowing(false);
						paintController.setState(DryerState.MOVE_TO_UNVISIBLE);
					}
					
				}
		}break;
		default:break;
		}
	}
	
	/**
	 * Passes one touch path on: the body strokes it and each wheel overlay erases along it.
	 */
	public void cutPath(float x, float y, Path path)
	{
		bodySprite.drawPathStroke(x, y, path);
		for (Wheel wheel : wheels)
			if (wheel != null) wheel.erasePath(x, y, path);
	}
	
	/**
	 * Ends the current stroke on the body and gives each wheel overlay a fresh path.
	 */
	public void resetPath(float x, float y, Path path)
	{
		bodySprite.endStroke(x, y, path);
		for (Wheel wheel : wheels)
			if (wheel != null) wheel.resetPath(x, y, path);
	}
	
	/**
	 * What happens depends on the scene and stage pair; any pair not listed is ignored.
	 */
	public void advanceStage()
	{
		
	  
		switch(GameActivityY.getSceneManager().getSceneType())
		{
		case WASHING:
		{
			switch(stage)
			{
			case IN_LEFT:
				setStage(Stage.MOVE_FROM_LEFT_TO_CENTER);
				setSpinning(true);
				break;
				 
			case IN_CENTER:
			   {
				    // Player input is turned off while the automatic wash runs.
				    WashingScene.inputEnabled = false;
				    
				    bodySprite.onWashingToolSelected(ToolType.WASHING_AUTO_SHOWER);
				    
				    // Each wheel overlay builds its spray here, before WATER starts, because
				    // washAt moves that spray without checking it.
				    for(Wheel wheel: wheels)
                 		 if (wheel != null) wheel.startShower(ToolType.WASHING_AUTO_SHOWER);
				    
				    setTool(ToolType.WASHING_AUTO_SHOWER);
					setStage(Stage.WATER);
			   }
				break;
				
			default:break;
			}
		}break;
		   
		case PAINTING:
		{    
			switch(stage)
			{
			case IN_LEFT:
				// The dryer panel must be set before the move, since arrival starts it.
				paintController.setState(DryerState.MOVE_TO_VISIBLE);
				setStage(Stage.MOVE_FROM_LEFT_TO_CENTER);
				setSpinning(true);
				break;
				
            case IN_CENTER:
            	setStage(Stage.MOVE_FROM_CENTER_TO_RIGHT);
				setSpinning(true);
				break;

            	 
			default:break;
			}
			
		}break;	
		 
		case FINISH:
		{    
			switch(stage)
			{
			case IN_LEFT:
				setStage(Stage.MOVE_FROM_LEFT_TO_CENTER);
				setSpinning(true);
				break;
				
            case IN_CENTER:
            	setStage(Stage.MOVE_FROM_CENTER_TO_RIGHT);
				setSpinning(true);
				break;

            	 
			default:break;
			}
			
		}break;	
		
		
		}
	}
	
	/**
	 * Puts the vehicle back at the left start and, through advanceStage, starts it driving in at
	 * once when the scene is WASHING, PAINTING or FINISH.
	 */
	public void reset()
	{
		setCenterPos(leftX, Dimens.screenHeight * 0.575f);
		setStage(Stage.IN_LEFT);
		advanceStage();
	}
	
	/**
	 * These must be set before use. paintController is used in advanceStage, on reaching the
	 * centre in PAINTING and at the end of the painting sweep; washController is used at the end
	 * of the washing sweep.
	 */
	public void setPaintController(DryerPanel controller) { paintController = controller; }
	public void setWashController(AutoWashAnimation controller) { washController = controller; }
	  
	public void setPaintColor(int color)
	{
		bodySprite.setStrokeColor(color);
	}
	
	/**
	 * Moves the body and each wheel's dirt overlay to a hardware layer; Tire and WashOverlay start
	 * on software layers.
	 */
	public void enableHardwareLayer()
	{
		bodySprite.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		for (Wheel wheel : wheels)
			if (wheel != null) wheel.enableHardwareLayer();
	}
	
    /**
     * Slots 3 to 5 hold the wheels built with pos 0, so only those get the new disk bitmap.
     */
    public void updateRearWheels(int diskType) {

    	for (int i = 3; i < wheels.length; i++) if (wheels[i] != null) wheels[i].setDiskType(diskType);
		
   }	
	
	
	public void setStage(Stage stage) { this.stage = stage; }
	public void setSticker(int index) 
	{ 
	 
		bodySprite.loadSticker(index);
	}
	
    /**
     * The tool goes to the body and to each wheel's overlay, where it decides what erasePath and
     * onDraw do.
     */
    public void setTool(ToolType tool)
    {
    	bodySprite.setTool(tool);
    	for (Wheel wheel : wheels)
    		if (wheel != null) wheel.setTool(tool);
    }
	  
}
