/*
 * Draws the wheels for one car, a tire sprite plus one disk or, for car type 7, five disks, and
 * turns the disks while the carousel slides. The disk image depends on diskStyle and car type. The
 * phase is set from outside through setPhase. animate rotates the disks only in the two MOVE
 * phases, by 10 degrees per tick: negative for MOVE_TO_LEFT, positive for MOVE_TO_RIGHT.
 */
package app.carwash.select;

import com.ElteTec.carwash.GameActivityY;

import app.face.FaceShapeTable;
import game.BitmapCache;
import carwash.engine.Sprite;
import carwash.engine.SpriteGroup;
import carwash.engine.StaticSprite;

public class CarWheels extends SpriteGroup {
    private Sprite tire;
    private Sprite disks[];
    private int carType;
    private int diskStyle;
    /**
     * Counts down the time left until the next 10-degree step; it starts and resets at 0.04.
     */
    private float spinTimer;
    private CarCarousel.Phase phase;

    public CarWheels(int carType, int diskStyle) {
        super();
        this.carType = carType;
        this.diskStyle = diskStyle;
        createWheels(carType);
        spinTimer = 0.04f;
        setPhase(CarCarousel.Phase.SHOW);
        // The images are loaded again after createWheels, with the same disk choice.
        String tireImg = "vehicle_tire_"+ BitmapCache.frameName(this.carType);
        tire.setImageBitmap(GameActivityY.getBitmapLoader().loadBitmap(tireImg, false));
        String diskImg = this.diskStyle==0?(this.carType!=7?"vehicle_disk_9.png":"vehicle_disk_3.png"):"vehicle_disk_further.png";
        for(int i=0;i<disks.length;i++) {
            disks[i].setImageBitmap(GameActivityY.getBitmapLoader().loadBitmap(diskImg, false));
        }
    }


    private void createWheels(int carType) {
        tire = new StaticSprite(
                "vehicle_tire_" + BitmapCache.frameName(this.carType),
                false
        );
        addChild(tire);
        String diskImg = "vehicle_disk_9.png";
        // diskStyle 0 gives vehicle_disk_9 except for car type 7, which gets vehicle_disk_3; any
        // other style gives vehicle_disk_further.
        if (diskStyle == 0) {
            if(carType != 7) {
                diskImg = "vehicle_disk_9.png";
            } else {
                diskImg = "vehicle_disk_3.png";
            }
        } else diskImg = "vehicle_disk_further.png";
        // Car type 7 has five disks spread along the tire, every other type one.
        if (carType != 7) {
            disks = new StaticSprite[1];
        } else {
            disks = new StaticSprite[5];
        }
        for (int i = 0; i < disks.length; i++) {
            disks[i] = new StaticSprite(diskImg, false);
            addChild(disks[i]);
            // Disks take their scale from the car type's FaceShapeTable layout.
            disks[i].setScaleX(FaceShapeTable.getLayout(carType).getScale());
            disks[i].setScaleY(FaceShapeTable.getLayout(carType).getScale());
            disks[i].setCenterY(tire.centerY());
            if (carType != 7) {
                disks[i].setCenterX(tire.centerX());
            } else {
                // Disk i sits at centreX minus 0.16*tireWidth*(i-2): i=0 is 0.32 tire widths right
                // of centre, i=2 is centred, and i=4 is 0.32 to the left.
                disks[i].setCenterX(tire.centerX() - tire.spriteWidth() * 0.16f * (i - 2));
            }
        }
    }

    private void spinDisks(float time) {
        spinTimer-=time;
        if(spinTimer < 0) {
            // The timer is reset rather than carried over, so one call makes at most one step; a
            // time of 0.1 still turns a disk only 10 degrees.
            spinTimer = 0.04f;
            switch(phase) {
                case SHOW: break;
                case MOVE_TO_LEFT:
                    for (int i = 0; i < disks.length; i++) {
                        disks[i].setRotation(disks[i].getRotation() - 10f);
                    }
                break;
                case MOVE_TO_RIGHT:
                    for (int i = 0; i < disks.length; i++) {
                        disks[i].setRotation(disks[i].getRotation() + 10f);
                    }
                break;
            }
        }
    }

    @Override
    public void animate(float time) {
        if(phase != CarCarousel.Phase.SHOW) {
            spinDisks(time);
        }
    }

    public void setPhase(CarCarousel.Phase phase) {
        this.phase = phase;
    }

    @Override
    public void bringToFront() {
        // The group, then the tire, then each disk is raised, so the disks are raised last.
        super.bringToFront();
        tire.bringToFront();
        for (int i = 0; i < disks.length; i++) {
            disks[i].bringToFront();
        }
    }
}
