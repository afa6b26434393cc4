/*
 * A scaled disk sprite whose bitmap is chosen from type and pos, then scaled by the layout of the
 * current Vehicle.vehicleType.
 */
package carwash.render;

import android.graphics.Bitmap;

import com.ElteTec.carwash.GameActivityY;

import app.face.FaceShapeTable;
import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.StaticSprite;

public class WheelDisk extends StaticSprite
{
 

	public WheelDisk(int type, int pos)
	{
		super(Dimens.scaleUniform(152), Dimens.scaleUniform(152));
		
		Bitmap bmp = null;
		  String res = null;

		// pos 0 picks one of two disks by whether the type is 7; any other pos uses the further
		// disk.
		if (pos == 0) {
			 if (type == 7) res = "vehicle_disk_3.png";
			 else res = "vehicle_disk_9.png";
			 
			 bmp = GameActivityY.getBitmapLoader().loadBitmap(res, false);
			} else {
				res = "vehicle_disk_further.png";
				bmp = GameActivityY.getBitmapLoader().loadBitmap(res, false);
			}
		    
		setImageBitmap(bmp);
		// Reads the static vehicle type, so a Vehicle must have set it before this constructor
		// runs.
		setScaleX(FaceShapeTable.getLayout(Vehicle.vehicleType).getScale());
		setScaleY(FaceShapeTable.getLayout(Vehicle.vehicleType).getScale());
	}

	public void setDiskType(int type, int pos)
	{
		
		Bitmap bmp = null;
		  String res = null;

	  // Here pos 0 builds the name from the type; other pos values use the further disk, as in the
	  // constructor.
	  if (pos == 0) {
	 
	 		 res = "vehicle_disk_" + BitmapCache.frameName(type);
    	                 bmp = GameActivityY.getBitmapLoader().loadBitmap(res, false);
	    } else {
		res = "vehicle_disk_further.png";
		bmp = GameActivityY.getBitmapLoader().loadBitmap(res, false);
	}
		 
		setImageBitmap(bmp);
		setScaleX(FaceShapeTable.getLayout(Vehicle.vehicleType).getScale());
		setScaleY(FaceShapeTable.getLayout(Vehicle.vehicleType).getScale());
	}
}
