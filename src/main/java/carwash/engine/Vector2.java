/*
 * Mutable pair of float coordinates; holders of one shared instance see each other's setX and setY
 * changes.
 */
package carwash.engine;

public class Vector2 {
	private float x;
	private float y;
	
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public static Vector2 of(float x, float y) {
		return new Vector2(x, y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
}
