/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * A subscription filter, checked against each published event of the subscribed type. Form:
 * comparisons of a field (a path such as "lines[0].item" or "_env.trackId") with a string
 * ("..." or '...'), a number, true or false, using = == != <> < <= > >=, joined with && || !
 * (or and, or, not) and parentheses. A bare field is true when it is set (and not false). A
 * comparison with a field that is not set is false.
 */
package COM.activesw.api.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Compiles the filter text in two passes. tokenize turns the text into operator strings,
 * parentheses, and Literal or Field nodes. A recursive-descent parser then builds a tree in which
 * || binds loosest, then &&, then !, and at most one comparison between two primaries binds
 * tightest; any tokens left over are rejected. matches evaluates the tree against an event, and a
 * Field node whose lookup throws yields null. compare orders two values numerically when one of
 * them is a Number and both parse as numbers, and otherwise by their string forms.
 */
class BrokerFilter
{
    private static final List COMPARISONS = java.util.Arrays.asList(new String[] { "=", "==", "!=", "<>", "<", "<=", ">", ">=" });

    private final String text;
    private final List tokens = new ArrayList();
    private int pos;
    private Node root;

    private BrokerFilter(String text)
    {
        this.text = text;
    }

    /** Parses a filter; null or blank gives null (every event matches). */
    static BrokerFilter parse(String text) throws BrokerException
    {
        if (text == null || text.trim().length() == 0)
        {
            return null;
        }
        BrokerFilter filter = new BrokerFilter(text);
        filter.tokenize();
        filter.root = filter.parseOr();
        if (filter.pos != filter.tokens.size())
        {
            throw new BrokerException("Bad filter '" + text + "' near '" + filter.tokens.get(filter.pos) + "'");
        }
        return filter;
    }

    boolean matches(BrokerEvent event)
    {
        return truth(root.eval(event));
    }

    // ------------------------------------------------------------------ evaluation

    private interface Node
    {
        Object eval(BrokerEvent event);
    }

    private static class Literal implements Node
    {
        final Object value;

        Literal(Object value)
        {
            this.value = value;
        }

        public Object eval(BrokerEvent event)
        {
            return value;
        }
    }

    private static class Field implements Node
    {
        final String path;

        Field(String path)
        {
            this.path = path;
        }

        public Object eval(BrokerEvent event)
        {
            try
            {
                return event.valueAt(path);
            }
            catch (BrokerException e)
            {
                return null;
            }
        }
    }

    private static class Op implements Node
    {
        final String op;
        final Node left;
        final Node right;

        Op(String op, Node left, Node right)
        {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        public Object eval(BrokerEvent event)
        {
            if (op.equals("!"))
            {
                return Boolean.valueOf(!truth(left.eval(event)));
            }
            if (op.equals("&&"))
            {
                return Boolean.valueOf(truth(left.eval(event)) && truth(right.eval(event)));
            }
            if (op.equals("||"))
            {
                return Boolean.valueOf(truth(left.eval(event)) || truth(right.eval(event)));
            }
            Object a = left.eval(event);
            Object b = right.eval(event);
            if (a == null || b == null)
            {
                return Boolean.FALSE;
            }
            int c = compare(a, b);
            boolean result;
            if (op.equals("=") || op.equals("=="))
            {
                result = c == 0;
            }
            else if (op.equals("!=") || op.equals("<>"))
            {
                result = c != 0;
            }
            else if (op.equals("<"))
            {
                result = c < 0;
            }
            else if (op.equals("<="))
            {
                result = c <= 0;
            }
            else if (op.equals(">"))
            {
                result = c > 0;
            }
            else
            {
                result = c >= 0;
            }
            return Boolean.valueOf(result);
        }
    }

    private static boolean truth(Object v)
    {
        if (v instanceof Boolean)
        {
            return ((Boolean) v).booleanValue();
        }
        return v != null;
    }

    private static int compare(Object a, Object b)
    {
        Double da = number(a);
        Double db = number(b);
        if (da != null && db != null && (a instanceof Number || b instanceof Number))
        {
            return da.compareTo(db);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Double number(Object v)
    {
        if (v instanceof Number)
        {
            return new Double(((Number) v).doubleValue());
        }
        try
        {
            return Double.valueOf(String.valueOf(v).trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    // ------------------------------------------------------------------ parsing

    private void tokenize() throws BrokerException
    {
        int i = 0;
        int n = text.length();
        while (i < n)
        {
            char c = text.charAt(i);
            if (Character.isWhitespace(c))
            {
                i++;
            }
            else if (c == '"' || c == '\'')
            {
                int end = text.indexOf(c, i + 1);
                if (end == -1)
                {
                    throw new BrokerException("Bad filter '" + text + "': unclosed string");
                }
                tokens.add(new Literal(text.substring(i + 1, end)));
                i = end + 1;
            }
            else if ("()".indexOf(c) != -1)
            {
                tokens.add(String.valueOf(c));
                i++;
            }
            else if ("=!<>&|".indexOf(c) != -1)
            {
                String two = i + 1 < n ? text.substring(i, i + 2) : "";
                if (two.equals("==") || two.equals("!=") || two.equals("<>") || two.equals("<=") || two.equals(">=")
                        || two.equals("&&") || two.equals("||"))
                {
                    tokens.add(two);
                    i += 2;
                }
                else if (c == '&' || c == '|')
                {
                    throw new BrokerException("Bad filter '" + text + "' at '" + c + "'");
                }
                else
                {
                    tokens.add(String.valueOf(c));
                    i++;
                }
            }
            else
            {
                int start = i;
                while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || "_.[]-+:".indexOf(text.charAt(i)) != -1))
                {
                    i++;
                }
                if (i == start)
                {
                    throw new BrokerException("Bad filter '" + text + "' at '" + c + "'");
                }
                String word = text.substring(start, i);
                String lower = word.toLowerCase();
                if (lower.equals("and"))
                {
                    tokens.add("&&");
                }
                else if (lower.equals("or"))
                {
                    tokens.add("||");
                }
                else if (lower.equals("not"))
                {
                    tokens.add("!");
                }
                else if (lower.equals("true") || lower.equals("false"))
                {
                    tokens.add(new Literal(Boolean.valueOf(lower)));
                }
                else if (Character.isDigit(word.charAt(0)) || word.charAt(0) == '-' || word.charAt(0) == '+')
                {
                    tokens.add(new Literal(number(word)));
                }
                else
                {
                    tokens.add(new Field(word));
                }
            }
        }
    }

    private Object peek()
    {
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private Node parseOr() throws BrokerException
    {
        Node left = parseAnd();
        while ("||".equals(peek()))
        {
            pos++;
            left = new Op("||", left, parseAnd());
        }
        return left;
    }

    private Node parseAnd() throws BrokerException
    {
        Node left = parseNot();
        while ("&&".equals(peek()))
        {
            pos++;
            left = new Op("&&", left, parseNot());
        }
        return left;
    }

    private Node parseNot() throws BrokerException
    {
        if ("!".equals(peek()))
        {
            pos++;
            return new Op("!", parseNot(), null);
        }
        Node left = parsePrimary();
        Object t = peek();
        if (t instanceof String && COMPARISONS.contains(t))
        {
            pos++;
            return new Op((String) t, left, parsePrimary());
        }
        return left;
    }

    private Node parsePrimary() throws BrokerException
    {
        Object t = peek();
        if (t == null)
        {
            throw new BrokerException("Bad filter '" + text + "': unexpected end");
        }
        pos++;
        if ("(".equals(t))
        {
            Node inner = parseOr();
            if (!")".equals(peek()))
            {
                throw new BrokerException("Bad filter '" + text + "': missing ')'");
            }
            pos++;
            return inner;
        }
        if (t instanceof Node)
        {
            Literal lit = t instanceof Literal ? (Literal) t : null;
            if (lit != null && lit.value == null)
            {
                throw new BrokerException("Bad filter '" + text + "': bad number");
            }
            return (Node) t;
        }
        throw new BrokerException("Bad filter '" + text + "' at '" + t + "'");
    }
}
