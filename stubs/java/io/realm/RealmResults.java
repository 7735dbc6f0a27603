// Stand-in for Realm's RealmResults (io.realm): the rows a RealmQuery found. In the in-memory
// stand-in it is a fixed list of unmanaged copies, taken when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Lacks Realm's sorting, change listeners and delete methods; its list of rows is fixed.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
