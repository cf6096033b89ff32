/*
 * Lists installed apps in an ExpandableListView that stays expanded, with at most two groups: apps
 * needing an update, then the other installed apps. update reads every stored App and puts each
 * installed one into exactly one group. It then drops empty groups, sets a new MyAppsAdapter and
 * expands every group. update runs once the view is created and again on each App change reported
 * by BaseFragment.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.adapter.MyAppsAdapter;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.viewmodels.HeaderViewModel;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.renderer.models.AbstractGroupViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyAppsFragment extends BaseFragment {

    public static MyAppsFragment newInstance() {
        return new MyAppsFragment();
    }

    private ExpandableListView elvApps;
    private MyAppsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_apps, container, false);
        elvApps = (ExpandableListView) view.findViewById(R.id.elvApps);

        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning true consumes group clicks, so the user cannot collapse the groups that update
        // expands.
        elvApps.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        update();

    }

    @Override
    protected void onAppsChanged(EntityManager manager) {
        super.onAppsChanged(manager);
        update();
    }

    private void update() {
        final HeaderViewModel updateGroup = new HeaderViewModel();
        updateGroup.setTitleTextResId(R.string.fragment_my_apps_header_update);
        final HeaderViewModel installedGroup = new HeaderViewModel();
        installedGroup.setTitleTextResId(R.string.fragment_my_apps_header_installed);

        final List<App> apps = getEntityManager().getAll(App.class);
        for(App app: apps) {

            // Apps that are not installed are skipped. An installed app goes to the update group
            // only if it needs an update, otherwise to the installed group.
            if(app.isInstalled()) {
                if(app.isUpdateRequired()) {
                    updateGroup.children().add(app);
                }
                else {
                    installedGroup.children().add(app);
                }
            }


        }

        final List<AbstractGroupViewModel> groups = new ArrayList<AbstractGroupViewModel>();
        // Empty groups are left out, so the order is update, then installed. With no installed
        // apps, the list has no groups at all.
        if(updateGroup.children().size() > 0) {
            groups.add(updateGroup);
        }
        if(installedGroup.children().size() > 0) {
            groups.add(installedGroup);
        }
        // A new adapter replaces the old one and drops its expansion state, which is why the loop
        // below expands every group again.
        adapter = new MyAppsAdapter(getActivity(), groups);
        elvApps.setAdapter(adapter);


        final int groupCount = adapter.getGroupCount();
        for(int i=0; i<groupCount; i++) {
            elvApps.expandGroup(i);
        }
    }

}
