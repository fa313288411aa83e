/*
 * Builds and shows the share bottom sheet. The dialog is kept in ShareHelper.shareDialog so the
 * cancel button and ShareClickListener can dismiss it, and its dismiss listener clears that field.
 * Each ShareTargetList in targets becomes one page holding a three-column grid. Each grid's
 * ShareAdapter shares the same request holder. The pages are shown in a ViewPager with a dot
 * indicator.
 */
package app.ui.share;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.livemu.solitaire.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public final class ShareDialogTask implements Runnable {

    public final AppCompatActivity activity;
    /**
     * Every element must be a ShareTargetList; run casts each one and fails on any other type.
     */
    public final List targets;
    public final ShareRequest.ShareRequestHolder request;

    public ShareDialogTask(AppCompatActivity activity, List targets, ShareRequest.ShareRequestHolder request) {
        this.activity = activity;
        this.targets = targets;
        this.request = request;
    }

    @Override
    public void run() {
        // Creates views and a dialog, so run must execute on the UI thread.
        ShareHelper.shareDialog = new BottomSheetDialog(this.activity);

        View rootView = View.inflate(this.activity, R.layout.share_choose_main, null);
        ShareHelper.shareDialog.setContentView(rootView);

        // The behavior comes from the sheet container that setContentView put rootView into. This
        // must follow setContentView, because before it rootView has no parent.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        mBehavior.setSkipCollapsed(false);

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareHelper.shareDialog != null) {
                    ShareHelper.shareDialog.dismiss();
                }
            }
        });

        ShareHelper.shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the static field marks that no share dialog is open, so later null
                // checks skip dismissing.
                ShareHelper.shareDialog = null;
            }
        });

        List<View> pageViews = new ArrayList<>();

        for (Object o : this.targets) {
            ShareTargetList targetList = (ShareTargetList) o;

            View listView = View.inflate(this.activity, R.layout.share_choose_app_list, null);
            pageViews.add(listView);

            RecyclerView listViewContainer = listView.findViewById(R.id.recyclerView);
            listViewContainer.setHasFixedSize(true);
            listViewContainer.setLayoutManager(new GridLayoutManager(this.activity, 3));

            ShareAdapter adapter = new ShareAdapter();
            adapter.targetList = targetList;
            // Every page's adapter gets the same holder, so a tap on any page writes its target
            // into one shared request.
            adapter.shareRequest = this.request;

            listViewContainer.setAdapter(adapter);
        }

        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        CircleIndicator circleIndicator = rootView.findViewById(R.id.indicator);

        viewPager.setAdapter(new SharePagerAdapter(pageViews));
        circleIndicator.setViewPager(viewPager);

        ShareHelper.shareDialog.show();
    }
}
