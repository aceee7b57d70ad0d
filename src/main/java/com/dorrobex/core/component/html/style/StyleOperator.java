/*
 * Turns the configs of style elements into scoped rules on the app's shared style sheet.
 * createStyle picks one source. With an href, the URL is resolved and the sheet is loaded and
 * added with no selector, scoped by that URL. Otherwise the inline textContent is either parsed or
 * taken as ready-made params, cached under its content hash, and added under the config's scopeId
 * selector with a fresh scope id. Both paths then pass any @font-face entry to the font registry,
 * using the scope id as the base for resolving the font URL.
 */
package com.dorrobex.core.component.html.style;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.task.Logger;
import com.dorrobex.operator.AbstractOperator;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.StyleEntry;
import com.dorrobex.style.FontRegistry;
import com.dorrobex.style.StyleSheet;
import com.dorrobex.css.parser.CssSplitter;

public class StyleOperator extends AbstractOperator {
    /**
     * App scope that supplies the config (new scope ids and URL resolution) and the shared style
     * sheet that every rule is added to.
     */
    private RefererContract app;

    public StyleOperator(RefererContract app) {
        this.app = app;
    }

    private void applyTextContent(JsonParams config) {
        Object textContent = config.getValue("textContent");
        if (textContent != null) {
            // inline styles are cached under a key derived from their content
            String pseudoUrl = "page-style" + textContent.hashCode();
            // A cache hit reuses rules that were already built and expanded, so parsing and key
            // expansion run only on a miss.
            JsonParams rules = StyleSheet.getCachedByName(pseudoUrl);
            if (rules == null) {
                // String content is handed to the sheet loader; any other value is cast to
                // JsonParams, and the cast throws if the value is not one.
                if (textContent instanceof String) {
                    rules = StyleSheet.loadStyleByName(textContent.toString());
                } else {
                    rules = (JsonParams) textContent;
                }
                // Expansion runs once per cache miss, before the rules are stored, so later hits
                // skip it.
                StyleSheet.expandGroupedKeys(rules);
                StyleSheet.putCache(pseudoUrl, rules);
            }
            if (rules != null) {
                // The config's scopeId becomes the selector, while a newly generated scope id tags
                // the rule and serves as the base for resolving any font URL.
                String selector = config.optString("scopeId");
                StyleEntry rule = new StyleEntry(rules);
                String scopeBase = app.getConfig().newScopeId();
                rule.setScopeId(scopeBase);
                app.getStyleSheet().addStyle(selector, rule);
                if (rules.has("@font-face")) {
                    applyFontFace(rules, scopeBase);
                }
            }
        }
    }

    private void applyFontFace(JsonParams rules, String scopeBase) {
        JsonParams fontFaceRules = (JsonParams) rules
                .getValue("@font-face");
        String srcValue = fontFaceRules.optString("src");
        String fontFamily = fontFaceRules.optString("fontFamily");
        if (!CssParser.isEmpty(srcValue)) {
            String fontUrl = CssSplitter.extractParenthesized(CssSplitter.tokenize(srcValue)[0]);
            fontFamily = CssParser.unquote(fontFamily);
            fontUrl = app.getConfig().resolve(scopeBase, fontUrl);
            if (!CssParser.isEmpty(fontUrl) && !CssParser.isEmpty(fontFamily)) {
                FontRegistry.register(fontUrl, fontFamily);
            }
        }
    }

    /**
     * The href value must be a String, or the cast throws. An empty href adds nothing; if the
     * loader returns null, nothing is added either.
     */
    private void applyHref(JsonParams configs) {
        String styleUrl = (String) configs.getValue("href");
        if (!CssParser.isEmpty(styleUrl)) {
            styleUrl = app.getConfig().resolve(styleUrl);
            JsonParams all = StyleSheet.loadStyle(app, styleUrl);
            if (all != null) {
                StyleEntry rule = new StyleEntry(all);
                // The resolved URL serves both as the rule's scope id and, below, as the base for
                // font URLs. The null selector means the rule is not tied to any selector.
                rule.setScopeId(styleUrl);
                app.getStyleSheet().addStyle(null, rule);
                if (all.has("@font-face")) {
                    applyFontFace(all, styleUrl);
                }
            }
        }
    }

    /**
     * When a config has both href and textContent, only href is used; with neither, nothing is
     * added, but the shared sheet is still returned.
     */
    public StyleSheet createStyle(String id, JsonParams params) {
        Logger.info("acw", "StyleOperator create size: " + params.length());
        if (params.has("href")) {
            applyHref(params);
        } else if (params.has("textContent")) {
            applyTextContent(params);
        }
        return app.getStyleSheet();
    }

    public void setStyle(StyleSheet styleCollection, JsonParams cssRule) {
        Logger.info("acw", "StyleOperator set size: " + cssRule.length());
    }

    /**
     * The create and set methods adapt the generic operator interface to the typed methods; set
     * expects its target to be a StyleSheet.
     */
    @Override
    public Object create(String id, JsonParams params) {
        return createStyle(id, params);
    }

    @Override
    public String getType() {
        return "style";
    }

    @Override
    public void set(Object target, JsonParams params) {
        setStyle((StyleSheet) target, params);
    }


}
