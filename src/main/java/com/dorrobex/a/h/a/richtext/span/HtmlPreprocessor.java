package com.dorrobex.a.h.a.richtext.span;

class HtmlPreprocessor {

    // Html.fromHtml shows the text inside <style> and <script> as content: drop those elements.
    static String preprocess(String html) {
        return html.replaceAll("(?is)<(style|script)\\b[^>]*>.*?</\\1\\s*>", "");
    }
}
