// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The server's state: named tables of JSON rows. Each data file is an object of tables
 * ({"staff": [rows], ...}); a table named in several files holds the rows of all of them.
 */
public final class Tables {

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final AtomicLong nextId = new AtomicLong(90000);

    /** Loads every *.json file of the folder, in name order. */
    public static Tables load(Path folder) {
        Tables t = new Tables();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(folder, "*.json")) {
            dir.forEach(files::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.sort(null);
        for (Path file : files) {
            try {
                JSONObject content = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8),
                        Feature.OrderedField);
                for (String name : content.keySet()) {
                    JSONArray rows = content.getJSONArray(name);
                    for (int i = 0; i < rows.size(); i++) {
                        t.rows(name).add(rows.getJSONObject(i));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (RuntimeException e) {
                throw new IllegalStateException("bad data file " + file + ": " + e.getMessage(), e);
            }
        }
        return t;
    }

    /** The table's rows (live; an unknown table is empty). Hold the Tables lock to change them. */
    public synchronized List<JSONObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The rows for which the test holds, as a copy. */
    public synchronized List<JSONObject> where(String table, Predicate<JSONObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The rows whose field equals the value (compared as text), as a copy. */
    public List<JSONObject> where(String table, String key, Object value) {
        return where(table, row -> same(row.get(key), value));
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (JSONObject row : rows(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    /** The first row for which the test holds, or null. */
    public synchronized JSONObject find(String table, Predicate<JSONObject> test) {
        for (JSONObject row : rows(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Adds the row; when idKey is given and the row has none, it gets a new number there. */
    public synchronized JSONObject insert(String table, JSONObject row, String idKey) {
        if (idKey != null && (row.get(idKey) == null || row.getString(idKey).isEmpty())) {
            row.put(idKey, newId());
        }
        rows(table).add(row);
        return row;
    }

    /** Sets the given fields on every row whose key field equals the value; returns how many changed. */
    public synchronized int update(String table, String key, Object value, Map<String, Object> fields) {
        int n = 0;
        for (JSONObject row : rows(table)) {
            if (same(row.get(key), value)) {
                row.putAll(fields);
                n++;
            }
        }
        return n;
    }

    /** Removes the rows for which the test holds; returns how many went. */
    public synchronized int remove(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = rows(table);
        int before = rows.size();
        rows.removeIf(test);
        return before - rows.size();
    }

    public int remove(String table, String key, Object value) {
        return remove(table, row -> same(row.get(key), value));
    }

    /** A new number, unique for the life of the server, as text. */
    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    /** Values compare as text, so 12 and "12" are the same. */
    public static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(String.valueOf(a), String.valueOf(b));
    }

    /** One page of rows: pageIndex from 1 (0 is taken as 1), pageSize rows a page (0 or less: all). */
    public static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return rows;
        }
        int from = Math.max(pageIndex, 1) * pageSize - pageSize;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** Whether any of the row's fields contains the word (empty word: every row). */
    public static boolean matches(JSONObject row, String word, String... keys) {
        if (word == null || word.isEmpty()) {
            return true;
        }
        for (String key : keys) {
            String value = row.getString(key);
            if (value != null && value.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
