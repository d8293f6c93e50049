package graphicInterface;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

import server.MeetingServer;

/**
 * Starts the stand-in server in-process with its data file and the client through its main, and
 * drives the real windows on the event thread. JOptionPane dialogs are answered as they open: with
 * the next of {@link #answers} where one is queued, else OK; their messages go to
 * {@link #messages}.
 */
public abstract class GuiHarness {

	protected final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	protected final Queue<String> answers = new ConcurrentLinkedQueue<String>();
	protected int port;
	private final AWTEventListener dialogs = event -> {
		if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
			JOptionPane pane = find((JDialog) event.getSource(), JOptionPane.class, null);
			messages.add(String.valueOf(pane.getMessage()));
			String answer = answers.poll();
			SwingUtilities.invokeLater(() -> {
				if (pane.getWantsInput()) pane.setInputValue(answer);
				pane.setValue(answer != null && pane.getOptions() != null ? answer : JOptionPane.OK_OPTION);
			});
		}
	};

	@Before
	public void startServer() throws Exception {
		MeetingServer server = new MeetingServer(0, "stubs/server/data.txt");
		Thread thread = new Thread(server);
		thread.setDaemon(true);
		thread.start();
		port = server.getPort();
		Toolkit.getDefaultToolkit().addAWTEventListener(dialogs, AWTEvent.WINDOW_EVENT_MASK);
	}

	@After
	public void closeWindows() throws Exception {
		Toolkit.getDefaultToolkit().removeAWTEventListener(dialogs);
		onEdt(() -> {
			for (Window window : Window.getWindows()) window.dispose();
		});
	}

	protected static void onEdt(Runnable action) {
		try {
			SwingUtilities.invokeAndWait(action);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the client as a user would, and returns its Login window. */
	protected Login startClient() throws Exception {
		UIClient.main(new String[] {"localhost", String.valueOf(port)});
		onEdt(() -> { });
		return window(Login.class);
	}

	protected MainWindow login(String user, String password) throws Exception {
		return login(startClient(), user, password);
	}

	protected MainWindow login(Login login, String user, String password) {
		type(login, JTextField.class, 0, user);
		type(login, JPasswordField.class, 0, password);
		click(login, "Login");
		return window(MainWindow.class);
	}

	/** Logs out of the main window and in again as another user. */
	protected MainWindow relogin(MainWindow main, String user, String password) {
		click(main, "Logout");
		return login(window(Login.class), user, password);
	}

	/** The one showing window of that class. */
	protected static <T extends Window> T window(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) return type.cast(window);
		}
		fail("no " + type.getSimpleName() + " is showing");
		return null;
	}

	/** Every component of exactly that class, in the order of the component tree. */
	protected static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (c.getClass() == type) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** The first component of exactly that class, with that text where one is given. */
	protected static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (T c : all(root, type)) {
			if (text == null || text.equals(text(c))) return c;
		}
		return null;
	}

	private static String text(Component c) {
		if (c instanceof AbstractButton) return ((AbstractButton) c).getText();
		if (c instanceof JLabel) return ((JLabel) c).getText();
		return c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
	}

	/** The texts of every label, button and text field in the window. */
	protected static List<String> texts(Container root) {
		List<String> texts = new ArrayList<String>();
		for (Component c : root.getComponents()) {
			if (text(c) != null) texts.add(text(c));
			if (c instanceof Container) texts.addAll(texts((Container) c));
		}
		return texts;
	}

	protected static JButton button(Window window, String text) {
		JButton button = find(window, JButton.class, text);
		assertTrue("no button " + text, button != null);
		return button;
	}

	protected static void click(Window window, String text) {
		JButton button = button(window, text);
		onEdt(button::doClick);
	}

	protected static void type(Window window, Class<? extends JTextField> type, int index, String text) {
		JTextField field = all(window, type).get(index);
		onEdt(() -> field.setText(text));
	}

	@SuppressWarnings("unchecked")
	protected static List<String> entries(Window window) {
		JList<String> list = find(window, JList.class, null);
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++) entries.add(list.getModel().getElementAt(i));
		return entries;
	}

	/** Chooses the first entry of the window's list that holds the given text. */
	@SuppressWarnings("unchecked")
	protected static void choose(Window window, String part) {
		JList<String> list = find(window, JList.class, null);
		for (String entry : entries(window)) {
			if (entry.contains(part)) {
				onEdt(() -> list.setSelectedValue(entry, false));
				return;
			}
		}
		fail("no entry holds " + part + " in " + entries(window));
	}

	/** Chooses an entry in the list that the main window's button opens, and opens it. */
	protected static <T extends Window> T open(MainWindow main, String button, String part, Class<T> type) {
		click(main, button);
		PickFromList list = window(PickFromList.class);
		choose(list, part);
		click(list, "Open");
		return window(type);
	}

	/** A private field of the client, read as the program left it. */
	protected static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
