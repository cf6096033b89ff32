/*
 * Hosts a single fragment named in the launching intent, inside a full-screen FrameLayout created
 * in code. onCreate reads the intent's extras for title, theme, up navigation, fragment class and
 * arguments, and orientation. It then replaces the container with the fragment and sets up the
 * action bar. Back presses go first to the last attached fragment that implements IBackListener,
 * and the home button either navigates up to a given target or finishes.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import at.galvevio.android.a1apps.R;

public class ActionActivity extends AppCompatActivity {

    /**
     * Keys are built from the class's toString, for example "class
     * at.quarenia.libraries.helper.actionbuilder.ActionActivity_EXTRA_TITLE". Callers must use
     * these constants, not literals.
     */
    public static final String EXTRA_FRAGMENT_CLASS = ActionActivity.class + "_EXTRA_FRAGMENT_CLASS";
    /**
     * Read with getBundleExtra and handed to the fragment as its arguments.
     */
    public static final String EXTRA_FRAGMENT_BUNDLE = ActionActivity.class + "_EXTRA_FRAGMENT_BUNDLE";
    public static final String EXTRA_TITLE = ActionActivity.class + "_EXTRA_TITLE";
    public static final String EXTRA_TITLE_TYPE = ActionActivity.class + "_EXTRA_TITLE_TYPE";
    public static final String EXTRA_UP_NAVIGATION_ENABLED = ActionActivity.class + "_EXTRA_UP_NAVIGATION_ENABLED";
    public static final String EXTRA_UP_NAVIGATION_TARGET = ActionActivity.class + "_EXTRA_UP_NAVIGATION_TARGET";
    public static final String EXTRA_ORIENTATION = ActionActivity.class + "_EXTRA_ORIENTATION";
    public static final String EXTRA_THEME = ActionActivity.class + "_EXTRA_THEME";

    /**
     * Tells how EXTRA_TITLE is read: RESOURCE as an int resource id, STRING as text, and NONE sets
     * no title.
     */
    public enum TitleType {
        RESOURCE,
        STRING,
        NONE
    }

    private Class<?> mFragmentClass;
    private Bundle mFragmentBundle;

    private String mTitle;
    private int mTitleResId;
    private TitleType mTitleType;

    private boolean mUpNavigationEnabled = true;
    private Class<?> mUpNavigationTarget = null;

    private int mOrientation;
    private int mTheme;

    /**
     * Holds only the most recently attached fragment that implements IBackListener.
     */
    private IBackListener mBackListener = null;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing type becomes NONE, so EXTRA_TITLE is ignored unless EXTRA_TITLE_TYPE is
            // set too.
            mTitleType = (TitleType) intent.getSerializableExtra(EXTRA_TITLE_TYPE);
            if (mTitleType != null) {
                switch (mTitleType) {
                    case RESOURCE:
                        // -1 marks a missing id, and the action bar title is only set when the id
                        // is 0 or more.
                        mTitleResId = intent.getIntExtra(EXTRA_TITLE, -1);
                        break;
                    case STRING:
                        mTitle = intent.getStringExtra(EXTRA_TITLE);
                        break;
                }
            } else {
                mTitleType = TitleType.NONE;
            }

            // -1 means no theme extra; only values of 0 or more are applied below.
            mTheme = intent.getIntExtra(EXTRA_THEME, -1);

            mUpNavigationEnabled = intent.getBooleanExtra(EXTRA_UP_NAVIGATION_ENABLED, true);
            mUpNavigationTarget = (Class<?>) intent.getSerializableExtra(EXTRA_UP_NAVIGATION_TARGET);

            mFragmentClass = (Class<?>) intent.getSerializableExtra(EXTRA_FRAGMENT_CLASS);
            mFragmentBundle = intent.getBundleExtra(EXTRA_FRAGMENT_BUNDLE);

            // Portrait unless the intent asks for another orientation.
            mOrientation = intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(mOrientation);
        }

        if (mTheme >= 0) {
            setTheme(mTheme);
        }

        FrameLayout content = new FrameLayout(this);
        // This fixed id is the target that the transaction below replaces.
        content.setId(R.id.flFragmentContainer);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // On re-creation the fragment manager restores the fragment itself, so adding it again
        // here would put a second copy in the container.
        if (savedInstanceState == null) {
            ActionFactory.transaction()
                    .replace(R.id.flFragmentContainer)
                    .with(mFragmentClass)
                    .withArguments(mFragmentBundle)
                    .execute(this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Exceptions from the action bar calls are printed and swallowed, so the activity
            // still starts without a title.
            try {
                actionBar.setDisplayHomeAsUpEnabled(mUpNavigationEnabled);

                switch (mTitleType) {
                    case RESOURCE:
                        if (mTitleResId >= 0) {
                            actionBar.setTitle(mTitleResId);
                        }
                        break;
                    case STRING:
                        actionBar.setTitle(mTitle);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // A later fragment implementing IBackListener replaces the earlier one, while fragments
        // that don't implement it leave the listener unchanged.
        if (fragment instanceof IBackListener) {
            mBackListener = (IBackListener) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the back press by returning true; false, or no listener, gives the
        // default behaviour.
        if (mBackListener == null || !mBackListener.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // With a target the activity navigates up to it; otherwise it just finishes.
                // Returning true marks the item as handled.
                if (mUpNavigationTarget != null) {
                    Intent intent = new Intent(this, mUpNavigationTarget);
                    NavUtils.navigateUpTo(this, intent);
                } else {
                    finish();
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
