/*
 * Turns each choice into a concrete builder that shares the CoreBuilder given at construction.
 * Recipients, whether text or string resource ids, are wrapped one container per entry before the
 * mail builder is created. Play Store package names and resource ids go straight to the Play Store
 * builder's matching constructor.
 */
package at.quarenia.libraries.helper.actionbuilder;

import java.util.ArrayList;
import java.util.List;

class OpenActionChooserImpl implements OpenActionChooser {

    private final CoreBuilder coreBuilder;

    public OpenActionChooserImpl(CoreBuilder coreBuilder) {
        this.coreBuilder = coreBuilder;
    }

    @Override
    public ActionBuilder inPlayStore(String packageName) {
        return new PlaystoreIntentActionBuilderImpl(coreBuilder, packageName);
    }

    @Override
    public ActionBuilder inPlayStore(int resId) {
        return new PlaystoreIntentActionBuilderImpl(coreBuilder, resId);
    }

    @Override
    public MailActionBuilder mail(String... recipient) {
        // Zero recipients give an empty list, which is still passed to the mail builder.
        final List<IStringContainer> containers = new ArrayList<>();
        for(final String rec : recipient) {
            containers.add(new InstanceStringContainer(rec));
        }
        return new MailActionBuilderImpl(coreBuilder, containers);
    }

    @Override
    public MailActionBuilder mail(int... resIds) {
        final List<IStringContainer> containers = new ArrayList<>();
        for(final int resId : resIds) {
            containers.add(new ResourceStringContainer(resId));
        }
        return new MailActionBuilderImpl(coreBuilder, containers);
    }
}
