package com.renrevik.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.oro.text.perl.Perl5Util;

/**
 * String utilities used for string manipulation.
 *
 */
public class StringUtils {

    /**
     * Splits string into an array using the supplied regular expression
     */
    public static String[] splitToArray(String in, String delim) {
        // Keeps the order of splitToList.
        return splitToList(in,delim).toArray(new String[0]);
    }

    /**
     * Splits string into a List using the supplied regular expression
     */
    public static List<String> splitToList(String in, String delim) {
        Perl5Util lPerl = new Perl5Util();
        ArrayList<String> l = new ArrayList<String>();
        // delim is wrapped in '"' as the split expression, so it is read as a Perl5 regex. A '"'
        // inside it would end the expression.
        lPerl.split(l,"\""+delim+"\"",in);
        return l;
    }

    /**
     * Splits string into a trimmed List using the supplied regular expression
     */
    public static List<String> splitToTrimmedList(String in, String delim) {
        // Each piece is trimmed, and empty or whitespace-only pieces are dropped.
        Iterator i = splitToList(in,delim).iterator();
        ArrayList<String> l = new ArrayList<String>();
        while (i.hasNext()) {
            String item = trim((String)i.next());
            if (item.length()>0) {
                l.add(item);
            }
        }
        return l;
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String capitaliseAllWords(String in) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String replaceStringOnce(String text, String replace, String with) {
        throw new UnsupportedOperationException();
    }

    /**
     * Replaces all text instance
     * @param text original text to replace in
     * @param replace the text to replace
     * @param with the text to replace with
     * @return resulting text
     */
    public static String replaceString(String text, String replace, String with) {
        if (text == null) return null;

        String lRet = null;
        Perl5Util lPerl = new Perl5Util();
        // replace is used as a regex and with as the substitution, inside '#' delimiters. A '#' in
        // either argument ends that part of the expression.
        lRet = lPerl.substitute("s#" + replace + "#" + with + "#g",text);
        return lRet;
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String replaceString(String text, String replace, String with, int n) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String join(Object[] ary, String delimiter) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String join(Object[] ary, String delimiter, String pre, String post) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String join(Iterator itr, String delimiter) {
        throw new UnsupportedOperationException();
    }

    /**
     * Trims both leading and trailing whitespace from the
     * text passed in
     */
    public static String trim(String in) {
        // A null input throws NullPointerException. Whitespace is judged by
        // Character.isWhitespace, so "  a b \n" becomes "a b".
        StringBuffer sb = new StringBuffer(in);

        while (sb.length()>0 && Character.isWhitespace(sb.charAt(0))) {
            sb.deleteCharAt(0);
        }

        while (sb.length()>0 && Character.isWhitespace(sb.charAt(sb.length()-1))) {
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String trimEnd(String text, String delimiter) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static String trimStart(String text, String delimiter) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static int indexOfAny(String in, String[] ary) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented; always throws UnsupportedOperationException.
     */
    public static int lastIndexOfAny(String in, String[] ary) {
        throw new UnsupportedOperationException();
    }

    /** returns empty string if in is null */
    public static String defaultString(String in) {
        if (in == null) {
            return "";
        }
        return in;
    }

    /** returns def if in is null */
    public static String defaultString(String in, String def) {
        if (in == null) {
            return def;
        }
        return in;
    }

    /**
     * Returns input string with any HTML tags removed
     * @param pStr String to remove from
     * @return String string
     */
    public static String stripHtml(String pStr) {
        if (pStr == null) return null;

        String lRet = null;
        Perl5Util lPerl = new Perl5Util();
        // first remove all versions of new paragraphs and line breaks
        pStr = lPerl.substitute("s#</p>|<p>|<p/>|<br>|<br/>#\n#g",pStr);
        // then remove all tags
        lRet = lPerl.substitute("s#</?\\w+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)/?>##g",pStr);
        return lRet;
    }

    /**
     * Returns input string with any non Base64 chars removed
     * @param pStr String to remove from
     * @return String string
     */
    public static String stripNonBase64(String pStr) {
        if (pStr == null) return null;

        String lRet = null;
        Perl5Util lPerl = new Perl5Util();
        // Keeps only A-Z, a-z, 0-9, '+', '/' and '='. "ab c\r\n=" becomes "abc=".
        lRet = lPerl.substitute("s#([^A-Za-z0-9+/=]*)##g",pStr);
        return lRet;
    }

    /**
     * Ensures that the appropriate CDATA flags are inserted
     * into the string thereby maintaining conformance of the string to
     * the rules of CDATA sections
     */
    public static String formatForCDATA(String pStr) {
        if (pStr == null) return null;

        String lRet = null;
        Perl5Util lPerl = new Perl5Util();
        // Each "]]>" becomes "]]]]><![CDATA[>", which ends the section after "]]" and reopens it
        // before ">". "a]]>b" becomes "a]]]]><![CDATA[>b".
        lRet = lPerl.substitute("s#\\]\\]\\>#]]]]><![CDATA[>#g",pStr);
        return lRet;
    }

    public static final boolean isEmpty(String str) {
        // A whitespace-only string is not empty.
        return str == null || str.length() <= 0;
    }

    public static String ltrim(String source) {
        // A null source throws NullPointerException, as in rtrim and itrim.
        return source.replaceAll("^\\s+","");
    }

    public static String rtrim(String source) {
        return source.replaceAll("\\s+$","");
    }

    public static String itrim(String source) {
        // Collapses runs of two or more whitespace characters between word characters into one
        // space: "a   b" becomes "a b". Runs beside punctuation are left as they are.
        return source.replaceAll("\\b\\s{2,}\\b"," ");
    }

    public static String normalize(String source) {
        // Ends are trimmed before inner runs are collapsed.
        return itrim(ltrim(rtrim(source)));
    }

    public static String lrtrim(String source) {
        return ltrim(rtrim(source));
    }

    public static String getShortName(String name) {
        if (name == null) return null;
        if ( name.contains("&path=rep%3A%2F%2F") ){
        	// The one-argument decode uses the platform default charset.
        	name = URLDecoder.decode(name);
        }
        int index;
            // Cuts after the last '/', else the last '\\', else the first ':'. "a/b\\c" gives
            // "b\\c"; "x:y:z" gives "y:z". With none of these, the name is returned unchanged.
            index = name.lastIndexOf('/');
            if (index == -1) {
                index = name.lastIndexOf('\\');
            }
            if (index == -1) {
                index = name.indexOf(':');
            }
         if (index != -1) {
             name = name.substring(index + 1, name.length());
         }
        return name;
    }

    public static String getShortBracketName(String name) {
        // "{ns}local" becomes "local".
        return getShortCharName(name,'}');
    }

    public static String getShortCharName(String name, char c) {
        // A null name throws NullPointerException. Without c, the name is returned unchanged.
        int index = name.lastIndexOf(c);
        if (index != -1) {
            name = name.substring(index + 1, name.length());
        }
        return name;
    }

    public static String getNamespace(String pName) {
        String lNamespace = "";
        // "{ns}local" gives "ns". A name not starting with '{' gives "".
        if (pName.startsWith("{") && pName.indexOf("}") >= 0) {
            lNamespace = pName.substring(1,pName.indexOf("}"));
        }
        return lNamespace;
    }

    public static String getPath(String name) {
        if (name == null) return null;

        int index = name.lastIndexOf('/');
        index = Math.max(index,name.lastIndexOf('\\'));
        // Also counts the last "%2F". The cut lands before the '%', so "a%2Fb" gives "a".
        index = Math.max(index,name.lastIndexOf(URLEncoder.encode("/")));
        if (index != -1) {
            name = name.substring(0, index);
        }
        return name;
    }

    public static String relativize(String childPath, String parentPath) {
        // The parent is reduced to its directory first. For parent "x/y/f" and child "x/y/z", the
        // result is "/z" with the separator kept.
        parentPath = getPath(parentPath);

        if (!childPath.startsWith(parentPath)) {
            return childPath;
        }
        return childPath.substring(parentPath.length());
    }

    public static List<String> split(String str, String delimiter) {
        // Each character of delimiter is a separator, and empty tokens are skipped: "a,,b" with
        // "," gives [a, b].
        StringTokenizer tokens = new StringTokenizer(str, delimiter);
        List<String> result = new ArrayList<String>(tokens.countTokens());
        while (tokens.hasMoreTokens()) {
            result.add(tokens.nextToken());
        }
        return result;
    }

    public static String truncate(String string, int maxLength) {
        // A negative maxLength makes substring throw StringIndexOutOfBoundsException.
        if (string != null && string.length() > maxLength) {
            return string.substring(0, maxLength);
        }
        return string;
    }
}
