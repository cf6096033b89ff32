package at.quarenia.libraries.helper.actionbuilder;

import java.util.List;

/**
 * A mailto: Uri built from recipients, subject, body, cc and bcc.
 */
interface IEmailUriContainer extends IUriContainer {

    List<IStringContainer> getEmails();

    IStringContainer getSubject();

    void setSubject(IStringContainer subject);

    IStringContainer getBody();

    void setBody(IStringContainer body);

    List<IStringContainer> getBCCs();

    void addBCCs(List<IStringContainer> bccs);

    List<IStringContainer> getCCs();

    void addCCs(List<IStringContainer> ccs);
}
