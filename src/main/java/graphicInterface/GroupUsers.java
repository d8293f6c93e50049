/*
 * Shows the members of one group as the server lists them and lets a user with permission 2 remove
 * one. The list is loaded by listUsers from the constructor and again after each removal, so it
 * shows the server's latest answer rather than a local edit. Back shows the window on top of the
 * client's stack and disposes this one.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * The members of a group. Only the owner (permission 2) gets Remove.
 */
public class GroupUsers extends UIWindow {

	private static final long serialVersionUID = 1L;
	private final UIClient client;
	private final String groupname;

	/**
	 * perm is read only here: 2 shows Remove, and any other value hides it.
	 */
	public GroupUsers(UIClient client, String groupname, int perm) {
		initComponents();
		setLocationRelativeTo(null);
		setTitle(client.getUsername());
		this.client = client;
		this.groupname = groupname;
		groupLbl.setText(groupname);
		removeBtn.setVisible(perm == 2);
		listUsers();
		setVisible(true);
	}

	private void initComponents() {
		groupLbl = new JLabel();
		users = new JList<String>();
		scrollPane = new JScrollPane(users);
		removeBtn = new JButton();
		backBtn = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		users.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		removeBtn.setText("Remove");
		removeBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				removeBtnActionPerformed(evt);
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
				.addComponent(groupLbl)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(removeBtn)
						.addGap(43, 43, 43)
						.addComponent(backBtn))
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(groupLbl)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(removeBtn)
						.addComponent(backBtn))
				);

		pack();
	}

	/**
	 * Request 6 answers the members, one a line.
	 */
	private void listUsers() {
		ArrayList<Object> par = new ArrayList<Object>();
		par.add(groupname);
		Message result = client.sendTCP(6, par);
		// A negative result, such as -3 when the connection fails, empties the list rather than
		// showing the error text. Otherwise a reply of "alice\nbob" becomes the two entries alice
		// and bob.
		users.setListData(result.getResult() < 0 ? new String[0] : result.toString().split("\n"));
	}

	/**
	 * Sends the group name and then the selected member as request 10. Nothing is sent when no row
	 * is selected.
	 */
	private void removeBtnActionPerformed(java.awt.event.ActionEvent evt) {
		String user = users.getSelectedValue();
		if (user == null) return;
		ArrayList<Object> par = new ArrayList<Object>();
		par.add(groupname);
		par.add(user);
		Message result = client.sendTCP(10, par);
		// The reply text is the dialog message either way; only the title and icon depend on the
		// sign of the result.
		if (result.getResult() < 0)
			JOptionPane.showMessageDialog(null, result.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		else
			JOptionPane.showMessageDialog(null, result.toString(), "Success", JOptionPane.INFORMATION_MESSAGE);
		// The list is reloaded whatever the outcome, so a failed removal leaves it as the server
		// still has it and a successful one drops the entry, as GroupTest checks with bob.
		listUsers();
	}

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
		client.lastWindow().setVisible(true);
		this.dispose();
	}

	private javax.swing.JButton backBtn;
	private javax.swing.JLabel groupLbl;
	private javax.swing.JButton removeBtn;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JList<String> users;
}
