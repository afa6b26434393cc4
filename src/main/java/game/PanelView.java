package game;

public abstract class PanelView extends LayoutView {
	/**
	 * Set by WashTool once its slide into the visible position has finished.
	 */
	public boolean ready;
	
	public PanelView(int x, int y) {
		super(x, y);
	}
}
