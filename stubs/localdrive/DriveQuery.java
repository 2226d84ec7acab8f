// Local stand-in for the Google Drive server (which can't be reached here), written from the app's
// calls: the files.list search query (the `q` parameter) of the Drive v3 REST API, as far as the app
// uses it: conditions on name and mimeType (=, !=, contains) and 'id' in parents, joined by "and".
package localdrive;

import java.util.ArrayList;
import java.util.List;

/** A parsed files.list query; {@link #matches} tells whether a stored file satisfies it. */
final class DriveQuery {

    /** One condition: field op value, or value in parents. */
    private static final class Condition {
        final String field;
        final String op;
        final String value;

        Condition(String field, String op, String value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    private final List<Condition> conditions = new ArrayList<>();

    /** Parses q; a null or blank q matches every file. Throws IllegalArgumentException on bad syntax. */
    static DriveQuery parse(String q) {
        DriveQuery query = new DriveQuery();
        if (q == null || q.trim().isEmpty()) {
            return query;
        }
        List<String> tokens = tokenize(q);
        int i = 0;
        while (true) {
            if (i + 3 > tokens.size()) {
                throw new IllegalArgumentException("Invalid Value: " + q);
            }
            String first = tokens.get(i), op = tokens.get(i + 1), last = tokens.get(i + 2);
            // Only name and mimeType comparisons and 'id' in parents, joined by and, parse here.
            // Drive also takes or, not, brackets and fields such as trashed or modifiedTime, which
            // here throw IllegalArgumentException and so give a 400.
            if (op.equalsIgnoreCase("in") && isLiteral(first) && last.equals("parents")) {
                query.conditions.add(new Condition("parents", "in", literal(first)));
            } else if ((first.equals("name") || first.equals("mimeType")) && isLiteral(last)
                    && (op.equals("=") || op.equals("!=") || op.equals("contains"))) {
                query.conditions.add(new Condition(first, op, literal(last)));
            } else {
                throw new IllegalArgumentException("Invalid Value: " + q);
            }
            i += 3;
            if (i == tokens.size()) {
                return query;
            }
            if (!tokens.get(i).equalsIgnoreCase("and")) {
                throw new IllegalArgumentException("Invalid Value: " + q);
            }
            i++;
        }
    }

    boolean matches(String name, String mimeType, List<String> parents) {
        for (Condition c : conditions) {
            boolean ok;
            if (c.op.equals("in")) {
                ok = parents.contains(c.value);
            } else {
                String actual = c.field.equals("name") ? name : mimeType;
                if (c.op.equals("=")) {
                    ok = c.value.equals(actual);
                } else if (c.op.equals("!=")) {
                    ok = !c.value.equals(actual);
                } else {
                    // Any substring of the name matches here, while Drive's contains on name
                    // matches only prefixes: for a file named savingsbackup, 'backup' matches here
                    // but not on Drive.
                    ok = actual != null && actual.contains(c.value);
                }
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** Splits q into words, operators and quoted literals (kept with their leading quote). */
    private static List<String> tokenize(String q) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < q.length()) {
            char ch = q.charAt(i);
            if (Character.isWhitespace(ch)) {
                i++;
            } else if (ch == '\'') {
                // a literal: backslash escapes the next character (\' and \\)
                StringBuilder sb = new StringBuilder("'");
                i++;
                while (i < q.length() && q.charAt(i) != '\'') {
                    if (q.charAt(i) == '\\' && i + 1 < q.length()) {
                        i++;
                    }
                    sb.append(q.charAt(i++));
                }
                if (i == q.length()) {
                    throw new IllegalArgumentException("Invalid Value: " + q);
                }
                i++;
                tokens.add(sb.toString());
            } else if (ch == '=') {
                tokens.add("=");
                i++;
            } else if (ch == '!' && q.startsWith("!=", i)) {
                tokens.add("!=");
                i += 2;
            } else if (Character.isLetterOrDigit(ch) || ch == '_') {
                int start = i;
                while (i < q.length() && (Character.isLetterOrDigit(q.charAt(i)) || q.charAt(i) == '_')) {
                    i++;
                }
                tokens.add(q.substring(start, i));
            } else {
                throw new IllegalArgumentException("Invalid Value: " + q);
            }
        }
        return tokens;
    }

    private static boolean isLiteral(String token) {
        return token.startsWith("'");
    }

    private static String literal(String token) {
        return token.substring(1);
    }
}
