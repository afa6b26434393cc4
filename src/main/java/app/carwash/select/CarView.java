/*
 * Builds a car for the chooser from its layout table entry. The body sprite is centred on the
 * layout's brow point, scaled to the screen. Each wheel set is then placed at a layout point taken
 * as a fraction of the body's size, measured from the body's centre. setPhase passes the carousel
 * phase on to every wheel set.
 */
package app.carwash.select;

import app.face.FaceShape;
import app.face.FaceShapeTable;
import carwash.engine.Dimens;
import carwash.engine.StaticGroup;
import carwash.engine.StaticSprite;
import carwash.engine.Vector2;
import game.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A car as the chooser shows it: its body over the wheels, placed as Vehicle places them.
 */
public class CarView extends StaticGroup {
    private final StaticSprite body;
    private final List<CarWheels> wheels = new ArrayList<>();

    public CarView(int index) {
        FaceShape layout = FaceShapeTable.getLayout(index);
        body = new StaticSprite("v_back_" + BitmapCache.frameName(index), false);
        body.setCenterPos(Dimens.scaleWidth(layout.getBrow().getX()), Dimens.scaleHeight(layout.getBrow().getY()));

        // The same wheel slots as Vehicle: front set (disk style 1), then the rear set (style 0).
        if (index != 10) addWheels(index, 1, layout.getLeftTemple());
        // Slot counts by index: 9 gets six wheel sets, 7 and 10 get two each, and every other
        // index gets four.
        if (index == 9) addWheels(index, 1, layout.getRightBrow());
        if (index != 10 && index != 7) addWheels(index, 1, layout.getRightTemple());
        addWheels(index, 0, layout.getLeftEar());
        if (index == 9) addWheels(index, 0, layout.getLeftBrow());
        if (index != 7) addWheels(index, 0, layout.getRightEar());
        // Added after every wheel set, so it is the last child. It is still created and positioned
        // first, because addWheels reads its centre and size.
        addChild(body);
    }

    private void addWheels(int index, int diskStyle, Vector2 at) {
        CarWheels carWheels = new CarWheels(index, diskStyle);
        addChild(carWheels);
        // For example, a body 200 px wide centred at x 640 with an offset of -0.3 puts the wheels'
        // centre at x 580.
        carWheels.setCenterPos(body.centerX() + body.spriteWidth() * at.getX(), body.centerY() + body.spriteHeight() * at.getY());
        wheels.add(carWheels);
    }

    public StaticSprite getBody() {
        return body;
    }

    public void setPhase(CarCarousel.Phase phase) {
        for (CarWheels carWheels : wheels) {
            carWheels.setPhase(phase);
        }
    }
}
