/*
 * Feeds an expandable list whose groups are header rows and whose children are apps, shown either
 * as installed or as needing an update. getGroupId and getChildId classify each entry.
 * getGroupView and getChildView use those ids to pick a layout and a row holder, kept in the
 * view's tag, which then binds the model.
 */
package at.galvevio.android.a1apps.ui.renderer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.rows.AppInstalledRow;
import at.galvevio.android.a1apps.ui.renderer.rows.AppUpdateRow;
import at.galvevio.android.a1apps.ui.renderer.rows.HeaderRow;
import at.galvevio.android.a1apps.ui.renderer.viewmodels.HeaderViewModel;
import at.quarenia.libraries.helper.renderer.adapter.AbstractExpandableListAdapter;
import at.quarenia.libraries.helper.renderer.models.AbstractGroupViewModel;

import java.util.List;

public class MyAppsAdapter extends AbstractExpandableListAdapter {
    /**
     * Both group ids are 0, so every group takes the header path in getGroupView.
     */
    private static final long VIEW_ID_GROUP_DEFAULT = 0;
    private static final long VIEW_ID_GROUP_HEADER = 0;
    /**
     * VIEW_ID_CHILD_DEFAULT and VIEW_ID_CHILD_INSTALLED are both 1, so comparing against
     * VIEW_ID_CHILD_DEFAULT in getChildView selects installed apps.
     */
    private static final long VIEW_ID_CHILD_DEFAULT = 1;
    private static final long VIEW_ID_CHILD_INSTALLED = 1;
    private static final long VIEW_ID_CHILD_UPDATE = 2;
    
    public MyAppsAdapter(Context context, List<AbstractGroupViewModel> viewModels) {
        super(context, viewModels);
    }

    @Override
    public long getGroupId(int groupPosition) {

        final Object item = getGroup(groupPosition);

        if(item instanceof HeaderViewModel) return VIEW_ID_GROUP_HEADER;

        return VIEW_ID_GROUP_DEFAULT;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        
        final Object item = getChild(groupPosition, childPosition);

        // Only an App whose isUpdateRequired is true gets 2; every other child, App or not, gets
        // 1.
        if(item instanceof App && ((App) item).isUpdateRequired()) return VIEW_ID_CHILD_UPDATE;
        else return VIEW_ID_CHILD_INSTALLED;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final long itemId = getGroupId(groupPosition);

        if(itemId == VIEW_ID_GROUP_HEADER) {
            final HeaderViewModel header = (HeaderViewModel) getGroup(groupPosition);

            // Recycled group views are reused without a tag check, since all groups use the header
            // layout.
            if(convertView == null) {
                convertView = getInflater().inflate(R.layout.list_item_header, parent, false);
                convertView.setTag(new HeaderRow(convertView));
            }

            ((HeaderRow) convertView.getTag()).bind(header);

            return convertView;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The two checks exclude each other, because getChildId returns only 1 or 2, so exactly
        // one branch runs per child.
        if(getChildId(groupPosition, childPosition) == VIEW_ID_CHILD_DEFAULT) {
            final App app = (App) getChild(groupPosition, childPosition);

            // Children mix two layouts, so a recycled view is kept only when its tag matches. For
            // example, a view holding an AppUpdateRow passed for an installed app is replaced by a
            // new installed row.
            if(convertView == null || !(convertView.getTag() instanceof AppInstalledRow)) {
                convertView = getInflater().inflate(R.layout.list_item_app_installed, parent, false);
                convertView.setTag(new AppInstalledRow(convertView));
            }

            ((AppInstalledRow) convertView.getTag()).bind(app);
        }

        if(getChildId(groupPosition, childPosition) == VIEW_ID_CHILD_UPDATE) {
            final App app = (App) getChild(groupPosition, childPosition);

            if(convertView == null || !(convertView.getTag() instanceof AppUpdateRow)) {
                convertView = getInflater().inflate(R.layout.list_item_app_update, parent, false);
                convertView.setTag(new AppUpdateRow(convertView));
            }

            ((AppUpdateRow) convertView.getTag()).bind(app);
        }

        return convertView;
    }

}
