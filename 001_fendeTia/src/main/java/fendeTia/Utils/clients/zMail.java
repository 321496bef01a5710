package fendeTia.Utils.clients;

import fendeTia.Utils.ToLog;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import lanlaFen.struct.StructEmail;

/**
 * Sends an e-mail through the SMTP account of a StructEmail string; an
 * account that holds only the sender name uses the default account
 * (StructEmail.MAIL_CLOUD) under that name. Several recipients get the mail
 * as blind copies.
 */
public class zMail {

    private static final String TIMEOUT_MS = "20000";

    private final StructEmail account;
    private String sender;
    private String sendTo = "";
    private String subject = "";
    private String body = "";
    private final List<String> attachFiles = new ArrayList<>();

    public zMail(String structEmailStr) {
        StructEmail e = new StructEmail(structEmailStr);
        if (!e.isMailInit) {
            StructEmail def = new StructEmail(StructEmail.MAIL_CLOUD);
            if (!e.sendAs.isEmpty()) {
                def.sendAs = e.sendAs;
            }
            e = def;
        }
        account = e;
        sender = e.sendAs;
    }

    /**
     * The default account's own address (the support mailbox), "" if none.
     */
    public static String getSupportAddress() {
        return new StructEmail(StructEmail.MAIL_CLOUD).smtpEmail;
    }

    /**
     * One address or several separated by commas.
     */
    public zMail setSendToEmail(String sendTo) {
        this.sendTo = sendTo;
        return this;
    }

    /**
     * The name shown as the sender.
     */
    public zMail setSender(String sender) {
        this.sender = sender;
        return this;
    }

    public zMail setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    /**
     * The body, as HTML.
     */
    public zMail setBody(String body) {
        this.body = body;
        return this;
    }

    public zMail setAttachFiles(String... files) {
        for (String f : files) {
            attachFiles.add(f);
        }
        return this;
    }

    public boolean doSend() {
        if (!account.isMailInit) {
            ToLog.err("Mail not sent: no mail account set");
            return false;
        }
        try {
            Properties props = new Properties();
            props.put("mail.smtp.host", account.smtpHost);
            props.put("mail.smtp.port", account.smtpPort);
            props.put("mail.smtp.auth", String.valueOf(account.smtpAuth));
            props.put("mail.smtp.starttls.enable", String.valueOf(account.smtpStarttlsEnable));
            props.put("mail.smtp.connectiontimeout", TIMEOUT_MS);
            props.put("mail.smtp.timeout", TIMEOUT_MS);
            Session session = Session.getInstance(props);

            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(account.smtpEmail, sender, "UTF-8"));
            InternetAddress[] to = InternetAddress.parse(sendTo);
            if (to.length > 1) {
                msg.setRecipient(Message.RecipientType.TO, new InternetAddress(account.smtpEmail));
                msg.setRecipients(Message.RecipientType.BCC, to);
            } else {
                msg.setRecipients(Message.RecipientType.TO, to);
            }
            msg.setSubject(subject, "UTF-8");

            MimeMultipart content = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setContent(body, "text/html; charset=UTF-8");
            content.addBodyPart(text);
            for (String f : attachFiles) {
                MimeBodyPart file = new MimeBodyPart();
                file.attachFile(new File(f));
                content.addBodyPart(file);
            }
            msg.setContent(content);

            if (account.smtpAuth) {
                Transport.send(msg, account.username, account.password);
            } else {
                Transport.send(msg);
            }
            ToLog.note("Mail sent to " + sendTo + ": " + subject);
            return true;
        } catch (MessagingException | java.io.IOException ex) {
            ToLog.printStack(ex);
            return false;
        }
    }
}
