/*
 * Fills LinkSupportActivity's view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source with Utils.findRequiredViewAsType, which fails when a
 * view is missing or has the wrong type, so the layout must contain all ten ids with matching
 * widget types. unbind nulls the same fields and can run only once.
 */
package com.velrorex.tridentviptvbox.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrorex.tridentviptvbox.R;

public class LinkSupportActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private LinkSupportActivity target;

    @UiThread
    public LinkSupportActivity_ViewBinding(LinkSupportActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the id is missing or has the
        // wrong type.
        target.account_info = Utils.findRequiredViewAsType(source, R.id.account_info, "field 'account_info'", ImageView.class);
        target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.tv_epg = Utils.findRequiredViewAsType(source, R.id.tv_epg, "field 'tv_epg'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tvAccountinfoButton = Utils.findRequiredViewAsType(source, R.id.tv_account_info_button, "field 'tvAccountinfoButton'", TextView.class);

        target.tvSettingsButton = Utils.findRequiredViewAsType(source, R.id.tv_settings_button, "field 'tvSettingsButton'", TextView.class);
        target.settingsIV = Utils.findRequiredViewAsType(source, R.id.settings_new, "field 'settingsIV'", ImageView.class);

        target.iv_notification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'iv_notification'", ImageView.class);
        target.tv_notification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tv_notification'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkSupportActivity target = this.target;
        // A second call finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's null checks in its clock update keep late ticks from touching
        // cleared views.
        target.account_info = null;
        target.main_layout = null;
        target.date = null;
        target.tv_epg = null;
        target.time = null;
        target.tvAccountinfoButton = null;
        target.tvSettingsButton = null;
        target.settingsIV = null;

        target.iv_notification = null;
        target.tv_notification = null;


    }
}
