package com.telrozo.core.util;

/**
 * Turns the small Markdown of news articles into HTML for Html.fromHtml: **bold**, *italic* and
 * [text](url) links, one paragraph per line.
 */
public class MarkDownParse {

    /**
     * Each non-blank line becomes a paragraph; paragraphs are separated by a double line break.
     * E.g. "A **b**\n\nC" gives "A <b>b</b><br><br>C".
     */
    public static String formatAsHTMLWithDoubleLineBreak(String markdown) {
        StringBuilder html = new StringBuilder();
        for (String line : markdown.split("\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            if (html.length() > 0) {
                html.append("<br><br>");
            }
            html.append(formatLine(line.trim()));
        }
        return html.toString();
    }

    private static String formatLine(String line) {
        return line.replaceAll("\\[([^\\]]+)\\]\\(([^)]+)\\)", "<a href=\"$2\">$1</a>")
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("\\*(.+?)\\*", "<i>$1</i>");
    }
}
