package app.zennovan;

import java.io.Serializable;

// The saved width and visibility of one channel table column.
public class ColumnSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	private int width = -1;
	private boolean visible = true;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
