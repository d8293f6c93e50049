package interfaces;

import javax.swing.JFrame;

/**
 * A window of the client. The small windows call setClosed and setUser on the window below them;
 * windows that have nothing to do with either keep these empty versions.
 */
public abstract class UIWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public void setClosed(int closed) {
	}

	public void setUser(String user) {
	}
}
