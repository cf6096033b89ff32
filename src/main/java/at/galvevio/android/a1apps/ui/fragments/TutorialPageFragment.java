/*
 * Shows one tutorial page built from up to five resource ids: image, title, text, subtext and
 * footer. The newInstance factories put the ids into the fragment arguments, and onCreateView
 * finds the views. onViewCreated reads the ids back, from the saved state if present and otherwise
 * from the arguments, and fills each view. onSaveInstanceState writes the same five ids under the
 * same keys, so a recreated page shows the same content.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.a1apps.R;

/**
 *
 * Displays a Image, Title, Text, Subtext and Footer.
 * Used by the {@link at.galvevio.android.a1apps.ui.fragments.TutorialFragment} for
 * multiple pages.
 *
 */
public class TutorialPageFragment extends Fragment {

	/**
	 * Each key starts with the class's string form so it does not clash with other entries in the
	 * same Bundle; arguments and saved state share these keys.
	 */
	private static final String BUNDLE_IMAGE_RES_ID = String.valueOf(TutorialPageFragment.class) + "_BUNDLE_IMAGE_RES_ID";
	private static final String BUNDLE_TITLE_RES_ID = String.valueOf(TutorialPageFragment.class) + "_BUNDLE_TITLE_RES_ID";
	private static final String BUNDLE_SUBTITLE_RES_ID = String.valueOf(TutorialPageFragment.class) + "BUNDLE_SUBTITLE_RES_ID";
	private static final String BUNDLE_FOOTER_RES_ID = String.valueOf(TutorialPageFragment.class) + "BUNDLE_FOOTER_RES_ID";
	private static final String BUNDLE_TEXT_RES_ID = String.valueOf(TutorialPageFragment.class) + "BUNDLE_TEXT_RES_ID";

    // Views
	private ImageView ivImage;
	private TextView tvTitle, tvText, tvSubText, tvFooter;

    // Data
	private int imageResId, titleResId, textResId, subtextResId, footerResId;

	/**
	 * Arguments survive recreation of the fragment by the framework, unlike constructor
	 * parameters. An id of 0 marks an absent part.
	 */
	public static Fragment newInstance(final int imageResId, final int titleResId, final int textResId, final int subtextResId, final int footerResId) {

		final TutorialPageFragment fragment = new TutorialPageFragment();

		final Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_IMAGE_RES_ID, imageResId);
		bundle.putInt(BUNDLE_TITLE_RES_ID, titleResId);
		bundle.putInt(BUNDLE_TEXT_RES_ID, textResId);
		bundle.putInt(BUNDLE_SUBTITLE_RES_ID, subtextResId);
		bundle.putInt(BUNDLE_FOOTER_RES_ID, footerResId);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Passes 0 as the footer, so the footer view ends up hidden.
	 */
	public static Fragment newInstance(final int imageResId, final int titleResId, final int textResId, final int subtextResId) {
		return newInstance(imageResId, titleResId,textResId, subtextResId, 0);
	}

	/**
	 * Passes 0 for subtext and footer, so both views are hidden, as on the first tutorial page.
	 */
	public static Fragment newInstance(final int imageResId, final int titleResId, final int textResId) {
		return newInstance(imageResId, titleResId,textResId, 0, 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
		
		ivImage = (ImageView) view.findViewById(R.id.ivImage);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvText = (TextView) view.findViewById(R.id.tvText);
		tvSubText = (TextView) view.findViewById(R.id.tvSubText);
		tvFooter = (TextView) view.findViewById(R.id.tvFooter);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A null saved state means a fresh start, so the ids come from the arguments; after
		// recreation they come from what onSaveInstanceState stored.
		if(savedInstanceState == null) {
			final Bundle bundle = getArguments();
			imageResId = bundle.getInt(BUNDLE_IMAGE_RES_ID);
			titleResId = bundle.getInt(BUNDLE_TITLE_RES_ID);
			textResId = bundle.getInt(BUNDLE_TEXT_RES_ID);
			subtextResId = bundle.getInt(BUNDLE_SUBTITLE_RES_ID);
			footerResId = bundle.getInt(BUNDLE_FOOTER_RES_ID);
		} else {
			imageResId = savedInstanceState.getInt(BUNDLE_IMAGE_RES_ID);
			titleResId = savedInstanceState.getInt(BUNDLE_TITLE_RES_ID);
			textResId = savedInstanceState.getInt(BUNDLE_TEXT_RES_ID);
			subtextResId = savedInstanceState.getInt(BUNDLE_SUBTITLE_RES_ID);
			footerResId = savedInstanceState.getInt(BUNDLE_FOOTER_RES_ID);
		}
		
		// An id that is not positive hides its view with GONE, so the view takes no space. For
		// example, newInstance(image, title, text) leaves tvSubText and tvFooter gone.
		if(imageResId > 0) ivImage.setImageResource(imageResId);
		else ivImage.setVisibility(View.GONE);
		
		if(titleResId > 0) tvTitle.setText(titleResId);
		else tvTitle.setVisibility(View.GONE);
		
		if(textResId > 0) tvText.setText(textResId);
		else tvText.setVisibility(View.GONE);
		
		if(subtextResId > 0) tvSubText.setText(subtextResId);
		else tvSubText.setVisibility(View.GONE);
		
		if(footerResId > 0) tvFooter.setText(footerResId);
		else tvFooter.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the argument keys, so onViewCreated reads either Bundle the same way.
		outState.putInt(BUNDLE_IMAGE_RES_ID, imageResId);
		outState.putInt(BUNDLE_TITLE_RES_ID, titleResId);
		outState.putInt(BUNDLE_TEXT_RES_ID, textResId);
		outState.putInt(BUNDLE_SUBTITLE_RES_ID, subtextResId);
		outState.putInt(BUNDLE_FOOTER_RES_ID, footerResId);
	}
}
