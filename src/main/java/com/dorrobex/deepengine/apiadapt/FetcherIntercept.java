package com.dorrobex.deepengine.apiadapt;

import android.graphics.Typeface;

import java.util.Map;

/**
 * Host hooks for extra typefaces, image requests, URL scheme conversion and answering a code
 * request.
 */
public interface FetcherIntercept {

    Map<String, Typeface> extFont();

    void requestImage(ImageRequest request, ImageRespon respon);

    String schemeConvert(String url);

    CodeRespon shouldInterceptCode(CodeRequest request);
}
