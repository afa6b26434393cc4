/*
 * Holds one face layout: a float scale and eleven named Vector2 points. Setters return the same
 * object, so a whole shape can be built in one chained expression. A point that is never set stays
 * null, and the scale stays 0f until setScale is called. Readers must handle absent points.
 */
package app.face;

import carwash.engine.Vector2;

public class FaceShape {

	private float scale;
	private Vector2 mouth;
	private Vector2 brow;
	private Vector2 leftEye;
	private Vector2 rightEye;
	private Vector2 leftEar;
	private Vector2 leftTemple;
	private Vector2 leftBrow;
	private Vector2 rightBrow;
	private Vector2 rightEar;
	private Vector2 rightTemple;
	private Vector2 chin;

	/**
	 * Getters return the stored reference with no null check, so a point that a layout never set
	 * comes back as null.
	 */
	public Vector2 getBrow() {
		return brow;
	}
	
	public Vector2 getChin() {
		return chin;
	}
	
	public Vector2 getMouth() {
		return mouth;
	}
	
	public Vector2 getLeftEye() {
		return leftEye;
	}
	
	public Vector2 getRightEye() {
		return rightEye;
	}
	
	public Vector2 getRightBrow() {
		return rightBrow;
	}
	
	public Vector2 getLeftBrow() {
		return leftBrow;
	}
	
	public Vector2 getLeftTemple() {
		return leftTemple;
	}
	
	public Vector2 getLeftEar() {
		return leftEar;
	}
	
	public Vector2 getRightTemple() {
		return rightTemple;
	}
	
	public Vector2 getRightEar() {
		return rightEar;
	}
	
	public float getScale() {
		return scale;
	}
	
	/**
	 * Each setter overwrites its field and returns this, which lets calls chain. If the same point
	 * is set twice in one chain, the later value wins.
	 */
	public FaceShape setBrow(Vector2 brow) {
		this.brow = brow;
		return this;
	}
	
	public FaceShape setChin(Vector2 chin) {
		this.chin = chin;
		return this;
	}
	
	public FaceShape setMouth(Vector2 mouth) {
		this.mouth = mouth;
		return this;
	}
	
	public FaceShape setLeftEye(Vector2 leftEye) {
		this.leftEye = leftEye;
		return this;
	}
	
	public FaceShape setRightEye(Vector2 rightEye) {
		this.rightEye = rightEye;
		return this;
	}
	
	public FaceShape setRightBrow(Vector2 rightBrow) {
		this.rightBrow = rightBrow;
		return this;
	}
	
	public FaceShape setLeftBrow(Vector2 leftBrow) {
		this.leftBrow = leftBrow;
		return this;
	}
	
	public FaceShape setLeftTemple(Vector2 leftTemple) {
		this.leftTemple = leftTemple;
		return this;
	}
	
	public FaceShape setLeftEar(Vector2 leftEar) {
		this.leftEar = leftEar;
		return this;
	}
	
	public FaceShape setRightTemple(Vector2 rightTemple) {
		this.rightTemple = rightTemple;
		return this;
	}
	
	public FaceShape setRightEar(Vector2 rightEar) {
		this.rightEar = rightEar;
		return this;
	}
	
	public FaceShape setScale(float scale) {
		this.scale = scale;
		return this;
	}
}
