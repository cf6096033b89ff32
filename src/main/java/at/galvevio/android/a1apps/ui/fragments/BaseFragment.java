/*
 * Shared base for fragments that show stored apps. Once the view is created, it fetches the
 * EntityManager for the activity and registers a listener for App entities. Each App change calls
 * onAppsChanged with the manager, but only while the fragment is added. Subclasses override that
 * hook to refresh.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.quarenia.libraries.helper.persistence.orm.EntityAction;
import at.quarenia.libraries.helper.persistence.orm.EntityListener;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.persistence.orm.EntityManagerFactory;

public class BaseFragment extends Fragment {

    /**
     * Null until onViewCreated, so getEntityManager returns null before then.
     */
    private EntityManager manager;

    private final EntityListener<App> appChangeListener = new EntityListener<App>() {
        @Override
        public void onChange(EntityManager entityManager, Class<App> aClass, EntityAction entityAction) {
            if(isAdded()) {
                onAppsChanged(entityManager);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manager = EntityManagerFactory.get(getActivity());
        manager.setEntityListener(App.class, appChangeListener);
    }

    public EntityManager getEntityManager() { return manager; }

    protected void onAppsChanged(EntityManager manager) {}
}
