/*
 * Swing login window that collects a username and password, limits their length while typing, and
 * sends them to the server through the shared UIClient. The Login button and Enter in the password
 * field both call login(), which sends request 1 with the username and then the password. On
 * result 1 it records the username on the client, hides this window and opens MainWindow; any
 * other result only sets text in the red error label. Register hides this window and opens
 * Register with the same client, and Exit disposes the window and sends request 51 with no
 * parameters.
 */
package graphicInterface;

import globalclasses.Message;

import interfaces.UIWindow;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class Login extends UIWindow {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Assigned after initComponents(); that is fine because the listeners built there read it only
	 * when they fire, not during construction.
	 */
	private final UIClient client;

	public Login(UIClient client) {
        initComponents();
        // A null argument centres the window on the screen.
        this.setLocationRelativeTo(null);
        this.client = client;
	}
  
    private void initComponents() {

        username = new JTextField();
        password = new JPasswordField();
        userLabel = new JLabel();
        passLabel = new JLabel();
        login = new JButton();
        errorLbl = new JLabel();
        register = new JButton();
        exitBtn = new JButton();

        // The frame's close button does nothing, so the window is only left through Exit, Login or
        // Register.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        
        username.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                usernameKeyTyped(evt);
            }
        });
        // A JPasswordField fires its action on Enter, so pressing Enter in the password box
        // submits just like the Login button.
        password.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passwordActionPerformed(evt);
            }
        });
        password.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                passwordKeyTyped(evt);
            }
        });

        userLabel.setText("Username");

        passLabel.setText("Password");

        login.setText("Login");
        login.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loginActionPerformed(evt);
            }
        });

        errorLbl.setForeground(new java.awt.Color(255, 51, 51));
        errorLbl.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        register.setText("Register");
        register.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registerActionPerformed(evt);
            }
        });

        exitBtn.setText("Exit");
        exitBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitBtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 116, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(password, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(username, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addComponent(errorLbl, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                    .addComponent(login)
                    .addComponent(passLabel)
                    .addComponent(userLabel)
                    .addComponent(register)
                    .addComponent(exitBtn))
                .addContainerGap(116, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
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
                .addComponent(login)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addComponent(register)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(exitBtn)
                .addContainerGap())
        );

        pack();
    }

    private void loginActionPerformed(java.awt.event.ActionEvent evt) {
        login();
    }

    private void passwordActionPerformed(java.awt.event.ActionEvent evt) {
        login();
    }

    private void registerActionPerformed(java.awt.event.ActionEvent evt) {
        register();
    }

    /**
     * keyTyped fires before the key reaches the field, so this reads the text without the current
     * character. Anything over 20 characters is cut back to the first 20, and at 20 the key is
     * dropped.
     */
    private void usernameKeyTyped(java.awt.event.KeyEvent evt) {
        if (username.getText().length() > 20) username.setText(username.getText().substring(0, 20));
        if (username.getText().length() >= 20) evt.consume();
    }

    /**
     * Same rule as the username but capped at 30: with 30 characters already typed the next key is
     * consumed, and if a paste left 35, the next key trims the text to 30 and is dropped.
     */
    private void passwordKeyTyped(java.awt.event.KeyEvent evt) {
        if (password.getText().length() > 30) password.setText(password.getText().substring(0, 30));
        if (password.getText().length() >= 30) evt.consume();
    }

    private void exitBtnActionPerformed(java.awt.event.ActionEvent evt) {
    	// The reply to request 51 is not read; the window is disposed before the request is sent.
    	this.setVisible(false);
        this.dispose();
        client.sendTCP(51, null);
    }

    private void login() {
    	// The client's user stays at this value unless the reply below is 1, when it is replaced
    	// by the typed username.
    	client.setUser("CLIENT ON");
		ArrayList<Object> parameters = new ArrayList<Object>(); 
		parameters.add(username.getText());
		parameters.add(password.getText());
		Message reply = client.sendTCP(1, parameters);
		
		switch (reply.getResult()) {
			case -2: 
				errorLbl.setText("Database Error");
				break;
			case -1: 
				errorLbl.setText("Username/Password error");
				break;
			// Only the password is cleared; the window is hidden rather than disposed, so its
			// username text is still there if it is shown again.
			case 1:
				client.setUser(username.getText());
				errorLbl.setText("");
				password.setText("");
				this.setVisible(false);
		        new MainWindow(client);
				break;
			default: 
				errorLbl.setText("Error!");
				break;
		}
    }

    /**
     * Clears the error and password and hides this window without disposing it, then hands the
     * same client to a new Register window.
     */
    private void register() {
        errorLbl.setText("");
        password.setText("");
        this.setVisible(false);
        new Register(client);
    }

    /**
     * All component fields are created in initComponents(), which the constructor calls first.
     */
    private javax.swing.JLabel userLabel;
    private javax.swing.JLabel errorLbl;
    private javax.swing.JButton exitBtn;
    private javax.swing.JButton login;
    private javax.swing.JLabel passLabel;
    private javax.swing.JPasswordField password;
    private javax.swing.JButton register;
    private javax.swing.JTextField username;
}
