// Stand-in for Realm's RealmQuery (io.realm): conditions on the fields of one model class, run
// against the in-memory rows of a realm. Conditions in a row must all hold; or() starts another
// group of conditions, and a row is found when any group holds. An or() or and() with no condition
// after it adds nothing.
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean matches(RealmModel row);
    }

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final ModelInfo info;
    private final List<List<Condition>> groups = new ArrayList<>();
    private List<Condition> group = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.info = ModelInfo.of(clazz);
    }

    /** Rows whose String field equals value exactly. */
    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        checkStringField(fieldName);
        group.add(new Condition() {
            @Override
            public boolean matches(RealmModel row) {
                Object stored = info.get(row, fieldName);
                return value == null ? stored == null : value.equals(stored);
            }
        });
        return this;
    }

    /**
     * Rows whose String field matches pattern, where * stands for any run of characters and ? for
     * one character; case counts.
     */
    public RealmQuery<E> like(final String fieldName, String pattern) {
        checkStringField(fieldName);
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*' || c == '?') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        final Pattern compiled = Pattern.compile(regex.toString(), Pattern.DOTALL);
        group.add(new Condition() {
            @Override
            public boolean matches(RealmModel row) {
                Object stored = info.get(row, fieldName);
                return stored != null && compiled.matcher((String) stored).matches();
            }
        });
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        if (!group.isEmpty()) {
            groups.add(group);
            group = new ArrayList<>();
        }
        return this;
    }

    /** Keeps the first found row for each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        info.field(fieldName);
        distinctFields.add(fieldName);
        return this;
    }

    /**
     * The rows are read once, here, unlike Realm, whose results from findAll keep updating as the
     * realm changes.
     */
    public RealmResults<E> findAll() {
        List<List<Condition>> all = new ArrayList<>(groups);
        if (!group.isEmpty()) {
            all.add(group);
        }
        List<E> found = new ArrayList<>();
        Set<List<Object>> seen = new HashSet<>();
        for (RealmModel row : realm.rows(clazz)) {
            if (!matches(all, row)) {
                continue;
            }
            if (!distinctFields.isEmpty()) {
                List<Object> key = new ArrayList<>();
                for (String fieldName : distinctFields) {
                    key.add(info.get(row, fieldName));
                }
                if (!seen.add(key)) {
                    continue;
                }
            }
            found.add(clazz.cast(info.copy(row)));
        }
        return new RealmResults<>(found);
    }

    /** The first found row, or null. */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean matches(List<List<Condition>> groups, RealmModel row) {
        if (groups.isEmpty()) {
            return true;
        }
        for (List<Condition> conditions : groups) {
            boolean all = true;
            for (Condition condition : conditions) {
                if (!condition.matches(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private void checkStringField(String fieldName) {
        if (info.field(fieldName).getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field");
        }
    }
}
