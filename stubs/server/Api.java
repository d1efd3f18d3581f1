/*
 * Stand-in for the backend REST API behind unnamed/ApiService.kt: every endpoint takes the JSON
 * param the app posts and replies {"code":"200","msg","result"} in ActionResult's shape, computed
 * from the param, the asking user (safeToken/uuid headers) and the tables of BackendServer.
 * Errors keep HTTP 200 and carry code "500" (a required field is missing or a value is refused)
 * or "404" (nothing with that id). Most endpoints are rows of the table in register(); the ones
 * that store or compute are methods below it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static server.BackendServer.empty;
import static server.BackendServer.now;
import static server.BackendServer.str;
import static server.BackendServer.today;

final class Api {
    static final String OK = "200";
    static final String REFUSED = "500";
    static final String NOT_FOUND = "404";

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: the posted param, the asking user's uuid ("" when unknown) and some headers. */
    static final class Req {
        final JsonObject p;
        final String user;
        final Map<String, String> headers;

        Req(JsonObject p, String user, Map<String, String> headers) {
            this.p = p;
            this.user = user;
            this.headers = headers;
        }

        String opt(String key) {
            String v = str(p, key);
            return empty(v) ? null : v.trim();
        }

        String need(String key) {
            String v = opt(key);
            if (v == null) throw new Fail(REFUSED, "缺少参数: " + key);
            return v;
        }

        Double num(String key) {
            try {
                return opt(key) == null ? null : Double.valueOf(opt(key));
            } catch (NumberFormatException e) {
                throw new Fail(REFUSED, "参数格式不正确: " + key);
            }
        }

        /** The first of several names the callers use for one value. */
        String any(String... keys) {
            for (String key : keys) if (opt(key) != null) return opt(key);
            return null;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    private final BackendServer db;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Home-screen function rowids chosen per user. */
    private final Map<String, List<String>> homeFunctions = new HashMap<>();
    /** Users who have logged in to the backend since start. */
    private final Set<String> seen = new HashSet<>();

    Api(BackendServer db) {
        this.db = db;
        register();
    }

    JsonObject call(String path, JsonObject param, String user, Map<String, String> headers) {
        Handler handler = routes.get(path);
        if (handler == null) return null;
        JsonObject reply = new JsonObject();
        try {
            JsonElement result = handler.handle(new Req(param, user, headers));
            reply.addProperty("code", OK);
            reply.addProperty("msg", "成功");
            reply.add("result", result == null ? JsonNull.INSTANCE : result);
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
        }
        return reply;
    }

    private void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void register() {
        // user and home screen
        on("user/login", this::login);
        on("user/loginOut", this::logout);
        on("gray/check", r -> userFlags(r.user));
        on("newfunction/custom/list", r -> views(sorted(db.table("functions"), "orderNum", false)));
        on("newfunction/custom/frequent", r -> homeFunctions(r.user));
        on("function/custom/update", this::updateHomeFunctions);
        on("newplate/classification/list", this::plates);
        on("app/pullVersion", this::pullVersion);
        on("importantpush/getpushmsg", this::pushMessage);
        on("log/saveBuired", this::track);
        // statistics, registry, government records
        on("heat/queryHeat", this::heat);
        on("company/findCompany", this::findCompany);
        on("baseInfo/detail", this::companyDetail);
        on("baseInfo/queryAllEnterprise", this::myCompanies);
        on("baseInfo/topEnterprise", this::topCompanies);
        on("License/OnlineVerification", this::licenceOcr);
        String[] inquiries = {"administration/equipment/info", "metering/info", "org/licence/checkout",
                "org/product/licence", "org/licence/advertising", "org/licence/foodBusiness"};
        for (int i = 0; i < inquiries.length; i++) {
            on(inquiries[i], q("govRecords").fixed("govInquiryType", String.valueOf(i + 1))
                    .like("name", "organizationName", "businessName", "applicantName", "productName")
                    .eq("type", "typeCode").eq("objectType", "typeCode").month("date", "openingDate")
                    .sort("openingDate", true).paged());
        }
        on("administration/licence/info", q("adminTiles").need("type").eq("type", "adminType"));
        on("administration/licence/notice", q("adminNotices").need("type").eq("type", "type").sort("releaseDate", true).paged());
        // notices, consults, FAQ, towns, cities
        on("notic/queryNoticeByPage", q("notices").eq("type", "type").sort("createTime", true).paged().wrapped());
        on("notic/queryServeByPage", q("consults").paged().wrapped());
        on("notic/selectConsultLevel", q("consults").need("consultType").eq("consultType", "consultType"));
        on("question/list", q("faqs").paged());
        on("town/queryTown", q("towns").need("type").eq("type", "parent"));
        on("area/queryAreaHis", q("historyCities").mine().sort("lastTime", true));
        // applications of the user
        on("directive/queryByCount/v2", this::mineCounts);
        on("directive/queryByStatus/v2", q("directives").mine().eq("status", "status").eq("tranType", "trantype")
                .eq("phase", "phase").sort("lastTime", true));
        on("materialSign/query", q("directives").mine().fixed("phase", "待签名").sort("lastTime", true));
        // bank outlets and account opening
        on("guidance/bank/queryByPage", r -> outlets(r, false));
        on("branch/queryByPage", r -> outlets(r, true));
        on("bank/queryBankConfig", q("banks").wrapped());
        on("account/addAccountApply", this::submitAccount);
        on("account/queryDetails", q("appointments").mine().need("serialno").eq("serialno", "serialno").one());
        on("apply/video/list", q("appointments").mine().sort("createTime", true));
        on("apply/video/valid", this::videoValid);
        on("apply/video/save", this::videoTimes);
        on("apply/video/auth", this::videoAuth);
        // financing
        on("loan/queryBanks", q("loanBanks").wrapped());
        on("loan/queryProducts", q("products").eq("bankId", "bankId").paged().wrapped());
        on("loan/queryProduct", q("products").need("productId").eq("productId", "id").one());
        on("loan/applyLoan", this::applyLoan);
        on("loan/queryApplies", q("loanApplies").mine().sort("applyTime", true).wrapped());
        on("loan/queryApply", q("loanApplies").mine().need("applyId").eq("applyId", "applyId").one());
        // suggestions
        on("newsuggest/unread", r -> new JsonPrimitive(String.valueOf(
                count(db.table("suggests"), row -> r.user.equals(str(row, "_uuid")) && "1".equals(str(row, "acceState"))))));
        on("newsuggest/list", q("suggests").mine().sort("createTime", true).paged());
        on("suggest/adviseSave", this::saveSuggest);
        on("suggest/adviseAddSave", this::addSuggest);
        on("newsuggest/adviseUpload", r -> new JsonPrimitive(db.storeUpload("upload", base64(r.need("imgStr")))));
        on("newsuggest/adviseGetOne", this::suggestDetail);
        // tax signing and LEI
        on("paytisptax/valid", r -> valid(r, false));
        on("paytisptax/query", this::taxProcess);
        on("paytisptax/orgcode", q("taxOrgans").like("orgName", "taxOrgName", "cityName"));
        on("paytisptax/commit", this::taxCommit);
        on("leiregister/valid", r -> valid(r, true));
        on("leiregister/query", this::leiDetail);
        on("leiregister/codelist", q("legalTypes").eq("type", "type"));
        on("leiregister/commit", this::leiCommit);
    }

    // ---------------------------------------------------------------- table-driven queries

    private Query q(String table) {
        return new Query(table);
    }

    /**
     * A read-only endpoint over one table: required params, filters (param -> row fields), the
     * asking user's rows only, a sort, paging by begNum (1-based first row) and fetchNum, and the
     * reply as a plain list, as {list, totalNum}, or as the one matching row.
     */
    final class Query implements Handler {
        private final String table;
        private final List<String> required = new ArrayList<>();
        private final List<String[]> filters = new ArrayList<>();
        private String sortField;
        private boolean descending, paged, mine, wrapped, one;

        Query(String table) {
            this.table = table;
        }

        Query need(String param) {
            required.add(param);
            return this;
        }

        /** Rows whose field equals the param, when the param is given. */
        Query eq(String param, String field) {
            filters.add(new String[]{"eq", param, field});
            return this;
        }

        /** Rows where one of the fields contains the param, ignoring case. */
        Query like(String param, String... fields) {
            String[] f = new String[fields.length + 2];
            f[0] = "like";
            f[1] = param;
            System.arraycopy(fields, 0, f, 2, fields.length);
            filters.add(f);
            return this;
        }

        /** Rows whose date field (digits only) starts with the param's digits, e.g. 202405. */
        Query month(String param, String field) {
            filters.add(new String[]{"month", param, field});
            return this;
        }

        Query fixed(String field, String value) {
            filters.add(new String[]{"fixed", value, field});
            return this;
        }

        Query mine() {
            mine = true;
            return this;
        }

        Query sort(String field, boolean desc) {
            sortField = field;
            descending = desc;
            return this;
        }

        Query paged() {
            paged = true;
            return this;
        }

        /** Reply {list, totalNum} instead of the bare list. */
        Query wrapped() {
            wrapped = true;
            return this;
        }

        Query one() {
            one = true;
            return this;
        }

        boolean matches(JsonObject row, Req r) {
            if (mine && !r.user.equals(str(row, "_uuid"))) return false;
            for (String[] f : filters) {
                String value = f[0].equals("fixed") ? f[1] : r.opt(f[1]);
                if (value == null) continue;
                boolean hit = false;
                for (int i = 2; i < f.length; i++) {
                    String field = str(row, f[i]);
                    if (field == null) continue;
                    switch (f[0]) {
                        case "like":
                            hit |= field.toLowerCase().contains(value.toLowerCase());
                            break;
                        case "month":
                            hit |= field.replaceAll("\\D", "").startsWith(value.replaceAll("\\D", ""));
                            break;
                        default:
                            hit |= field.equals(value);
                    }
                }
                if (!hit) return false;
            }
            return true;
        }

        @Override
        public JsonElement handle(Req r) {
            for (String param : required) r.need(param);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : db.table(table)) if (matches(row, r)) rows.add(row);
            if (sortField != null) rows = sorted(rows, sortField, descending);
            if (one) {
                if (rows.isEmpty()) throw new Fail(NOT_FOUND, "未查询到记录");
                return view(rows.get(0));
            }
            int total = rows.size();
            JsonArray list = views(paged ? page(rows, r) : rows);
            return wrapped ? pageOf(list, total) : list;
        }
    }

    static List<JsonObject> page(List<JsonObject> rows, Req r) {
        Double beg = r.num("begNum");
        Double fetch = r.num("fetchNum");
        int from = Math.max(1, beg == null ? 1 : beg.intValue()) - 1;
        int size = fetch == null || fetch < 1 ? 10 : fetch.intValue();
        if (from >= rows.size()) return Collections.emptyList();
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static JsonObject pageOf(JsonArray list, int total) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("totalNum", total);
        return o;
    }

    /** Rows sorted by a field, numerically when both values are numbers. */
    static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean desc) {
        List<JsonObject> out = new ArrayList<>(rows);
        Comparator<JsonObject> cmp = (a, b) -> {
            String x = str(a, field), y = str(b, field);
            if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        out.sort(desc ? cmp.reversed() : cmp);
        return out;
    }

    /** The row as the app sees it: fields starting with "_" stay on the server. */
    static JsonObject view(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    static JsonArray views(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(view(row));
        return out;
    }

    static int count(List<JsonObject> rows, java.util.function.Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject row : rows) if (test.test(row)) n++;
        return n;
    }

    JsonObject find(String table, String field, String value) {
        for (JsonObject row : db.table(table)) if (value != null && value.equals(str(row, field))) return row;
        return null;
    }

    /** The row with the latest time field among those matching; on equal times the one stored last. */
    JsonObject latest(String table, String field, String value, String timeField) {
        JsonObject hit = null;
        for (JsonObject row : db.table(table)) {
            if (value.equals(str(row, field)) && (hit == null || str(row, timeField).compareTo(str(hit, timeField)) >= 0)) hit = row;
        }
        return hit;
    }

    /** Base64 text (with or without a data: prefix or line breaks) to bytes; empty is refused. */
    static byte[] base64(String text) {
        int comma = text.indexOf("base64,");
        byte[] bytes = Base64.getMimeDecoder().decode(comma >= 0 ? text.substring(comma + 7) : text);
        if (bytes.length == 0) throw new Fail(REFUSED, "文件内容为空");
        return bytes;
    }

    // ---------------------------------------------------------------- user and home screen

    /** Saves the signed-in user the app posts (its jwtToken becomes the session for later calls). */
    private JsonElement login(Req r) {
        JsonObject data = r.p.has("data") && r.p.get("data").isJsonObject() ? r.p.getAsJsonObject("data") : null;
        JsonObject base = data != null && data.has("base") && data.get("base").isJsonObject() ? data.getAsJsonObject("base") : null;
        String uuid = str(base, "uuid");
        if (empty(uuid)) throw new Fail(REFUSED, "缺少参数: data.base.uuid");
        String token = r.opt("jwtToken");
        if (token != null) db.sessions.put(token, uuid);
        JsonObject flags = userFlags(uuid);
        seen.add(uuid);
        return flags;
    }

    private JsonElement logout(Req r) {
        String token = r.headers.get("safeToken");
        boolean known = token != null && db.sessions.remove(token) != null;
        return new JsonPrimitive(known ? "已退出登录" : "未登录");
    }

    /** fistFlag: the user has not logged in to the backend before; gray: the user's gray flag. */
    private JsonObject userFlags(String uuid) {
        JsonObject user = db.userByUuid(uuid);
        JsonObject o = new JsonObject();
        o.addProperty("fistFlag", !seen.contains(uuid));
        o.addProperty("gray", user != null && user.has("gray") && user.get("gray").getAsBoolean());
        return o;
    }

    private List<String> homeOf(String user) {
        return homeFunctions.computeIfAbsent(user, k -> {
            List<String> rows = new ArrayList<>();
            for (JsonElement e : db.settings.getAsJsonArray("defaultHome")) rows.add(e.getAsString());
            return rows;
        });
    }

    private JsonElement homeFunctions(String user) {
        JsonArray out = new JsonArray();
        for (String rowid : homeOf(user)) {
            JsonObject f = find("functions", "rowid", rowid);
            if (f != null) out.add(view(f));
        }
        return out;
    }

    /** The user's home functions become the given rowids, in that order (at most 11). */
    private JsonElement updateHomeFunctions(Req r) {
        JsonElement list = r.p.get("funcRowList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Fail(REFUSED, "缺少参数: funcRowList");
        Set<String> rows = new LinkedHashSet<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String rowid = e.isJsonObject() ? str(e.getAsJsonObject(), "rowid") : null;
            if (empty(rowid)) throw new Fail(REFUSED, "缺少参数: funcRowList.rowid");
            if (find("functions", "rowid", rowid) == null) throw new Fail(NOT_FOUND, "功能不存在: " + rowid);
            rows.add(rowid);
        }
        if (rows.size() > 11) throw new Fail(REFUSED, "首页应用数量不可超过11个");
        homeFunctions.put(r.user, new ArrayList<>(rows));
        return new JsonPrimitive(rows.size());
    }

    /** The plates with their functions (listed by funcId in the data). */
    private JsonElement plates(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject plate : sorted(db.table("plates"), "orderNum", false)) {
            JsonObject p = view(plate);
            JsonArray functions = new JsonArray();
            for (JsonElement id : plate.getAsJsonArray("_funcIds")) {
                JsonObject f = find("functions", "funcId", id.getAsString());
                if (f == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("funcName", str(f, "funcName"));
                item.addProperty("rowId", Integer.parseInt(str(f, "rowid")));
                item.addProperty("orderNum", functions.size() + 1);
                item.addProperty("funcId", str(f, "funcId"));
                item.addProperty("funcUrl", str(f, "funcUrl"));
                item.addProperty("funcImg", str(f, "funcImg"));
                functions.add(item);
            }
            p.add("functionList", functions);
            out.add(p);
        }
        return out;
    }

    /** The newest version for appType; null when the caller's "versions" header is already as new. */
    private JsonElement pullVersion(Req r) {
        String appType = r.need("appType");
        JsonObject newest = null;
        for (JsonObject row : db.table("versions")) {
            if (appType.equalsIgnoreCase(str(row, "_appType"))
                    && (newest == null || compareVersions(str(row, "version"), str(newest, "version")) > 0)) newest = row;
        }
        String current = r.headers.get("versions");
        if (newest == null || (!empty(current) && compareVersions(str(newest, "version"), current) <= 0)) return null;
        return view(newest);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? digits(x[i]) : 0, i < y.length ? digits(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** The newest push message whose date window holds today; null when none. */
    private JsonElement pushMessage(Req r) {
        String day = today();
        JsonObject hit = null;
        for (JsonObject row : sorted(db.table("pushes"), "_startDate", true)) {
            if (str(row, "_startDate").compareTo(day) <= 0 && str(row, "_endDate").compareTo(day) >= 0) {
                hit = row;
                break;
            }
        }
        return hit == null ? null : view(hit);
    }

    /** Stores a tracking event; the result is how many events of that name are stored. */
    private JsonElement track(Req r) {
        JsonObject row = new JsonObject();
        String name = r.need("buriedName");
        row.addProperty("buriedName", name);
        row.addProperty("buriedType", r.need("buriedType"));
        row.addProperty("buriedPageType", r.opt("buriedPageType"));
        row.addProperty("uuid", r.opt("uuid") != null ? r.opt("uuid") : r.user);
        row.addProperty("time", now());
        db.table("tracks").add(row);
        return new JsonPrimitive(count(db.table("tracks"), t -> name.equals(str(t, "buriedName"))));
    }

    // ---------------------------------------------------------------- statistics

    /**
     * Market-entity counts (users) and capital of one area (city/name/orgNum: a city name or
     * code; empty or 全省 means every city) for one day (dateType/type "2", the default) or month
     * ("1"), on date monthDate/startDate (default the latest). Rows are grouped by industry, or by
     * area when patWay/quarterType is "2"; the reply carries the fields of both
     * BusinessHeatBean and IndustryStatisticsBean. Props are fractions, PropTxt percentages.
     */
    private JsonElement heat(Req r) {
        String area = r.any("city", "name", "orgNum");
        String city = null;
        if (area != null && !area.equals("全省")) {
            city = area;
            for (JsonObject c : db.table("cities")) {
                if (area.equals(str(c, "code")) || str(c, "name").startsWith(area)) city = str(c, "name");
            }
        }
        boolean monthly = "1".equals(r.any("dateType", "type"));
        boolean byArea = "2".equals(r.any("patWay", "quarterType"));
        TreeSet<String> days = new TreeSet<>(), months = new TreeSet<>();
        for (JsonObject row : db.table("heat")) {
            days.add(str(row, "date"));
            months.add(str(row, "date").substring(0, 6));
        }
        String date = r.any("monthDate", "startDate");
        String key = date != null ? date.replaceAll("\\D", "") : monthly ? months.last() : days.last();
        // Totals are those of the last day of the period; additions are summed over the period.
        String lastDay = null;
        for (String d : days) if (monthly ? d.startsWith(key) : d.equals(key)) lastDay = d;

        Map<String, Map<String, double[]>> groups = new LinkedHashMap<>();
        double[] sum = new double[4];
        for (JsonObject row : db.table("heat")) {
            if (city != null && !city.equals(str(row, "city"))) continue;
            String d = str(row, "date");
            boolean inPeriod = monthly ? d.startsWith(key) : d.equals(key);
            boolean atEnd = d.equals(lastDay);
            if (!inPeriod) continue;
            String group = byArea ? str(row, "city") : str(row, "industry");
            double[] v = groups.computeIfAbsent(group, k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(row, "sub"), k -> new double[4]);
            double[] add = {atEnd ? row.get("users").getAsDouble() : 0, row.get("addUsers").getAsDouble(),
                    atEnd ? row.get("capital").getAsDouble() : 0, row.get("addCapital").getAsDouble()};
            for (int i = 0; i < 4; i++) {
                v[i] += add[i];
                sum[i] += add[i];
            }
        }
        List<JsonObject> list = new ArrayList<>();
        String areaName = city == null ? "全省" : city;
        for (Map.Entry<String, Map<String, double[]>> g : groups.entrySet()) {
            double[] t = new double[4];
            double[] company = new double[2];
            JsonArray inner = new JsonArray();
            for (double[] v : g.getValue().values()) for (int i = 0; i < 4; i++) t[i] += v[i];
            for (Map.Entry<String, double[]> s : g.getValue().entrySet()) {
                JsonObject c = heatItem(s.getKey(), s.getValue(), t, key, areaName);
                c.addProperty("type", s.getKey());
                inner.add(c);
                if ("企业".equals(s.getKey())) {
                    company[0] += s.getValue()[0];
                    company[1] += s.getValue()[1];
                }
            }
            JsonObject item = heatItem(g.getKey(), t, sum, key, areaName);
            item.addProperty("type", g.getKey());
            item.addProperty("industry", byArea ? "全部行业" : g.getKey());
            item.addProperty("area", byArea ? g.getKey() : areaName);
            item.addProperty("totalCompany", fmt(company[0]));
            item.addProperty("addCompany", fmt(company[1]));
            item.addProperty("totalCompanyProp", ratio(company[0], t[0]));
            item.addProperty("totalCompanyPropTxt", percent(company[0], t[0]));
            item.addProperty("addCompanyProp", ratio(company[1], t[1]));
            item.addProperty("addCompanyPropTxt", percent(company[1], t[1]));
            item.addProperty("otherCompany", fmt(t[0] - company[0]));
            item.addProperty("addOtherCompany", fmt(t[1] - company[1]));
            item.addProperty("otherCompanyTxt", percent(t[0] - company[0], t[0]));
            item.add("companyList", inner);
            list.add(item);
        }
        list.sort((a, b) -> Double.compare(b.get("totalUser").getAsDouble(), a.get("totalUser").getAsDouble()));
        JsonArray rows = new JsonArray();
        for (JsonObject item : list) {
            item.addProperty("rowId", rows.size() + 1);
            rows.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalUser", fmt(sum[0]));
        out.addProperty("addUser", fmt(sum[1]));
        out.addProperty("totalCapital", money(sum[2]));
        out.addProperty("addCapital", money(sum[3]));
        out.addProperty("total", fmt(sum[0]));
        out.add("list", rows);
        JsonArray dayList = new JsonArray(), monthList = new JsonArray();
        for (String d : days.descendingSet()) dayList.add(dateItem(d, d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6)));
        for (String m : months.descendingSet()) monthList.add(dateItem(m, m.substring(0, 4) + "年" + m.substring(4) + "月"));
        out.add("datelist", dayList);
        out.add("monthList", monthList);
        return out;
    }

    private static JsonObject heatItem(String name, double[] v, double[] of, String date, String area) {
        JsonObject o = new JsonObject();
        o.addProperty("city", area);
        o.addProperty("monthDate", date);
        o.addProperty("totalUser", fmt(v[0]));
        o.addProperty("addUser", fmt(v[1]));
        o.addProperty("registCapital", money(v[2]));
        o.addProperty("addRegistCapital", money(v[3]));
        String[] keys = {"totalUserProp", "addUserProp", "capitalProp", "addRegistCapitalProp"};
        for (int i = 0; i < 4; i++) {
            o.addProperty(keys[i], ratio(v[i], of[i]));
            o.addProperty(keys[i] + "Txt", percent(v[i], of[i]));
        }
        o.addProperty("userProp", ratio(v[0], of[0]));
        return o;
    }

    private static JsonObject dateItem(String date, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("monthDate", date);
        o.addProperty("nodeName", name);
        o.addProperty("quarterType", String.valueOf((Integer.parseInt(date.substring(4, 6)) + 2) / 3));
        return o;
    }

    static String fmt(double v) {
        return String.valueOf(Math.round(v));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String ratio(double v, double of) {
        return String.format("%.4f", of == 0 ? 0 : v / of);
    }

    static String percent(double v, double of) {
        return String.format("%.2f%%", of == 0 ? 0 : v * 100 / of);
    }

    // ---------------------------------------------------------------- registry

    /** By credit code (no) and/or exact name; the reply is CompanyInfoBean with its own resultCode. */
    private JsonElement findCompany(Req r) {
        String no = r.opt("no"), name = r.opt("name");
        if (no == null && name == null) throw new Fail(REFUSED, "缺少参数: no 或 name");
        JsonObject hit = null;
        for (JsonObject c : db.table("companies")) {
            if ((no == null || no.equalsIgnoreCase(str(c, "uniscid")) || no.equals(str(c, "regNo")))
                    && (name == null || name.equals(str(c, "entname")))) hit = c;
        }
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", hit == null ? NOT_FOUND : OK);
        out.addProperty("resultMessage", hit == null ? "未查询到企业信息" : "查询成功");
        if (hit != null) out.add("resultBody", registryRecord(hit));
        return out;
    }

    /** A date as a business licence prints it (DateUtil.YYZZ_DATE_FORMAT): 2018-06-12 gives 2018年06月12日. */
    static String licenceDate(String date) {
        return date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}") ? date
                : date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8) + "日";
    }

    /**
     * Registered capital (in 万元) as a business licence prints it, in capital numerals: 500 gives
     * 人民币伍佰万元整, 1050 gives 人民币壹仟零伍拾万元整. Amounts that are not whole 万 below 1亿 stay in figures.
     */
    static String licenceCapital(double wan) {
        if (wan != Math.floor(wan) || wan < 1 || wan >= 10000) return fmt(wan) + "万元";
        String digits = "零壹贰叁肆伍陆柒捌玖", units = "仟佰拾";
        String n = String.format("%04d", (int) wan);
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < 4; i++) {
            int d = n.charAt(i) - '0';
            if (d == 0) {
                zero = out.length() > 0;
                continue;
            }
            if (zero) out.append('零');
            zero = false;
            out.append(digits.charAt(d));
            if (i < 3) out.append(units.charAt(i));
        }
        return "人民币" + out + "万元整";
    }

    /** CompanyInfoBean.ResultBody of a company row. */
    private static JsonObject registryRecord(JsonObject c) {
        JsonObject b = new JsonObject();
        String[][] names = {{"address", "dom"}, {"approveDate", "apprdate"}, {"establishDate", "estdate"},
                {"etpsName", "entname"}, {"etpsType", "enttype"}, {"regNo", "regNo"}, {"regOrgan", "regorg"},
                {"tradeEndDate", "opto"}, {"tradeStartDate", "opfrom"}, {"trdScope", "opscope"}, {"uniScid", "uniscid"},
                {"lerepName", "lerepName"}, {"legalCerNo", "legalCerNo"}};
        for (String[] n : names) b.addProperty(n[0], n[0].endsWith("Date") ? licenceDate(str(c, n[1])) : str(c, n[1]));
        b.addProperty("cptlTotal", c.get("regcap").getAsDouble());
        JsonArray members = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("personList")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("name", str(p, "name"));
            m.addProperty("cetfId", str(p, "cetfId"));
            m.addProperty("hdsh", str(p, "position"));
            m.addProperty("legalSign", str(p, "name").equals(str(c, "lerepName")) ? "1" : "0");
            m.addProperty("memberType", str(p, "position"));
            members.add(m);
        }
        b.add("etpsMemberSet", members);
        JsonArray investors = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("invList")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject i = new JsonObject();
            i.addProperty("name", str(p, "name"));
            i.addProperty("cptl", str(p, "subconam"));
            i.addProperty("entityType", str(p, "invTypeName"));
            i.addProperty("invtCertType", str(p, "invType"));
            investors.add(i);
        }
        b.add("investorSet", investors);
        return b;
    }

    private JsonElement companyDetail(Req r) {
        JsonObject c = find("companies", "uniscid", r.need("uniscid"));
        if (c == null) throw new Fail(NOT_FOUND, "未查询到企业信息");
        JsonObject out = view(c);
        out.addProperty("name", str(c, "lerepName"));
        return out;
    }

    private List<JsonObject> companiesOf(String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.table("companies")) {
            if (c.has("_owners") && c.getAsJsonArray("_owners").contains(new JsonPrimitive(user))) rows.add(c);
        }
        return rows;
    }

    /** Pins the asking user's companies named in etpsidList (pageSort "1") and unpins the others. */
    private JsonElement topCompanies(Req r) {
        JsonArray ids = r.p.has("etpsidList") && r.p.get("etpsidList").isJsonArray() ? r.p.getAsJsonArray("etpsidList") : new JsonArray();
        for (JsonObject c : companiesOf(r.user)) c.addProperty("pageSort", ids.contains(c.get("etpsid")) ? "1" : "0");
        return null;
    }

    private JsonElement myCompanies(Req r) {
        List<JsonObject> rows = companiesOf(r.user);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(rows, r)) {
            JsonObject item = view(c);
            item.remove("invList");
            item.remove("personList");
            list.add(item);
        }
        return pageOf(list, rows.size());
    }

    /**
     * Reads the QR code of the licence photo (Base64 in fileBaseStream), takes the credit code
     * from its text and answers the registry record of that code as OcrLicenseBean.
     */
    private JsonElement licenceOcr(Req r) {
        String text = readQrCode(base64(r.need("fileBaseStream")));
        if (text == null) throw new Fail(REFUSED, "未识别到营业执照二维码");
        Matcher m = Pattern.compile("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}").matcher(text.toUpperCase());
        if (!m.find()) throw new Fail(REFUSED, "二维码中没有统一社会信用代码");
        JsonObject c = find("companies", "uniscid", m.group());
        JsonObject o = new JsonObject();
        o.addProperty("registration_number", m.group());
        if (c != null) {
            o.addProperty("name", str(c, "entname"));
            o.addProperty("type", str(c, "enttype"));
            o.addProperty("address", str(c, "dom"));
            o.addProperty("legal_representative", str(c, "lerepName"));
            o.addProperty("registered_capital", licenceCapital(c.get("regcap").getAsDouble()));
            o.addProperty("found_date", licenceDate(str(c, "estdate")));
            o.addProperty("issue_date", licenceDate(str(c, "apprdate")));
            o.addProperty("business_term", licenceDate(str(c, "opfrom")) + "至" + (empty(str(c, "opto")) ? "长期" : licenceDate(str(c, "opto"))));
            o.addProperty("business_scope", str(c, "opscope"));
        }
        return o;
    }

    static String readQrCode(byte[] image) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
            if (img == null) return null;
            int w = img.getWidth(), h = img.getHeight();
            int[] pixels = img.getRGB(0, 0, w, h, null, 0, w);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new MultiFormatReader().decode(bitmap, hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- applications of the user

    /** Status "0" waiting, "1" processing, "2" failed, "3" done; enterpriseNum = the user's companies. */
    private JsonElement mineCounts(Req r) {
        int[] n = new int[4];
        for (JsonObject d : db.table("directives")) {
            if (!r.user.equals(str(d, "_uuid"))) continue;
            String s = str(d, "status");
            if (s != null && s.matches("[0-3]")) n[Integer.parseInt(s)]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("enterpriseNum", companiesOf(r.user).size());
        o.addProperty("wait", String.valueOf(n[0]));
        o.addProperty("processing", String.valueOf(n[1]));
        o.addProperty("failure", String.valueOf(n[2]));
        o.addProperty("success", String.valueOf(n[3]));
        return o;
    }

    // ---------------------------------------------------------------- outlets and account opening

    /**
     * Outlets matching keyname (name or address) and branchType (bankType), nearest first from
     * latitude/longitude with distance in metres (rows farther than the distance param are left
     * out), paged. homeOnly keeps the home bank's own branches (settings.homeBank).
     */
    private JsonElement outlets(Req r, boolean homeOnly) {
        String key = r.opt("keyname"), type = r.opt("branchType");
        Double lat = r.num("latitude"), lng = r.num("longitude"), max = r.num("distance");
        String home = db.settings.get("homeBank").getAsString();
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Double> distance = new java.util.IdentityHashMap<>();
        for (JsonObject o : db.table("outlets")) {
            if (homeOnly && !home.equals(str(o, "branchSubjection"))) continue;
            if (key != null && !(str(o, "name") + str(o, "address")).contains(key)) continue;
            if (type != null && !type.equals(str(o, "bankType"))) continue;
            JsonObject v = view(o);
            if (lat != null && lng != null) {
                double d = metres(lat, lng, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
                if (max != null && max > 0 && d > max) continue;
                v.addProperty("distance", fmt(d));
                distance.put(v, d);
            }
            hits.add(v);
        }
        if (!distance.isEmpty()) hits.sort(Comparator.comparing(distance::get));
        JsonArray list = new JsonArray();
        for (JsonObject v : page(hits, r)) list.add(v);
        return pageOf(list, hits.size());
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * Books an account-opening appointment at the outlet whose netTerminal is brno: stores it (for
     * account/queryDetails and apply/video/list) and a done "预约开户" entry among the directives.
     */
    private JsonElement submitAccount(Req r) {
        String name = r.need("accname"), phone = r.need("preApplTel"), brno = r.need("brno");
        if (!phone.matches("\\d{7,12}")) throw new Fail(REFUSED, "预约电话格式不正确");
        JsonObject outlet = find("outlets", "netTerminal", brno);
        if (outlet == null) throw new Fail(NOT_FOUND, "网点不存在: " + brno);
        String serial = db.nextId("SN" + today().replace("-", ""));
        String applyNo = db.nextId("AP");
        JsonObject a = new JsonObject();
        a.addProperty("_uuid", r.user);
        a.addProperty("serialno", serial);
        a.addProperty("applyNo", applyNo);
        a.addProperty("accname", name);
        a.addProperty("accatrbt", r.opt("accatrbt"));
        a.addProperty("preApplTel", phone);
        a.addProperty("branchName", r.opt("branchName") != null ? r.opt("branchName") : str(outlet, "name"));
        a.addProperty("branchAddress", r.opt("branchAddress") != null ? r.opt("branchAddress") : str(outlet, "address"));
        a.addProperty("orgName", str(a, "branchName"));
        a.addProperty("createTime", now());
        a.addProperty("videoAuth", "0");
        a.addProperty("videoCode", "");
        a.addProperty("videoTimes", 0);
        db.table("appointments").add(a);
        JsonObject d = new JsonObject();
        d.addProperty("_uuid", r.user);
        d.addProperty("entname", name);
        d.addProperty("etpsid", r.opt("etpsid"));
        d.addProperty("uniscid", r.opt("authNo"));
        d.addProperty("trantype", "预约开户");
        d.addProperty("phase", "已完成");
        d.addProperty("intPhase", "3");
        d.addProperty("status", "3");
        d.addProperty("serialno", serial);
        d.addProperty("applNo", applyNo);
        d.addProperty("applyId", applyNo);
        d.addProperty("entType", "1");
        d.addProperty("lastTime", now());
        db.table("directives").add(d);
        JsonObject out = new JsonObject();
        out.addProperty("msgId", serial);
        out.addProperty("applno", applyNo);
        return out;
    }

    private JsonObject appointment(Req r) {
        JsonObject a = null;
        String applyNo = r.need("applyNo");
        for (JsonObject row : db.table("appointments")) {
            if (applyNo.equals(str(row, "applyNo")) && r.user.equals(str(row, "_uuid"))) a = row;
        }
        if (a == null) throw new Fail(NOT_FOUND, "预约不存在: " + applyNo);
        return a;
    }

    /** Records one more recording for the appointment; the result is the number of recordings. */
    private JsonElement videoTimes(Req r) {
        JsonObject a = appointment(r);
        a.addProperty("videoNo", r.need("videoNo"));
        a.addProperty("videoTimes", a.get("videoTimes").getAsInt() + 1);
        return new JsonPrimitive(a.get("videoTimes").getAsInt());
    }

    /** Marks the appointment video-authenticated; the recording (videoCode = serviceId) must have been uploaded. */
    private JsonElement videoAuth(Req r) {
        JsonObject a = appointment(r);
        String code = r.need("videoCode");
        if (!db.videos.containsKey(code)) throw new Fail(REFUSED, "录像未上传: " + code);
        a.addProperty("videoAuth", "1");
        a.addProperty("videoCode", code);
        return new JsonPrimitive("认证成功");
    }

    /** True while the user has an appointment without video authentication inside the validity days. */
    private JsonElement videoValid(Req r) {
        // new Date() rather than System.currentTimeMillis(), which Robolectric swaps for its fake clock.
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime()
                - db.settings.get("videoValidDays").getAsLong() * 86_400_000L));
        return new JsonPrimitive(count(db.table("appointments"), a -> r.user.equals(str(a, "_uuid"))
                && !"1".equals(str(a, "videoAuth")) && str(a, "createTime").compareTo(since) >= 0) > 0);
    }

    // ---------------------------------------------------------------- financing

    /**
     * One application per bank in bankId ("/" or "," separated): status "0" (submitted) when the
     * bank takes online applications (its status "0") and offers the product, else "1" (failed).
     */
    private JsonElement applyLoan(Req r) {
        String banks = r.need("bankId");
        String company = r.need("etpsName");
        r.need("contactName");
        r.need("contactTel");
        Double amount = r.num("amount");
        if (amount == null || amount <= 0) throw new Fail(REFUSED, "融资金额格式不正确");
        String productId = r.opt("productId");
        JsonObject product = productId == null ? null : find("products", "id", productId);
        if (productId != null && product == null) throw new Fail(NOT_FOUND, "产品不存在: " + productId);
        Double time = r.num("applyTime");
        String applyTime = time == null ? now() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time.longValue()));
        JsonArray list = new JsonArray();
        for (String bankId : banks.split("[/,]")) {
            if (bankId.trim().isEmpty()) continue;
            JsonObject bank = find("loanBanks", "bankId", bankId.trim());
            boolean ok = bank != null && "0".equals(str(bank, "status"))
                    && (product == null || bankId.trim().equals(str(product, "bankId")));
            JsonObject a = new JsonObject();
            a.addProperty("_uuid", r.user);
            a.addProperty("applyId", db.nextId("LN"));
            a.addProperty("loanId", str(a, "applyId"));
            a.addProperty("bankId", bankId.trim());
            a.addProperty("bankName", bank == null ? bankId : str(bank, "bankName"));
            a.addProperty("status", ok ? "0" : "1");
            for (String f : new String[]{"etpsId", "etpsName", "etpsAddr", "tradeType", "productId", "amount", "period",
                    "purpose", "guarantee", "contactName", "contactTel"}) a.addProperty(f, r.opt(f));
            a.addProperty("productName", product == null ? null : str(product, "name"));
            a.addProperty("etpsName", company);
            a.addProperty("userName", r.opt("contactName"));
            a.addProperty("applyTime", applyTime);
            a.addProperty("updateTime", now());
            db.table("loanApplies").add(a);
            JsonObject item = new JsonObject();
            for (String f : new String[]{"bankId", "applyId", "bankName", "status"}) item.add(f, a.get(f));
            list.add(item);
        }
        if (list.size() == 0) throw new Fail(REFUSED, "缺少参数: bankId");
        return pageOf(list, list.size());
    }

    // ---------------------------------------------------------------- suggestions

    private JsonObject suggest(Req r, String rowId) {
        for (JsonObject s : db.table("suggests")) {
            if (rowId.equals(str(s, "rowid")) && r.user.equals(str(s, "_uuid"))) return s;
        }
        throw new Fail(NOT_FOUND, "反馈不存在: " + rowId);
    }

    private void checkFile(String filePath) {
        if (filePath != null && !db.files.containsKey(filePath)) throw new Fail(NOT_FOUND, "图片不存在: " + filePath);
    }

    /** Stores a new suggestion (acceState "0" until answered); the result is its rowid. */
    private JsonElement saveSuggest(Req r) {
        String content = r.need("content");
        checkFile(r.opt("filePath"));
        JsonObject s = new JsonObject();
        s.addProperty("_uuid", r.user);
        s.addProperty("rowid", db.nextId("SG"));
        s.addProperty("title", r.opt("title"));
        s.addProperty("content", content);
        s.addProperty("email", r.opt("email"));
        s.addProperty("filePath", r.opt("filePath"));
        s.addProperty("createTime", now());
        s.addProperty("lastTime", now());
        s.addProperty("acceState", "0");
        db.table("suggests").add(s);
        return s.get("rowid");
    }

    /** A follow-up question (at most 9) on the user's suggestion; the suggestion is open again. */
    private JsonElement addSuggest(Req r) {
        JsonObject s = suggest(r, r.need("rowId"));
        String content = r.need("content");
        checkFile(r.opt("filePath"));
        if (count(db.table("suggestAdds"), a -> str(s, "rowid").equals(str(a, "parentId"))) >= 9) {
            throw new Fail(REFUSED, "追问次数已达上限");
        }
        JsonObject a = new JsonObject();
        a.addProperty("rowId", db.nextId("SA"));
        a.addProperty("parentId", str(s, "rowid"));
        a.addProperty("content", content);
        a.addProperty("filePath", r.opt("filePath"));
        a.addProperty("createTime", now());
        a.addProperty("acceState", "0");
        db.table("suggestAdds").add(a);
        s.addProperty("acceState", "0");
        s.addProperty("lastTime", now());
        return a.get("rowId");
    }

    /** The suggestion with its thread (newest first: each answer above its question); reading it clears "unread". */
    private JsonElement suggestDetail(Req r) {
        JsonObject s = suggest(r, r.need("rowId"));
        if ("1".equals(str(s, "acceState"))) s.addProperty("acceState", "2");
        JsonObject out = view(s);
        out.addProperty("rowId", str(s, "rowid"));
        out.addProperty("state", str(s, "acceState"));
        List<JsonObject> adds = new ArrayList<>();
        for (JsonObject a : db.table("suggestAdds")) if (str(s, "rowid").equals(str(a, "parentId"))) adds.add(a);
        JsonArray thread = new JsonArray();
        for (JsonObject a : sorted(adds, "createTime", true)) {
            if (str(a, "answer") != null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("answer", str(a, "answer"));
                answer.addProperty("createTime", str(a, "lastTime"));
                thread.add(answer);
            }
            JsonObject question = view(a);
            question.remove("answer");
            thread.add(question);
        }
        out.add("suggestAddList", thread);
        return out;
    }

    /** The back office's answer: to the newest unanswered follow-up, else to the suggestion. */
    boolean answer(String rowId, String text) {
        JsonObject s = null;
        for (JsonObject row : db.table("suggests")) if (rowId.equals(str(row, "rowid"))) s = row;
        if (s == null) return false;
        JsonObject target = s;
        for (JsonObject a : db.table("suggestAdds")) {
            if (rowId.equals(str(a, "parentId")) && str(a, "answer") == null) target = a;
        }
        target.addProperty("answer", text);
        target.addProperty("lastTime", now());
        s.addProperty("acceState", "1");
        s.addProperty("lastTime", now());
        return true;
    }

    // ---------------------------------------------------------------- tax signing and LEI

    /** Tax: the credit code is a registered company. LEI: it also has no LEI application in progress or done. */
    private JsonElement valid(Req r, boolean lei) {
        String code = r.need("creditCode");
        boolean ok = find("companies", "uniscid", code) != null;
        if (lei) ok &= count(db.table("leiRecords"), l -> code.equals(str(l, "creditCode"))
                && !"5".equals(str(l, "processStatus"))) == 0;
        JsonObject o = new JsonObject();
        o.addProperty("valid", ok);
        return o;
    }

    private JsonElement taxProcess(Req r) {
        JsonObject t = latest("taxSigns", "creditCode", r.need("creditCode"), "applyTime");
        if (t == null) throw new Fail(NOT_FOUND, "暂无签约记录");
        return view(t);
    }

    /**
     * Signs the tax agreement: the organ must exist; status "3" (signed, effective today) when the
     * payer name matches the registry record of the credit code and the expiry date is not past,
     * else "4" with the reason. The signature (agreement field, Base64) is kept and also stored on the file host.
     */
    private JsonElement taxCommit(Req r) {
        String organCode = r.need("taxOrgCode"), payName = r.need("taxPayName"), code = r.need("creditCode");
        r.need("payAcct");
        r.need("indentity");
        byte[] signature = base64(r.need("agreement"));
        JsonObject organ = find("taxOrgans", "orgCode", organCode);
        if (organ == null) throw new Fail(NOT_FOUND, "税务机关不存在: " + organCode);
        JsonObject company = find("companies", "uniscid", code);
        String expiry = r.opt("failureDate");
        String reason = company == null || !payName.equals(str(company, "entname")) ? "纳税人名称与统一社会信用代码不符"
                : expiry != null && expiry.replaceAll("\\D", "").compareTo(today().replace("-", "")) < 0 ? "授权有效截止日期已过"
                : null;
        JsonObject t = new JsonObject();
        for (String f : new String[]{"taxOrgCode", "taxPayName", "taxPayCode", "creditCode", "handOrgName", "payAcct",
                "indentity", "failureDate"}) t.addProperty(f, r.opt(f));
        t.addProperty("taxOrgName", str(organ, "taxOrgName"));
        t.addProperty("payBankNo", str(organ, "liquidationNum"));
        t.addProperty("status", reason == null ? "3" : "4");
        t.addProperty("failReason", reason);
        t.addProperty("takeDate", reason == null ? today() : null);
        t.addProperty("applyTime", now());
        t.addProperty("protocolNo", db.nextId("TX" + today().replace("-", "")));
        // The signature stays Base64 in the record (the progress screen decodes it); a copy goes to the file host.
        db.storeUpload("tax", signature);
        t.addProperty("agreement", r.need("agreement"));
        db.table("taxSigns").add(t);
        return t.get("protocolNo");
    }

    /** The LEI record of the credit code; processStatus "0" when there is none. */
    private JsonElement leiDetail(Req r) {
        String code = r.need("creditCode");
        JsonObject l = latest("leiRecords", "creditCode", code, "createTime");
        if (l != null) return view(l);
        JsonObject o = new JsonObject();
        o.addProperty("creditCode", code);
        o.addProperty("processStatus", "0");
        return o;
    }

    /** Registers the LEI application ("1" processing) of a registered company; the result is its LEI code. */
    private JsonElement leiCommit(Req r) {
        String name = r.need("legalName"), code = r.need("creditCode");
        r.need("contactName");
        r.need("contactTel");
        JsonObject company = find("companies", "uniscid", code);
        if (company == null) throw new Fail(NOT_FOUND, "统一社会信用代码未登记: " + code);
        if (!name.equals(str(company, "entname"))) throw new Fail(REFUSED, "法人名称与登记信息不符");
        if (count(db.table("leiRecords"), l -> code.equals(str(l, "creditCode")) && !"5".equals(str(l, "processStatus"))) > 0) {
            throw new Fail(REFUSED, "该企业已提交LEI申请");
        }
        JsonObject l = new JsonObject();
        l.addProperty("_uuid", r.user);
        l.addProperty("legalName", name);
        l.addProperty("creditCode", code);
        l.addProperty("corporation", r.opt("corporation") != null ? r.opt("corporation") : str(company, "lerepName"));
        l.addProperty("processStatus", "1");
        l.addProperty("leiCode", leiCode(db.settings.get("leiPrefix").getAsString(), code));
        l.addProperty("createTime", now());
        db.table("leiRecords").add(l);
        return l.get("leiCode");
    }

    /** 4-character prefix, "00", 12 characters from the credit code, 2 ISO 7064 mod 97-10 check digits. */
    static String leiCode(String prefix, String creditCode) {
        String tail = creditCode.length() > 12 ? creditCode.substring(creditCode.length() - 12) : creditCode;
        String body = prefix + "00" + String.format("%12s", tail).replace(' ', '0');
        StringBuilder digits = new StringBuilder();
        for (char c : (body + "00").toCharArray()) digits.append(Character.getNumericValue(c));
        int check = 98 - new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue();
        return body + String.format("%02d", check);
    }
}
