/*
 * Marks containers that produce an android Uri from a Context when asked.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.net.Uri;

interface IUriContainer extends IContainer<Uri> {

}
