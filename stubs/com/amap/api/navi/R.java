// Stand-in for the AMap navigation SDK's resource class (com.amap.api.navi.R): the two colours
// the app borrows from it, defined in the app's own res/values.
package com.amap.api.navi;

public final class R {

    public static final class color {
        public static final int amap_navi_color_forbidden_red_line = com.rallaren.logistics.R.color.amap_navi_color_forbidden_red_line;
        public static final int amap_navi_poi_input_search_bg_color = com.rallaren.logistics.R.color.amap_navi_poi_input_search_bg_color;
    }
}
