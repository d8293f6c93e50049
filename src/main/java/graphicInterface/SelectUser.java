/*
 * Picker that loads all user names once with request 4 and passes the chosen one to the window on
 * top of the client's stack by calling its setUser. The effect is up to that window: UIWindow's
 * own setUser does nothing, while in GroupTest a ManageGroup adds the chosen user to its group.
 * Select without a choice does nothing. Otherwise Select and Back show that window again and
 * dispose the picker.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Lists every user. Select hands the chosen one to the window below this one through setUser.
 */
public class SelectUser extends UIWindow {

	private static final long serialVersionUID = 1L;
	private final UIClient client;

	public SelectUser(UIClient client) {
		initComponents();
		setLocationRelativeTo(null);
		setTitle(client.getUsername());
		this.client = client;
		// Request 4 takes no parameters. A negative result leaves an empty list, so only Back is
		// of use.
		Message result = client.sendTCP(4, null);
		users.setListData(result.getResult() < 0 ? new String[0] : result.toString().split("\n"));
		setVisible(true);
	}

	private void initComponents() {
		users = new JList<String>();
		scrollPane = new JScrollPane(users);
		selectBtn = new JButton();
		backBtn = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		users.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		selectBtn.setText("Select");
		selectBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectBtnActionPerformed(evt);
			}
		});

		backBtn.setText("Back");
		backBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				backBtnActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(selectBtn)
						.addGap(43, 43, 43)
						.addComponent(backBtn))
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(selectBtn)
						.addComponent(backBtn))
				);

		pack();
	}

	private void selectBtnActionPerformed(java.awt.event.ActionEvent evt) {
		String user = users.getSelectedValue();
		if (user == null) return;
		// setUser runs before leave, so any dialog it opens appears while the picker is still up.
		// The stack is only peeked at, never changed.
		client.lastWindow().setUser(user);
		leave();
	}

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
		leave();
	}

	private void leave() {
		client.lastWindow().setVisible(true);
		this.dispose();
	}

	private javax.swing.JButton backBtn;
	private javax.swing.JButton selectBtn;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JList<String> users;
}
