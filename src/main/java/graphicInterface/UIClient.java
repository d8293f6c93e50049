package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Stack;

/**
 * The client: one connection to the server, the current user, and the stack of windows that
 * Back and Logout return through.
 */
public class UIClient {

	private final ObjectOutputStream out;
	private final ObjectInputStream in;
	private final Stack<UIWindow> windows = new Stack<UIWindow>();
	private String username = "CLIENT ON";
	private UIWindow chat;
	private String chatMeeting;
	private int chatIndex;

	public UIClient(String host, int port) throws IOException {
		Socket socket = new Socket(host, port);
		out = new ObjectOutputStream(socket.getOutputStream());
		out.flush();
		in = new ObjectInputStream(socket.getInputStream());
	}

	/**
	 * Sends one request and waits for its reply. An I/O failure comes back as result -3 with the
	 * error's text.
	 */
	public Message sendTCP(int code, ArrayList<Object> parameters) {
		try {
			out.writeObject(new Message(code, parameters, ""));
			out.flush();
			return (Message) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return new Message(-3, null, e.toString());
		}
	}

	public void setUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void addWindow(UIWindow window) {
		windows.push(window);
	}

	public UIWindow lastWindow() {
		return windows.peek();
	}

	/**
	 * Takes the top window off the stack and returns the one below it.
	 */
	public UIWindow removeWindow() {
		windows.pop();
		return windows.peek();
	}

	/**
	 * Binds the chat to a meeting; an empty meeting id clears the binding.
	 */
	public void setChat(UIWindow chat, String meetingId, int index) {
		this.chat = chat;
		this.chatMeeting = meetingId;
		this.chatIndex = index;
	}

	/**
	 * Arguments: the server's host and port, by default localhost and 6000.
	 */
	public static void main(String[] args) throws IOException {
		String host = args.length > 0 ? args[0] : "localhost";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 6000;
		final UIClient client = new UIClient(host, port);
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				Login login = new Login(client);
				client.addWindow(login);
				login.setVisible(true);
			}
		});
	}
}
