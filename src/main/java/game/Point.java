/*
 * Mutable pair of float coordinates; of is shorthand for the constructor, and the setters change
 * the instance in place for every holder.
 */
package game;

public class Point {
	private float x;
	private float y;
	
	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public static Point of(float x, float y) {
		return new Point(x, y);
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
