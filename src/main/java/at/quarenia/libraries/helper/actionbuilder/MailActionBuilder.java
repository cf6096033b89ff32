/*
 * Options for a mail action. Each field takes either literal text or a string resource id, and
 * each call returns the mail builder for chaining.
 */
package at.quarenia.libraries.helper.actionbuilder;

public interface MailActionBuilder extends ActionBuilder {

    MailActionBuilder withSubject(String subject);

    MailActionBuilder withSubject(int resId);

    MailActionBuilder withBody(String body);

    MailActionBuilder withBody(int resId);

    MailActionBuilder withCC(String... recipient);

    MailActionBuilder withCC(int... resIds);

    MailActionBuilder withBCC(String... recipient);

    MailActionBuilder withBCC(int... resIds);
}
