package com.dorrobex.css.parser;

import com.dorrobex.style.CssParser;

import java.util.ArrayList;

public class CssSplitter {
    /**
     * separate(split for multi sub-values) values with single space character
     * sample: "1px 2px red;' will separate to {"1px", "2px", "red"}
     */
    public static String[] tokenize(String src) {
        ArrayList<String> result = new ArrayList<>();
        StringBuffer buf = new StringBuffer();
        boolean bracket = false;
        boolean ignore = false;
        // A ')' ends a token even with no space after it, and ';' splits even inside parentheses.
        for (int i = 0, len = src.length(); i < len; i++) {
            char ch = src.charAt(i);
            switch (ch) {
                case ';':
                    if (buf.length() > 0) {
                        result.add(buf.toString());
                        buf = new StringBuffer();
                    }
                    break;
                case ' ':
                    if (bracket) {
                        buf.append(ch);
                    } else {
                        // ignore continuous space character
                        if (buf.length() > 0) {
                            result.add(buf.toString());
                            buf = new StringBuffer();
                        }
                    }
                    break;
                case '(':
                    // Only one nested level is tracked because the flag is a boolean, so in
                    // "a(b(c(d)))" the token ends at the second ')'.
                    if(bracket) ignore = true;
                    buf.append(ch);
                    bracket = true;
                    break;
                case ')':
                    buf.append(ch);
                    if(ignore) {
                        ignore = false;
                    }else {
                        result.add(buf.toString());
                        buf = new StringBuffer();
                        bracket = false;
                    }
                    break;
                default:
                    buf.append(ch);
                    break;
            }
        }
        if (buf.length() > 0) {
            result.add(buf.toString());
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * split value with "," as a separator.
     */
    public static String[] splitCommas(String src) {
        // Spaces inside values are dropped ("1px solid" becomes "1pxsolid"), commas inside
        // parentheses still split, and empty segments are skipped.
        ArrayList<String> result = new ArrayList<>();
        StringBuffer buf = new StringBuffer();
        for (int i = 0, len = src.length(); i < len; i++) {
            char ch = src.charAt(i);
            switch (ch) {
                case ' ':
                    // ignore all the space characters
                    break;
                case ',':
                	if(buf.length() > 0){
                        result.add(buf.toString());
                        buf = new StringBuffer();
                	}
                    break;
                default:
                    buf.append(ch);
                    break;
            }
        }
        if (buf.length() > 0) {
            result.add(buf.toString());
        }
        return result.toArray(new String[result.size()]);
    }
    
    /**
     * split the text after the first "(" with "," as a separator, dropping
     * all spaces; a nested (...) group is kept as one value and a ")" outside
     * of such a group is skipped
     * "rgb(1, 2, 3)" will get {"1","2","3"}
     */
    public static String[] splitArguments(String src) {
        ArrayList<String> result = new ArrayList<>();
        StringBuffer buf = new StringBuffer();
        boolean bracket = false;
        int len = src.length();
        int start = 0;
        // Only the first '(' is skipped; without one, the whole string is split. Example:
        // "linear-gradient(to right, rgb(1,2,3), red)" gives {"toright","rgb(1,2,3)","red"}.
        int bracketStart = src.indexOf('(');
        if (bracketStart >= 0) {
            start = bracketStart + 1;
        }
        for (int i = start; i < len; i++) {
        	char ch = src.charAt(i);
            switch (ch) {
                case ' ':
                    // ignore all the space characters
                    break;
                case '(':
                    buf.append(ch);
                    bracket = true;
                	break;
                case ')':
                    // The ')' closing the outer call arrives with bracket false and is dropped; a
                    // nested group is emitted at its ')' even with no comma after it.
                    if(bracket){
                        buf.append(ch);
                        result.add(buf.toString());
                        buf = new StringBuffer();
                        bracket = false;
                    }
                    break;
                case ',':
                    if(bracket){
                        buf.append(ch);
                    }else if(buf.length() > 0){
                        result.add(buf.toString());
                        buf = new StringBuffer();
                    }
                    break;
                default:
                    buf.append(ch);
                    break;
            }
        }
        if (buf.length() > 0) {
            result.add(buf.toString());
        }
        return result.toArray(new String[result.size()]);
    }
    
    /**
     * remove all space characters
     * " rgb(1, 2, 3) linear-gradient(60deg, direction 90deg, red, yellow D 30%, blue)" will get
     * rgb(1,2,3)linear-gradient(60deg,direction90deg,red,yellowD30%,blue)
     */
    public static String removeSpaces(String src){
        // Only U+0020 is removed; tabs and newlines stay.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < src.length(); i++) {
            char ch = src.charAt(i);
            switch (ch) {
                case ' ':
                    break;
                default:
                    buf.append(ch);
                    break;
            }
        }
        return buf.toString();
    }
    
    /**
     * determine whether src is a color value
     */
    public static boolean isColor(String src){
    	// This is only a shape check: '#' first, or 'r'/'R' first with ')' last. The content is
    	// not validated, unlike ColorParser.isColor.
    	if(src == null || src.length() <=0){
    		return false;
    	}
    	char first = src.charAt(0);
    	char last = src.charAt(src.length()-1);
    	return '#' == first || (('r' == first || 'R' == first) && ')' == last);
    }
    
    /**
     * extract content in () and then remove quotes 
     * extractParenthesized("url(\"...\")") will return "...";
     * extractParenthesized("local('name')") will return "name";
     * returns null when src is null or has no "("
     */
    public static String extractParenthesized(String src){
        int first = src != null?src.indexOf('('):-1;
        if(first >= 0){
            // The first ')' ends the content, so a ')' inside the quotes cuts it short; a '(' with
            // no ')' makes substring throw StringIndexOutOfBoundsException.
            return CssParser.unquote(src.substring(first+1, src.indexOf(')')).trim());
        }
    	return null;
    }
}
