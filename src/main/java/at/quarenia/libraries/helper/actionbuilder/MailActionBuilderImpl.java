/*
 * Builds a mail action by filling the EmailUriContainer held by the view-intent base class.
 * Subject and body setters store either a literal container or a resource-backed container, so
 * resource ids are looked up later against a Context. CC and BCC setters wrap each given address
 * in its own container and pass the whole batch to addCCs or addBCCs.
 */
package at.quarenia.libraries.helper.actionbuilder;

import java.util.ArrayList;
import java.util.List;

class MailActionBuilderImpl extends AbstractViewIntentActionBuilderImpl<EmailUriContainer> implements MailActionBuilder {

    /**
     * The primary recipients arrive already wrapped, as built by OpenActionChooserImpl.mail.
     */
    public MailActionBuilderImpl(CoreBuilder builder, List<IStringContainer> recipients) {
        super(builder, new EmailUriContainer(recipients));
    }

    @Override
    public MailActionBuilder withSubject(String subject) {
        // The literal text is stored unchanged, and a second call passes a new container to
        // setSubject.
        getUriContainer().setSubject(new InstanceStringContainer(subject));
        return this;
    }

    @Override
    public MailActionBuilder withSubject(int resId) {
        getUriContainer().setSubject(new ResourceStringContainer(resId));
        return this;
    }

    @Override
    public MailActionBuilder withBody(String body) {
        getUriContainer().setBody(new InstanceStringContainer(body));
        return this;
    }

    @Override
    public MailActionBuilder withBody(int resId) {
        getUriContainer().setBody(new ResourceStringContainer(resId));
        return this;
    }

    @Override
    public MailActionBuilder withCC(String... recipient) {
        // Calling with no arguments still passes an empty list to addCCs.
        final List<IStringContainer> containers = new ArrayList<>();
        for(final String rec : recipient) {
            containers.add(new InstanceStringContainer(rec));
        }
        getUriContainer().addCCs(containers);
        return this;
    }

    @Override
    public MailActionBuilder withCC(int... resIds) {
        final List<IStringContainer> containers = new ArrayList<>();
        for(final int resId : resIds) {
            containers.add(new ResourceStringContainer(resId));
        }
        getUriContainer().addCCs(containers);
        return this;
    }

    @Override
    public MailActionBuilder withBCC(String... recipient) {
        // Works the same way as the CC setter, but the batch goes to addBCCs.
        final List<IStringContainer> containers = new ArrayList<>();
        for(final String rec : recipient) {
            containers.add(new InstanceStringContainer(rec));
        }
        getUriContainer().addBCCs(containers);
        return this;
    }

    @Override
    public MailActionBuilder withBCC(int... resIds) {
        final List<IStringContainer> containers = new ArrayList<>();
        for(final int resId : resIds) {
            containers.add(new ResourceStringContainer(resId));
        }
        getUriContainer().addBCCs(containers);
        return this;
    }
}
