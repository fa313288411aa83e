/*
 * Binds one score row: a card holding a score layout and a move layout, each shown or hidden by
 * the ChartType variable. setVariable sends id 2 to setType, which stores the type, sets dirty bit
 * 0, notifies property 2 and requests a rebind; invalidateAll sets bit 1 instead.
 * executeBindings() takes and clears the flags under the lock. When either bit is set, it shows
 * the score layout only for Score and the move layout only for Move.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

import solitaire.topchart.ui.ChartType;

public class MyScoreItemBinding extends MyScoreBinding {
    /**
     * Slots 0 to 2 are not listed here; the constructor reads them as the card, score layout and
     * move layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;
    public final CardView scoreCard;
    public final LinearLayout scoreLayout;
    public final LinearLayout moveLayout;

    static {
        viewIds.put(R.id.userScoreTv, 3);
        viewIds.put(R.id.userLastTimeTv, 4);
        viewIds.put(R.id.userMoveTv, 5);
    }

    public MyScoreItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIds));
    }

    private MyScoreItemBinding(DataBindingComponent component, View root, Object[] views) {
        // The slots are passed by position: slot 4 (userLastTimeTv) becomes winsTv, slot 5
        // (userMoveTv) becomes movesTv and slot 3 (userScoreTv) becomes timeTv.
        super(component, root, 0, (TextView) views[4], (TextView) views[5], (TextView) views[3]);
        this.dirtyFlags = -1;
        this.scoreCard = (CardView) views[0];
        this.scoreCard.setTag(null);
        this.scoreLayout = (LinearLayout) views[1];
        this.scoreLayout.setTag(null);
        this.moveLayout = (LinearLayout) views[2];
        this.moveLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int id, Object data) {
        // Only id 2 is handled, and the cast expects a ChartType or null; any other id returns
        // false.
        boolean result = true;
        switch (id) {
            case 2:
                setType((ChartType) data);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int property) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is bit 1, the full-invalidation bit inside mask 3 that executeBindings()
            // tests.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setType(ChartType data) {
        this.type = data;
        synchronized (this) {
            // Bit 0 tells executeBindings() that the type changed.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChartType type = this.type;
        int scoreVisibility = 0;
        int moveVisibility = 0;
        // Bit 0 is the type variable, bit 1 a full invalidation.
        if ((dirtyFlags & 3) != 0) {
            // With type Move, isScore is false and isMove is true, so scoreLayout gets 8
            // (View.GONE) and moveLayout gets 0 (View.VISIBLE). A null type or any other type
            // hides both layouts.
            boolean isScore = type == ChartType.Score;
            boolean isMove = type == ChartType.Move;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= (isScore ? 32 : 16);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= (isMove ? 8 : 4);
            }
            scoreVisibility = isScore ? 0 : 8;
            moveVisibility = isMove ? 0 : 8;
        }
        // Visibility is written only when bit 0 or bit 1 was set, so the zero defaults above are
        // never applied on an idle pass.
        if ((dirtyFlags & 3) != 0) {
            scoreLayout.setVisibility(scoreVisibility);
            moveLayout.setVisibility(moveVisibility);
        }
    }
}
