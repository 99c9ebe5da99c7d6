/*
 * Stand-in for the company's backend (which can't be had): the data store behind standin.StandInServer.
 * It is seeded from stubs/standin/seed.json and holds tables of rows (lists of maps of strings), the
 * uploaded files and a few settings, all in plain JDK types. The root map is registered with the
 * platform MBean server so that every copy of this class (Robolectric may load it once per sandbox)
 * works on the same data as the running server.
 */
package standin;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class Store {

    /** JMX face of the shared root: the MBean server hands the map itself to every class loader. */
    public interface Holder {
        Map<String, Object> getRoot();
    }

    private static final String NAME = "standin:type=Store";
    final Map<String, Object> root;

    private Store(Map<String, Object> root) {
        this.root = root;
    }

    /** The one store of this JVM, seeded on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized Store get() {
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(NAME);
            if (mbs.isRegistered(name)) {
                return new Store((Map<String, Object>) mbs.getAttribute(name, "Root"));
            }
            final Map<String, Object> root = new LinkedHashMap<String, Object>();
            Store store = new Store(root);
            store.reset();
            mbs.registerMBean(new StandardMBean(new Holder() {
                @Override
                public Map<String, Object> getRoot() {
                    return root;
                }
            }, Holder.class), name);
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in store: " + e, e);
        }
    }

    /** Lock to hold while reading or changing rows. */
    public Object lock() {
        return root;
    }

    /** Drops every change and reads the seed file again. */
    @SuppressWarnings("unchecked")
    public void reset() {
        synchronized (root) {
            root.clear();
            Map<String, Object> seed = (Map<String, Object>) plain(new Gson().fromJson(readSeed(), Map.class));
            seed.remove("_about");
            root.putAll(seed);
            root.put("files", new LinkedHashMap<String, Object>());
        }
    }

    private static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("/standin/seed.json");
            if (in != null) {
                try {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[4096];
                    InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                    for (int n; (n = reader.read(buf)) > 0; ) {
                        sb.append(buf, 0, n);
                    }
                    return sb.toString();
                } finally {
                    in.close();
                }
            }
            throw new IllegalStateException("standin/seed.json is not on the class path");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed not readable: " + e, e);
        }
    }

    /** Gson's maps and doubles become LinkedHashMap, ArrayList and strings. */
    @SuppressWarnings("unchecked")
    private static Object plain(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                m.put(e.getKey(), plain(e.getValue()));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<Object>();
            for (Object x : (List<Object>) o) {
                l.add(plain(x));
            }
            return l;
        }
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return o == null ? "" : o.toString();
    }

    /** The rows of a table (created empty when missing). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> rows(String table) {
        Object t = root.get(table);
        if (!(t instanceof List)) {
            t = new ArrayList<Map<String, Object>>();
            root.put(table, t);
        }
        return (List<Map<String, Object>>) t;
    }

    public Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : rows(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    public List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows(table)) {
            if (s(row, key).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    public int removeWhere(String table, String key, String value) {
        int n = 0;
        for (Iterator<Map<String, Object>> it = rows(table).iterator(); it.hasNext(); ) {
            if (s(it.next(), key).equals(value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** One more than the largest numeric value of key in the table. */
    public String nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(row, key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> config() {
        Object c = root.get("config");
        if (!(c instanceof Map)) {
            c = new LinkedHashMap<String, Object>();
            root.put("config", c);
        }
        return (Map<String, Object>) c;
    }

    /** The version the server calls current (the app is asked to update when it is older). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> version() {
        return (Map<String, Object>) config().get("version");
    }

    public void setVersion(String vnumber) {
        synchronized (root) {
            version().put("vnumber", vnumber);
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> files() {
        return (Map<String, Object>) root.get("files");
    }

    /** An uploaded file: kind is owner, driver, car or lybill. */
    public byte[] file(String kind, String id, String flag) {
        return (byte[]) files().get(kind + "/" + id + "/" + flag);
    }

    public void putFile(String kind, String id, String flag, byte[] bytes) {
        files().put(kind + "/" + id + "/" + flag, bytes);
    }

    public void removeFiles(String kind, String id) {
        for (Iterator<String> it = files().keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(kind + "/" + id + "/")) {
                it.remove();
            }
        }
    }

    public static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : v.toString();
    }
}
