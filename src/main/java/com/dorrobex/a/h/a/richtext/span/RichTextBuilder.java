/*
 * Converts an HTML string to spanned text for a TextView. of creates the builder, and the setters
 * attach an image provider and click listener. render parses the preprocessed HTML with an image
 * getter. It then swaps the spans on images and links for click spans that report to the listener,
 * and sets the result on the view.
 */
package com.dorrobex.a.h.a.richtext.span;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dorrobex.text.span.ListLinkSpan;
import com.dorrobex.text.span.TextLinkSpan;

import java.util.ArrayList;
import java.util.List;

public class RichTextBuilder {

    private String source;
    private ImageProvider imageProvider;
    private LinkClickListener clickListener;
    /**
     * Optional final rewrite of the span builder before it reaches the view.
     */
    private SpannedTransformer transformer;

    public interface SpannedTransformer {
        CharSequence transform(SpannableStringBuilder span);
    }

    private RichTextBuilder(String source) {
        this.source = source;
    }

    private Spanned fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Html.fromHtml(html, imageGetter, tagHandler);
    }

    public static RichTextBuilder of(String source) {
        return new RichTextBuilder(source);
    }

    public RichTextBuilder setImageProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
        return this;
    }

    public RichTextBuilder setClickListener(LinkClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void render(TextView view) {
        // A null or empty source clears the view and skips parsing.
        if (TextUtils.isEmpty(source)) {
            view.setText("");
            return;
        }
        HtmlImageGetter imageGetter = new HtmlImageGetter();
        imageGetter.setView(view);
        imageGetter.setImageProvider(imageProvider);
        // The image getter receives the source before preprocessing, while parsing below uses the
        // preprocessed text.
        imageGetter.setSource(source);
        source = HtmlPreprocessor.preprocess(source);
        Spanned spanned = fromHtml(source, imageGetter, null);
        CharSequence text;
        // Wraps the result when needed, so that spans can be removed and added below.
        if (spanned instanceof SpannableStringBuilder) {
            text = spanned;
        } else {
            text = new SpannableStringBuilder(spanned);
        }
        List<String> images = new ArrayList<>();
        SpannableStringBuilder builder = (SpannableStringBuilder) text;
        // Each image gets a click span in place of any clickable span already over it.
        ImageSpan[] imageSpans = builder.getSpans(0, text.length(), ImageSpan.class);
        // Every span gets the same images list, filled in span order: with two images, the first
        // span gets index 0 and the second index 1, and the list ends up holding both sources.
        for (int i = 0; i < imageSpans.length; i++) {
            ImageSpan imageSpan = imageSpans[i];
            String imageUrl = imageSpan.getSource();
            int start = builder.getSpanStart(imageSpan);
            int end = builder.getSpanEnd(imageSpan);
            images.add(imageUrl);
            ListLinkSpan linkSpan = new ListLinkSpan(view.getContext(), images, i);
            linkSpan.setListener(clickListener);
            // URLSpan is a ClickableSpan, so a link lying over an image is dropped here and never
            // reaches the link loop below.
            ClickableSpan[] clickSpans = builder.getSpans(start, end, ClickableSpan.class);
            if (clickSpans != null) {
                for (ClickableSpan clickspan : clickSpans) {
                    builder.removeSpan(clickspan);
                }
            }
            builder.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Each remaining URL link becomes a TextLinkSpan over the same range; EXCLUSIVE_INCLUSIVE
        // lets text inserted at its end join the link.
        URLSpan[] urlSpans = builder.getSpans(0, text.length(), URLSpan.class);
        if (urlSpans != null) {
            for (URLSpan urlSpan : urlSpans) {
                int start = builder.getSpanStart(urlSpan);
                int end = builder.getSpanEnd(urlSpan);
                builder.removeSpan(urlSpan);
                TextLinkSpan linkSpan = new TextLinkSpan(view.getContext(), urlSpan.getURL());
                linkSpan.setListener(clickListener);
                builder.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // If a transformer is set, the view shows its output instead of the span builder.
        view.setText(transformer != null ? transformer.transform(builder) : text);
    }
}
