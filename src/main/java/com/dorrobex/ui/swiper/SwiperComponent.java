/*
 * Registers the "swiper" view type. It creates SwiperContainer views and maps script attributes
 * such as autoplay, interval, current, circular and the indicator settings onto container setters.
 * Item click subscriptions are routed to a PagerItemListener, and unknown attribute keys are
 * skipped.
 */
package com.dorrobex.ui.swiper;

import android.view.View;

import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.operator.DefaultPropertyHandler;
import com.dorrobex.operator.PropertyHandler;

public class SwiperComponent extends ViewComponent {

    /**
     * One handler instance shared by all swipers; it walks params.keys() in order and applies each
     * key.
     */
    private final PropertyHandler<SwiperContainer> attributes = new DefaultPropertyHandler<SwiperContainer>() {
        @Override
        public void set(SwiperContainer swiper, JsonParams params) {
            for (String key : params.keys()) {
                applyAttribute(key, params, swiper);
            }
        }
    };

    public SwiperComponent(RefererContract scope) {
        super(scope);
    }

    private void applyAttribute(String key, JsonParams params, SwiperContainer swiper) {
        switch (key) {
            case "autoplay":
                swiper.setAutoPlay(params.getBoolean(key, false));
                break;
            case "interval":
                // The 5000 fallback matches AutoScroller's starting delay in milliseconds.
                swiper.setAutoPlayDelay(params.getInteger(key, 5000));
                break;
            case "current":
                swiper.setCurrentIndex(params.getInteger(key, 0));
                break;
            case "circular":
                swiper.setLooping(params.getBoolean(key, false));
                break;
            case "indicator-dots":
                swiper.setIndicatorEnabled(params.getBoolean(key, false));
                break;
            case "indicator-active-color":
                // The color only reaches an indicator that already exists, so indicator-dots must
                // be applied before this key.
                swiper.setIndicatorColor(ColorParser.parseColor(params.optString(key), 0xff000000));
                break;
        }
    }

    @Override
    public View createView(JsonParams params) {
        return new SwiperContainer(getScope());
    }

    @Override
    public void destroy(View swiper) {
        ((SwiperContainer) swiper).pauseAutoPlay();
        super.destroy(swiper);
    }

    @Override
    public PropertyHandler getProHandler(Object swiper) {
        return attributes;
    }

    @Override
    public void listen(String id, Object target, String event, boolean listen) {
        SwiperContainer swiper = (SwiperContainer) target;
        if ("itemclick".equals(event) || "itemlongclick".equals(event)) {
            // Both events share one listener that can send either. listen false leaves the current
            // listener in place, and each true call replaces it.
            if (listen) {
                swiper.setItemListener(new PagerItemListener(getScope(), swiper));
            }
        } else {
            super.listen(id, swiper, event, listen);
        }
    }

    @Override
    public String getType() {
        return "swiper";
    }
}
