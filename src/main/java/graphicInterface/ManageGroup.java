/*
 * Swing window for one group that picks its buttons from the user's permission, which the
 * constructor fetches with request 5 before showing anything. The window registers itself with the
 * client through addWindow, and leave() calls removeWindow, shows the window it returns, and
 * disposes this one. Join or setUser send request 9 with the group and a username, Leave sends
 * request 10, and See Users opens GroupUsers with the stored permission. Add User hides this
 * window and opens SelectUser.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class ManageGroup extends UIWindow {

	private static final long serialVersionUID = 1L;
	UIClient client;
	String groupname;
	String pickedUser;
	/**
	 * After a successful constructor this is -1, 1 or 2; a reply of 3 is also stored as 2.
	 */
	int perm;

	public ManageGroup(UIClient client, String groupname) {
        initComponents();
        // setLocationRelativeTo centres on the screen when the given component is not showing, so
        // the last window is shown briefly to place this one beside it and then hidden again.
        client.lastWindow().setVisible(true);
        setLocationRelativeTo(client.lastWindow());
        client.lastWindow().setVisible(false);
        this.setTitle(client.getUsername());
		this.client = client;
		// Requests use this trimmed name, while the label set below shows the name exactly as it
		// was passed in.
		this.groupname = groupname.trim();
		// Added before the permission request because the default branch below calls leave(),
		// which asks the client to remove a window.
		this.client.addWindow(this);
		ArrayList<Object> par = new ArrayList<Object>(); 
		par.add(this.groupname);
		par.add(false);
		Message permission = client.sendTCP(5,par);
		switch (permission.getResult())
		{
			// -1 turns the first button into Join and hides Leave; addUserBtnActionPerformed reads
			// that button text to choose its action.
			case -1:
				addUserBtn.setText("Join");
				leaveBtn.setVisible(false);
				perm = -1;
				break;
			case 1:
				perm = 1;
				break;
			case 2: 
				perm = 2;
				break;
			case 3: 
				// Treated as 2 for perm, but Leave stays disabled.
				perm = 2;
				leaveBtn.setEnabled(false);
				break;
			default: 
				JOptionPane.showMessageDialog(null, "Error accessing group!", "Error", JOptionPane.ERROR_MESSAGE);
				leave();
				// Returning here skips setting the label and showing the window, so this window is
				// never made visible.
				return;
		}
		GroupName.setText(groupname);
		this.setVisible(true);
	}

	/**
	 * Left empty, so a call to setClosed has no effect on this window.
	 */
	@Override
	public void setClosed(int closed) {
	}

	/** This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		backBtn = new JButton();
		GroupName = new JLabel();
		addUserBtn = new JButton();
		manageUserBtn = new JButton();
		leaveBtn = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		backBtn.setText("Back");
		backBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				backBtnActionPerformed(evt);
			}
		});

		addUserBtn.setText("Add User");
		addUserBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addUserBtnActionPerformed(evt);
			}
		});

		manageUserBtn.setText("See Users");
		manageUserBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				manageUserBtnActionPerformed(evt);
			}
		});

		leaveBtn.setText("Leave");
		leaveBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				leaveBtnActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGap(37, 37, 37)
										.addComponent(manageUserBtn)
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
												.addComponent(addUserBtn)
												.addComponent(leaveBtn))
												.addGap(43, 43, 43)
												.addComponent(backBtn))
												.addGroup(layout.createSequentialGroup()
														.addGap(66, 66, 66)
														.addComponent(GroupName, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE)))
														.addContainerGap(68, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(39, 39, 39)
						.addComponent(GroupName, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 141, Short.MAX_VALUE)
						.addComponent(leaveBtn)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(backBtn)
								.addComponent(addUserBtn)
								.addComponent(manageUserBtn))
								.addGap(27, 27, 27))
				);

		pack();
	}

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
		leave();
	}

	private void manageUserBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// This window is hidden, not disposed, and stays registered with the client.
		new GroupUsers(client, groupname, perm);
		this.setVisible(false);
	}     

	private void addUserBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// The mode comes from the button text: only the exact string "Join" set by the constructor
		// takes this branch, so changing that label elsewhere would send the user to SelectUser
		// instead.
		if (addUserBtn.getText().equals("Join")){
			ArrayList<Object> par = new ArrayList<Object>(); 
			par.add(groupname);
			par.add(client.getUsername());
			Message result = client.sendTCP(9, par);
			// A negative result shows an error dialog; zero or any positive result counts as
			// success, and both dialogs show the reply's toString(). The button and perm are not
			// updated after a successful join.
			if (result.getResult() < 0)
        		JOptionPane.showMessageDialog(null, result.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        	else
        		JOptionPane.showMessageDialog(null, result.toString(), "Success", JOptionPane.INFORMATION_MESSAGE);
    	}
		else {
			new SelectUser(client);
			this.setVisible(false);
		}

	}

	private void leaveBtnActionPerformed(java.awt.event.ActionEvent evt) {
		ArrayList<Object> par = new ArrayList<Object>(); 
		par.add(groupname);
		par.add(client.getUsername());
		Message result = client.sendTCP(10, par);
		// Results -2 and 1 both close the window; any other result shows an error and keeps it
		// open.
		switch (result.getResult())
		{
			case -2: leave();
				break;
			case 1: leave();
				break;
			default: JOptionPane.showMessageDialog(null, "There was a problem performing this operation", "Error", JOptionPane.ERROR_MESSAGE);
		}

	}

	private void leave()
	{
		// The window the client returns must not be null, because it is shown at once.
		UIWindow previous = client.removeWindow();
		previous.setVisible(true);
		setVisible(false);
		this.dispose();
	}

	/**
	 * Does the same request 9 as Join but for the given user instead of the logged-in one, and
	 * keeps that name in pickedUser.
	 */
	public void setUser(String user) 
	{
		pickedUser = user;
		ArrayList<Object> par = new ArrayList<Object>(); 
		par.add(groupname);
		par.add(pickedUser);
		Message result = client.sendTCP(9, par);
		if (result.getResult() < 0)
    		JOptionPane.showMessageDialog(null, result.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    	else
    		JOptionPane.showMessageDialog(null, result.toString(), "Success", JOptionPane.INFORMATION_MESSAGE);
	}

	// Variables declaration
	private javax.swing.JButton backBtn;
	private javax.swing.JLabel GroupName;
	private javax.swing.JButton addUserBtn;
	private javax.swing.JButton leaveBtn;
	private javax.swing.JButton manageUserBtn;
	// End of variables declaration

}
