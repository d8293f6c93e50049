/*
 * Home window after login. It pushes itself onto the client's window stack, so windows opened from
 * it find it with lastWindow while nothing else has been pushed. Meetings and Groups each fetch a
 * list with one request, hand it to PickFromList and hide this window. Logout pops this window and
 * shows the one beneath it.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class MainWindow extends UIWindow {

	private static final long serialVersionUID = 1L;
	private final UIClient client;

	public MainWindow(UIClient client) {
		initComponents();
		setLocationRelativeTo(null);
		setTitle(client.getUsername());
		this.client = client;
		this.client.addWindow(this);
		setVisible(true);
	}

	private void initComponents() {
		meetingsBtn = new JButton();
		groupsBtn = new JButton();
		logoutBtn = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		meetingsBtn.setText("Meetings");
		meetingsBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				meetingsBtnActionPerformed(evt);
			}
		});

		groupsBtn.setText("Groups");
		groupsBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				groupsBtnActionPerformed(evt);
			}
		});

		logoutBtn.setText("Logout");
		logoutBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				logoutBtnActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// linkSize gives the three buttons one common size.
		layout.linkSize(meetingsBtn, groupsBtn, logoutBtn);
		layout.setHorizontalGroup(
				layout.createSequentialGroup()
				.addGap(100, 100, 100)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
						.addComponent(meetingsBtn)
						.addComponent(groupsBtn)
						.addComponent(logoutBtn))
				.addGap(100, 100, 100)
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGap(40, 40, 40)
				.addComponent(meetingsBtn)
				.addGap(18, 18, 18)
				.addComponent(groupsBtn)
				.addGap(40, 40, 40)
				.addComponent(logoutBtn)
				.addGap(30, 30, 30)
				);

		pack();
	}

	private void meetingsBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// Mode 0 makes PickFromList open a MeetingWindow for the chosen entry. The groups button
		// below pairs request 3 with mode 1, which opens ManageGroup.
		pick(30, 0);
	}

	private void groupsBtnActionPerformed(java.awt.event.ActionEvent evt) {
		pick(3, 1);
	}

	/**
	 * Login was only hidden, so it is shown again from the window stack.
	 */
	private void logoutBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// removeWindow pops this window and only peeks at the one below, so MainWindow leaves the
		// stack while that window stays on it.
		UIWindow previous = client.removeWindow();
		previous.setVisible(true);
		setVisible(false);
		this.dispose();
	}

	/**
	 * Lists the reply of the request in PickFromList, whose mode decides what Open does.
	 */
	private void pick(int request, int mode) {
		// Neither request takes parameters, so null is sent. Any negative result, including -3 for
		// a broken connection, shows the same fixed text and this window stays up.
		Message result = client.sendTCP(request, null);
		if (result.getResult() < 0) {
			JOptionPane.showMessageDialog(null, "Nothing found", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// id null and closed 0 are passed because modes 0 and 1 never read them. A reply "a\tb\nc"
		// becomes the two entries "a\tb" and "c".
		new PickFromList(mode, result.toString().split("\n"), client, null, 0);
		setVisible(false);
	}

	private javax.swing.JButton groupsBtn;
	private javax.swing.JButton logoutBtn;
	private javax.swing.JButton meetingsBtn;
}
