package app.zennovan;

import app.zennovan.Preferences2.PrefKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

// Checks e-mail addresses and sends mails through the SMTP server named in the preferences.
public class EmailSender {

	public static final String SUPPORT_ADDRESS = "support@company.example";

	private static final String SMTP_USER = "SMTP_USER";
	private static final String SMTP_PASSWORD = "SMTP_PASSWORD";

	public static void verifyAddress(String address) throws AddressException {
		if (address == null || address.trim().isEmpty())
			throw new AddressException("Empty address");
		InternetAddress[] parsed = InternetAddress.parse(address.trim(), true);
		if (parsed.length != 1)
			throw new AddressException("Exactly one address expected", address);
		parsed[0].validate();
		String mailbox = parsed[0].getAddress();
		int at = mailbox.lastIndexOf('@');
		if (at < 1 || mailbox.indexOf('.', at) < 0 || mailbox.endsWith("."))
			throw new AddressException("Address needs a domain", address);
	}

	public static void validateEmail(String address) throws AddressException {
		verifyAddress(address);
	}

	public static Builder newMessage() {
		return builder(true);
	}

	public static Builder builder(boolean toSupport) {
		Builder builder = new Builder();
		if (toSupport)
			builder.addRecipient(SUPPORT_ADDRESS);
		return builder;
	}

	public static class Builder {
		private final List<String> recipients = new ArrayList<>();
		private final List<File> attachments = new ArrayList<>();
		private String subject = "";
		private String body = "";
		private boolean html;
		private String replyTo;

		public Builder addRecipient(String address) {
			recipients.add(address);
			return this;
		}

		public Builder subject(String subject) {
			this.subject = subject;
			return this;
		}

		public Builder body(String body) {
			this.body = body;
			this.html = body.trim().toLowerCase().startsWith("<html");
			return this;
		}

		public Builder htmlBody(String body) {
			this.body = body;
			this.html = true;
			return this;
		}

		public Builder replyTo(String address) {
			this.replyTo = address;
			return this;
		}

		public Builder attach(File file) {
			attachments.add(file);
			return this;
		}

		public void send() throws MessagingException {
			if (recipients.isEmpty())
				throw new MessagingException("No recipient");
			MimeMessage message = new MimeMessage(createSession());
			message.setFrom(new InternetAddress(sender()));
			for (String recipient : recipients)
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
			if (replyTo != null)
				message.setReplyTo(new InternetAddress[] {new InternetAddress(replyTo)});
			message.setSubject(subject);

			MimeMultipart content = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			if (html)
				text.setContent(body, "text/html; charset=utf-8");
			else
				text.setText(body, "utf-8");
			content.addBodyPart(text);
			for (File file : attachments) {
				MimeBodyPart part = new MimeBodyPart();
				part.setDataHandler(new DataHandler(new FileDataSource(file)));
				part.setFileName(file.getName());
				content.addBodyPart(part);
			}
			message.setContent(content);
			Transport.send(message, SMTP_USER, SMTP_PASSWORD);
		}

		private String sender() {
			String registered = Preferences2.getString(PrefKey.REG_E_MAIL);
			try {
				verifyAddress(registered);
				return registered;
			} catch (AddressException e) {
				return replyTo != null ? replyTo : SUPPORT_ADDRESS;
			}
		}
	}

	public static Session createSession() {
		String host = Preferences2.getString(PrefKey.SMTP_HOST);
		Properties properties = new Properties();
		properties.setProperty("mail.smtp.host", host);
		properties.setProperty("mail.smtp.port", String.valueOf(Preferences2.getInt(PrefKey.SMTP_PORT)));
		properties.setProperty("mail.user", SMTP_USER);
		properties.setProperty("mail.smtp.starttls.enable", "true");
		properties.setProperty("mail.smtp.starttls.required", String.valueOf(host.equals(PrefKey.SMTP_HOST.defaultValue)));
		properties.setProperty("mail.smtp.ssl.checkserveridentity", "true");
		properties.setProperty("mail.smtp.connectiontimeout", "20000");
		properties.setProperty("mail.smtp.timeout", "20000");
		return Session.getInstance(properties);
	}
}
