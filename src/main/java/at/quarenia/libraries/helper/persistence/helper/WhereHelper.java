package at.quarenia.libraries.helper.persistence.helper;

import at.quarenia.libraries.helper.helper.StringHelper;

import java.util.Set;

/**
 * Static helper class to easen the writying of <i>where</i> clauses in queries.
 */
public class WhereHelper {

    /**
     * Column names are wrapped in square brackets and the operator is fixed here. The two %s take
     * the column and the formatted value, e.g. getPattern(">=") gives "[%s] >= %s".
     */
    private static String getPattern(String operator) {
        return "[%s] " + operator + " %s";
    }

    /**
     * Creates a <i>equal</i> statement like this.
     * [value] = '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @return Returns a SQLQuery-String.
     */
    public static String equals(String value, Object compare) {
        // A null compare yields null instead of a clause. E.g. equals("name", "O'Neil") gives
        // "[name] = 'O''Neil'" and equals("age", 5) gives "[age] = 5".
        if(compare == null) return null;
        return String.format(getPattern("="), value, formatValueForSql(compare));
    }

    /**
     * Creates a <i>equal</i> statement like this.
     * [value] = '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @param andOrOr If set to <b>true</b> the statements will be connected by an "AND".
     *                If set to <b>false</b> the statements will be connected by an "OR".
     * @return Returns a SQLQuery-String.
     */
    public static String equals(String value, Set<? extends Object> compare, boolean andOrOr) {
        // All set variants share querySet. Null elements are skipped and the result has no
        // surrounding parentheses, so wrap it with and() or or() before mixing it with other
        // clauses.
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return WhereHelper.equals(value, compare);
            }
        });
    }

    /**
     * Creates a <i>not equal</i> statement like this.
     * [value] <> '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @return Returns a SQLQuery-String.
     */
    public static String notEquals(String value, Object compare) {
        if(compare == null) return null;
        return String.format(getPattern("<>"), value, formatValueForSql(compare));
    }

    /**
     * Creates a <i>not equal</i> statement like this.
     * [value] <> '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @param andOrOr If set to <b>true</b> the statements will be connected by an "AND".
     *                If set to <b>false</b> the statements will be connected by an "OR".
     * @return Returns a SQLQuery-String.
     */
    public static String notEquals(String value, Set<? extends Object> compare, boolean andOrOr) {
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return notEquals(value, compare);
            }
        });
    }

    /**
     * Creates a <i>greater</i> statement like this.
     * [value] > '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @return Returns a SQLQuery-String.
     */
    public static String greater(String value, Object compare) {
        if(compare == null) return null;
        return String.format(getPattern(">"), value, formatValueForSql(compare));
    }

    /**
     * Creates a <i>greater</i> statement like this.
     * [value] > '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @param andOrOr If set to <b>true</b> the statements will be connected by an "AND".
     *                If set to <b>false</b> the statements will be connected by an "OR".
     * @return Returns a SQLQuery-String.
     */
    public static String greater(String value, Set<? extends Object> compare, boolean andOrOr) {
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return greater(value, compare);
            }
        });
    }

    /**
     * Creates a <i>less</i> statement like this.
     * [value] < '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @return Returns a SQLQuery-String.
     */
    public static String less(String value, Object compare) {
        if(compare == null) return null;
        return String.format(getPattern("<"), value, formatValueForSql(compare));
    }

    /**
     * Creates a <i>less</i> statement like this.
     * [value] < '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @param andOrOr If set to <b>true</b> the statements will be connected by an "AND".
     *                If set to <b>false</b> the statements will be connected by an "OR".
     * @return Returns a SQLQuery-String.
     */
    public static String less(String value, Set<? extends Object> compare, boolean andOrOr) {
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return less(value, compare);
            }
        });
    }

    /**
     * Creates a <i>greaterEqual</i> statement like this.
     * [value] >= '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @return Returns a SQLQuery-String.
     */
    public static String greaterOrEqual(String value, Object compare) {
        if(compare == null) return null;
        return String.format(getPattern(">="), value, formatValueForSql(compare));
    }

    /**
     * Creates a <i>greaterEqual</i> statement like this.
     * [value] >= '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @param andOrOr If set to <b>true</b> the statements will be connected by an "AND".
     *                If set to <b>false</b> the statements will be connected by an "OR".
     * @return Returns a SQLQuery-String.
     */
    public static String greaterOrEqual(final String value, Set<? extends Object> compare, boolean andOrOr) {
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return greaterOrEqual(value, compare);
            }
        });
    }

    /**
     * Creates a <i>lessEqual</i> statement like this.
     * [value] <= '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @return Returns a SQLQuery-String.
     */
    public static String lessOrEqual(String value, Object compare) {
        if(compare == null) return null;
        return String.format(getPattern("<="), value, formatValueForSql(compare));
    }

    /**
     * Creates a <i>lessEqual</i> statement like this.
     * [value] <= '...'
     * @param value Parameter name
     * @param compare The String to compare
     * @param andOrOr If set to <b>true</b> the statements will be connected by an "AND".
     *                If set to <b>false</b> the statements will be connected by an "OR".
     * @return Returns a SQLQuery-String.
     */
    public static String lessOrEqual(final String value, Set<? extends Object> compare, boolean andOrOr) {
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return lessOrEqual(value, compare);
            }
        });
    }

    /**
     * Connects multiple queries with an AND.
     * (query1 AND query2 AND query3 ... )
     */
    public static String and(String... queries) {
        // Returns null when no queries are given or the joined text is empty. The parentheses let
        // the result nest inside another and() or or().
        if(queries == null || queries.length <= 0) return null;
        String whereClause = StringHelper.format(" AND ", queries);
        if(whereClause == null || whereClause.length() <= 0) return null;
        return String.format("(%s)", whereClause);
    }

    /**
     * Connects multiple queries with an OR.
     * (query1 OR query2 OR query3 ... )
     */
    public static String or(String... queries) {
        // Same rules as and(), joined with OR instead.
        if(queries == null || queries.length <= 0) return null;
        String whereClause = StringHelper.format(" OR ", queries);
        if(whereClause == null || whereClause.length() <= 0) return null;
        return String.format("(%s)", whereClause);
    }

    /**
     * Creates a <i>like</i> statement like this.
     * value LIKE '%...%'
     * @param value Parameter name
     * @param compare The String to compare
     * @return Returns a SQLQuery-String.
     */
    public static String like(String value, Object compare) {
        // Unlike the comparison helpers, the column is not bracketed. %% in the format is a
        // literal percent, so like("name", "ab") gives "name LIKE '%ab%'". Only single quotes are
        // doubled; % and _ inside compare still act as LIKE wildcards.
        if(compare == null) return null;
        return String.format("%s LIKE '%%%s%%'", value, String.valueOf(compare).replace("'", "''"));
    }

    /**
     * Negated form of like(). A null compare yields null.
     */
    public static String notLike(String value, Object compare) {
        if(compare == null) return null;
        return String.format("%s NOT LIKE '%%%s%%'", value, String.valueOf(compare).replace("'", "''"));
    }

    /**
     * Each element becomes its own NOT LIKE clause, joined by AND when andOrOr is true, else by
     * OR.
     */
    public static String notLike(String value, Set<? extends Object> compare, boolean andOrOr) {
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return notLike(value, compare);
            }
        });
    }

    public static String like(String value, Set<? extends Object> compare, boolean andOrOr) {
        return querySet(value, compare, andOrOr, new QueryCallback() {
            @Override
            public String onQuery(String value, Object compare) {
                return like(value, compare);
            }
        });
    }

    private static interface QueryCallback {
        public String onQuery(String value, Object compare);
    }

    /**
     * Returns null for a null set, an empty set, or a set holding only nulls. Each element is
     * passed on as its toString(), so formatValueForSql always sees a String and quotes it: the
     * set {5} gives "[age] = '5'", not "[age] = 5".
     */
    private static String querySet(String value, Set<? extends Object> compare, boolean andOrOr, QueryCallback callback) {
        if(compare == null || callback == null) return null;
        StringBuilder builder = null;

        for(Object o : compare) {
            if(o != null) {
                if(builder != null) {
                    // The separator goes before every clause but the first.
                    builder.append(andOrOr ? " AND " : " OR ");
                }
                else builder = new StringBuilder();
                builder.append(callback.onQuery(value, o.toString()));
            }
        }

        if(builder != null) return builder.toString();
        return null;
    }

    /**
     * Returns a string which lets us use the objects content in an sql query.
     * If its a String or a Character it returns: '<object>'.
     * Else it returns: <object>
     */
    private static String formatValueForSql(Object value) {
        if(value == null) return "";
        Class clazz = value.getClass();
        // This is an exact class match, so only String and Character are quoted, with single
        // quotes doubled. Numbers and Booleans are written bare, e.g. 3.5 gives 3.5 and true gives
        // true.
        if(clazz == String.class || clazz == Character.class) {
            return String.format("'%s'", value.toString().replace("'", "''"));
        }
        return String.format("%s", value);
    }


}
