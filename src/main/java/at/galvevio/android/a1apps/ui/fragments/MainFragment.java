/*
 * Home screen: a list of category previews under a header that holds a banner pager and its page
 * indicator. update reads every stored App. It puts those with a banner URL into the pager and
 * groups all apps by category into CategoryViewModels, in the order each category first appears.
 * update runs on each resume and whenever BaseFragment reports an App change. While the fragment
 * is resumed, a Timer posts a step to the pager every seven seconds, moving one page on and
 * wrapping to the first; onPause cancels it. Tapping a category replaces this fragment in
 * flFragmentContainer with a CategoryFragment.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.galvevio.android.a1apps.ui.activities.MainActivity;
import at.galvevio.android.a1apps.ui.renderer.adapter.CategoryPreviewAdapter;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.models.Category;
import at.galvevio.android.a1apps.ui.renderer.viewmodels.CategoryViewModel;
import at.quarenia.libraries.helper.helper.GeneralHelper;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.renderer.views.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends BaseFragment {

    /**
     * Milliseconds, used both as the first delay and as the repeat period of the banner timer.
     */
    private static final long BANNER_PAGER_PERIOD = 7000;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    private ListView lvCategories;

    private View headerView;

    private ViewPager vpBanner;
    private ViewPagerIndicator piBannerIndicator;
    private BannerPagerAdapter bannerPagerAdapter;

    private Timer timer;
    private TimerTask bannerPagerTask;

    private CategoryPreviewAdapter categoriesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main, container, false);
        lvCategories = (ListView) view.findViewById(R.id.lvCategories);

        // Inflated with no parent and then added as a list header, so it scrolls with the
        // categories and takes list position 0.
        headerView = inflater.inflate(R.layout.view_main_header, null);
        lvCategories.addHeaderView(headerView);
        vpBanner = (ViewPager) headerView.findViewById(R.id.vpBanner);
        piBannerIndicator = (ViewPagerIndicator) headerView.findViewById(R.id.piBannerIndicator);

        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        categoriesAdapter = new CategoryPreviewAdapter(getActivity());
        lvCategories.setAdapter(categoriesAdapter);
        lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CategoryViewModel viewModel = (CategoryViewModel) parent.getItemAtPosition(position);
                // Position 0 is the header, whose item is null because addHeaderView was given no
                // data, so a tap on it is ignored.
                if(viewModel == null) return;

                final Category category = viewModel.getCategory();

                // Here the category name serves as the event's category, with a fixed action
                // string.
                EventHelper.event(category.getName(), getString(R.string.ga_action_show_all));
                final Fragment categoryFragment = CategoryFragment.newInstance(category);
                // replace removes this fragment from the container, and the transaction is not
                // added to the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFragmentContainer, categoryFragment).commit();
            }
        });

        // Uses the child fragment manager because the banner pages live inside this fragment's
        // view.
        bannerPagerAdapter = new BannerPagerAdapter(getChildFragmentManager());
        vpBanner.setAdapter(bannerPagerAdapter);
        piBannerIndicator.setViewPager(vpBanner);
        piBannerIndicator.setSelectedColorResource(R.color.grey);
        piBannerIndicator.setUnselectedColorResource(R.color.light_grey);
        piBannerIndicator.setFillUnselected(true);

    }

    private void update() {

        final List<App> apps = getEntityManager().getAll(App.class);
        final Map<String, CategoryViewModel> viewModelMap = new HashMap<>();

        // The banner list is the adapter's own list, so it is cleared and refilled in place. Both
        // adapters are notified only after the loop.
        bannerPagerAdapter.apps().clear();
        categoriesAdapter.viewmodels().clear();

        for(App app: apps) {

            final String category = app.getCategory();

            // Only apps with a non-empty banner URL become banner pages, but every app still goes
            // into a category group.
            if(GeneralHelper.notNullOrEmpty(app.getBannerIconUrl())) {
                bannerPagerAdapter.apps().add(app);
            }

            // The column count comes from an integer resource, so it can differ between
            // configurations.
            final int appsPerRow = getResources().getInteger(R.integer.apps_per_row);

            // The map keys on the app's category string, so each category yields one view model,
            // added to the adapter the first time it appears. For example, apps in categories A,
            // B, A give two entries: A with two apps, then B.
            if(viewModelMap.containsKey(category)) {
                viewModelMap.get(category).apps().add(app);
            }
            else {
                // Only the first stored Category with that name is used. If there is none, the
                // view model gets a null Category.
                final List<Category> categoryModelList = getEntityManager().get(Category.class, "category = ?", category);
                final Category categoryModel = categoryModelList.size() > 0 ? categoryModelList.get(0) : null;

                final CategoryViewModel viewModel = new CategoryViewModel();
                viewModel.setAppColumnCount(appsPerRow);
                viewModel.setCategory(categoryModel);
                viewModel.apps().add(app);

                viewModelMap.put(category, viewModel);
                categoriesAdapter.viewmodels().add(viewModel);
            }
        }

        final int bannerCount = bannerPagerAdapter.apps().size();
        // GONE hides the pager and frees its space when no app has a banner.
        vpBanner.setVisibility(bannerCount > 0 ? View.VISIBLE : View.GONE);
        bannerPagerAdapter.notifyDataSetChanged();
        categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        update();

        // A new Timer is created on each resume, because a cancelled Timer cannot schedule tasks
        // again.
        timer = new Timer();
        timer.schedule(bannerPagerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the page change is posted to the
                // pager's UI thread.
                vpBanner.post(bannerPagerRunnable);
            }
        }, BANNER_PAGER_PERIOD, BANNER_PAGER_PERIOD);

        if(getActivity() instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.selectHome();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the periodic banner step while paused; onResume creates a new task and timer.
        if(bannerPagerTask != null) {
            bannerPagerTask.cancel();
        }

        if(timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onAppsChanged(EntityManager manager) {
        super.onAppsChanged(manager);
        update();
    }

    /**
     * FragmentPagerAdapter keeps pages it has already created, per item id. After
     * notifyDataSetChanged (POSITION_NONE), an unchanged app keeps its page, and a changed or new
     * app gets a new one from getItem, so the banners follow the stored apps after each update.
     */
    private class BannerPagerAdapter extends FragmentPagerAdapter {

        private final List<App> apps = new ArrayList<App>();

        public BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return BannerFragment.newInstance(apps.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // App.hashCode covers every field but the id.
            return apps.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        /**
         * Returns the live list, not a copy, so changes to it must be followed by
         * notifyDataSetChanged.
         */
        public List<App> apps() { return apps; }
    }

    private final Runnable bannerPagerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the count and current page on the UI thread when the post runs. With no pages
            // it does nothing. Otherwise it moves one page on and wraps: with 3 pages, index 2
            // goes to (2+1)%3 = 0.
            final int count = bannerPagerAdapter.getCount();
            final int index = vpBanner.getCurrentItem();
            if(count == 0) return;

            vpBanner.setCurrentItem((index + 1) % count);
        }
    };
}
