package carwash.engine;

public abstract class GameScene extends Scene {
	/**
	 * Set by AbstractTool (and WashTool) once its slide into the visible position has finished,
	 * and by PaintPanel and StickerPanel when a colour or sticker is picked.
	 */
	public boolean ready;
	
	/**
	 * Registration with the shared layout happens in the Scene constructor; ready starts false.
	 */
	public GameScene(int width, int height) {
		super(width, height);
	}
}
