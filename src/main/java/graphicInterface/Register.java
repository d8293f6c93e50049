/*
 * Registration form. The username and password are capped by key listeners while typed and sent
 * together as request 2. A result of 1 tells the user to log in and leaves. Any other result keeps
 * the form and writes the reply text into the red label under the password. The window is not
 * pushed onto the client's stack, so leaving shows whatever window is on top of it.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class Register extends UIWindow {

	private static final long serialVersionUID = 1L;
	private final UIClient client;

	/**
	 * No title is set here, so the frame keeps JFrame's default empty title.
	 */
	public Register(UIClient client) {
		initComponents();
		setLocationRelativeTo(null);
		this.client = client;
		setVisible(true);
	}

	private void initComponents() {
		username = new JTextField();
		password = new JPasswordField();
		userLabel = new JLabel();
		passLabel = new JLabel();
		errorLbl = new JLabel();
		registerBtn = new JButton();
		backBtn = new JButton();

		// Closing from the title bar does nothing; Register and Back are the only ways out.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		username.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				usernameKeyTyped(evt);
			}
		});
		password.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				passwordKeyTyped(evt);
			}
		});

		userLabel.setText("Username");

		passLabel.setText("Password");

		// Red text, centred in a fixed 179 by 13 slot, left empty until a failed attempt.
		errorLbl.setForeground(new java.awt.Color(255, 51, 51));
		errorLbl.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		registerBtn.setText("Register");
		registerBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				registerBtnActionPerformed(evt);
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
		// Gaps with 116 preferred on each side and room to stretch keep the single column of
		// fields and buttons centred.
		layout.setHorizontalGroup(
				layout.createSequentialGroup()
				.addGap(0, 116, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
						.addComponent(userLabel)
						.addComponent(username, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
						.addComponent(passLabel)
						.addComponent(password, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
						.addComponent(errorLbl, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
						.addComponent(registerBtn)
						.addComponent(backBtn))
				.addContainerGap(116, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGap(54, 54, 54)
				.addComponent(userLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(username, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(28, 28, 28)
				.addComponent(passLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(errorLbl, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(registerBtn)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(backBtn)
				.addContainerGap()
				);

		pack();
	}

	/**
	 * The same caps as Login: 20 characters for the username and 30 for the password.
	 */
	private void usernameKeyTyped(java.awt.event.KeyEvent evt) {
		// A key listener sees the text before the typed character goes in. At 20 or more the event
		// is consumed, so the character is dropped. Text already longer, such as pasted text, is
		// cut back to 20 at the next key typed.
		if (username.getText().length() > 20) username.setText(username.getText().substring(0, 20));
		if (username.getText().length() >= 20) evt.consume();
	}

	private void passwordKeyTyped(java.awt.event.KeyEvent evt) {
		// The same rule applies with 30: a 30-character password drops the next key, and a
		// 35-character one is cut to 30 on the next key typed.
		if (password.getText().length() > 30) password.setText(password.getText().substring(0, 30));
		if (password.getText().length() >= 30) evt.consume();
	}

	private void registerBtnActionPerformed(java.awt.event.ActionEvent evt) {
		ArrayList<Object> parameters = new ArrayList<Object>();
		parameters.add(username.getText());
		parameters.add(password.getText());
		// Username goes first and password second. Any reply text, such as the exception text of a
		// -3 I/O failure, becomes the error message.
		Message reply = client.sendTCP(2, parameters);
		if (reply.getResult() == 1) {
			JOptionPane.showMessageDialog(null, "User registered, you can now log in", "Success", JOptionPane.INFORMATION_MESSAGE);
			leave();
		}
		else {
			// The label keeps the last error until the next attempt overwrites it; success leaves
			// the form, so the label is never cleared here.
			errorLbl.setText(reply.toString());
		}
	}

	private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
		leave();
	}

	/**
	 * Login hid itself when it opened this window, so it is shown again.
	 */
	private void leave() {
		client.lastWindow().setVisible(true);
		this.dispose();
	}

	private javax.swing.JButton backBtn;
	private javax.swing.JLabel errorLbl;
	private javax.swing.JLabel passLabel;
	private javax.swing.JPasswordField password;
	private javax.swing.JButton registerBtn;
	private javax.swing.JLabel userLabel;
	private javax.swing.JTextField username;
}
