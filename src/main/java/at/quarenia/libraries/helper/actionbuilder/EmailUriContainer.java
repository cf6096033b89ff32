/*
 * Builds a mailto Uri from string containers resolved against a Context. Addresses go in the path,
 * then subject, body, cc and bcc follow as query parameters in that order. The setters and add
 * methods only store containers, and get resolves them all on each call, so changes made through
 * the returned lists show up in the next Uri. addParameter picks "?" or "&" from the
 * parameterCount field, which get resets before building.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

class EmailUriContainer implements IEmailUriContainer {

    private static class MailTo {
        public static final String PREFIX = "mailto:";
        public static final String PARAMETER_PREFIX_FIRST = "?";
        public static final String PARAMETER_PREFIX_DEFAULT = "&";
        public static final String PARAMETER_SEPARATOR = ",";

        public static final String PARAM_SUBJECT = "subject=";
        public static final String PARAM_CC = "cc=";
        public static final String PARAM_BCC = "bcc=";
        public static final String PARAM_BODY = "body=";
    }

    private IStringContainer subjectContainer;
    private IStringContainer bodyContainer;
    private final List<IStringContainer> emailContainers;
    /**
     * These are live lists: getBCCs and getCCs return them, and the add methods append to them, so
     * duplicates are kept.
     */
    private final List<IStringContainer> bccContainers = new ArrayList<IStringContainer>();
    private final List<IStringContainer> ccContainers = new ArrayList<IStringContainer>();

    /**
     * Shared between get and addParameter, and meaningful only during one get call.
     */
    private int parameterCount = 0;

    public EmailUriContainer(List<IStringContainer> emailContainers) {
        this.emailContainers = emailContainers;
    }

    @Override
    public Uri get(Context context) {
        // Example: addresses a@x and b@y, subject "Hi there" and one cc c@z give
        // mailto:a@x,b@y?subject=Hi%20there&cc=c@z.
        final StringBuilder builder = new StringBuilder(MailTo.PREFIX);
        parameterCount = 0;

        // With no addresses the Uri holds only the prefix and any parameters, such as
        // mailto:?subject=...
        if (emailContainers.size() > 0) {
            builder.append(formatContainerList(context, emailContainers, MailTo.PARAMETER_SEPARATOR));
        }

        final IStringContainer subjectContainer = this.subjectContainer;
        // A missing container and a container that yields null both leave the parameter out.
        final String subject = subjectContainer != null ? subjectContainer.get(context) : null;
        if (subject != null) {
            // Subject and body are URI-encoded once, as a mailto query expects; cc and bcc
            // addresses are appended unchanged.
            addParameter(builder, MailTo.PARAM_SUBJECT, Uri.encode(subject));
        }

        final IStringContainer bodyContainer = this.bodyContainer;
        final String body = bodyContainer != null ? bodyContainer.get(context) : null;
        if (body != null) {
            addParameter(builder, MailTo.PARAM_BODY, Uri.encode(body));
        }

        if (ccContainers.size() > 0) {
            addParameter(builder, MailTo.PARAM_CC, formatContainerList(context, ccContainers, MailTo.PARAMETER_SEPARATOR));
        }

        if (bccContainers.size() > 0) {
            addParameter(builder, MailTo.PARAM_BCC, formatContainerList(context, bccContainers, MailTo.PARAMETER_SEPARATOR));
        }

        return Uri.parse(builder.toString());
    }

    /**
     * Joins the resolved strings with the separator between items but not after the last one. One
     * item gives that item alone, and an empty list gives "".
     */
    private String formatContainerList(Context context, List<IStringContainer> containers, String separator) {
        final StringBuilder builder = new StringBuilder();
        final int number = containers.size();
        for (int i = 0; i < number; i++) {
            final IStringContainer email = containers.get(i);
            builder.append(email.get(context));

            if (i < number - 1) {
                builder.append(separator);
            }
        }

        return builder.toString();
    }

    private void addParameter(StringBuilder builder, String key, String value) {
        String prefix;
        // The first parameter of each Uri gets "?", every later one "&"; get() resets the counter.
        if (parameterCount > 0) {
            prefix = MailTo.PARAMETER_PREFIX_DEFAULT;
        } else {
            prefix = MailTo.PARAMETER_PREFIX_FIRST;
        }

        builder.append(prefix);
        builder.append(key);
        builder.append(value);

        parameterCount++;
    }

    @Override
    public List<IStringContainer> getEmails() {
        // Returns the list given to the constructor, not a copy.
        return emailContainers;
    }

    @Override
    public IStringContainer getSubject() {
        return subjectContainer;
    }

    @Override
    public void setSubject(IStringContainer subject) {
        this.subjectContainer = subject;
    }

    @Override
    public IStringContainer getBody() {
        return bodyContainer;
    }

    @Override
    public void setBody(IStringContainer body) {
        this.bodyContainer = body;
    }

    @Override
    public List<IStringContainer> getBCCs() {
        return bccContainers;
    }

    @Override
    public void addBCCs(List<IStringContainer> bccs) {
        bccContainers.addAll(bccs);
    }

    @Override
    public List<IStringContainer> getCCs() {
        return ccContainers;
    }

    @Override
    public void addCCs(List<IStringContainer> ccs) {
        ccContainers.addAll(ccs);
    }

}
