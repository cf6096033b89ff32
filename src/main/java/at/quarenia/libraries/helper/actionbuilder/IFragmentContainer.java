/*
 * A fragment container fixed to the platform android.app.Fragment type.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.Fragment;

interface IFragmentContainer<I> extends IBaseFragmentContainer<I, Fragment> {

}
