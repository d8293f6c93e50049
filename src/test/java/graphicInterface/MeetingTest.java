/*
 * Tests the MeetingWindow against the in-process server: request 20's answer decides which buttons
 * are enabled, and the agenda, invitations, action items, key decisions, results and meeting
 * closing change the server's state and the buttons in turn. The tests read the dialog texts that
 * GuiHarness records in messages, in order, and queue answers for dialogs that ask for a choice or
 * input. alice created "Release planning", meeting 1, and bob is invited to it; dave is not in it.
 */
package graphicInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class MeetingTest extends GuiHarness {

	/**
	 * Every password follows the data file's rule of the user name followed by "123".
	 */
	private MeetingWindow openMeeting(String user) throws Exception {
		return open(login(user, user + "123"), "Meetings", "Release planning", MeetingWindow.class);
	}

	/**
	 * Gives one enabled flag per button text, in the order given; button fails the test when a
	 * text has no button.
	 */
	private static List<Boolean> enabled(MeetingWindow meeting, String... buttons) {
		List<Boolean> enabled = new ArrayList<Boolean>();
		for (String text : buttons) enabled.add(button(meeting, text).isEnabled());
		return enabled;
	}

	/**
	 * Whether AddAgenda closes after Add is left to the caller to check.
	 */
	private static void addItem(MeetingWindow meeting, String item) {
		click(meeting, "Add Agenda Item");
		AddAgenda add = window(AddAgenda.class);
		type(add, JTextField.class, 0, item);
		click(add, "Add");
	}

	@Test
	public void request20DecidesWhoMayCloseInviteAndAdd() throws Exception {
		MeetingWindow meeting = openMeeting("alice");
		// alice is the creator, so all three actions are enabled.
		assertEquals(Arrays.asList(true, true, true), enabled(meeting, "Close Agenda", "Invite User", "Add Agenda Item"));
		click(meeting, "Back");

		MainWindow main = relogin(window(MainWindow.class), "bob", "bob123");
		meeting = open(main, "Meetings", "Release planning", MeetingWindow.class);
		// bob is only invited, so he may not close the agenda.
		assertEquals(Arrays.asList(false, true, true), enabled(meeting, "Close Agenda", "Invite User", "Add Agenda Item"));
		click(meeting, "Back");

		main = relogin(main, "dave", "dave123");
		UIClient client = (UIClient) field(main, "client");
		// dave cannot reach meeting 1 through his list, so the window is built on the event thread
		// from a record shaped like the meeting list's lines: status, id, title, description,
		// place, date, creator and state.
		onEdt(() -> new MeetingWindow(client, "0\t1\tRelease planning\tAgree\tRoom 1\t2026-12-20 10:00\talice\tOpen"));
		assertEquals(Arrays.asList(false, false, false), enabled(window(MeetingWindow.class), "Close Agenda", "Invite User", "Add Agenda Item"));
	}

	@Test
	public void agendaItemsAreAddedAndListedUntilTheAgendaIsClosed() throws Exception {
		MeetingWindow meeting = openMeeting("alice");
		// A blank item is refused by the server's trim check, and the AddAgenda window stays open,
		// so the next line can retype into it.
		addItem(meeting, " ");
		type(window(AddAgenda.class), JTextField.class, 0, "Budget");
		click(window(AddAgenda.class), "Add");
		assertTrue(meeting.isShowing());
		click(meeting, "See Agenda");
		PickFromList agenda = window(PickFromList.class);
		assertEquals(Arrays.asList("Budget"), entries(agenda));
		// While the agenda is open, choosing an item asks for no key decision.
		choose(agenda, "Budget");
		// No dialog is expected here; the message list below shows none between the add and the
		// closed-agenda message.
		click(agenda, "Open");
		click(agenda, "Back");

		// A second connection logs in as alice and sends request 24 for meeting 1, closing the
		// agenda behind the window's back, so the window still shows its open-agenda buttons.
		UIClient other = new UIClient("localhost", port);
		other.sendTCP(1, new ArrayList<Object>(Arrays.asList("alice", "alice123")));
		other.sendTCP(24, new ArrayList<Object>(Arrays.asList("1")));
		addItem(meeting, "Late");
		// The refused item shows the client's own closed-agenda text, not the server's reply text.
		assertEquals(Arrays.asList("The agenda item is empty", "Agenda item added", "The agenda has been closed"), messages);
		assertTrue(meeting.isShowing());
		// After that refusal the window switches to its closed-agenda buttons without being
		// reopened.
		assertEquals(Arrays.asList(true, false, true), enabled(meeting, "Close Meeting", "Invite User", "Add action item"));
	}

	@Test
	public void anInvitedUserIsListedAndFindsTheMeeting() throws Exception {
		MeetingWindow meeting = openMeeting("alice");
		for (String user : Arrays.asList("dave", "bob")) {
			click(meeting, "Invite User");
			choose(window(SelectUser.class), user);
			click(window(SelectUser.class), "Select");
		}
		// Inviting bob fails because he is already in the meeting, and the client shows a general
		// failure text instead of the server's.
		assertEquals(Arrays.asList("User invited to this meeting", "There was a problem performing this operation"), messages);
		click(meeting, "See Users");
		// dave is added after the meeting's existing users, so he comes last.
		assertEquals(Arrays.asList("alice", "bob", "dave"), entries(window(PickFromList.class)));
		click(window(PickFromList.class), "Back");
		click(meeting, "Back");

		click(relogin(window(MainWindow.class), "dave", "dave123"), "Meetings");
		// Meeting 1 is dave's only meeting now, so it is the first entry.
		assertTrue(entries(window(PickFromList.class)).get(0).contains("Release planning"));
	}

	@Test
	public void afterClosingTheAgendaActionItemsAndKeyDecisionsAreStored() throws Exception {
		MeetingWindow meeting = openMeeting("alice");
		addItem(meeting, "Budget");
		click(meeting, "Close Agenda");
		assertEquals(Arrays.asList(true, false, true), enabled(meeting, "Close Meeting", "Invite User", "Add action item"));

		click(meeting, "Add action item");
		AddAction action = window(AddAction.class);
		type(action, JTextField.class, 0, "Write the plan");
		// zoe is not a user, so the server's "No such user: zoe" is shown and AddAction stays open
		// with its description kept; only the owner field is retyped.
		type(action, JTextField.class, 1, "zoe");
		click(action, "Add");
		type(action, JTextField.class, 1, "bob");
		click(action, "Add");

		click(meeting, "See Agenda");
		PickFromList agenda = window(PickFromList.class);
		choose(agenda, "Budget");
		// Queued before Open, so the key decision dialog for "Budget" takes "Approved" as its
		// input.
		answers.add("Approved");
		click(agenda, "Open");
		click(agenda, "Back");
		assertEquals(Arrays.asList("Agenda item added", "Meeting agenda successfully closed", "No such user: zoe",
				"Action item added", "Key decision on \"Budget\"", "Key decision added"), messages);

		// The results dialog has options, so the queued answer is used as the chosen option; the
		// stored items are then listed as "text | owner".
		answers.add("Action Items");
		click(meeting, "See Results");
		assertEquals(Arrays.asList("Write the plan | bob"), entries(window(PickFromList.class)));
		click(window(PickFromList.class), "Back");
		answers.add("KeyDecisions");
		click(meeting, "See Results");
		assertEquals(Arrays.asList("Budget | Approved"), entries(window(PickFromList.class)));
	}

	@Test
	public void resultsWithNoneStoredShowNothingFound() throws Exception {
		MeetingWindow meeting = openMeeting("alice");
		// Cancel records the question and shows no result; each kind with nothing stored then adds
		// "Nothing found".
		answers.add("Cancel");
		click(meeting, "See Results");
		answers.add("Action Items");
		click(meeting, "See Results");
		answers.add("KeyDecisions");
		click(meeting, "See Results");
		assertEquals(Arrays.asList("What type of results?", "What type of results?", "Nothing found", "What type of results?", "Nothing found"), messages);
		assertTrue(meeting.isShowing());
	}

	@Test
	public void closingTheMeetingDisablesEveryAction() throws Exception {
		MeetingWindow meeting = openMeeting("alice");
		click(meeting, "Close Agenda");
		// The meeting can only be closed once the agenda is closed, so Close Agenda must come
		// first.
		click(meeting, "Close Meeting");
		assertTrue(messages.contains("Meeting successfully closed"));
		assertEquals(Arrays.asList(false, false, false), enabled(meeting, "Close Meeting", "Invite User", "Add action item"));
		click(meeting, "Back");

		MainWindow main = relogin(window(MainWindow.class), "bob", "bob123");
		meeting = open(main, "Meetings", "Release planning", MeetingWindow.class);
		// Once the meeting has ended, bob, who is only invited, gets every action disabled too.
		assertEquals(Arrays.asList(false, false, false), enabled(meeting, "Close Agenda", "Invite User", "Add Agenda Item"));
	}

	@Test
	public void backReturnsToTheMainWindowAndClearsTheChat() throws Exception {
		MeetingWindow meeting = openMeeting("alice");
		UIClient client = (UIClient) field(meeting, "client");
		// The client keeps the open meeting's id as its chat meeting, and Back resets it to the
		// empty string.
		assertEquals("1", field(client, "chatMeeting"));
		click(meeting, "Back");
		assertTrue(window(MainWindow.class).isShowing());
		assertEquals("", field(client, "chatMeeting"));
	}
}
