/*
 * Form that sends one agenda item for a meeting as request 23, with the meeting id and the item
 * text as its two parameters. A reply of 1 confirms and returns. A reply of -2 sets closed state 1
 * on the window on top of the client's stack before returning. Any other result shows the reply
 * text and leaves the form open. Returning shows that stacked window and disposes this form, which
 * is never pushed onto the stack itself.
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
 * Adds an item to the agenda of an open meeting.
 */
public class AddAgenda extends UIWindow {

	private static final long serialVersionUID = 1L;
	private final UIClient client;
	private final String id;

	public AddAgenda(UIClient client, String id) {
		initComponents();
		setLocationRelativeTo(null);
		setTitle(client.getUsername());
		this.client = client;
		this.id = id;
		setVisible(true);
	}

	private void initComponents() {
		itemLabel = new JLabel();
		item = new JTextField();
		addBtn = new JButton();
		backBtn = new JButton();

		// Closing from the title bar is ignored, so the window below is only shown again through
		// Back or a finished Add.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		itemLabel.setText("Agenda item");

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
				.addComponent(itemLabel)
				.addComponent(item, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(addBtn)
						.addGap(43, 43, 43)
						.addComponent(backBtn))
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(itemLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(item, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(28, 28, 28)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(addBtn)
						.addComponent(backBtn))
				);

		pack();
	}

	/**
	 * -2 means the agenda was closed meanwhile, so the meeting window moves to that state.
	 */
	private void addBtnActionPerformed(java.awt.event.ActionEvent evt) {
		// The constructor's id goes first and the item text second. An empty field is still sent.
		ArrayList<Object> par = new ArrayList<Object>();
		par.add(id);
		par.add(item.getText());
		Message result = client.sendTCP(23, par);
		switch (result.getResult()) {
			case 1:
				JOptionPane.showMessageDialog(null, "Agenda item added", "Success", JOptionPane.INFORMATION_MESSAGE);
				leave();
				break;
			// The state number differs from AddAction, which sends 2 when the meeting has ended; 1
			// here marks only the agenda as closed.
			case -2:
				JOptionPane.showMessageDialog(null, "The agenda has been closed", "Error", JOptionPane.ERROR_MESSAGE);
				client.lastWindow().setClosed(1);
				leave();
				break;
			// A negative result such as -3 from a failed connection lands here, and the form keeps
			// the typed item so it can be sent again.
			default:
				JOptionPane.showMessageDialog(null, result.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				break;
		}
	}

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
		leave();
	}

	private void leave() {
		client.lastWindow().setVisible(true);
		this.dispose();
	}

	private javax.swing.JButton addBtn;
	private javax.swing.JButton backBtn;
	private javax.swing.JTextField item;
	private javax.swing.JLabel itemLabel;
}
