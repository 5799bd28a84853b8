/*
 * Handles a click on an ad. It first removes any close views from the layout. It then either
 * passes the ad's action to the presenter's action handler or opens the ad's URL. Finally it
 * reports the click to the handler's listener and dismisses the presenter when the ad's
 * dismissOnClick flag is set.
 */
package app.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

public final class AdClickListener implements View.OnClickListener {

    public final AdController controller;
    public final AdView closeView;
    public final AdData ad;
    public final RelativeLayout layout;
    public final AdView secondaryCloseView;

    public AdClickListener(AdController controller, AdView closeView, RelativeLayout layout, AdView secondaryCloseView, AdData ad) {
        this.controller = controller;
        this.closeView = closeView;
        this.layout = layout;
        this.secondaryCloseView = secondaryCloseView;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        // Each close view is disposed before it is removed, and a null view is skipped, but layout
        // must be non-null whenever either view is set.
        if (this.closeView != null) {
            this.closeView.dispose();
            this.layout.removeView(this.closeView);
        }
        if (this.secondaryCloseView != null) {
            this.secondaryCloseView.dispose();
            this.layout.removeView(this.secondaryCloseView);
        }
        ContentHandler handler = this.controller.handler;
        boolean noAction = TextUtils.isEmpty(this.ad.action);
        Activity activity = handler.activity;
        ContentPresenter presenter = handler.presenter;
        // A non-empty action takes precedence over the URL, and only the action path marks the
        // presenter's actionTaken.
        if (!noAction) {
            presenter.actionHandler.handle(activity, this.ad.action, ValueConverter.convert(this.ad.actionData));
            presenter.actionTaken = true;
        } else {
            String url = this.ad.url;
            if (!TextUtils.isEmpty(url)) {
                // A failure to start the viewer, for example when no app handles the URL, is
                // ignored so that the click is still reported below.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
            }
        }
        // The click is reported on both paths, even when the ad has neither an action nor a URL.
        handler.listener.onContentClick(presenter.contentId, null);
        if (this.ad.dismissOnClick) {
            ContentPresenter.dismiss(presenter);
        }
    }
}
