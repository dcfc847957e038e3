/*
 * Shows a modal registration dialog that collects an organization name and an e-mail address,
 * checks the address on a background thread with a time limit, and stores the answers in
 * Preferences2. Once the input is accepted, it sends a registration summary on a separate thread.
 * Both the summary send and the stored-send path use the PENDING_SEND preference to record whether
 * a registration message still has to go out. Static helpers can reset the stored registration,
 * send the summary built from saved preferences, or send a multipart SMTP message with an optional
 * attachment to the support address. Closing or cancelling the dialog while not registered ends
 * the process.
 */
package classes;

import app.zennovan.AppInfo;
import app.zennovan.AppLogger;
import app.zennovan.EmailSender;
import app.zennovan.Preferences2;
import app.zennovan.Preferences2.PrefKey;
import app.zennovan.ThemeManager;
import app.zennovan.ToneUtils;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Because the dialog is modal, a caller showing it waits until dispose runs and can then read
 * isSubmitted to learn whether the entry was accepted.
 */
public class StartupWindow extends JDialog {
    private static final AppLogger log = new AppLogger( StartupWindow.class );
	private final JPanel contentPanel = new JPanel();
	private JPanel buttonPanel;
	private JTextField organizationField;
	private JTextField emailField;
	private JCheckBox contactCheckBox;
	/**
	 * This becomes true only in the OK branch that saves the fields, just before dispose.
	 */
	private boolean submitted;
	/**
	 * This lets a connection failure be reported only once. On a later OK press with no
	 * connection, neither warning branch matches, so the entry is saved anyway.
	 */
	private boolean warnedNoInternet = false;

	/**
	 * indicates whether or not this dialog was submitted with information
	 * @return true if the registration was submitted
	 */
	public boolean isSubmitted() {
		return submitted;
	}
	
	/**
	 * Reset Registration Preferences: Organization, e-mail, contact permission and registered state.
	 */
	public static void reset() {
		// Each of the four keys is written back to its own defaultValue, which clears REGISTERED
		// along with the entered details.
		Preferences2.setValue( PrefKey.REG_ORGANIZATION, PrefKey.REG_ORGANIZATION.defaultValue);
		Preferences2.setValue( PrefKey.REG_E_MAIL, PrefKey.REG_E_MAIL.defaultValue);
		Preferences2.setValue( PrefKey.ALLOW_CONTACT, PrefKey.ALLOW_CONTACT.defaultValue);
		Preferences2.setValue( PrefKey.REGISTERED, PrefKey.REGISTERED.defaultValue);		
	}
	
	/**
	 * Create the dialog.
	 */
	public StartupWindow() {
		submitted = false;
		setModal(true);
		setIconImages( ToneUtils.loadIconImages( "/windowIcons/ResIcon" ) );
		setTitle("Registration");
		
		addWindowListener(new WindowAdapter()
		{
		
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the JVM only while REGISTERED is false. If registration
				// is already stored, the close proceeds normally.
				if (!Preferences2.getBoolean(PrefKey.REGISTERED))
					System.exit(0);
			}

			
		});
		// The buttons, labels, fields and checkbox all share this 16-point variant of the theme's
		// small font.
		Font regFont = ThemeManager.smallFont.deriveFont(16f);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		buttonPanel = new JPanel();
		JButton okButton = new JButton("OK");
		okButton.setActionCommand("OK");
		okButton.addActionListener(al -> {
			// Only empty text is rejected, so a field holding just spaces passes this check and
			// goes on to address verification.
			if (organizationField.getText().isEmpty()||emailField.getText().isEmpty())
				RES.showAlert("Required field is empty!", "Missing Required Field", Alert.AlertType.WARNING, RES.instance);
			else {
				boolean noInternet=false;
				boolean badAddress=false;
				try {
					// verify the address in the background, giving up after 5 seconds
					ExecutorService executor = Executors.newSingleThreadExecutor();
					// The task reads the e-mail text on the worker thread and returns null only so
					// that it fits the Future<Void> type.
					Future<Void> future = executor.submit(() -> {
					    EmailSender.verifyAddress(emailField.getText());
					    return null;
					});

					// shutdown still lets the task that was already submitted finish, but the
					// worker thread can then end instead of waiting for more tasks.
					executor.shutdown();

					// This blocks the event thread for up to five seconds. If the limit passes, a
					// TimeoutException is thrown while the task itself keeps running.
					future.get(5, TimeUnit.SECONDS); 

				} catch (TimeoutException | InterruptedException e) {
						// A timeout or an interrupt is treated the same as having no connection.
						noInternet=true;
				} catch (ExecutionException e) {
					// AddressException and NamingException causes mark the address as bad, and
					// IOException marks no connection. Any other cause sets neither flag, so the
					// input falls through to being saved.
					if (e.getCause() instanceof AddressException || e.getCause() instanceof NamingException)
						badAddress=true;
					else if (e.getCause() instanceof IOException)
						noInternet=true;
				}
				// For example, on the first press a timeout sets noInternet and shows this notice.
				// On the second press with another timeout, warnedNoInternet is true and
				// badAddress is false, so the else branch saves and registers.
				if (noInternet&&!warnedNoInternet) {
					RES.showAlert("Unable to connect to server.\n"
								+ "Please verify your e-mail address is correct, hit submit again and we will attempt to connect later.",
								"Input Error",
								Alert.AlertType.INFORMATION,
								RES.instance
								);
					warnedNoInternet = true;
					// This marks that the registration message has not been sent yet.
					Preferences2.setValue( PrefKey.PENDING_SEND, true );
				} else if (badAddress) {
					RES.showAlert("Invalid e-mail address entered!", "Input Error", Alert.AlertType.WARNING, RES.instance);
				} else {
					// The fields are saved before the send starts, because sendRegistration reads
					// its values from preferences and not from this dialog.
					Preferences2.setValue( PrefKey.REG_ORGANIZATION, organizationField.getText());
					Preferences2.setValue( PrefKey.REG_E_MAIL, emailField.getText());
					Preferences2.setValue( PrefKey.ALLOW_CONTACT, contactCheckBox.isSelected());
					Preferences2.setValue( PrefKey.REGISTERED, true);
					submitted = true;
			
					// Disposing releases the waiting modal caller before the network send begins.
					dispose();

					// Running the send on another thread keeps the user interface from waiting on
					// SMTP.
					ToneUtils.runInThread( () -> sendRegistration() );
				}
			}
		});
		buttonPanel.setLayout(new MigLayout("", "[10%][10%]", "[5%]"));
		// Pressing Enter anywhere in the dialog triggers the OK handler.
		getRootPane().setDefaultButton(okButton);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener( al -> {
			// REGISTERED is stored as false before both the JavaFX platform and the JVM are shut
			// down.
			Preferences2.setValue( PrefKey.REGISTERED, false);
			Platform.exit();
			System.exit(0);
		});
		
		okButton.setFont(regFont);
		cancelButton.setFont(regFont);
		buttonPanel.add(okButton, "cell 0 0,alignx left,aligny top");
		buttonPanel.add(cancelButton, "cell 1 0,alignx left,aligny top");
		
		JLabel lblThanks = new JLabel("<html><b>Welcome to Northwind Systems' Radio Editing Software (RES)!<br/>Please fill in the following information before continuing.</b></html>");
		contactCheckBox = new JCheckBox( "<html>Allow the Support team to contact me at the above e-mail address for questions regarding the beta.</html>" );
		contactCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		contactCheckBox.setSelected(true);
		
		// The content pane stacks the form panel in row 0, the checkbox in row 1 and the buttons
		// in row 2.
		getContentPane().setLayout(new MigLayout("", "[]", "[][][][]"));
		
		JLabel organizationLabel = new JLabel("Organization:");
		organizationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		                                           
		                                           JLabel emailLabel = new JLabel("E-mail:");
		                                           emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		                                           
		                                           organizationField = new JTextField();
		                                           organizationField.setColumns(25);
		                                           
		                                           emailField = new JTextField();
		                                           emailField.setColumns(25);
		                                           getContentPane().add(contentPanel, "cell 0 0,grow");
		                                           // The welcome text spans all three columns of row 0.
		                                           // Labels go in column 0 and fields in column 2, with
		                                           // organization on row 2 and e-mail on row 3.
		                                           contentPanel.setLayout(new MigLayout("", "[][][]", "[][][][]"));
		                                           emailLabel.setFont(regFont);
		                                           organizationLabel.setFont(regFont);
		                                           emailField.setFont(regFont);
		                                           organizationField.setFont(regFont);
		                                           lblThanks.setFont(regFont);
				                                   contactCheckBox.setFont(regFont);
		                                           contentPanel.add(emailLabel, "cell 0 3,growx,aligny center");
		                                           contentPanel.add(organizationLabel, "cell 0 2,alignx right,aligny center");
		                                           contentPanel.add(emailField, "cell 2 3,alignx left,aligny top");
		                                           contentPanel.add(organizationField, "cell 2 2,alignx left,aligny top");
		                                           contentPanel.add(lblThanks, "cell 0 0 3 1,growx,aligny top");
		                                           getContentPane().add(buttonPanel, "cell 0 2,alignx right,aligny top");
		                                           getContentPane().add(contactCheckBox, "cell 0 1,alignx left,growy");
		// pack sizes the dialog to the preferred sizes of these components.
		pack();
		
	}
	
	/**
	 * Send registration e-mail
	 */
	public static void sendRegistration() {
		try {		    
			// The HTML body is built entirely from stored preferences and OS information, so a
			// pending registration can be resent later without the dialog.
			EmailSender.newMessage()
				.subject("New RES Registration!")
			    .body(	"<html>" + "Organization: "
											+ Preferences2.getString(PrefKey.REG_ORGANIZATION)
											+ "<br/>"
									+ "Email: "
											+ Preferences2.getString(PrefKey.REG_E_MAIL)
											+ "<br/>"
									+ "Allow contact: "
											+ Preferences2.getBoolean(PrefKey.ALLOW_CONTACT)
											+ "<br/>"
									+ "OS: "
											+ AppInfo.getOsName()
											+ "<br/>"
									+ "Version: "
											+ "5.8.20"
											+ "</html>")
				.send();
			// A successful send clears the pending flag. On a MessagingException the catch below
			// sets it back to true.
			Preferences2.setValue(PrefKey.PENDING_SEND, false);
		} catch (MessagingException e) {
			log.trace( "Registration Email send failed" );
			Preferences2.setValue(PrefKey.PENDING_SEND, true);
		}

	}
	/**
	 * Sends an e-mail to the support address
	 * @param subject subject of the e-mail
	 * @param emailMessage body of the e-mail
	 * @param html true if emailMessage contains HTML
	 * @param attachment File containing attachment
	 * @return true if the message was sent
	 */
	public static boolean sendEmail(String subject, String emailMessage, boolean html, File attachment) {
	      // Recipient's email ID needs to be mentioned.
	      String to = EmailSender.SUPPORT_ADDRESS;

	      // Sender's email ID needs to be mentioned
	      String from = Preferences2.getString(PrefKey.REG_E_MAIL);

	      // The sender comes from the stored registration e-mail, while the host and port come
	      // from preferences.
	      String host = Preferences2.getString(PrefKey.SMTP_HOST);
	      
	      // Get system properties
	      Properties properties = System.getProperties();

	      // Setup mail server
	      properties.setProperty("mail.smtp.host", host);
	      properties.setProperty("mail.user", "SMTP_USER");
	      properties.setProperty("mail.password", "SMTP_PASSWORD");
	      properties.setProperty("mail.smtp.port", String.valueOf(Preferences2.getInt(PrefKey.SMTP_PORT)));
	      properties.setProperty("mail.smtp.ssl.enable","false");
	      properties.setProperty("mail.smtp.starttls.enable","true");
	      // STARTTLS is required only when the host equals the preference default. For a host that
	      // differs, starttls.required becomes "false", so the session may continue without TLS.
	      properties.setProperty("mail.smtp.starttls.required", String.valueOf(host.equals(PrefKey.SMTP_HOST.defaultValue)));
	      properties.setProperty("mail.smtp.ssl.checkserveridentity","true");

	      // Get the default Session object.
	      Session session = Session.getInstance(properties);

	      try{
	         // Create a default MimeMessage object.
	         MimeMessage message = new MimeMessage(session);
	         
	         //create multipart message
	         MimeMultipart multiPartMsg = new MimeMultipart();

	         // Set From: header field of the header.
	         message.setFrom(new InternetAddress(from));

	         // Set To: header field of the header.
	         message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));

	         // Set Subject: header field
	         message.setSubject(subject);

	         // Create the text view
	         BodyPart messageBodyPart = new MimeBodyPart();
	         // When html is true the body gets a text/html content type. Otherwise setText stores
	         // it as plain text.
	         if (html) 
		         messageBodyPart.setContent(emailMessage, "text/html");
	         else
		         messageBodyPart.setText(emailMessage);
	         multiPartMsg.addBodyPart(messageBodyPart);
	         // A fresh part is created for the attachment, and it is added to the multipart only
	         // when a file was given.
	         messageBodyPart = new MimeBodyPart();
	         
	         // Add attachment to multipart
	         if (attachment != null) {
	             DataSource source = new FileDataSource(attachment);
	             messageBodyPart.setDataHandler(new DataHandler(source));
	             // The recipient sees the file's own name, without its directory path.
	             messageBodyPart.setFileName(attachment.getName());
	             multiPartMsg.addBodyPart(messageBodyPart);
	         }
	         // Set the multi part message to message
	         message.setContent(multiPartMsg);

	         // Send message
	         Transport.send(message, "SMTP_USER", "SMTP_PASSWORD");

	         // true is returned only after Transport.send completes without throwing.
	         return true;
	      }catch (MessagingException mex) {
	    	  log.trace( "Sending Registration Email failed" );
	    	  mex.printStackTrace();
	    	  // Any MessagingException, whether from building the message or from sending it, is
	    	  // logged and printed, and false is returned.
	    	  return false;
	      }	      
	}
}
