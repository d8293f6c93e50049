/*
 * Shows one meeting's details in a Swing window and sends numbered TCP requests through the
 * UIClient for the actions on it. The constructor builds the widgets and parses the tab-separated
 * meeting string into the fields. It then registers the window in the client's window stack and
 * sends request 20, using the reply's result code to disable buttons. The shared `closed` state
 * drives button labels and enabling through updateClosed, and it is passed on to every
 * PickFromList opened here. Follow-up windows hide this one, and leave() pops the client's window
 * stack and shows the window it returns.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Every request builds a fresh parameter list that starts or ends with the meeting id taken from
 * the meeting string.
 */
public class MeetingWindow extends UIWindow {

    private static final long serialVersionUID = 1L;
    /**
     * Client that carries every request, keeps the window stack and holds the chat target.
     */
    private UIClient client;
    /**
     * Raw meeting record as received, tab-separated; loadData is the only reader.
     */
    private String meeting;
    /**
     * Parameter list for the next sendTCP call; it is replaced with a new list before each request
     * rather than cleared.
     */
    private ArrayList<Object> par;
    /**
     * Meeting state: 0 while the agenda is open, 1 once the agenda is closed (or the record ends
     * in "Closed"), 2 once the meeting has ended (or the record ends in "Ended").
     */
    private int closed;
    /**
     * Meeting id, set by loadData from the first field after the optional status prefix and sent
     * with every request.
     */
    private String id;
    private JTextField Location;
    private JButton addItemBtn;
    private JTextField alias;
    private JButton backBtn;
    private JButton closeBtn;
    private JTextField creatorLbl;
    private JLabel dataLabel;
    private JLabel dataLabel1;
    private JLabel dataLabel3;
    private JTextField date;
    private JTextArea description;
    private JButton inviteBtn;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton resultsBtn;
    private JButton seeAgendaBtn;
    private JButton seeUsersBtn;
    private JLabel titleLbl;

    public MeetingWindow(UIClient client, String meeting) {
        initComponents();
        // The previous window is shown briefly because setLocationRelativeTo centres on the screen
        // instead of on a component that is not showing; it is hidden again once this window is
        // placed.
        client.lastWindow().setVisible(true);
        setLocationRelativeTo(client.lastWindow());
        client.lastWindow().setVisible(false);
        setTitle(client.getUsername());
        this.client = client;
        this.client.addWindow(this);
        this.meeting = meeting;
        // Reset before loadData so that only a trailing "Closed" or "Ended" field can raise it.
        this.closed = 0;
        loadData();
        // Must come after loadData, because the chat target needs the id parsed from the meeting
        // string.
        this.client.setChat(null, this.id, -1);
        par = new ArrayList<>();
        par.add(id);
        // Request 20 with the id: result -1 disables close, invite and add-item; 1 disables only
        // close; 2 leaves all three enabled; any other code just reports an error.
        Message result = client.sendTCP(20, par);
        switch (result.getResult()) {
            case -1:
                closeBtn.setEnabled(false);
                inviteBtn.setEnabled(false);
                addItemBtn.setEnabled(false);
                break;
            case 1:
                closeBtn.setEnabled(false);
                break;
            case 2:
                break;
            default:
                JOptionPane.showMessageDialog(null, "There was a problem performing this operation", "Error", JOptionPane.ERROR_MESSAGE);
                break;
        }
        // Applied after the reply handling; updateClosed never re-enables a button, so a button
        // disabled by the reply stays disabled.
        updateClosed();
    }

    @Override
    public void setClosed(int closed) {
        this.closed = closed;
        updateClosed();
    }

    /**
     * Case 1 relabels the close button because its next press sends the close-meeting request, and
     * relabels add-item because addItemBtnActionPerformed then opens AddAction. Case 2 disables
     * all three action buttons. Case 0, or any other value, leaves the buttons as they are.
     */
    private void updateClosed() {
        switch (this.closed) {
            case 1:
                this.closeBtn.setText("Close Meeting");
                inviteBtn.setEnabled(false);
                this.addItemBtn.setText("Add action item");
                break;
            case 2:
                this.closeBtn.setEnabled(false);
                inviteBtn.setEnabled(false);
                this.addItemBtn.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Creates every widget, wires each button to its handler method and arranges everything with a
     * GroupLayout; it must run before loadData, which writes into these fields.
     */
    private void initComponents() {
        backBtn = new JButton();
        titleLbl = new JLabel();
        seeAgendaBtn = new JButton();
        closeBtn = new JButton();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        description = new JTextArea();
        Location = new JTextField();
        dataLabel3 = new JLabel();
        dataLabel = new JLabel();
        date = new JTextField();
        alias = new JTextField();
        dataLabel1 = new JLabel();
        resultsBtn = new JButton();
        inviteBtn = new JButton();
        addItemBtn = new JButton();
        seeUsersBtn = new JButton();
        jLabel1 = new JLabel();
        creatorLbl = new JTextField();
        // The frame's own close control does not dispose the window; the Back button goes through
        // leave(), which also pops the client's window stack.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        backBtn.setText("Back");
        backBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                backBtnActionPerformed(evt);
            }
        });
        titleLbl.setHorizontalAlignment(SwingConstants.CENTER);
        titleLbl.setText("Meeting Title");
        seeAgendaBtn.setText("See Agenda");
        seeAgendaBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                seeAgendaBtnActionPerformed(evt);
            }
        });
        closeBtn.setText("Close Agenda");
        closeBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeBtnActionPerformed(evt);
            }
        });
        jLabel3.setText("Desired Outcome");
        // The description is a read-only wrapped text area styled like the read-only text fields
        // around it.
        description.setEditable(false);
        description.setBackground(new Color(240, 240, 240));
        description.setColumns(20);
        description.setLineWrap(true);
        description.setRows(2);
        description.setDisabledTextColor(new Color(0, 0, 0));
        description.setFocusable(false);
        jScrollPane1.setViewportView(description);
        Location.setEditable(false);
        dataLabel3.setText("Location");
        dataLabel.setText("Date/Time");
        date.setEditable(false);
        alias.setEditable(false);
        dataLabel1.setText("Alias");
        resultsBtn.setText("See Results");
        resultsBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resultsBtnActionPerformed(evt);
            }
        });
        inviteBtn.setText("Invite User");
        inviteBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                inviteBtnActionPerformed(evt);
            }
        });
        addItemBtn.setText("Add Agenda Item");
        addItemBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addItemBtnActionPerformed(evt);
            }
        });
        seeUsersBtn.setText("See Users");
        seeUsersBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                seeUsersBtnActionPerformed(evt);
            }
        });
        jLabel1.setText("Creator");
        creatorLbl.setEditable(false);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the labels sit left of fixed 229-pixel fields, alias is fixed at 87
        // pixels, and the six buttons form three column pairs with Back pushed to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 44, Short.MAX_VALUE)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3).addComponent(dataLabel3))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jScrollPane1).addComponent(Location, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(dataLabel)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(date, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(titleLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                                                .addComponent(dataLabel1)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(alias, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(57, 57, 57)
                                                                .addComponent(jLabel1)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(creatorLbl)))
                                                .addGap(31, 31, 31))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(seeAgendaBtn)
                                                        .addComponent(resultsBtn))
                                                .addGap(12, 12, 12)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                        .addComponent(addItemBtn)
                                                        .addComponent(closeBtn))
                                                .addGap(18, 18, 18)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                        .addComponent(seeUsersBtn)
                                                        .addComponent(inviteBtn))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(backBtn))))
        );
        // Vertically the layout is title, alias/creator row, description with location, date, then
        // two button rows, with Back aligned to the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(titleLbl, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addGap(21, 21, 21)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(alias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dataLabel1)
                                        .addComponent(jLabel1)
                                        .addComponent(creatorLbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(dataLabel3)
                                                        .addComponent(Location, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(jLabel3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dataLabel))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(seeAgendaBtn)
                                        .addComponent(closeBtn)
                                        .addComponent(seeUsersBtn))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(addItemBtn)
                                                        .addComponent(resultsBtn)
                                                        .addComponent(inviteBtn))
                                                .addGap(0, 21, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(backBtn))))
        );
        // Sizes the frame to the layout's preferred size; the constructor centres it afterwards.
        pack();
    }

    private void backBtnActionPerformed(ActionEvent evt) {
        leave();
    }

    /**
     * The same button runs two steps. With closed at 0 it sends request 24 to close the agenda;
     * otherwise it sends request 29 to end the meeting. The reply code sets the new state, and
     * updateClosed applies it. Example: in an open meeting a reply of 1 sets closed to 1 and
     * relabels the button, and a second press whose reply is 1 sets closed to 2 and disables the
     * buttons.
     */
    private void closeBtnActionPerformed(ActionEvent evt) {
        par = new ArrayList<>();
        par.add(id);
        Message result;
        if (this.closed == 0) {
            result = client.sendTCP(24, par);
            switch (result.getResult()) {
                case -2:
                    JOptionPane.showMessageDialog(null, "Meeting has been closed", "Error", JOptionPane.ERROR_MESSAGE);
                    // A -2 reply to the agenda request means the meeting has already ended, so the
                    // state jumps straight to 2.
                    this.closed = 2;
                    break;
                case -1:
                    // On -1 the reply's own text is shown, and the button is disabled for the rest
                    // of this window's life.
                    JOptionPane.showMessageDialog(null, result.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                    closeBtn.setEnabled(false);
                    break;
                case 1:
                    JOptionPane.showMessageDialog(null, "Meeting agenda successfully closed", "Success", JOptionPane.INFORMATION_MESSAGE);
                    this.closed = 1;
                    break;
                default:
                    JOptionPane.showMessageDialog(null, "There was a problem performing this operation", "Error", JOptionPane.ERROR_MESSAGE);
                    break;
            }
        } else {
            result = client.sendTCP(29, par);
            switch (result.getResult()) {
                // A -2 reply to request 29 is reported as the agenda not yet being closed, and the
                // state is set back to 1.
                case -2:
                    JOptionPane.showMessageDialog(null, "Please close agenda first", "Error", JOptionPane.ERROR_MESSAGE);
                    this.closed = 1;
                    break;
                case -1:
                    JOptionPane.showMessageDialog(null, "You don't have permission to do that.", "Error", JOptionPane.ERROR_MESSAGE);
                    closeBtn.setEnabled(false);
                    break;
                case 1:
                    JOptionPane.showMessageDialog(null, "Meeting successfully closed", "Success", JOptionPane.INFORMATION_MESSAGE);
                    this.closed = 2;
                    break;
                default:
                    JOptionPane.showMessageDialog(null, "There was a problem performing this operation", "Error", JOptionPane.ERROR_MESSAGE);
                    break;
            }
        }
        // Runs after both branches, so a state change from either reply shows up on the buttons at
        // once.
        updateClosed();
    }

    private void resultsBtnActionPerformed(ActionEvent evt) {
        String[] opt = {"Action Items", "KeyDecisions", "Cancel"};
        // The dialog returns the chosen index: 0 for Action Items, 1 for KeyDecisions, 2 for
        // Cancel, or -1 if it is dismissed. Cancel and dismissal send nothing.
        int res = JOptionPane.showOptionDialog(null, "What type of results?", "Results", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, opt, null);
        if (res != 0 && res != 1) return;
        String[] resultshere;
        Message result;
        par = new ArrayList<>();
        // The chosen result type goes first and the meeting id second in request 25.
        par.add(res);
        par.add(id);
        result = client.sendTCP(25, par);
        // Only a result of exactly 1 counts as success here; the agenda and user lists accept any
        // non-negative result.
        if (result.getResult() != 1) {
            JOptionPane.showMessageDialog(null, "Nothing found", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Each line of the reply text becomes one entry in the list window.
        resultshere = result.toString().split("\n");
        // The list mode is derived from the choice: Action Items (0) gives mode 4 and KeyDecisions
        // (1) gives mode 5.
        new PickFromList(res + 4, resultshere, client, this.id, this.closed);
        setVisible(false);
    }

    private void seeAgendaBtnActionPerformed(ActionEvent evt) {
        par = new ArrayList<>();
        par.add(id);
        Message result;
        String[] resultshere;
        // Request 22 with the id; any non-negative result is treated as a newline-separated
        // agenda.
        result = client.sendTCP(22, par);
        if (result.getResult() < 0) {
            JOptionPane.showMessageDialog(null, "Nothing found", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        resultshere = result.toString().split("\n");
        // Mode 3 is the agenda list; the current state is passed on with it.
        new PickFromList(3, resultshere, client, this.id, this.closed);
        setVisible(false);
    }

    private void inviteBtnActionPerformed(ActionEvent evt) {
        // The invite itself is sent by setUser; this handler only opens the user picker and hides
        // the meeting window.
        new SelectUser(client);
        setVisible(false);
    }

    private void addItemBtnActionPerformed(ActionEvent evt) {
        // The state picks the form: agenda items while the agenda is open, action items once it is
        // closed, matching the label set in updateClosed.
        if (this.closed == 0) {
            new AddAgenda(client, id);
        } else {
            new AddAction(client, id);
        }
        setVisible(false);
    }

    private void seeUsersBtnActionPerformed(ActionEvent evt) {
        par = new ArrayList<>();
        par.add(id);
        // Request 36 with the id; any non-negative result is split into one user per line and
        // shown in list mode 7.
        Message result = client.sendTCP(36, par);
        if (result.getResult() < 0) {
            JOptionPane.showMessageDialog(null, "Nothing found", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String[] users = result.toString().split("\n");
        new PickFromList(7, users, client, this.id, this.closed);
        setVisible(false);
    }

    private void leave() {
        // Clears the chat target that the constructor set to this meeting's id.
        client.setChat(null, "", -1);
        // Pops this window off the client's stack and shows the window returned from it, before
        // disposing this one.
        UIWindow previous = client.removeWindow();
        previous.setVisible(true);
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Fields are read in a fixed order. An optional leading "0", "-1" or "1" is skipped, then come
     * id, title, description, location, date and creator, and an optional trailing status. A
     * record with fewer fields than this throws from the array indexing.
     */
    private void loadData() {
        int index = 0;
        String[] data = this.meeting.split("\t");
        if (data[0].equals("0") || data[0].equals("-1") || data[0].equals("1")) {
            index++;
        }
        // The same field fills both the id and the alias box; index advances only when the alias
        // is read.
        this.id = data[index].trim();
        // Example: "1\tM7\tPlan\tGoals\tRoom A\t10:00\tann" skips "1", puts "M7" into id and alias
        // and "ann" into creator, leaving index at 7.
        this.alias.setText(data[index++].trim());
        this.titleLbl.setText(data[index++]);
        this.description.setText(data[index++]);
        this.Location.setText(data[index++]);
        this.date.setText(data[index++]);
        this.creatorLbl.setText(data[index++]);
        // With the example above, index 7 equals the length, so there is no status field and the
        // results button is hidden. A trailing "Closed" gives state 1, "Ended" gives state 2, and
        // any other last field leaves the state at 0 but keeps the results button.
        if (data.length > index) {
            String cmp = data[data.length - 1].trim();
            if (cmp.equals("Closed")) {
                this.closed = 1;
            } else if (cmp.equals("Ended")) {
                this.closed = 2;
            }
        } else {
            this.resultsBtn.setVisible(false);
        }
        // Shows the window while the constructor is still running, before the request-20 reply
        // adjusts the buttons.
        setVisible(true);
    }

    /**
     * Sends request 21 with the user first and the meeting id second; any non-negative result
     * counts as a successful invitation.
     */
    public void setUser(String user) {
        this.par = new ArrayList<>();
        par.add(user);
        par.add(this.id);
        Message result = client.sendTCP(21, par);
        if (result.getResult() >= 0) {
            JOptionPane.showMessageDialog(null, "User invited to this meeting", "Success", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "There was a problem performing this operation", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
