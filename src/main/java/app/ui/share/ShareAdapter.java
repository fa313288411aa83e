package app.ui.share;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.Logger;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;

/**
 * Grid adapter for one page of share targets. targetList and shareRequest must be set before it is
 * attached, because every callback dereferences them.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    public ShareRequest.ShareRequestHolder shareRequest = null;
    public ShareTargetList targetList = null;

    /**
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *        item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(ShareAdapter.ShareViewHolder holder, int position) {
        ShareTarget shareTarget = this.targetList.targets.get(position);

        Drawable appIcon = null;

        // Targets from queryShareTargets carry no icon, so it is looked up from the package
        // manager on each bind.
        if (shareTarget.icon != null) {
            appIcon = shareTarget.icon;
        }
        else {
            try {
                appIcon = GameApp.instance.getPackageManager().getApplicationIcon(shareTarget.packageName);
            }
            catch (PackageManager.NameNotFoundException e) {
                Logger.error(e);
                appIcon = new ColorDrawable(GameApp.instance.getResources().getColor(android.R.color.darker_gray));
            }
        }

        holder.iconView.setImageDrawable(appIcon);
        // A new listener on each bind keeps the click tied to the position this holder now shows.
        holder.iconView.setOnClickListener(new ShareClickListener(this, position));
        holder.titleView.setText(shareTarget.label);
    }

    /**
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     */
    @Override
    public ShareAdapter.ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.share_choose_app_item, parent, false);

        return new ShareViewHolder(rowView);
    }

    /**
     * 获取视图项目数量
     */
    @Override
    public int getItemCount() {
        return this.targetList.targets.size();
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {

        /** 显示应用图标 */
        public ImageView iconView = null;
        /** 显示应用标题 */
        public TextView titleView = null;

        public ShareViewHolder(View itemView) {
            super(itemView);

            this.iconView = itemView.findViewById(R.id.appIcon);
            this.titleView = itemView.findViewById(R.id.appTitle);
        }
    }
}
