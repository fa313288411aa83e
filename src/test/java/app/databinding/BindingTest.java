/*
 * Tests the generated data-binding classes against real inflated layouts under Robolectric. One
 * test binds a rule item and checks that the views first show its values and then follow its
 * observable fields. The other checks that views in included layouts and tagged views can be
 * reached through nested binding objects.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.livemu.solitaire.R;
import com.norrara.solitaire.setting.rule.RuleItem;

import app.api.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest extends StandInTest {

    /**
     * Themed context, so layouts that use the app theme's attributes can inflate outside an
     * activity.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void boundItemFillsTheViewsAndFollowsItsChanges() {
        RuleItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_rule, null, false);
        RuleItem item = new RuleItem("Draw", "one card", false);
        // Sets the item through the generic variable id 8, not a typed setter.
        binding.setVariable(8, item);
        // Bindings are applied lazily; without this flush the text views would still be empty when
        // checked below.
        binding.executePendingBindings();
        assertEquals("Draw", binding.nameView.getText().toString());
        assertEquals("one card", binding.valueView.getText().toString());
        assertEquals(View.VISIBLE, binding.divider.getVisibility());

        // Changing observable fields schedules a rebind on the main looper instead of updating the
        // views at once.
        item.value.set("three cards");
        item.isLast.set(true);
        // Runs the pending rebind queued by the two field changes above.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("three cards", binding.valueView.getText().toString());
        assertEquals(View.GONE, binding.divider.getVisibility());
        // The root keeps its binding, so binding the view again gives the same object.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }

    @Test
    public void includedLayoutsAndTaggedViewsAreMapped() {
        // Each included layout shows up as its own binding object, so its views are reached one
        // level down.
        DailyLayoutBinding daily = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_daily, null, false);
        assertNotNull(daily.headerBinding.titleText);
        assertNotNull(daily.calendarBinding.calendarView);
        assertNotNull(daily.actionBinding.playButton);
        assertNotNull(daily.topCup);
        ActivityAchieveBinding achieve = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_achieve, null, false);
        assertNotNull(achieve.detailBinding.medalImage);
        assertNotNull(achieve.navBinding.backButton);
    }
}
