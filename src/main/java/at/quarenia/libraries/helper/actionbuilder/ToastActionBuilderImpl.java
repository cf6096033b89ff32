/*
 * Shows a toast when executed. The text comes from a literal, a string resource or any string
 * container, and it is looked up against the Context used for execution. The length defaults to
 * SHORT until withLength changes it.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.widget.Toast;

class ToastActionBuilderImpl extends AbstractActionBuilderImpl implements ToastActionBuilder {

    private final IStringContainer textContainer;
    private ToastLength length = ToastLength.SHORT;

    public ToastActionBuilderImpl(CoreBuilder builder, String text) {
        super(builder);
        this.textContainer = new InstanceStringContainer(text);
    }

    public ToastActionBuilderImpl(CoreBuilder builder, int textResId) {
        super(builder);
        this.textContainer = new ResourceStringContainer(textResId);
    }

    public ToastActionBuilderImpl(CoreBuilder builder, IStringContainer textContainer) {
        super(builder);
        this.textContainer = textContainer;
    }

    @Override
    public ToastActionBuilder withLength(ToastLength length) {
        this.length = length;
        return this;
    }

    @Override
    public void onExecute(Context context) {
        final String text = textContainer.get(context);
        // SHORT keeps the LENGTH_SHORT default; only LONG switches to LENGTH_LONG.
        int duration = Toast.LENGTH_SHORT;
        switch (length) {
            case LONG:
                duration = Toast.LENGTH_LONG;
                break;
        }
        Toast.makeText(context, text, duration).show();
    }
}
