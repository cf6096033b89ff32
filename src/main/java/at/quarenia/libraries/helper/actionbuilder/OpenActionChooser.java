/*
 * Entry points that start either a mail action builder or a Play Store action builder.
 */
package at.quarenia.libraries.helper.actionbuilder;

public interface OpenActionChooser {

    MailActionBuilder mail(String... recipient);

    MailActionBuilder mail(int... resIds);

    ActionBuilder inPlayStore(String packageName);

    ActionBuilder inPlayStore(int resId);
}
