/*
 * Builds the settings screen as one flat list of section titles and rows. Each row is configured
 * with texts and some mix of a config key, a target activity, a click listener and an event key.
 * The list goes to a MultiTypeAdapter that picks a binder by item class, and the order of the
 * listData.add calls is the order on screen. A done button finishes the activity, and an event is
 * reported each time onCreate runs. sendFeedbackEmail is a static helper that opens an email app
 * with a body filled with app, OS and device details.
 */
package com.norrara.solitaire.setting;

import app.util.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdRecyclerHeaderBase;
import app.settings.item.CommonItemBinder;
import app.settings.item.FeedbackClickListener;
import app.settings.item.SectionTitleItemBinder;
import app.settings.item.ShareClickListener;
import app.settings.item.ValueMode;
import app.settings.item.VegasScoreClickListener;
import app.settings.item.VegasSwitchClickListener;
import app.support.Logger;
import app.log.PressEffectListener;

import app.recycler.adapter.MultiTypeAdapter;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;
import com.norrara.baseui.activity.WebActivity;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.setting.nickname.NickNameActivity;
import com.norrara.solitaire.setting.rule.RuleActivity;
import com.norrara.solitaire.statistic.StatisticActivity;
import com.norrara.solitaire.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity {
    public AdRecyclerHeaderBase settingBinding = null;
    public MultiTypeAdapter adapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity creates binding from the layout in getLayoutId, and the cast expects that
        // layout to produce an AdRecyclerHeaderBase.
        settingBinding = (AdRecyclerHeaderBase) binding;
        List<BaseObservable> listData = new ArrayList<>();
        CommonItem statisticItem = new CommonItem();
        statisticItem.mainTitle.set(getString(R.string.setting_statistics));
        statisticItem.subTitle.set(getString(R.string.setting_statistics_detail));
        // This row carries a target class and an event key but no config key, so its itemValueMode
        // stays null.
        statisticItem.targetActivity = StatisticActivity.class;
        statisticItem.bindEventKey("event_statistic_show");
        CommonItem soundItem = new CommonItem();
        soundItem.mainTitle.set(getString(R.string.setting_sounds));
        soundItem.subTitle.set(getString(R.string.setting_sounds_detail));
        // bindSwitchKey puts the row in SwitchMode under this setting key. The event key is a
        // separate name used for reporting.
        soundItem.bindSwitchKey("setting_audio_enabled");
        soundItem.bindEventKey("event_setting_audio_enabled");
        CommonItem musicItem = new CommonItem();
        musicItem.mainTitle.set(getString(R.string.setting_music));
        musicItem.subTitle.set(getString(R.string.setting_music_detail));
        musicItem.bindSwitchKey("setting_music_enabled");
        musicItem.bindEventKey("event_setting_music_enabled");
        SectionTitleItem modeTitle = new SectionTitleItem();
        modeTitle.title.set(getString(R.string.setting_game_mode));
        CommonItem drawNumberItem = new CommonItem();
        drawNumberItem.mainTitle.set(getString(R.string.setting_draw_three));
        drawNumberItem.subTitle.set(getString(R.string.setting_draw_three_detail));
        drawNumberItem.bindSwitchKey("setting_three_card_mode");
        drawNumberItem.bindEventKey("event_setting_three_card_mode");
        CommonItem vegasScoreItem = new CommonItem();
        vegasScoreItem.mainTitle.set(getString(R.string.setting_vegas_score));
        vegasScoreItem.subTitle.set(getString(R.string.setting_vegas_score_detail));
        vegasScoreItem.bindSwitchKey("setting_vegas_score_mode");
        vegasScoreItem.bindEventKey("event_setting_vegas_score");
        // This row has both a switch key and its own click listener, which is built with the
        // activity.
        vegasScoreItem.bindClickListener(new VegasScoreClickListener(this));
        CommonItem vegasCumulativeScoreItem = new CommonItem();
        vegasCumulativeScoreItem.mainTitle.set(getString(R.string.setting_vegas_cumulative));
        vegasCumulativeScoreItem.subTitle.set(getString(R.string.setting_vegas_cumulative_detail));
        vegasCumulativeScoreItem.bindSwitchKey("setting_keep_vegas_score");
        // This row has no event key. Its listener gets both the activity and this row, so it can
        // read or change the row's fields.
        vegasCumulativeScoreItem.bindClickListener(new VegasSwitchClickListener(this, vegasCumulativeScoreItem));
        SectionTitleItem viewTitle = new SectionTitleItem();
        viewTitle.title.set(getString(R.string.setting_per_title));
        CommonItem nicknameItem = new CommonItem();
        nicknameItem.mainTitle.set(getString(R.string.setting_nickname));
        // No subtitle is set, so subTitle keeps its null value.
        nicknameItem.targetActivity = NickNameActivity.class;
        CommonItem orientationItem = new CommonItem();
        orientationItem.mainTitle.set(getString(R.string.setting_orientation));
        orientationItem.subTitle.set(getString(R.string.setting_orientation_detail));
        orientationItem.bindEventKey("event_setting_orientation_mode");

        // labels and values line up by index. For example, the portrait label at index 1 pairs
        // with "vertical", which is the value stored under setting_orientation_mode.
        ValueMode.ChoiceValue orientationChoiceValue = new ValueMode.ChoiceValue();
        orientationChoiceValue.title = getString(R.string.setting_orientation);
        orientationChoiceValue.labels = new String[] {
                getString(R.string.setting_orientation_auto),
                getString(R.string.setting_orientation_por),
                getString(R.string.setting_orientation_lan) };
        orientationChoiceValue.values = new String[]{"auto", "vertical", "horizontal" };
        orientationItem.bindSingleChoiceKey("setting_orientation_mode", orientationChoiceValue);

        CommonItem tapMoveItem = new CommonItem();
        tapMoveItem.mainTitle.set(getString(R.string.setting_tap_move));
        tapMoveItem.subTitle.set(getString(R.string.setting_tap_move_detail));
        tapMoveItem.bindSwitchKey("setting_allow_move_by_touch");
        tapMoveItem.bindEventKey("event_setting_allow_move_by_touch");
        CommonItem undoItem = new CommonItem();
        undoItem.mainTitle.set(getString(R.string.setting_back_undo));
        undoItem.subTitle.set(getString(R.string.setting_back_undo_detail));
        undoItem.bindSwitchKey("setting_recover_by_return_key");
        undoItem.bindEventKey("event_setting_recover_by_return_key");
        CommonItem autoHintsItem = new CommonItem();
        autoHintsItem.mainTitle.set(getString(R.string.setting_auto_hints));
        autoHintsItem.subTitle.set(getString(R.string.setting_auto_hints_detail));
        autoHintsItem.bindSwitchKey("setting_enable_auto_prompt");
        autoHintsItem.bindEventKey("event_setting_enable_auto_prompt");

        SectionTitleItem styleTitle = new SectionTitleItem();
        styleTitle.title.set(getString(R.string.setting_visual_style_title));
        CommonItem showTimeItem = new CommonItem();
        showTimeItem.mainTitle.set(getString(R.string.setting_show_time_move));
        showTimeItem.subTitle.set(getString(R.string.setting_show_time_move_detail));
        showTimeItem.bindSwitchKey("setting_show_time_and_move");
        showTimeItem.bindEventKey("event_setting_show_time_and_move");
        CommonItem handedItem = new CommonItem();
        handedItem.mainTitle.set(getString(R.string.setting_right_handed));
        handedItem.subTitle.set(getString(R.string.setting_right_handed_detail));
        handedItem.bindSwitchKey("setting_prefer_use_right_hand");
        handedItem.bindEventKey("event_setting_prefer_use_right_hand");
        CommonItem backgroundItem = new CommonItem();
        backgroundItem.mainTitle.set(getString(R.string.setting_background));
        backgroundItem.subTitle.set(getString(R.string.setting_background_detail));
        backgroundItem.isAvailable.set(true);
        // All three theme rows target the same activity. That activity picks its category from the
        // integer "title" intent extra.
        backgroundItem.targetActivity = BgSelectActivity.class;
        CommonItem cardBackItem = new CommonItem();
        cardBackItem.mainTitle.set("Card Backs");
        cardBackItem.subTitle.set("Choose the card backs");
        cardBackItem.isAvailable.set(true);
        cardBackItem.targetActivity = BgSelectActivity.class;
        CommonItem cardFaceItem = new CommonItem();
        cardFaceItem.mainTitle.set("Card Faces");
        cardFaceItem.subTitle.set("Choose the card faces");
        cardFaceItem.isAvailable.set(true);
        cardFaceItem.targetActivity = BgSelectActivity.class;

        SectionTitleItem socialTitle = new SectionTitleItem();
        socialTitle.title.set("SOCIAL");
        CommonItem shareApp = new CommonItem();
        shareApp.mainTitle.set("Tell A Friend");
        // The share row has only a title and a listener built with the activity.
        shareApp.bindClickListener(new ShareClickListener(this));

        SectionTitleItem eSectionTitle = new SectionTitleItem();
        eSectionTitle.title.set("RULES");
        CommonItem ruleItem = new CommonItem();
        ruleItem.mainTitle.set("Rules");
        ruleItem.targetActivity = RuleActivity.class;
        ruleItem.bindEventKey("event_rules_show");
        CommonItem faqItem = new CommonItem();
        faqItem.mainTitle.set("FAQ");
        faqItem.targetActivity = WebActivity.class;
        // The query parameter is the lowercase language code of the default locale, for example
        // "de" on a German-locale device.
        faqItem.targetActivityBundle.putString("url", "http://cdn.examplestudio.example/static/solitaire/page/faq/faq.html?l=" + Locale.getDefault().getLanguage().toLowerCase());
        faqItem.targetActivityBundle.putString("title", "FAQ");
        faqItem.bindEventKey("event_faq_show");
        CommonItem feedbackItem = new CommonItem();
        feedbackItem.mainTitle.set("Email Customer Support");
        feedbackItem.subTitle.set("support@examplestudio.example");
        feedbackItem.bindClickListener(new FeedbackClickListener(this));
        CommonItem privacyItem = new CommonItem();
        privacyItem.mainTitle.set("Privacy Policy");
        privacyItem.targetActivity = WebActivity.class;
        privacyItem.targetActivityBundle.putString("url", "http://cdn.examplestudio.example/static/solitaire/privacy_policy_en.html");
        privacyItem.targetActivityBundle.putString("title", "Privacy Policy");
        privacyItem.bindEventKey("event_privacy_show");

        CommonItem copyItem = new CommonItem();
        copyItem.mainTitle.set("Copyright 2017 Example Studio");
        copyItem.subTitle.set(AppUtils.getAppLabel(this) + " " + AppUtils.getAppVersion(this));

        // The order of these calls is the display order, and each section title comes before the
        // rows it heads.
        listData.add(statisticItem);
        listData.add(soundItem);
        listData.add(musicItem);
        listData.add(modeTitle);
        listData.add(drawNumberItem);
        listData.add(vegasScoreItem);
        listData.add(vegasCumulativeScoreItem);
        listData.add(viewTitle);
        listData.add(nicknameItem);
        listData.add(orientationItem);
        listData.add(tapMoveItem);
        listData.add(undoItem);
        listData.add(autoHintsItem);
        listData.add(styleTitle);
        listData.add(showTimeItem);
        listData.add(handedItem);
        listData.add(backgroundItem);
        listData.add(cardBackItem);
        listData.add(cardFaceItem);
        listData.add(socialTitle);
        listData.add(shareApp);
        listData.add(eSectionTitle);
        listData.add(ruleItem);
        listData.add(faqItem);
        listData.add(feedbackItem);
        listData.add(privacyItem);
        listData.add(copyItem);

        adapter = new MultiTypeAdapter(listData, 1);
        // Both item classes in listData are registered, and each class is drawn by its own binder.
        adapter.registry.register(SectionTitleItem.class, new SectionTitleItemBinder());
        adapter.registry.register(CommonItem.class, new CommonItemBinder());
        settingBinding.recyclerView.setAdapter(adapter);
        settingBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // setHasFixedSize tells RecyclerView that content changes won't alter its own size, so it
        // can skip a full relayout on updates.
        settingBinding.recyclerView.setHasFixedSize(true);

        Drawable divider = getResources().getDrawable(R.drawable.list_item_padding_divider);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(divider, false, false);
        settingBinding.recyclerView.addItemDecoration(dividerItemDecoration);

        // The done button only closes this screen.
        settingBinding.completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        settingBinding.completeBtn.setOnTouchListener(new PressEffectListener());
        adapter.notifyDataSetChanged();
        settingBinding.header.titleText.setText("Settings");

        ViewGroup adView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ad_banner_layout, null);
        ImageView image = adView.findViewById(R.id.image);
        TextView action = adView.findViewById(R.id.call_to_action);
        TextView title = adView.findViewById(R.id.title);
        TextView desc = adView.findViewById(R.id.desc);
        int currentOrientation = getResources().getConfiguration().orientation;

        // Reported once per call to onCreate.
        AppUtils.reportEvent("event_setting_show");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens an email composer addressed to recipient, with an empty subject and an HTML body
     * filled from the email_html_template string.
     */
    public static void sendFeedbackEmail(final Context context, String additionalContent, String recipient) {
        try {
            // ACTION_SENDTO with a mailto: URI limits the handlers to email apps.
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + recipient));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");

            final String sdkVersion = Build.VERSION.RELEASE;
            // Brand and model joined by a hyphen, giving a value like "Brand-Model".
            final String deviceInfo = Build.BRAND + '-' + Build.MODEL;

            // The template arguments are, in order: the extra text (null becomes empty), the app
            // version, the OS release and the device string. Html.fromHtml turns the filled
            // template into styled text.
            final Spanned messageBody = Html.fromHtml(context.getString(R.string.email_html_template,
                    additionalContent != null ? additionalContent : "", AppUtils.getAppVersion(context), sdkVersion, deviceInfo));
            emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
            context.startActivity(emailIntent);
        } catch (final ActivityNotFoundException e) { // cannot send email for some reason
            Logger.error(e);
            Toast.makeText(GameApp.instance, R.string.no_email_app, Toast.LENGTH_LONG).show();
        } catch (final Exception e) {
            Logger.error(e);
        }
    }
}
