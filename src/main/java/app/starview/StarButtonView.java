/*
 * A frame layout that inflates the star button layout into itself on construction. It looks up
 * child views through a map keyed by id, created on first use, so repeated lookups of an id that
 * was found skip findViewById.
 */
package app.starview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import net.dotusu.pohe.parkour.app.R;

import app.errors.ServiceUnavailableException;

/**
 *
 * 主要用LayoutInflater的inflate()，來生成一個子視圖
 *
 *星形按鈕
 */

public final class StarButtonView extends FrameLayout  {

    public HashMap viewCache;

    public StarButtonView(Context context) {
        super(context);

        Object systemService = this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A missing inflater service throws instead of leaving the view empty.
        if (systemService == null) {
            throw new ServiceUnavailableException();
        }

        LayoutInflater inflater = (LayoutInflater) systemService;
        inflater.inflate(R.layout.star_button_layout,this,true);
    }



    public View findCachedViewById(int idRes) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        Object cached = this.viewCache.get(idRes);
        // A null result is stored too, but get then returns null again, so a missing id is
        // searched on every call.
        if (cached == null) {
            cached = this.findViewById(idRes);
            this.viewCache.put(idRes, cached);
        }

        return (View)cached;
    }
}
