/*
 * Form that sends one action item and its responsible user for a meeting to the server as request
 * 26, using the meeting id given at construction. The reply decides what happens next: 1 confirms
 * and returns, -2 also sets closed state 2 on the window on top of the client's stack, and any
 * other result shows the reply text and keeps the form open. Returning goes through leave, which
 * shows that stacked window again and disposes this form. The form never pushes itself onto the
 * stack.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Adds an action item, with the user responsible for it, once the agenda is closed.
 */
public class AddAction extends UIWindow {

	private static final long serialVersionUID = 1L;
	private final UIClient client;
	private final String id;

	/**
	 * client supplies the connection, the window title (its current username) and the window
	 * stack; id is sent unchanged as the first parameter of request 26.
	 */
	public AddAction(UIClient client, String id) {
		initComponents();
		setLocationRelativeTo(null);
		setTitle(client.getUsername());
		this.client = client;
		this.id = id;
		setVisible(true);
	}

	private void initComponents() {
		actionLabel = new JLabel();
		action = new JTextField();
		userLabel = new JLabel();
		user = new JTextField();
		addBtn = new JButton();
		backBtn = new JButton();

		// The title-bar close button is ignored, so only Add and Back can leave the form, and the
		// hidden window below is shown again on the way out.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		actionLabel.setText("Action");

		userLabel.setText("Responsible user");

		addBtn.setText("Add");
		addBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addBtnActionPerformed(evt);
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
				.addComponent(actionLabel)
				.addComponent(action, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
				.addComponent(userLabel)
				.addComponent(user, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(addBtn)
						.addGap(43, 43, 43)
						.addComponent(backBtn))
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(actionLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(action, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(userLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(user, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(28, 28, 28)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(addBtn)
						.addComponent(backBtn))
				);

		pack();
	}

	/**
	 * -2 means the meeting has ended meanwhile, so the meeting window moves to that state.
	 */
	private void addBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// Parameter order is fixed: meeting id, action text, responsible user. The texts are sent
		// as typed, even when empty.
		ArrayList<Object> par = new ArrayList<Object>();
		par.add(id);
		par.add(action.getText());
		par.add(user.getText());
		Message result = client.sendTCP(26, par);
		switch (result.getResult()) {
			case 1:
				JOptionPane.showMessageDialog(null, "Action item added", "Success", JOptionPane.INFORMATION_MESSAGE);
				leave();
				break;
			case -2:
				JOptionPane.showMessageDialog(null, "The meeting has ended", "Error", JOptionPane.ERROR_MESSAGE);
				client.lastWindow().setClosed(2);
				leave();
				break;
			// This also catches -3, which sendTCP returns on an I/O failure along with the
			// exception text, so that text is shown and the typed fields stay for another try.
			default:
				JOptionPane.showMessageDialog(null, result.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				break;
		}
	}

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
		leave();
	}

	/**
	 * lastWindow only peeks, so the stack is unchanged. A new AddAction is built for each item, so
	 * disposing this one loses nothing.
	 */
	private void leave() {
		client.lastWindow().setVisible(true);
		this.dispose();
	}

	private javax.swing.JTextField action;
	private javax.swing.JLabel actionLabel;
	private javax.swing.JButton addBtn;
	private javax.swing.JButton backBtn;
	private javax.swing.JLabel userLabel;
	private javax.swing.JTextField user;
}
