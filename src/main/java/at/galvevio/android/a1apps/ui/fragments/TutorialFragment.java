/*
 * Shows a three-page tutorial in a ViewPager with a page indicator and two bottom buttons,
 * tvAction and tvClose. onCreateView looks up the views. onViewCreated then loads the preferences,
 * attaches the pager adapter, links the indicator and registers the scroll listener through it.
 * While the pages move, the listener slides or toggles the two buttons, so tvAction serves the
 * first pages and tvClose takes over on the last.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.persistence.Preferences;
import at.quarenia.libraries.helper.actionbuilder.ActionFactory;
import at.quarenia.libraries.helper.actionbuilder.IAction;
import at.quarenia.libraries.helper.persistence.preferences.PreferencesFactory;
import at.quarenia.libraries.helper.renderer.views.ViewPagerIndicator;

/**
 * Fragment show {@link TutorialPageFragment} in a {@link ViewPager} to
 * show some informations regarding the {@code A1Apps App}
 *
 */
public class TutorialFragment extends Fragment {

	/**
	 * Set in onCreateView; the scroll handlers and onViewCreated use them, so they rely on the
	 * view having been inflated first.
	 */
	private ViewPager vpTutorial;
	private ViewPagerIndicator piPageIndicator;
	private TextView tvAction, tvClose;
	/**
	 * Created in onViewCreated; the click actions read it only when a button is pressed.
	 */
	private Preferences preferences;

	private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			// API 11 and up moves the buttons with setTranslationX, which older versions lack, so
			// those only switch visibility.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) onPageScrolledHoneyComb(position, positionOffset, positionOffsetPixels);
			else onPageScrolledGingerbread(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {

		}
	};

	/**
	 * position is the page left of the current scroll. Between pages 1 and 2, tvAction slides left
	 * by the scrolled pixels while tvClose slides in from its own width to zero. For example, with
	 * tvClose 120 px wide and 30 px scrolled, tvAction sits at -30 and tvClose at +90; from 120 px
	 * on, tvClose rests at 0.
	 */
	private void onPageScrolledHoneyComb(int position, float positionOffset, int positionOffsetPixels) {
		switch(position) {
			case 0: {
				tvClose.setVisibility(View.INVISIBLE);
				tvAction.setTranslationX(0);
				break;
			}
			case 1: {
				tvAction.setTranslationX(-positionOffsetPixels);
				final int translation = tvClose.getWidth();
				if(positionOffsetPixels < translation) {
					tvClose.setVisibility(View.VISIBLE);
					tvClose.setTranslationX(-positionOffsetPixels + translation);
				} else tvClose.setTranslationX(0);
				break;
			}
			default: {
				tvClose.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Without translation the switch depends on position alone: tvAction shows while position is 0
	 * or 1, and tvClose only from 2.
	 */
	private void onPageScrolledGingerbread(int position, float positionOffset, int positionOffsetPixels) {
		switch(position) {
			case 0: {
				tvClose.setVisibility(View.INVISIBLE);
				tvAction.setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				tvClose.setVisibility(View.INVISIBLE);
				tvAction.setVisibility(View.VISIBLE);
				break;
			}
			default: {
				tvClose.setVisibility(View.VISIBLE);
				tvAction.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

		vpTutorial = (ViewPager) view.findViewById(R.id.vpTutorial);
		piPageIndicator = (ViewPagerIndicator) view.findViewById(R.id.piPageIndicator);
		tvAction = (TextView) view.findViewById(R.id.tvAction);
		tvClose = (TextView) view.findViewById(R.id.tvClose);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		preferences = PreferencesFactory.create(getActivity(), Preferences.class);

		// The child fragment manager nests the page fragments inside this fragment, so they are
		// kept and restored with it.
		final TutorialPagerAdapter adapter = new TutorialPagerAdapter(getChildFragmentManager());
		vpTutorial.setAdapter(adapter);
		piPageIndicator.setViewPager(vpTutorial);
		piPageIndicator.setOnPageChangeListener(pageChangeListener);

		// Both buttons clear the first-start flag and then finish the activity.
		ActionFactory.onClick(tvAction).custom(new IAction() {
			@Override
			public void onExecute(Context context) {
				preferences.setFirstStart(false);
			}
		}).finish();

		ActionFactory.onClick(tvClose).custom(new IAction() {
			@Override
			public void onExecute(Context context) {
				preferences.setFirstStart(false);
			}
		}).finish();
	}

	private class TutorialPagerAdapter extends FragmentStatePagerAdapter {

		public TutorialPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {

			// Page 0 uses the three-argument factory, so its subtext and footer stay hidden; pages
			// 1 and 2 share one footer string.
			switch (position) {
				case 0: {
					return TutorialPageFragment.newInstance(R.drawable.tutorial_page_one, R.string.fragment_tutorial_one_title, R.string.fragment_tutorial_one_text);
				}
				case 1: {
					return TutorialPageFragment.newInstance(R.drawable.tutorial_page_two, R.string.fragment_tutorial_two_title, R.string.fragment_tutorial_two_text, R.string.fragment_tutorial_two_subtext, R.string.fragment_tutorial_footer);
				}
				case 2: {
					return TutorialPageFragment.newInstance(R.drawable.tutorial_page_three, R.string.fragment_tutorial_three_title, R.string.fragment_tutorial_three_text, R.string.fragment_tutorial_three_subtext, R.string.fragment_tutorial_footer);
				}
			}

			// Reached only for positions outside 0 to 2, which getCount keeps the pager from
			// requesting.
			return null;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
