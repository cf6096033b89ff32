package at.quarenia.libraries.helper.actionbuilder;

import androidx.fragment.app.Fragment;

interface ISupportFragmentContainer<I> extends IBaseFragmentContainer<I, Fragment> {

}
