package nl.teltevex.topogps.tools;

public class StringTools {

    /**
     * Removes every character that occurs in characters from both ends of string.
     */
    public static String trimStringWithCharactersInString(String string, String characters) {
        int start = 0;
        int end = string.length();
        while (start < end && characters.indexOf(string.charAt(start)) >= 0) start++;
        while (end > start && characters.indexOf(string.charAt(end - 1)) >= 0) end--;
        return string.substring(start, end);
    }
}
