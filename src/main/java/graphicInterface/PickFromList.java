/*
 * Generic list window. The reply lines passed in are kept as given and shown with their tabs made
 * readable, and the caller's mode fixes the title and what Open or a double click does. Modes 0
 * and 1 replace the list with a new window for the chosen entry. Mode 3 asks for a key decision
 * when closed is 1 and keeps the list open. Other modes do nothing on Open. id is only sent by
 * keyDecision. Back shows the window on top of the client's stack and disposes the list.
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
 * Lists the entries of a reply. The mode says what they are and what Open does: 0 meetings and 1
 * groups open their window, 3 agenda items take a key decision once the agenda is closed
 * (closed == 1), and 4 action items, 5 key decisions and 7 users are only listed.
 */
public class PickFromList extends UIWindow {

	private static final long serialVersionUID = 1L;
	/**
	 * Indexed by mode, so mode must be between 0 and 7 or the lookup throws; modes 2 and 6 get an
	 * empty title.
	 */
	private static final String[] TITLES = {"Meetings", "Groups", "", "Agenda", "Action Items", "Key Decisions", "", "Users"};
	private final UIClient client;
	private final int mode;
	/**
	 * The raw reply lines, tabs included. open and keyDecision pass these on, not the shown text.
	 */
	private final String[] items;
	private final String id;
	private final int closed;

	public PickFromList(int mode, String[] items, UIClient client, String id, int closed) {
		initComponents();
		setLocationRelativeTo(null);
		setTitle(client.getUsername());
		this.client = client;
		this.mode = mode;
		this.items = items;
		this.id = id;
		this.closed = closed;
		titleLbl.setText(TITLES[mode]);
		// The fields of an entry are split by tabs, shown here as " | ".
		String[] shown = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			// For example "12\tReview" is shown as "12 | Review", while items keeps the tab.
			shown[i] = items[i].replace("\t", " | ");
		}
		list.setListData(shown);
		setVisible(true);
	}

	private void initComponents() {
		titleLbl = new JLabel();
		list = new JList<String>();
		scrollPane = new JScrollPane(list);
		openBtn = new JButton();
		backBtn = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		list.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		list.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				// A double click works like Open; a single click only selects.
				if (evt.getClickCount() == 2) open();
			}
		});

		openBtn.setText("Open");
		openBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openBtnActionPerformed(evt);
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
				.addComponent(titleLbl)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(openBtn)
						.addGap(43, 43, 43)
						.addComponent(backBtn))
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(titleLbl)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(openBtn)
						.addComponent(backBtn))
				);

		pack();
	}

	private void openBtnActionPerformed(java.awt.event.ActionEvent evt) {
		open();
	}

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
		client.lastWindow().setVisible(true);
		this.dispose();
	}

	/**
	 * The window opened here places itself over the window below this list, and this list is
	 * disposed.
	 */
	private void open() {
		int index = list.getSelectedIndex();
		// The index is -1 when nothing is selected, so Open does nothing.
		if (index < 0) return;
		switch (mode) {
			case 0:
				new MeetingWindow(client, items[index]);
				this.dispose();
				break;
			case 1:
				new ManageGroup(client, items[index]);
				this.dispose();
				break;
			case 3:
				// With closed other than 1, choosing an agenda item does nothing.
				if (closed == 1) keyDecision(items[index]);
				break;
			default:
				break;
		}
	}

	/**
	 * Asks for the key decision taken on an agenda item and sends it with request 27.
	 */
	private void keyDecision(String item) {
		String decision = JOptionPane.showInputDialog(null, "Key decision on \"" + item + "\"", "Key decision", JOptionPane.QUESTION_MESSAGE);
		// The answer is null only on Cancel or when the dialog is closed. An empty answer given
		// with OK is still sent.
		if (decision == null) return;
		ArrayList<Object> par = new ArrayList<Object>();
		par.add(id);
		par.add(item);
		par.add(decision);
		Message result = client.sendTCP(27, par);
		// The list stays open after the reply, so several decisions can be sent in a row.
		if (result.getResult() < 0)
			JOptionPane.showMessageDialog(null, result.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		else
			JOptionPane.showMessageDialog(null, result.toString(), "Success", JOptionPane.INFORMATION_MESSAGE);
	}

	private javax.swing.JButton backBtn;
	private javax.swing.JList<String> list;
	private javax.swing.JButton openBtn;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JLabel titleLbl;
}
