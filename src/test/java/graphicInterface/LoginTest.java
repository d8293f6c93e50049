/*
 * Drives the client's Login, Register and MainWindow screens through GuiHarness against the
 * in-process server, whose data file the tests rely on for the users alice, bob and dave and their
 * meetings and groups. Each test starts a fresh client and checks what the windows show, which
 * windows are still showing or disposed, and which dialog messages were recorded.
 */
package graphicInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

public class LoginTest extends GuiHarness {

	@Test
	public void loginOpensTheMainWindowAndAWrongPasswordIsRefused() throws Exception {
		Login login = startClient();
		type(login, JTextField.class, 0, "alice");
		type(login, JPasswordField.class, 0, "wrong");
		click(login, "Login");
		// The refusal is expected as a label or text in the Login window itself, not as a dialog,
		// and the window must stay up.
		assertTrue(texts(login).contains("Username/Password error"));
		assertTrue(login.isShowing());

		// The same Login window is reused; the main window's title is expected to be the logged-in
		// user's name.
		MainWindow main = login(login, "alice", "alice123");
		assertEquals("alice", main.getTitle());
		assertFalse(login.isShowing());
	}

	@Test
	public void aRegisteredUserCanLogInAndATakenNameIsRefused() throws Exception {
		Login login = startClient();
		click(login, "Register");
		Register register = window(Register.class);
		type(register, JTextField.class, 0, "alice");
		type(register, JPasswordField.class, 0, "secret");
		click(register, "Register");
		// alice already exists, so registration is refused and the refusal is expected as text in
		// the Register window.
		assertTrue(texts(register).contains("Username taken"));

		// Only the name is retyped; the password field still holds "secret".
		type(register, JTextField.class, 0, "erin");
		click(register, "Register");
		// isDisplayable being false means the Register window was disposed, not merely hidden.
		assertFalse(register.isDisplayable());
		assertEquals("erin", login(window(Login.class), "erin", "secret").getTitle());
	}

	@Test
	public void exitSendsRequest51AndClosesEveryWindow() throws Exception {
		Login login = startClient();
		// The client's private UIClient is kept so that the test can send a request on its
		// connection after Exit.
		UIClient client = (UIClient) field(login, "client");
		click(login, "Exit");
		for (Window window : Window.getWindows()) assertFalse(window.isDisplayable());
		// The server closed the connection after answering request 51.
		assertEquals(-3, client.sendTCP(3, null).getResult());
	}

	@Test
	public void meetingsAndGroupsOpenTheirWindowsAndBackAndLogoutReturn() throws Exception {
		MainWindow main = login("alice", "alice123");
		MeetingWindow meeting = open(main, "Meetings", "Release planning", MeetingWindow.class);
		assertTrue(texts(meeting).containsAll(Arrays.asList("Release planning", "1", "alice",
				"Agree on the release date", "Room 1", "2026-12-20 10:00")));
		click(meeting, "Back");
		assertTrue(main.isShowing());

		ManageGroup group = open(main, "Groups", "designers", ManageGroup.class);
		assertTrue(texts(group).contains("designers"));
		click(group, "Back");
		assertTrue(main.isShowing());

		click(main, "Logout");
		// Logout disposes the main window and shows the Login window again.
		assertFalse(main.isDisplayable());
		assertTrue(window(Login.class).isShowing());
	}

	@Test
	public void aUserWithNoMeetingsIsToldNothingFound() throws Exception {
		MainWindow main = login("dave", "dave123");
		click(main, "Meetings");
		// dave is in no meeting, so the Meetings button shows this one dialog and opens no list.
		assertEquals(Arrays.asList("Nothing found"), messages);
		assertTrue(main.isShowing());
	}
}
