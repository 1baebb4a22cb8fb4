// Stand-in for the app's "Nikaah_Service" server (its servlets), which can't be had.
// A small in-memory HTTP server written from the app's own calls: the app reaches it through
// the JVM proxy setting (http.proxyHost/http.proxyPort) and it routes by the servlet name,
// the last path segment. Seeded from stubs/server/seed.txt (accounts and the notice).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;

public class NikaahServer {
    static final String[] REC = {"name", "age", "gender", "height", "education", "mi", "fname", "mname", "gname",
            "ori", "curr", "bro", "sis", "area", "village", "taluka", "district", "state", "fathersno", "userid", "pwd",
            "secans", "dob", "imagename", "image", "status", "entrydate"};
    static final String[] EDIT = {"education", "mi", "fname", "mname", "gname", "ori", "curr", "bro", "sis", "area",
            "village", "taluka", "district", "state", "fathersno", "dob"};
    static final String[] KEY = {"name", "age", "education", "district", "state"};
    static final String[] LIKE = {"namel", "educationl", "agel", "districtl", "statel",
            "namelb", "educationlb", "agelb", "districtlb", "statelb"};
    // education groups as FrontActivity counts them; everything else is "op"
    static final String[][] GROUPS = {
            {"ep", "Engineering BTech and BArch, BE", "MTech, ME"},
            {"mp", "Bachelors in Dental Surgeon", "Bachelor of Medicine and Bachelor of Surgery", "BHMS", "BAMS"},
            {"bap", "Bachelors of Arts", "Bachelors of Commerce", "Bachelors of Science", "MA", "MCom", "MSc",
                    "Arts Psychology and Sociology"},
            {"pp", "D Pharmacy", "B Pharmacy", "M Pharmacy", "Nursing BSc and MSc in Nursing"},
            {"isp", "Aalim/Aalima", "Hafiz/Hafiza", "Mufti(Scholar of Islam)", "Hafiz and Qari", "Daaiya course"},
            {"tp", "Education Teaching BEd", "Education Teaching MEd"},
            {"sp", "Less than 10th", "Upto 10th", "Upto 11th", "Upto 12th"},
            {"cp", "Computer Application BCA", "Computer Application MCA"},
            {"lp", "Law BALLB or LLB"},
            {"ap", "Fine Arts BFA", "Designing Fashion Interior Web", "Mass communication Journalism BJMC"}};
    static final String[] GROUP_KEYS = {"ep", "mp", "bap", "pp", "isp", "tp", "sp", "cp", "lp", "ap", "op"};

    static final List<Map<String, Object>> male = new ArrayList<>(), female = new ArrayList<>(),
            deleted = new ArrayList<>(), likes = new ArrayList<>(), accounts = new ArrayList<>();
    static final Map<String, Object> notice = new LinkedHashMap<>();
    static int lastIdm;
    static HttpServer server;

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("http.proxyPort"));
        start(port);
        System.out.println("NikaahServer stand-in on 127.0.0.1:" + port);
        try {
            Thread.currentThread().join(); // serve until killed
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        reset();
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return; // another class loader's copy already serves this port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.createContext("/", NikaahServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "nikaah-server");
            t.setDaemon(true);
            return t;
        }));
        Thread t = new Thread(s::start); // started from a daemon thread, the server's dispatcher is a daemon too,
        t.setDaemon(true);                // so it never keeps a finished test or start run alive
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    /** Empties all tables and loads the seed again. */
    public static synchronized void reset() {
        male.clear(); female.clear(); deleted.clear(); likes.clear(); accounts.clear(); notice.clear();
        lastIdm = 0;
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/server/seed.txt"), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f[0].equals("account")) accounts.add(map("name", f[1], "userid", f[2], "pwd", f[3], "desg", f[4]));
                else if (f[0].equals("notice")) notice.putAll(map("msg", f[1], "version", f[2]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            Object out;
            synchronized (NikaahServer.class) {
                out = serve(name, p);
            }
            if (out instanceof byte[]) {
                byte[] b = (byte[]) out;
                send(ex, 200, b.length > 0 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
            } else if (out != null) {
                if (name.startsWith("LoginServlet") || name.equals("CheckDeletedProfileReason"))
                    ex.getResponseHeaders().set("Cache-Control", "no-store");
                send(ex, 200, "application/json; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else send(ex, 404, null, new byte[0]);
        } catch (RuntimeException e) {
            send(ex, 400, null, new byte[0]);
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Answers one servlet call: a JSON string, photo bytes, or null (404). */
    static Object serve(String name, Map<String, String> p) {
        if (name.startsWith("ChangeOf")) return change(name, p);
        switch (name) {
            case "GetAllNoticeboard":
                return ok(notice);
            case "LoginServletVolmems":
                for (Map<String, Object> a : accounts)
                    if (eq(a, p, "userid", "pwd") && str(a, "desg").equalsIgnoreCase(p.getOrDefault("desg", "")))
                        return ok(a);
                return fail();
            case "GetAllVolunteers": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : accounts)
                    if (str(a, "desg").equalsIgnoreCase("VOLUNTEER")) out.add(map("name", a.get("name"), "userid", a.get("userid")));
                return ok(out);
            }
            case "LoginServletMALE":
            case "LoginServletFEMALE":
                for (Map<String, Object> r : name.endsWith("FEMALE") ? female : male)
                    if (eq(r, p, "userid", "pwd")) return ok(r);
                return fail();
            case "CheckDeletedProfileReason":
                for (Map<String, Object> r : deleted)
                    if (eq(r, p, "userid", "pwd")) return ok(map("reason", r.get("reason")));
                return fail();
            case "GetAllDistinctMale":
                return ok(List.of(map("count", male.size())));
            case "GetAllDistinctFemale":
                return ok(List.of(map("count", female.size())));
            case "GetAllDistinctVillages":
            case "GetAllDistinctTaluka":
            case "GetAllDistinctDistrict":
            case "GetAllDistinctState": {
                String k = name.substring(14).toLowerCase().replace("villages", "village");
                Set<String> set = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                for (Map<String, Object> r : profiles()) if (!str(r, k).isEmpty()) set.add(str(r, k));
                List<Object> out = new ArrayList<>();
                for (String v : set) out.add(map(k, v));
                return ok(out);
            }
            case "GetAllDetailEducation": {
                Map<String, Object> c = new LinkedHashMap<>();
                for (String g : GROUP_KEYS) c.put(g, 0);
                for (Map<String, Object> r : profiles()) c.merge(group(str(r, "education")), 1, (a, b) -> (Integer) a + (Integer) b);
                return ok(List.of(c));
            }
            case "GetAllDemoShort1":
            case "GetAllDemoShort2":
            case "GetAllDemoShort3":
            case "GetAllDemoShort4": {
                // 1: ep, 2: mp + pp, 3: bap, 4: all other groups
                int i = name.charAt(15) - '1';
                List<String> want = i < 3 ? List.of(List.of("ep"), List.of("mp", "pp"), List.of("bap")).get(i) : null;
                return ok(rows(profiles(), r -> {
                    String g = group(str(r, "education"));
                    return want == null ? !List.of("ep", "mp", "pp", "bap").contains(g) : want.contains(g);
                }));
            }
            case "GetAllMaleShort":
                return ok(rows(male, r -> true));
            case "GetAllFeMaleShort":
                return ok(rows(female, r -> true));
            case "GetAllDeletedShort":
                return ok(rows(deleted, r -> true));
            case "GetAllShortbyEduMale":
            case "GetAllShortbyEduFemale":
                return ok(rows(name.endsWith("Female") ? female : male,
                        r -> str(r, "education").equals(p.getOrDefault("education", ""))));
            case "GetAllShortbyStateMale":
            case "GetAllShortbyStateFemale":
                return ok(rows(name.endsWith("Female") ? female : male,
                        r -> str(r, "state").trim().equalsIgnoreCase(p.getOrDefault("state", "").trim())));
            case "GetAllShortbyHeightMale":
            case "GetAllShortbyHeightFemale": {
                double h = inches(p.getOrDefault("height", ""));
                return ok(rows(name.endsWith("Female") ? female : male, r -> h >= 0 && inches(str(r, "height")) > h));
            }
            case "Displayimageservlet2":
            case "Displayimageservlet3":
                // by idm among the male (2) / female (3) profiles
                for (Map<String, Object> r : name.endsWith("3") ? female : male)
                    if (str(r, "idm").equals(p.get("idm"))) return photo(r);
                return null;
            case "DisplayimageservletDemo":
            case "DisplayimageservletDemoFemale":
                for (Map<String, Object> r : name.endsWith("Female") ? female : male)
                    if (eq(r, p, KEY)) return photo(r);
                return null;
            case "newGetSingleUser":
            case "newGetSingleUserFe":
            case "newGetSingleUserDeleted": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> r : name.endsWith("Fe") ? female : name.endsWith("Deleted") ? deleted : male)
                    if (eq(r, p, KEY)) out.add(r);
                return out.isEmpty() ? fail() : ok(out);
            }
            case "pmRegisterServlet": {
                for (Map<String, Object> l : likes) if (eq(l, p, LIKE)) return fail();
                Map<String, Object> l = new LinkedHashMap<>();
                for (String k : LIKE) l.put(k, p.getOrDefault(k, ""));
                l.put("perfectmatch", "N");
                likes.add(l);
                return ok(map());
            }
            case "UpdatePerfectMatchServlet": {
                int n = 0;
                for (Map<String, Object> l : likes) if (eq(l, p, LIKE)) { l.put("perfectmatch", "Y"); n++; }
                return done(n);
            }
            case "GetAllLikedYouShort":
            case "GetAllYouLikedShort": {
                boolean likedYou = name.equals("GetAllLikedYouShort");
                String me = likedYou ? "l" : "lb", other = likedYou ? "lb" : "l";
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> l : likes) {
                    boolean mine = true;
                    for (String k : KEY) mine &= str(l, k + me).equals(p.getOrDefault(k + me, ""));
                    if (mine) {
                        Map<String, Object> r = new LinkedHashMap<>();
                        for (String k : KEY) r.put(k, l.get(k + other));
                        out.add(r);
                    }
                }
                return ok(out);
            }
            case "GetAllPerfectMatchServlet":
            case "GetAllPerfectMatchServlet2": {
                String k = name.endsWith("2") ? "namel" : "namelb";
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> l : likes) if (eq(l, p, k, "perfectmatch")) out.add(l);
                return ok(out);
            }
            case "newRegisterServlet": {
                List<Map<String, Object>> t = table(p.get("gender"));
                if (t == null || taken(p.get("userid"))) return fail();
                Map<String, Object> r = new LinkedHashMap<>();
                for (String k : REC) r.put(k, p.getOrDefault(k, ""));
                r.put("imagename", p.get("userid") + ".jpg");
                r.put("status", "active");
                r.put("entrydate", LocalDate.now().toString());
                r.put("idm", ++lastIdm);
                t.add(r);
                return ok(map());
            }
            case "newEditProfileServlet":
            case "newEditProfileServletfemale": {
                int n = 0;
                for (Map<String, Object> r : name.endsWith("female") ? female : male)
                    if (eq(r, p, "userid", "pwd")) {
                        for (String k : EDIT) if (p.containsKey(k)) r.put(k, p.get(k));
                        n++;
                    }
                return done(n);
            }
            case "ChangePassword": {
                List<Map<String, Object>> t = table(p.get("gender"));
                int n = 0;
                if (t != null) for (Map<String, Object> r : t) if (eq(r, p, "userid", "secans")) { r.put("pwd", p.get("newpwd")); n++; }
                return done(n);
            }
            case "newDeleteProfileServlet":
            case "newDeleteProfileServletVolunteer": {
                List<Map<String, Object>> t = table(p.get("gender"));
                int n = 0;
                if (t != null) for (Map<String, Object> r : new ArrayList<>(t))
                    if (eq(r, p, "userid", "pwd")) {
                        boolean own = name.equals("newDeleteProfileServlet");
                        t.remove(r);
                        r.put("reason", own ? "Self_Deleted" : p.getOrDefault("reason", ""));
                        r.put("dby", own ? r.get("name") : p.getOrDefault("dby", ""));
                        deleted.add(r);
                        n++;
                    }
                return done(n);
            }
            case "newRegisterServletRestore":
                for (Map<String, Object> r : deleted)
                    if (eq(r, p, "userid")) {
                        List<Map<String, Object>> t = table(str(r, "gender"));
                        if (t == null || taken(str(r, "userid"))) return fail();
                        deleted.remove(r);
                        r.remove("reason");
                        r.remove("dby");
                        t.add(r);
                        return ok(map());
                    }
                return fail();
            default:
                return null;
        }
    }

    /** ChangeOfName/Age/Height/Image/Gender (+Female): the record found by fathersno + secans + pwd. */
    static Object change(String name, Map<String, String> p) {
        boolean fem = name.endsWith("Female");
        String f = name.substring(8, name.length() - (fem ? 6 : 0)).toLowerCase(), v = p.get(f);
        if (!List.of("name", "age", "height", "image", "gender").contains(f)) return null;
        List<Map<String, Object>> t = fem ? female : male, to = f.equals("gender") ? table(v) : t;
        int n = 0;
        if (v != null && to != null) for (Map<String, Object> r : new ArrayList<>(t))
            if (eq(r, p, "fathersno", "secans", "pwd")) {
                r.put(f, v);
                if (to != t) {
                    t.remove(r);
                    to.add(r);
                }
                n++;
            }
        return done(n);
    }

    static List<Map<String, Object>> table(String gender) {
        return "male".equalsIgnoreCase(gender) ? male : "female".equalsIgnoreCase(gender) ? female : null;
    }

    static List<Map<String, Object>> profiles() {
        List<Map<String, Object>> all = new ArrayList<>(male);
        all.addAll(female);
        return all;
    }

    static boolean taken(String userid) {
        for (Map<String, Object> r : profiles()) if (str(r, "userid").equals(userid)) return true;
        return false;
    }

    static String group(String education) {
        for (String[] g : GROUPS)
            for (int i = 1; i < g.length; i++) if (g[i].equalsIgnoreCase(education.trim())) return g[0];
        return "op";
    }

    /** Height "feet.inches" in inches ("5.10" is 70, above "5.9"); "< 4" / "> 6.5" just below / above. */
    static double inches(String s) {
        try {
            String[] a = s.replaceAll("[^0-9.]", "").split("\\.");
            double v = Integer.parseInt(a[0]) * 12 + (a.length > 1 ? Integer.parseInt(a[1]) : 0);
            return s.contains("<") ? v - 0.5 : s.contains(">") ? v + 0.5 : v;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static Object photo(Map<String, Object> r) {
        byte[] b = Base64.getMimeDecoder().decode(str(r, "image"));
        return b.length == 0 ? null : b;
    }

    static Map<String, Object> row(Map<String, Object> r) {
        return map("name", r.get("name"), "age", r.get("age"), "education", r.get("education"),
                "district", r.get("district"), "state", r.get("state"), "idm", r.get("idm"), "gender", r.get("gender"));
    }

    static List<Object> rows(List<Map<String, Object>> t, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : t) if (keep.test(r)) out.add(row(r));
        return out;
    }

    static boolean eq(Map<String, Object> r, Map<String, String> p, String... keys) {
        for (String k : keys) if (!str(r, k).equals(p.getOrDefault(k, ""))) return false;
        return true;
    }

    static String str(Map<String, Object> r, String k) {
        Object v = r.get(k);
        return v == null ? "" : v.toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String ok(Object data) {
        return "{\"result\":\"success\",\"data\":" + json(data) + "}";
    }

    static String fail() {
        return "{\"result\":\"fail\",\"data\":{}}";
    }

    static String done(int changed) {
        return changed > 0 ? ok(map()) : fail();
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                b.append(b.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return b.append('}').toString();
        }
        if (o instanceof List) {
            b.append('[');
            for (Object e : (List<?>) o) b.append(b.length() > 1 ? "," : "").append(json(e));
            return b.append(']').toString();
        }
        if (o instanceof Number) return o.toString();
        b.append('"');
        for (char c : String.valueOf(o == null ? "" : o).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
