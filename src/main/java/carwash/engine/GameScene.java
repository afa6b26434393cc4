package carwash.engine;

public abstract class GameScene extends Scene {
	/**
	 * Set by WashTool once its slide into the visible position has finished.
	 */
	public boolean ready;
	
	public GameScene(int x, int y) {
		super(x, y);
	}
}
