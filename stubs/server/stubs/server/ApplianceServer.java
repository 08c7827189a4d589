/*
 * Handles each request in serve: the path is trimmed, its segments are decoded and matched against
 * the routes the constructor registered (404 for an unknown path, 405 for a known path with
 * another method), then the caller is checked and the handler runs while holding the server's own
 * lock, the same lock the synchronized Java API methods take, so the in-memory maps change one
 * request at a time. Nothing leaves the process: e-mails and pushes are only appended to lists,
 * which emails(), emailsTo() and pushes() hand back as copies.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Http.ApiError;
import static stubs.server.Http.Part;
import static stubs.server.Http.Req;
import static stubs.server.Http.Res;
import static stubs.server.Http.bad;
import static stubs.server.Http.forbidden;
import static stubs.server.Http.notFound;
import static stubs.server.Http.obj;
import static stubs.server.Http.str;

/**
 * Stand-in for the appliance server (the on-premises server whose host the user types in),
 * which can't be had here. In-memory, on the JDK's built-in HTTP server, listening on 127.0.0.1.
 * It serves the calls of ApiAuthInterface (Bearer user auth), the client-credential calls of the
 * app's ApiBasicInterface (HTTP Basic client auth) and the seats API of PaymentApi; every answer is
 * computed from what was stored. Errors are {"errors":[{"code":N,"message":"..."}]}, as
 * app.ErrorHandler reads them; a bad or expired access token gives 401 with code 1537, which the
 * app's RefreshTokenInterceptor answers by refreshing the token.
 *
 * Paths are relative to {@link #baseUrl()}; a leading "api/index.php/" is accepted and ignored.
 * Client-credential calls (HTTP Basic client_id:client_secret), chosen here for ApiBasicInterface:
 * <pre>
 * POST oauth2/token          form: grant_type=password&amp;username=..&amp;password=..  | grant_type=refresh_token&amp;refresh_token=..
 *                            -> {access_token, token_type, expires_in, refresh_token, scope}; a wrong password gives code 826.
 *                            An e-mail verification token is also taken once as a refresh_token (the verify-email deep link does so).
 * POST oauth2/social/{provider}  social sign-in: always an error (no sign-in services here)
 * POST user                  JSON {email, password, first_name?, last_name?} -> {id, email, verified}; taken e-mail: code 65629
 * POST user/verifyemail      JSON {email} -> sends (records) an e-mail carrying a verification token
 * PUT  user/email/verify     JSON {email, verification_token} -> {status:"success"}, marks the e-mail verified
 * POST user/forgotpassword   JSON {email} -> sends (records) an e-mail carrying a reset token; unknown e-mail: code 66396
 * POST user/resetpassword    JSON {email, reset_token, password} -> {status:"success"}
 * </pre>
 * Also Bearer: DELETE user (JSON {password}) deletes the account. Support-token login: {@link #supportToken}
 * issues an access token for a user; the app sends it as "Bearer ..." to GET user.
 * Seats API (Bearer): POST api/in-app-purchases/android/add|check, JSON {purchase_token, product_id}.
 */
public final class ApplianceServer {

    /** Id of every user's root folder; the app walks folder parents up to this id. */
    public static final String ROOT_FOLDER_ID = "966";
    public static final String DOCUMENTS = "Documents";
    public static final String TEMPLATES = "Templates";
    public static final String ARCHIVE = "Archive";
    public static final String TRASH = "Trash Bin";
    private static final String[] SYSTEM_FOLDERS = {DOCUMENTS, TEMPLATES, ARCHIVE, TRASH};
    private static final int PAGE_SIZE = 20;

    private final String clientId;
    private final String clientSecret;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;
    private long accessTtlSeconds = 3600;
    private long refreshTtlSeconds = 30L * 24 * 3600;
    private String tosId = "tos-1";

    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new LinkedHashMap<>();
    private final Map<String, Token> refreshTokens = new LinkedHashMap<>();
    private final Map<String, String> verificationTokens = new LinkedHashMap<>();
    private final Map<String, String> resetTokens = new LinkedHashMap<>();
    private final Map<String, String> shortTokens = new LinkedHashMap<>();
    final Map<String, Folder> folders = new LinkedHashMap<>();
    final Map<String, Doc> docs = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, TeamRequest> teamRequests = new LinkedHashMap<>();
    private final Map<String, String> links = new LinkedHashMap<>();
    private final Map<String, Sample> samples = new LinkedHashMap<>();
    private final Map<String, JsonObject> surveys = new LinkedHashMap<>();
    private final List<JsonObject> surveyAnswers = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private final List<SentEmail> emails = new ArrayList<>();
    private final List<Push> pushes = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();

    // ---------------------------------------------------------------- model

    static final class User {
        String id, email, password, firstName = "", lastName = "", companyName, acceptedTos;
        long created;
        boolean verified;
        boolean twoFactor;
        String otp;
        JsonObject signature, initial;
        final List<JsonObject> signatures = new ArrayList<>();
        final List<JsonObject> initials = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final List<JsonObject> closedGuides = new ArrayList<>();
        final Map<String, String> sampleCopies = new LinkedHashMap<>();
        final List<JsonObject> companies = new ArrayList<>();
        Folder root;
    }

    private static final class Token {
        String access, refresh, userId;
        long accessExpires, refreshExpires;
    }

    static final class Folder {
        String id, ownerId, name, parentId, teamId;
        boolean system;
        long created;
    }

    static final class Doc {
        String id, ownerId, name, filename, folderId, prevFolderId, originId, groupId;
        byte[] pdf;
        int pages;
        long created, updated;
        boolean template;
        JsonObject content = new JsonObject();
        JsonElement routing;
        final JsonObject settings = new JsonObject();
        final List<JsonObject> invites = new ArrayList<>();
        final List<JsonObject> requests = new ArrayList<>();
        final Map<String, String> roleIds = new LinkedHashMap<>();
        final Map<String, Attachment> attachments = new LinkedHashMap<>();
        final Map<String, JsonObject> consents = new LinkedHashMap<>();
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> payments = new ArrayList<>();
    }

    private static final class Attachment {
        String id, filename, contentType;
        byte[] data;
        JsonObject meta = new JsonObject();
    }

    private static final class Group {
        String id, ownerId, name;
        long created, updated;
        final List<String> docIds = new ArrayList<>();
        final Map<String, JsonObject> invites = new LinkedHashMap<>();
    }

    private static final class Team {
        String id, name, ownerId, docsFolderId, templatesFolderId;
        long created;
        final Map<String, String> members = new LinkedHashMap<>(); // user id -> role
    }

    private static final class TeamRequest {
        String id, teamId, email, inviterId;
        long created;
    }

    private static final class Sample {
        String name;
        byte[] pdf;
    }

    private static final class Purchase {
        String token, productId, userId;
        long created;
        boolean trial;
        Long expired; // seconds; null: renews
    }

    /** An e-mail the server would have sent. */
    public static final class SentEmail {
        public final String to, subject, body, documentId;
        public final long time;

        SentEmail(String to, String subject, String body, String documentId, long time) {
            this.to = to;
            this.subject = subject;
            this.body = body;
            this.documentId = documentId;
            this.time = time;
        }

        @Override
        public String toString() {
            return "to " + to + ": " + subject;
        }
    }

    /** A push the server would have sent through the push service to a device it registered. */
    public static final class Push {
        public final String token;
        public final Map<String, String> data;

        Push(String token, Map<String, String> data) {
            this.token = token;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- life cycle and Java API

    public ApplianceServer(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        registerRoutes();
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public synchronized ApplianceServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        pool = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for the app's Retrofit clients, with a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Creates a verified user with root and system folders; returns the user id. */
    public synchronized String addUser(String email, String password) {
        User u = createUser(email, password);
        u.verified = true;
        return u.id;
    }

    /** Issues an access token for a user, as support staff would; the app logs in with it. */
    public synchronized String supportToken(String email) {
        User u = userByEmail(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        return str(issue(u), "access_token");
    }

    /** Turns two-factor sign-in on: a password grant then needs the code the server e-mails ("otp=<code>"). */
    public synchronized void enableTwoFactor(String email) {
        userByEmail(email).twoFactor = true;
    }

    public synchronized void setAccessTokenTtlSeconds(long seconds) {
        accessTtlSeconds = seconds;
    }

    /** Makes every access token issued so far expire now. */
    public synchronized void expireAccessTokens() {
        for (Token t : accessTokens.values()) t.accessExpires = 0;
    }

    /** Publishes new terms of service, which every user then has to accept. */
    public synchronized void publishTermsOfService(String id) {
        tosId = id;
    }

    public synchronized List<SentEmail> emails() {
        return new ArrayList<>(emails);
    }

    public synchronized List<SentEmail> emailsTo(String address) {
        List<SentEmail> out = new ArrayList<>();
        for (SentEmail e : emails) if (e.to.equalsIgnoreCase(address)) out.add(e);
        return out;
    }

    public synchronized List<Push> pushes() {
        return new ArrayList<>(pushes);
    }

    /** Offers a sample document under GET sample/{uid}. */
    public synchronized void addSample(String uid, String name, byte[] pdf) {
        Sample s = new Sample();
        s.name = name;
        s.pdf = pdf.clone();
        samples.put(uid, s);
    }

    /** A document of ownerEmail sent to signerEmail for signing behind a password (a pending field invite); returns its id. */
    public synchronized String addProtectedDocument(String ownerEmail, String signerEmail, String name, byte[] pdf, String password) {
        User owner = userByEmail(ownerEmail);
        Doc d = newDoc(owner, name, name + ".pdf", pdf.clone(), sys(owner, DOCUMENTS));
        JsonObject i = newFieldInvite(d, obj("email", signerEmail, "password", password), 1, false);
        i.addProperty("status", "pending");
        d.invites.add(i);
        return d.id;
    }

    /** Offers a survey under GET surveys/{formId}/questions. */
    public synchronized void addSurvey(String formId, JsonObject questions) {
        surveys.put(formId, questions.deepCopy());
    }

    public synchronized List<JsonObject> surveyAnswers() {
        return new ArrayList<>(surveyAnswers);
    }

    /** Reviews posted to POST feedback?action=submitReview (the app's rating feedback), as sent. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /**
     * Records a Play subscription for a user, as the seats API does after a purchase, with its trial
     * flag and expiry (seconds; null: renews); it shows in GET user subscriptions. Returns its token.
     */
    public synchronized String addSubscription(String email, String productId, boolean trial, Long expired) {
        User u = userByEmail(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        Purchase p = new Purchase();
        p.token = newId();
        p.userId = u.id;
        p.productId = productId;
        p.created = now();
        p.trial = trial;
        p.expired = expired;
        purchases.put(p.token, p);
        return p.token;
    }

    /** Makes a user a member of a company (GET user companies). */
    public synchronized void addCompany(String email, String name) {
        User u = userByEmail(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        u.companies.add(obj("id", newId(), "name", name));
    }

    /** The bytes stored for a document, or null. */
    public synchronized byte[] documentBytes(String documentId) {
        Doc d = docs.get(documentId);
        return d == null ? null : d.pdf.clone();
    }

    /** Usage: ApplianceServer port clientId clientSecret [email password]... */
    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.err.println("usage: ApplianceServer port clientId clientSecret [email password]...");
            System.exit(2);
        }
        ApplianceServer server = new ApplianceServer(args[1], args[2]);
        for (int i = 3; i + 1 < args.length; i += 2) server.addUser(args[i], args[i + 1]);
        server.start(Integer.parseInt(args[0]));
        System.out.println("appliance server at " + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private interface H {
        Object handle(Req r) throws Exception;
    }

    private static final int NONE = 0, BASIC = 1, BEARER = 2;

    private static final class Route {
        String method;
        String[] segs;
        int auth;
        H h;
    }

    private void on(String method, String pattern, int auth, H h) {
        Route r = new Route();
        r.method = method;
        r.segs = pattern.split("/");
        r.auth = auth;
        r.h = h;
        routes.add(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("api/index.php/")) path = path.substring("api/index.php/".length());
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            r.path = path;
            // segments are decoded one by one, so an encoded "/" inside a path parameter stays in it
            r.segs = path.split("/");
            for (int i = 0; i < r.segs.length; i++) {
                r.segs[i] = java.net.URLDecoder.decode(r.segs[i].replace("+", "%2B"), "UTF-8");
            }
            r.query = Http.form(ex.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            r.body = Http.readAll(ex.getRequestBody());
            Route route = match(r);
            synchronized (this) {
                authenticate(route, r);
                Object out = route.h.handle(r);
                res = out instanceof Res ? (Res) out : Res.json(200, (JsonElement) out);
            }
        } catch (ApiError e) {
            res = Res.error(e);
        } catch (Exception e) {
            res = Res.error(new ApiError(500, 65535, "server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private Route match(Req r) {
        String[] segs = r.segs;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.segs.length != segs.length) continue;
            Map<String, String> params = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = route.segs[i];
                if (p.startsWith("{")) params.put(p.substring(1, p.length() - 1), segs[i]);
                else ok = p.equals(segs[i]);
            }
            if (!ok) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.params = params;
            return route;
        }
        if (pathKnown) throw new ApiError(405, 65578, "method " + r.method + " not allowed for " + r.path);
        throw notFound("endpoint " + r.path);
    }

    private void authenticate(Route route, Req r) {
        String auth = r.header("authorization");
        if (route.auth == BASIC) {
            String expected = "Basic " + Base64.getEncoder().encodeToString(
                    (clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(auth)) throw new ApiError(401, 65580, "invalid_client");
        } else if (route.auth == BEARER) {
            if (auth == null || !auth.startsWith("Bearer ")) throw new ApiError(401, 1537, "invalid_token: no bearer token");
            Token t = accessTokens.get(auth.substring(7).trim());
            if (t == null) throw new ApiError(401, 1537, "invalid_token");
            if (t.accessExpires <= now()) throw new ApiError(401, 1537, "invalid_token: access token expired");
            r.user = users.get(t.userId);
            if (r.user == null) throw new ApiError(401, 1537, "invalid_token: user deleted");
        }
    }

    // ---------------------------------------------------------------- helpers

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newId() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private void mail(String to, String subject, String body, String documentId) {
        emails.add(new SentEmail(to, subject, body, documentId, now()));
    }

    /** Pushes the event to each device that the user of [email] registered (PUT v2/devices). */
    private void push(String email, String eventType, JsonObject eventData, String title, String body) {
        User u = userByEmail(email);
        if (u == null) return;
        for (JsonObject device : u.devices.values()) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("event_type", eventType);
            data.put("event_data", eventData.toString());
            data.put("notification", obj("title", title, "body", body).toString());
            pushes.add(new Push(str(device, "token"), data));
        }
    }

    private static JsonObject ok() {
        return obj("status", "success");
    }

    private User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private User createUser(String email, String password) {
        if (email == null || !email.contains("@")) throw bad("a valid email is required");
        if (password == null || password.isEmpty()) throw bad("password is required");
        if (userByEmail(email) != null) throw new ApiError(400, 65629, "user with this email already exists");
        User u = new User();
        u.id = newId();
        u.email = email.trim();
        u.password = password;
        u.created = now();
        users.put(u.id, u);
        Folder root = new Folder();
        root.id = ROOT_FOLDER_ID;
        root.ownerId = u.id;
        root.name = "Root";
        root.system = true;
        root.created = u.created;
        u.root = root;
        for (String name : SYSTEM_FOLDERS) newFolder(u, name, ROOT_FOLDER_ID, true);
        return u;
    }

    private Folder newFolder(User owner, String name, String parentId, boolean system) {
        Folder f = new Folder();
        f.id = newId();
        f.ownerId = owner.id;
        f.name = name;
        f.parentId = parentId;
        f.system = system;
        f.created = now();
        folders.put(f.id, f);
        return f;
    }

    private JsonObject issue(User u) {
        Token t = new Token();
        t.access = newId();
        t.refresh = newId();
        t.userId = u.id;
        t.accessExpires = now() + accessTtlSeconds;
        t.refreshExpires = now() + refreshTtlSeconds;
        accessTokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return obj("access_token", t.access, "token_type", "bearer", "expires_in", accessTtlSeconds,
                "refresh_token", t.refresh, "scope", "*");
    }

    private boolean inTeam(User u, String teamId) {
        Team t = teamId == null ? null : teams.get(teamId);
        return t != null && t.members.containsKey(u.id);
    }

    private boolean canSee(User u, Folder f) {
        return f.ownerId.equals(u.id) || inTeam(u, f.teamId);
    }

    private Folder folder(User u, String id) {
        if (ROOT_FOLDER_ID.equals(id)) return u.root;
        Folder f = folders.get(id);
        if (f == null) throw notFound("folder " + id);
        if (!canSee(u, f)) throw forbidden("not allowed to access this folder");
        return f;
    }

    private Folder sys(User u, String name) {
        for (Folder f : folders.values()) {
            if (f.system && f.ownerId.equals(u.id) && f.name.equals(name)) return f;
        }
        throw notFound("folder " + name);
    }

    private boolean isTrash(Folder f) {
        return f.system && TRASH.equals(f.name);
    }

    /** A folder and all folders under it. */
    private List<Folder> subtree(Folder top) {
        List<Folder> out = new ArrayList<>();
        out.add(top);
        for (int i = 0; i < out.size(); i++) {
            for (Folder f : folders.values()) if (out.get(i).id.equals(f.parentId) && f.ownerId.equals(top.ownerId)) out.add(f);
        }
        return out;
    }

    private boolean isSigner(User u, Doc d) {
        for (JsonObject i : d.invites) if (u.email.equalsIgnoreCase(str(i, "email"))) return true;
        for (JsonObject q : d.requests) {
            if (u.email.equalsIgnoreCase(str(q, "signer_email")) && !"canceled".equals(str(q, "status"))) return true;
        }
        return groupAction(u, d, false) != null;
    }

    /** The caller's action on this document in a group invite: {invite, step, action}; only a pending one if asked. */
    private JsonObject[] groupAction(User u, Doc d, boolean pendingOnly) {
        Group g = d.groupId == null ? null : groups.get(d.groupId);
        if (g == null) return null;
        for (JsonObject inv : g.invites.values()) {
            if ("canceled".equals(str(inv, "status"))) continue;
            for (JsonElement s : inv.getAsJsonArray("steps")) {
                JsonObject step = s.getAsJsonObject();
                JsonElement actions = step.get("invite_actions");
                if (actions == null || !actions.isJsonArray()) continue;
                for (JsonElement a : actions.getAsJsonArray()) {
                    JsonObject action = a.getAsJsonObject();
                    if (!u.email.equalsIgnoreCase(str(action, "email")) || !d.id.equals(str(action, "document_id"))) continue;
                    boolean open = "pending".equals(str(step, "status")) && !"fulfilled".equals(str(action, "status"));
                    if (!pendingOnly || open) return new JsonObject[]{inv, step, action};
                }
            }
        }
        return null;
    }

    /** A step is done when all its actions are; then the next step gets its turn, and after the last the owner is told. */
    private void advanceGroup(Group g, JsonObject inv, JsonObject step) {
        for (JsonElement a : step.getAsJsonArray("invite_actions")) {
            if (!"fulfilled".equals(str(a.getAsJsonObject(), "status"))) return;
        }
        step.addProperty("status", "fulfilled");
        inv.addProperty("updated", now());
        int next = Integer.MAX_VALUE;
        for (JsonElement e : inv.getAsJsonArray("steps")) {
            if ("created".equals(str(e.getAsJsonObject(), "status"))) next = Math.min(next, e.getAsJsonObject().get("order").getAsInt());
        }
        User owner = users.get(g.ownerId);
        if (next == Integer.MAX_VALUE) {
            inv.addProperty("status", "fulfilled");
            if (owner != null) mail(owner.email, "\"" + g.name + "\" has been signed", "All signers have signed.", null);
            return;
        }
        for (JsonElement e : inv.getAsJsonArray("steps")) {
            JsonObject s = e.getAsJsonObject();
            if (!"created".equals(str(s, "status")) || s.get("order").getAsInt() != next) continue;
            s.addProperty("status", "pending");
            for (String email : stepEmails(s)) mail(email, (owner == null ? "" : owner.email) + " invited you to sign \"" + g.name + "\"", "", null);
        }
    }

    private Doc doc(User u, String id) {
        Doc d = docs.get(id);
        if (d == null) throw notFound("document " + id);
        Folder f = folders.get(d.folderId);
        if (d.ownerId.equals(u.id) || (f != null && inTeam(u, f.teamId)) || isSigner(u, d)) return d;
        throw forbidden("not allowed to access this document");
    }

    /** A document the caller may change as its owner (or as a member of the team whose folder holds it). */
    private Doc ownDoc(User u, String id) {
        Doc d = doc(u, id);
        Folder f = folders.get(d.folderId);
        if (d.ownerId.equals(u.id) || (f != null && inTeam(u, f.teamId))) return d;
        throw forbidden("only the document owner can do this");
    }

    private void event(Doc d, User u, String event) {
        d.history.add(obj("id", newId(), "document_id", d.id, "user_id", u == null ? null : u.id,
                "email", u == null ? null : u.email, "event", event, "created", now(),
                "ip_address", "127.0.0.1", "client_app_name", "appliance"));
    }

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    /** Counts page objects, also inside compressed object streams. */
    private static int countPages(byte[] pdf) {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        int n = count(PAGE, text);
        Matcher m = Pattern.compile("/ObjStm.*?stream\\r?\\n", Pattern.DOTALL).matcher(text);
        while (m.find()) {
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            inflater.setInput(pdf, m.end(), pdf.length - m.end());
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                int k;
                while (!inflater.finished() && (k = inflater.inflate(buf)) > 0) out.write(buf, 0, k);
            } catch (java.util.zip.DataFormatException e) {
                continue;
            } finally {
                inflater.end();
            }
            n += count(PAGE, new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
        }
        return Math.max(n, 1);
    }

    private static int count(Pattern p, String text) {
        Matcher m = p.matcher(text);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    private Doc newDoc(User owner, String name, String filename, byte[] pdf, Folder folder) {
        Doc d = new Doc();
        d.id = newId();
        d.ownerId = owner.id;
        d.name = name;
        d.filename = filename;
        d.pdf = pdf;
        d.pages = countPages(pdf);
        d.created = d.updated = now();
        d.folderId = folder.id;
        docs.put(d.id, d);
        return d;
    }

    private Doc copyDoc(Doc src, User owner, String name, Folder folder, boolean template) {
        Doc d = newDoc(owner, name == null || name.isEmpty() ? src.name : name, src.filename, src.pdf.clone(), folder);
        d.template = template;
        d.originId = src.id;
        d.content = src.content.deepCopy();
        d.roleIds.putAll(src.roleIds);
        d.routing = src.routing == null ? null : src.routing.deepCopy();
        return d;
    }

    /** Moves a document, remembering where it came from when it goes to the trash. */
    private void moveDoc(Doc d, Folder to) {
        Folder from = folders.get(d.folderId);
        if (isTrash(to) && (from == null || !isTrash(from))) d.prevFolderId = d.folderId;
        if (!isTrash(to)) d.prevFolderId = null;
        d.folderId = to.id;
        d.updated = now();
    }

    private void deleteForever(Doc d) {
        docs.remove(d.id);
        if (d.groupId != null && groups.containsKey(d.groupId)) groups.get(d.groupId).docIds.remove(d.id);
    }

    private static String docIdOf(JsonElement e) {
        if (e.isJsonPrimitive()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        String id = str(o, "document_id");
        return id != null ? id : str(o, "id");
    }

    /** signing status of a document as seen by the viewer */
    private String signingStatus(Doc d, User viewer) {
        boolean any = false, allDone = true;
        for (JsonObject i : d.invites) {
            String s = str(i, "status");
            if ("cancelled".equals(s)) continue;
            any = true;
            if ("pending".equals(s) && viewer.email.equalsIgnoreCase(str(i, "email"))) return "waiting-for-me";
            if (!"fulfilled".equals(s)) allDone = false;
        }
        for (JsonObject q : d.requests) {
            String s = str(q, "status");
            if ("canceled".equals(s)) continue;
            any = true;
            if ("pending".equals(s) && viewer.email.equalsIgnoreCase(str(q, "signer_email"))) return "waiting-for-me";
            if (!"fulfilled".equals(s)) allDone = false;
        }
        if (!any) return "unsent";
        return allDone ? "signed" : "waiting-for-others";
    }

    private static final Set<String> RESERVED = new LinkedHashSet<>(Arrays.asList(
            "id", "user_id", "document_name", "page_count", "created", "updated", "original_filename", "owner_email",
            "owner_name", "template", "parent_id", "origin_document_id", "field_invites", "requests", "roles",
            "settings", "routing_details", "attachments", "document_group_info", "thumbnail", "signer_emails",
            "signing_status"));

    private JsonObject docJson(Doc d, User viewer, boolean light) {
        User owner = users.get(d.ownerId);
        JsonObject o = obj("id", d.id, "user_id", d.ownerId, "document_name", d.name, "page_count", d.pages,
                "created", d.created, "updated", d.updated, "original_filename", d.filename,
                "owner_email", owner == null ? null : owner.email, "signer_emails", String.join(",", signerEmails(d)),
                "owner_name", owner == null ? null : (owner.firstName + " " + owner.lastName).trim(),
                "template", d.template, "parent_id", d.folderId, "origin_document_id", d.originId,
                "thumbnail", null, "signing_status", signingStatus(d, viewer));
        Group g = d.groupId == null ? null : groups.get(d.groupId);
        o.add("document_group_info", g == null ? null : obj("document_group_id", g.id, "document_group_name", g.name));
        if (light) return o;
        for (Map.Entry<String, JsonElement> e : d.content.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        JsonArray roles = new JsonArray();
        int order = 1;
        for (Map.Entry<String, String> e : d.roleIds.entrySet()) {
            roles.add(obj("unique_id", e.getValue(), "name", e.getKey(), "signing_order", order++));
        }
        o.add("roles", roles);
        JsonArray invites = new JsonArray();
        for (JsonObject i : d.invites) invites.add(publicCopy(i));
        o.add("field_invites", invites);
        // A field is filled by the signer its role is invited as: its fulfiller.
        JsonElement fields = o.get("fields");
        if (fields != null && fields.isJsonArray()) {
            for (JsonElement f : fields.getAsJsonArray()) {
                for (JsonObject i : d.invites) {
                    if (f.isJsonObject() && str(i, "role").equals(str(f.getAsJsonObject(), "role"))) f.getAsJsonObject().addProperty("fulfiller", str(i, "email"));
                }
            }
        }
        JsonArray requests = new JsonArray();
        for (JsonObject q : d.requests) requests.add(publicCopy(q));
        o.add("requests", requests);
        o.add("settings", d.settings.deepCopy());
        o.add("routing_details", d.routing == null ? null : d.routing.deepCopy());
        JsonArray atts = new JsonArray();
        for (Attachment a : d.attachments.values()) atts.add(attachmentJson(a));
        o.add("attachments", atts);
        o.add("field_validators", fieldValidators(d));
        return o;
    }

    /** The validators (as GET validator serves them) that the document's fields name in their json_attributes. */
    private static JsonArray fieldValidators(Doc d) {
        Set<String> named = new LinkedHashSet<>();
        JsonElement fields = d.content.get("fields");
        if (fields != null && fields.isJsonArray()) {
            for (JsonElement f : fields.getAsJsonArray()) {
                JsonElement a = f.isJsonObject() ? f.getAsJsonObject().get("json_attributes") : null;
                if (a != null && a.isJsonObject()) named.add(str(a.getAsJsonObject(), "validator_id"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement v : validators()) if (named.contains(str(v.getAsJsonObject(), "id"))) out.add(v);
        return out;
    }

    private static List<String> signerEmails(Doc d) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject i : d.invites) out.add(str(i, "email"));
        for (JsonObject q : d.requests) if (!"canceled".equals(str(q, "status"))) out.add(str(q, "signer_email"));
        return new ArrayList<>(out);
    }

    /** A stored invite without its secret members. */
    private static JsonObject publicCopy(JsonObject stored) {
        JsonObject c = stored.deepCopy();
        c.remove("password");
        c.remove("send_email");
        return c;
    }

    private JsonObject attachmentJson(Attachment a) {
        JsonObject o = a.meta.deepCopy();
        o.addProperty("id", a.id);
        o.addProperty("original_filename", a.filename);
        o.addProperty("mime_type", a.contentType);
        o.addProperty("file_size", a.data.length);
        return o;
    }

    private int documentCount(Folder f, boolean templates) {
        int n = 0;
        for (Doc d : docs.values()) if (d.folderId.equals(f.id) && d.template == templates) n++;
        return n;
    }

    private JsonObject folderEntry(Folder f, User viewer, boolean nested) {
        Team t = f.teamId == null ? null : teams.get(f.teamId);
        JsonObject o = obj("id", f.id, "name", f.name, "user_id", f.ownerId, "parent_id", f.parentId,
                "system_folder", f.system, "shared", f.teamId != null, "created", f.created,
                "document_count", documentCount(f, false), "template_count", documentCount(f, true),
                "team_id", f.teamId, "team_name", t == null ? null : t.name, "team_type", t == null ? null : "team");
        if (nested) o.add("sub_folders", subfolders(f, viewer, true));
        return o;
    }

    private JsonArray subfolders(Folder parent, User viewer, boolean nested) {
        JsonArray a = new JsonArray();
        for (Folder f : folders.values()) {
            if (!parent.id.equals(f.parentId)) continue;
            // a root's children are the viewer's own; team folders show under every member's root
            boolean mine = f.ownerId.equals(parent.ownerId);
            boolean teamAtRoot = parent == viewer.root && f.teamId != null && inTeam(viewer, f.teamId);
            if (mine || teamAtRoot) a.add(folderEntry(f, viewer, nested));
        }
        return a;
    }

    /** A folder with its subfolders and its documents, paged, sorted and filtered by the query. */
    private JsonObject folderJson(Folder f, User viewer, Req r) {
        JsonObject o = folderEntry(f, viewer, false);
        o.add("folders", subfolders(f, viewer, "true".equals(r.q("subfolder-data"))));
        List<Doc> list = new ArrayList<>();
        for (Doc d : docs.values()) if (d.folderId.equals(f.id)) list.add(d);
        if (f.system && DOCUMENTS.equals(f.name) && f.ownerId.equals(viewer.id)) {
            // documents others sent this user for signing show in the user's Documents folder
            for (Doc d : docs.values()) {
                Folder df = folders.get(d.folderId);
                if (!d.ownerId.equals(viewer.id) && isSigner(viewer, d) && (df == null || !isTrash(df))) list.add(d);
            }
        }
        String[] filters = r.q("filters") == null ? new String[0] : r.q("filters").split(",");
        String[] values = r.q("filter-values") == null ? new String[0] : r.q("filter-values").split(",");
        for (int i = 0; i < filters.length; i++) {
            String key = filters[i].trim(), value = i < values.length ? values[i].trim().toLowerCase() : "";
            list.removeIf(d -> !passes(d, viewer, key, value));
        }
        String sort = r.q("sortby") == null ? "updated" : r.q("sortby");
        Comparator<Doc> cmp;
        if (sort.contains("name")) cmp = Comparator.comparing(d -> d.name.toLowerCase());
        else if (sort.startsWith("created")) cmp = Comparator.comparingLong(d -> d.created);
        else cmp = Comparator.comparingLong(d -> d.updated);
        boolean asc = "asc".equalsIgnoreCase(r.q("order"));
        list.sort(asc ? cmp : cmp.reversed());
        int offset = parseInt(r.q("offset"), 0), limit = parseInt(r.q("limit"), Integer.MAX_VALUE);
        boolean light = "true".equals(r.q("exclude_documents_relations"));
        JsonArray documents = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && documents.size() < limit; i++) {
            documents.add(docJson(list.get(i), viewer, light));
        }
        o.add("documents", documents);
        o.addProperty("total_documents", list.size());
        return o;
    }

    private boolean passes(Doc d, User viewer, String key, String value) {
        switch (key) {
            case "signing-status":
                String s = signingStatus(d, viewer);
                return value.isEmpty() || s.equals(value) || ("pending".equals(value) && s.startsWith("waiting"));
            case "document-name":
                return d.name.toLowerCase().contains(value);
            case "template":
                return String.valueOf(d.template).equals(value);
            default:
                throw bad("unknown filter " + key);
        }
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw bad("not a number: " + s);
        }
    }

    private JsonObject userJson(User u) {
        JsonArray teamList = new JsonArray();
        for (Team t : teams.values()) {
            if (t.members.containsKey(u.id)) {
                teamList.add(obj("id", t.id, "name", t.name, "role", t.members.get(u.id), "owner_id", t.ownerId));
            }
        }
        JsonArray requests = new JsonArray();
        for (TeamRequest q : teamRequests.values()) {
            if (!q.email.equalsIgnoreCase(u.email)) continue;
            Team t = teams.get(q.teamId);
            User inviter = users.get(q.inviterId);
            requests.add(obj("id", q.id, "team_id", q.teamId, "team_name", t == null ? null : t.name,
                    "inviter_email", inviter == null ? null : inviter.email, "created", q.created));
        }
        JsonArray subs = new JsonArray();
        for (Purchase p : purchases.values()) {
            if (p.userId.equals(u.id)) subs.add(obj("product_id", p.productId, "purchase_token", p.token, "created", p.created,
                    "plan", planOf(p.productId), "term", termOf(p.productId), "trial", p.trial, "expired", p.expired == null ? null : String.valueOf(p.expired)));
        }
        int count = 0, monthly = 0;
        long monthAgo = now() - 30L * 24 * 3600;
        for (Doc d : docs.values()) {
            if (!d.ownerId.equals(u.id)) continue;
            count++;
            if (d.created >= monthAgo) monthly++;
        }
        List<String> mails = Collections.singletonList(u.email);
        return obj("id", u.id, "first_name", u.firstName, "last_name", u.lastName, "active", true,
                "verified", u.verified, "created", u.created, "emails", mails, "primary_email", u.email,
                "company_name", u.companyName, "teams", teamList, "team_requests", requests,
                "subscriptions", subs, "document_count", count, "monthly_document_count", monthly,
                "tos_accepted", tosId.equals(u.acceptedTos), "is_logged_in", true, "companies", u.companies,
                "protected_docs_notifications", protectedDocs(u));
    }

    /** Pending password invites to the user, each with the signing link the app unlocks it by. */
    private JsonArray protectedDocs(User u) {
        String token = null;
        for (Token t : accessTokens.values()) if (t.userId.equals(u.id)) token = t.access;
        JsonArray list = new JsonArray();
        for (Doc d : docs.values()) {
            for (JsonObject i : d.invites) {
                if (!u.email.equalsIgnoreCase(str(i, "email")) || str(i, "password") == null || i.has("unlocked")) continue;
                User o = users.get(d.ownerId);
                list.add(obj("document_name", d.name, "created", i.get("created").getAsLong(), "title", d.name,
                        "inviter", o == null ? null : o.email, "url", "https://" + "127.0.0.1:" + port() + "/signing?document_id=" + d.id
                                + "&fieldinvite_id=" + str(i, "id") + "&access_token=" + token));
            }
        }
        return list;
    }

    private JsonObject roleFor(Doc d, String roleName) {
        if (!d.roleIds.containsKey(roleName)) d.roleIds.put(roleName, newId());
        return obj("role", roleName, "role_id", d.roleIds.get(roleName));
    }

    /** What a field's json_attributes hold; the editor sends them at the field's top level. */
    private static final Set<String> FIELD_ATTRIBUTES = new LinkedHashSet<>(Arrays.asList(
            "page_number", "x", "y", "width", "height", "required", "name", "label", "prefilled_text", "validator_id",
            "conditional", "lock_to_sign_date", "align", "formula", "calculation_formula", "precision",
            "custom_defined_option", "dependency"));

    /** Gives fields ids and json_attributes, and collects their roles. */
    private void indexFields(Doc d) {
        JsonElement fields = d.content.get("fields");
        if (fields == null || !fields.isJsonArray()) return;
        Map<String, JsonArray> options = new LinkedHashMap<>();
        for (JsonElement e : fields.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject f = e.getAsJsonObject();
            if (str(f, "id") == null) f.addProperty("id", newId());
            if (!f.has("json_attributes")) {
                JsonObject attributes = new JsonObject();
                for (String k : FIELD_ATTRIBUTES) if (f.has(k)) attributes.add(k, f.remove(k));
                f.add("json_attributes", attributes);
            }
            // The flag is kept as a number (nonzero is true), whatever form the app sends it in.
            JsonObject attributes = f.getAsJsonObject("json_attributes");
            JsonElement custom = attributes.get("custom_defined_option");
            if (custom != null && custom.isJsonPrimitive() && custom.getAsJsonPrimitive().isBoolean()) {
                attributes.addProperty("custom_defined_option", custom.getAsBoolean() ? 1 : 0);
            }
            String role = str(f, "role");
            if (role != null && !role.isEmpty()) roleFor(d, role);
            if (f.has("enumeration_options")) options.put(str(f, "id"), f.getAsJsonArray("enumeration_options"));
        }
        if (options.isEmpty()) return;
        // The document serves each dropdown's options (as the editor sends them on the field) matched by enumeration_id.
        JsonArray all = new JsonArray();
        JsonElement old = d.content.get("enumeration_options");
        if (old != null && old.isJsonArray()) {
            for (JsonElement o : old.getAsJsonArray()) if (!options.containsKey(str(o.getAsJsonObject(), "enumeration_id"))) all.add(o);
        }
        for (Map.Entry<String, JsonArray> e : options.entrySet()) {
            for (JsonElement data : e.getValue()) all.add(obj("id", newId(), "enumeration_id", e.getKey(), "data", data.getAsString(), "created", now(), "updated", now()));
        }
        d.content.add("enumeration_options", all);
    }

    private JsonObject findInvite(Doc d, String inviteId) {
        for (JsonObject i : d.invites) if (inviteId.equals(str(i, "id"))) return i;
        throw notFound("invite " + inviteId);
    }

    /** Field invite with this id in a document the caller owns. */
    private Object[] ownInvite(User u, String inviteId) {
        for (Doc d : docs.values()) {
            for (JsonObject i : d.invites) {
                if (inviteId.equals(str(i, "id"))) return new Object[]{ownDoc(u, d.id), i};
            }
        }
        throw notFound("invite " + inviteId);
    }

    /** When every invite of the lowest open signing order is done, the next order gets its turn. */
    private void advanceInvites(Doc d, User actor) {
        int lowestOpen = Integer.MAX_VALUE;
        for (JsonObject i : d.invites) {
            String s = str(i, "status");
            if ("pending".equals(s)) return;
            if ("created".equals(s)) lowestOpen = Math.min(lowestOpen, i.get("order").getAsInt());
        }
        User owner = users.get(d.ownerId);
        if (lowestOpen == Integer.MAX_VALUE) {
            boolean any = false;
            for (JsonObject i : d.invites) any |= "fulfilled".equals(str(i, "status"));
            if (any) {
                event(d, actor, "document_complete");
                if (owner != null) mail(owner.email, "\"" + d.name + "\" has been signed", "All signers have signed.", d.id);
            }
            return;
        }
        for (JsonObject i : d.invites) {
            if ("created".equals(str(i, "status")) && i.get("order").getAsInt() == lowestOpen) {
                i.addProperty("status", "pending");
                i.addProperty("updated", now());
                if (i.get("send_email").getAsBoolean()) {
                    mail(str(i, "email"), (owner == null ? "" : owner.email) + " invited you to sign \"" + d.name + "\"",
                            "Open the document to sign it.", d.id);
                    push(str(i, "email"), "document.invite.sent", obj("document_id", d.id, "document_name", d.name),
                            "New invite to sign", (owner == null ? "" : owner.email) + " invited you to sign \"" + d.name + "\"");
                }
            }
        }
    }

    private byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        // -------- client-credential calls (ApiBasicInterface)
        on("POST", "oauth2/token", BASIC, r -> {
            String grant = r.need("grant_type");
            if ("password".equals(grant)) {
                User u = userByEmail(r.s("username"));
                if (u == null || !u.password.equals(r.s("password"))) throw new ApiError(401, 826, "invalid_grant: wrong email or password");
                if (u.twoFactor && (r.s("otp") == null || r.s("otp").isEmpty())) {
                    u.otp = String.format("%06d", random.nextInt(1_000_000));
                    mail(u.email, "Your sign-in code", "otp=" + u.otp, null);
                    throw new ApiError(400, 65582, "otp_required: a sign-in code was sent to " + u.email);
                }
                if (u.twoFactor) {
                    if (!r.s("otp").equals(u.otp)) throw new ApiError(400, 65578, "invalid_otp: wrong or used sign-in code");
                    u.otp = null;
                }
                return issue(u);
            }
            if ("refresh_token".equals(grant)) {
                String refresh = r.need("refresh_token");
                String verifiedUser = verificationTokens.remove(refresh);
                if (verifiedUser != null && users.containsKey(verifiedUser)) return issue(users.get(verifiedUser));
                Token t = refreshTokens.get(refresh);
                if (t == null || t.refreshExpires <= now() || !users.containsKey(t.userId)) {
                    throw new ApiError(401, 65581, "invalid_grant: bad or expired refresh token");
                }
                refreshTokens.remove(refresh);
                accessTokens.remove(t.access);
                return issue(users.get(t.userId));
            }
            throw new ApiError(400, 65578, "unsupported_grant_type " + grant);
        });
        on("POST", "oauth2/social/{provider}", BASIC, r -> {
            throw new ApiError(400, 65578, "social sign-in (" + r.p("provider") + ") is not available on this server");
        });
        on("POST", "user", BASIC, r -> {
            User u = createUser(r.s("email"), r.s("password"));
            if (r.s("first_name") != null) u.firstName = r.s("first_name");
            if (r.s("last_name") != null) u.lastName = r.s("last_name");
            return obj("id", u.id, "email", u.email, "verified", false);
        });
        on("POST", "user/verifyemail", BASIC, r -> {
            User u = userByEmail(r.need("email"));
            if (u == null) throw new ApiError(404, 66396, "account not found");
            if (u.verified) throw bad("email is already verified");
            String token = newId();
            verificationTokens.put(token, u.id);
            mail(u.email, "Verify your email", "verification_token=" + token, null);
            return ok();
        });
        on("PUT", "user/email/verify", BASIC, r -> {
            User u = userByEmail(r.need("email"));
            String token = r.need("verification_token");
            if (u == null || !u.id.equals(verificationTokens.get(token))) throw bad("invalid verification token");
            u.verified = true;
            return ok();
        });
        on("POST", "user/forgotpassword", BASIC, r -> {
            User u = userByEmail(r.need("email"));
            if (u == null) throw new ApiError(404, 66396, "account not found");
            String token = newId();
            resetTokens.put(token, u.id);
            mail(u.email, "Reset your password", "reset_token=" + token, null);
            return ok();
        });
        on("POST", "user/resetpassword", BASIC, r -> {
            User u = userByEmail(r.need("email"));
            String token = r.need("reset_token");
            if (u == null || !u.id.equals(resetTokens.get(token))) throw bad("invalid reset token");
            resetTokens.remove(token);
            u.password = r.need("password");
            return ok();
        });

        // -------- user
        on("GET", "user", BEARER, r -> userJson(r.user));
        on("PUT", "user", BEARER, r -> {
            User u = r.user;
            JsonObject b = r.obj();
            String password = str(b, "password");
            if (password != null) {
                String old = str(b, "old_password") != null ? str(b, "old_password") : str(b, "current_password");
                if (!u.password.equals(old)) throw new ApiError(400, 65578, "Incorrect old password");
                if (password.isEmpty()) throw bad("password is required");
                u.password = password;
            }
            if (str(b, "first_name") != null) u.firstName = str(b, "first_name");
            if (str(b, "last_name") != null) u.lastName = str(b, "last_name");
            if (str(b, "company_name") != null) u.companyName = str(b, "company_name");
            return obj("id", u.id, "first_name", u.firstName, "last_name", u.lastName);
        });
        on("DELETE", "user", BEARER, r -> {
            if (!r.user.password.equals(r.s("password"))) throw new ApiError(400, 826, "wrong password");
            users.remove(r.user.id);
            docs.values().removeIf(d -> d.ownerId.equals(r.user.id));
            folders.values().removeIf(f -> f.ownerId.equals(r.user.id));
            groups.values().removeIf(g -> g.ownerId.equals(r.user.id));
            purchases.values().removeIf(p -> p.userId.equals(r.user.id));
            teams.values().removeIf(t -> t.ownerId.equals(r.user.id));
            for (Team t : teams.values()) t.members.remove(r.user.id);
            accessTokens.values().removeIf(t -> t.userId.equals(r.user.id));
            refreshTokens.values().removeIf(t -> t.userId.equals(r.user.id));
            return ok();
        });
        on("POST", "oauth/verifyuseronce", BEARER, r -> {
            String token = newId();
            shortTokens.put(token, r.user.id);
            return obj("token", token);
        });
        on("GET", "tos/agreement/last/status", BEARER, r -> tosJson(r.user));
        on("POST", "tos/agreement/{id}/accept", BEARER, r -> {
            if (!tosId.equals(r.p("id"))) throw notFound("agreement " + r.p("id"));
            r.user.acceptedTos = tosId;
            return tosJson(r.user);
        });
        on("PUT", "v2/devices", BEARER, r -> {
            JsonObject b = r.obj();
            String key = str(b, "device_id") != null ? str(b, "device_id") : str(b, "token");
            if (key == null) throw bad("device_id is required");
            r.user.devices.put(key, b.deepCopy());
            return ok();
        });
        on("DELETE", "v2/devices/revoke", BEARER, r -> {
            JsonObject b = r.obj();
            String key = str(b, "device_id") != null ? str(b, "device_id") : str(b, "token");
            if (key == null || r.user.devices.remove(key) == null) throw notFound("device");
            return ok();
        });
        on("POST", "support/ticket", BEARER, r -> {
            // the help desk (another host of the vendor's): the ticket is kept as an e-mail to support
            mail("support", r.q("subject"), "from " + r.q("email") + "\n" + r.q("message"), null);
            return ok();
        });
        on("GET", "recent/email", BEARER, r -> {
            // the people this user invited, most recent first
            List<JsonObject> sent = new ArrayList<>();
            for (Doc d : docs.values()) {
                if (!d.ownerId.equals(r.user.id)) continue;
                for (JsonObject i : d.invites) sent.add(obj("email", str(i, "email"), "created", i.get("created")));
                for (JsonObject q : d.requests) sent.add(obj("email", str(q, "signer_email"), "created", q.get("created")));
            }
            sent.sort(Comparator.comparingLong((JsonObject o) -> o.get("created").getAsLong()).reversed());
            Set<String> recent = new LinkedHashSet<>();
            for (JsonObject o : sent) recent.add(str(o, "email").toLowerCase());
            JsonArray a = new JsonArray();
            for (String e : recent) a.add(e);
            return obj("emails", a);
        });
        on("POST", "v1/modals", BEARER, r -> {
            r.user.closedGuides.add(r.obj().deepCopy());
            return ok();
        });
        on("GET", "validator", BEARER, r -> obj("data", validators()));
        on("GET", "surveys/{formId}/questions", BEARER, r -> {
            JsonObject s = surveys.get(r.p("formId"));
            if (s == null) throw notFound("survey " + r.p("formId"));
            return s.deepCopy();
        });
        on("POST", "surveys/{formId}/answers", BEARER, r -> {
            if (!surveys.containsKey(r.p("formId"))) throw notFound("survey " + r.p("formId"));
            surveyAnswers.add(obj("form_id", r.p("formId"), "user_id", r.user.id, "answers", r.json().deepCopy()));
            return ok();
        });
        on("POST", "feedback", BEARER, r -> {
            if (!"submitReview".equals(r.q("action"))) throw bad("unknown action");
            feedbacks.add(r.obj().deepCopy());
            return ok();
        });
        on("GET", "sample/{uid}", BEARER, r -> {
            Sample s = samples.get(r.p("uid"));
            if (s == null) throw notFound("sample " + r.p("uid"));
            String copy = r.user.sampleCopies.get(r.p("uid"));
            if (copy == null || !docs.containsKey(copy)) {
                copy = newDoc(r.user, s.name, s.name + ".pdf", s.pdf.clone(), sys(r.user, DOCUMENTS)).id;
                r.user.sampleCopies.put(r.p("uid"), copy);
            }
            return obj("data", obj("id", copy));
        });
        on("POST", "dratavo/projects/{projectId}/convert", BEARER, r -> {
            throw notFound("project " + r.p("projectId"));
        });

        registerSignatureRoutes();
        registerFolderRoutes();
        registerDocumentRoutes();
        registerInviteRoutes();
        registerGroupRoutes();
        registerTeamRoutes();

        // -------- seats API (PaymentApi)
        on("POST", "api/in-app-purchases/android/add", BEARER, r -> {
            String token = purchaseToken(r);
            Purchase p = purchases.get(token);
            if (p != null && !p.userId.equals(r.user.id)) throw new ApiError(409, 65578, "SUBSCRIPTION_RELATED_TO_ANOTHER_USER");
            if (p == null) {
                p = new Purchase();
                p.token = token;
                p.userId = r.user.id;
                p.created = now();
                purchases.put(token, p);
            }
            p.productId = r.s("product_id");
            return ok();
        });
        on("POST", "api/in-app-purchases/android/check", BEARER, r -> {
            Purchase p = purchases.get(purchaseToken(r));
            String status = p == null ? "SUBSCRIPTION_NOT_FOUND"
                    : p.userId.equals(r.user.id) ? "SUBSCRIPTION_ACTIVE" : "SUBSCRIPTION_RELATED_TO_ANOTHER_USER";
            return obj("status", status);
        });
    }

    /** The plan title of a Play product id: business_premium_* is "premium", business_* "basic". */
    private static String planOf(String productId) {
        if (productId == null) return null;
        return productId.startsWith("business_premium") ? "premium" : productId.startsWith("business") ? "basic" : null;
    }

    /** The term in months of a Play product id. */
    private static Integer termOf(String productId) {
        if (productId == null) return null;
        return productId.endsWith("annually") ? 12 : productId.endsWith("monthly") ? 1 : null;
    }

    private String purchaseToken(Req r) {
        String token = r.s("purchase_token") != null ? r.s("purchase_token") : r.s("token");
        if (token == null || token.isEmpty()) throw bad("purchase_token is required");
        return token;
    }

    private JsonObject tosJson(User u) {
        return obj("agreement", obj("id", tosId, "status", tosId.equals(u.acceptedTos) ? "Accepted" : "Pending"));
    }

    private static JsonArray validators() {
        JsonArray a = new JsonArray();
        // the date validator goes by the id that the app knows as MM/dd/yyyy (its date picker)
        String[][] v = {
                {"email", "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$", "Email", "String", "Enter an e-mail address."},
                {"number", "^[-+]?[0-9]*[.,]?[0-9]+$", "Number", "Number", "Enter a number."},
                {"letters", "^[a-zA-Z\\s]+$", "Letters", "String", "Enter letters only."},
                {"us_phone", "^\\(?[0-9]{3}\\)?[-\\s.]?[0-9]{3}[-\\s.]?[0-9]{4}$", "US phone number", "String", "Enter a US phone number."},
                {"us_zip", "^[0-9]{5}(-[0-9]{4})?$", "US ZIP code", "String", "Enter a US ZIP code."},
                {"13435fa6c2a17f83177fcbb5c4a9376ce85befeb", "^(0[1-9]|1[0-2])/(0[1-9]|[12][0-9]|3[01])/[0-9]{4}$",
                        "Date (MM/DD/YYYY)", "Dates and Times", "Enter a date as MM/DD/YYYY."},
        };
        for (String[] x : v) {
            a.add(obj("id", x[0], "regex_expression", x[1], "description", x[2], "name", x[2], "category", x[3], "error_message", x[4]));
        }
        return a;
    }

    // -------- signatures and initials
    private void registerSignatureRoutes() {
        for (final String kind : new String[]{"signatures", "initials"}) {
            on("POST", "api/v2/users/" + kind, BEARER, r -> {
                JsonObject s = r.obj().deepCopy();
                String id = newId();
                s.addProperty("id", id);
                s.addProperty("created", now());
                list(r.user, kind).add(s);
                return obj("id", id);
            });
            on("PUT", "api/v2/users/" + kind + "/{id}", BEARER, r -> {
                List<JsonObject> l = list(r.user, kind);
                JsonObject old = findById(l, r.p("id"), kind);
                JsonObject s = r.obj().deepCopy();
                s.addProperty("id", r.p("id"));
                s.add("created", old.get("created"));
                s.addProperty("updated", now());
                l.set(l.indexOf(old), s);
                return obj("id", r.p("id"));
            });
            on("DELETE", "api/v2/users/" + kind + "/{id}", BEARER, r -> {
                // The drawn signature or initials of user/signature, user/initial go by their id too.
                boolean signatures = "signatures".equals(kind);
                JsonObject drawn = signatures ? r.user.signature : r.user.initial;
                if (drawn != null && r.p("id").equals(str(drawn, "id"))) {
                    if (signatures) r.user.signature = null; else r.user.initial = null;
                    return ok();
                }
                List<JsonObject> l = list(r.user, kind);
                l.remove(findById(l, r.p("id"), kind));
                return ok();
            });
            on("GET", "api/v2/users/" + kind, BEARER, r -> {
                List<JsonObject> l = list(r.user, kind);
                int page = Math.max(1, parseInt(r.q("page"), 1));
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < l.size() && data.size() < PAGE_SIZE; i++) data.add(l.get(i).deepCopy());
                int pages = (l.size() + PAGE_SIZE - 1) / PAGE_SIZE;
                return obj("data", data, "meta", obj("pagination", obj("total", l.size(), "count", data.size(),
                        "per_page", PAGE_SIZE, "current_page", page, "total_pages", pages)));
            });
        }
        on("PUT", "user/signature", BEARER, r -> {
            r.user.signature = drawn(r.obj());
            return obj("id", str(r.user.signature, "id"));
        });
        // none drawn yet: an answer without an id, which the app stores as none
        on("GET", "user/signature", BEARER, r -> r.user.signature == null ? new JsonObject() : r.user.signature.deepCopy());
        on("PUT", "user/initial", BEARER, r -> {
            r.user.initial = drawn(r.obj());
            return obj("id", str(r.user.initial, "id"));
        });
        on("GET", "user/initial", BEARER, r -> r.user.initial == null ? new JsonObject() : r.user.initial.deepCopy());
    }

    private JsonObject drawn(JsonObject body) {
        JsonObject s = body.deepCopy();
        s.addProperty("id", newId());
        s.addProperty("created", now());
        return s;
    }

    private static List<JsonObject> list(User u, String kind) {
        return "signatures".equals(kind) ? u.signatures : u.initials;
    }

    private static JsonObject findById(List<JsonObject> l, String id, String what) {
        for (JsonObject o : l) if (id.equals(str(o, "id"))) return o;
        throw notFound(what + " " + id);
    }

    // -------- folders
    private void registerFolderRoutes() {
        on("GET", "folder", BEARER, r -> folderJson(r.user.root, r.user, r));
        on("GET", "folder/{id}", BEARER, r -> folderJson(folder(r.user, r.p("id")), r.user, r));
        on("POST", "user/folder", BEARER, r -> obj("id", createFolder(r).id));
        on("POST", "folder", BEARER, r -> folderEntry(createFolder(r), r.user, false));
        on("PUT", "user/folder/{id}", BEARER, r -> {
            Folder f = folder(r.user, r.p("id"));
            if (f.system) throw forbidden("a system folder can't be renamed");
            String name = r.need("name").trim();
            checkFreeName(f.ownerId, f.parentId, name);
            f.name = name;
            return obj("id", f.id);
        });
        on("POST", "folder/{id}/move", BEARER, r -> {
            Folder f = folder(r.user, r.p("id"));
            if (f.system || f == r.user.root) throw forbidden("a system folder can't be moved");
            Folder to = folder(r.user, r.need("to_folder_id"));
            if (!to.ownerId.equals(f.ownerId) || isTrash(to)) throw bad("the folder can't be moved there");
            if (subtree(f).contains(to)) throw bad("a folder can't be moved into itself");
            checkFreeName(f.ownerId, to.id, f.name);
            f.parentId = to.id;
            return ok();
        });
        on("DELETE", "folder/{id}", BEARER, r -> {
            Folder f = folder(r.user, r.p("id"));
            if (f.system || f == r.user.root) throw forbidden("a system folder can't be deleted");
            User owner = users.get(f.ownerId);
            Folder trash = sys(owner, TRASH);
            for (Folder sub : subtree(f)) {
                for (Doc d : docs.values()) if (d.folderId.equals(sub.id)) moveDoc(d, trash);
                folders.remove(sub.id);
            }
            return ok();
        });
        on("PUT", "folder/{id}/documents", BEARER, r -> {
            Folder to = folder(r.user, r.p("id"));
            if (to == r.user.root) throw bad("documents can't be put in the root folder");
            List<Doc> list = new ArrayList<>();
            for (JsonElement e : r.arr()) list.add(ownDoc(r.user, docIdOf(e)));
            for (Doc d : list) moveDoc(d, to);
            return ok();
        });
        on("DELETE", "documents", BEARER, r -> {
            List<Doc> list = new ArrayList<>();
            for (JsonElement e : r.arr()) list.add(ownDoc(r.user, docIdOf(e)));
            for (Doc d : list) {
                Folder f = folders.get(d.folderId);
                if (f != null && isTrash(f)) deleteForever(d);
                else moveDoc(d, sys(users.get(d.ownerId), TRASH));
            }
            return ok();
        });
        on("DELETE", "v2/trash", BEARER, r -> {
            Folder trash = sys(r.user, TRASH);
            for (Doc d : new ArrayList<>(docs.values())) if (d.folderId.equals(trash.id)) deleteForever(d);
            return ok();
        });
        on("GET", "user/{userId}/shared_with_me", BEARER, r -> {
            if (!r.user.id.equals(r.p("userId"))) throw forbidden("not allowed");
            JsonArray a = new JsonArray();
            for (Folder f : folders.values()) {
                if (f.teamId != null && !f.ownerId.equals(r.user.id) && inTeam(r.user, f.teamId)) a.add(folderEntry(f, r.user, false));
            }
            return obj("folders", a);
        });
        on("GET", "user/{userId}/folder", BEARER, r -> {
            User member = teamMember(r.user, r.p("userId"));
            return folderJson(member.root, member, r);
        });
        on("GET", "user/{userId}/folder/{folderId}", BEARER, r -> {
            User member = teamMember(r.user, r.p("userId"));
            return folderJson(folder(member, r.p("folderId")), member, r);
        });
    }

    private Folder createFolder(Req r) {
        String name = r.need("name").trim();
        String parentId = r.s("parent_id") == null ? sys(r.user, DOCUMENTS).id : r.s("parent_id");
        Folder parent = folder(r.user, parentId);
        if (isTrash(parent)) throw bad("folders can't be made in the trash");
        User owner = users.get(parent.ownerId);
        checkFreeName(owner.id, parent.id, name);
        Folder f = newFolder(owner, name, parent.id, false);
        f.teamId = parent.teamId;
        return f;
    }

    private void checkFreeName(String ownerId, String parentId, String name) {
        if (name.isEmpty()) throw bad("name is required");
        for (Folder f : folders.values()) {
            if (f.ownerId.equals(ownerId) && parentId.equals(f.parentId) && f.name.equalsIgnoreCase(name)) {
                throw bad("a folder named \"" + name + "\" already exists here");
            }
        }
    }

    /** A user that shares a team in which the caller is the owner or an admin. */
    private User teamMember(User caller, String userId) {
        User member = users.get(userId);
        if (member == null) throw notFound("user " + userId);
        for (Team t : teams.values()) {
            String role = t.members.get(caller.id);
            if (t.members.containsKey(userId) && "admin".equals(role)) return member;
        }
        throw forbidden("not allowed to see this user's documents");
    }

    // -------- documents
    private void registerDocumentRoutes() {
        on("POST", "document", BEARER, r -> {
            Part file = null;
            for (Part p : Http.multipart(r)) if (p.filename != null || "file".equals(p.name)) file = p;
            if (file == null || file.data.length == 0) throw bad("file is required");
            String filename = file.filename == null ? "document.pdf" : file.filename;
            if (!new String(file.data, 0, Math.min(5, file.data.length), StandardCharsets.ISO_8859_1).startsWith("%PDF")) {
                throw bad("the file is not a PDF");
            }
            String name = filename.toLowerCase().endsWith(".pdf") ? filename.substring(0, filename.length() - 4) : filename;
            Doc d = newDoc(r.user, name, filename, file.data, sys(r.user, DOCUMENTS));
            event(d, r.user, "document_upload");
            return obj("id", d.id);
        });
        on("GET", "document/{id}", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            return docJson(d, r.user, false);
        });
        on("GET", "document/{id}/download", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            event(d, r.user, "document_download");
            Res res = new Res(200, "application/pdf", d.pdf.clone());
            res.headers.put("Content-Disposition", "attachment; filename=\"" + d.name.replace("\"", "") + ".pdf\"");
            return res;
        });
        on("GET", "document/{id}/history", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonArray a = new JsonArray();
            for (JsonObject e : d.history) a.add(e.deepCopy());
            return a;
        });
        on("PUT", "document/{id}", BEARER, r -> updateDocument(r));
        on("PUT", "v2/documents/{id}", BEARER, r -> {
            Doc d = ownDoc(r.user, r.p("id"));
            d.name = r.need("document_name").trim();
            d.updated = now();
            event(d, r.user, "document_rename");
            return ok();
        });
        on("POST", "v2/document/{id}/copy", BEARER, r -> {
            Doc src = ownDoc(r.user, r.p("id"));
            String folderId = r.s("folder_id");
            Folder to = folderId == null ? folders.get(src.folderId) : folder(r.user, folderId);
            if (to == null || isTrash(to)) to = sys(r.user, DOCUMENTS);
            String name = r.s("document_name") != null ? r.s("document_name") : src.name + " (copy)";
            Doc d = copyDoc(src, users.get(src.ownerId), name, to, src.template);
            event(d, r.user, "document_copy");
            return obj("id", d.id, "name", d.name);
        });
        on("POST", "template", BEARER, r -> {
            Doc src = ownDoc(r.user, r.need("document_id"));
            if (src.template) throw bad("the document is already a template");
            String folderId = r.s("folder_id");
            Folder to = folderId == null ? sys(users.get(src.ownerId), TEMPLATES) : folder(r.user, folderId);
            Doc t = copyDoc(src, users.get(src.ownerId), r.s("document_name"), to, true);
            event(t, r.user, "template_create");
            return obj("id", t.id);
        });
        on("POST", "template/{id}/copy", BEARER, r -> {
            Doc t = doc(r.user, r.p("id"));
            if (!t.template) throw bad("the document is not a template");
            String folderId = r.s("folder_id");
            Folder to = folderId == null ? sys(r.user, DOCUMENTS) : folder(r.user, folderId);
            Doc d = copyDoc(t, r.user, r.s("document_name"), to, false);
            event(d, r.user, "document_from_template");
            return obj("id", d.id, "name", d.name);
        });
        on("POST", "document/merge", BEARER, r -> {
            JsonObject b = r.obj();
            List<String> ids = strings(b.get("document_ids"));
            if (ids.size() < 2) throw bad("at least two document_ids are required");
            List<byte[]> pdfs = new ArrayList<>();
            for (String id : ids) pdfs.add(doc(r.user, id).pdf);
            byte[] merged;
            try {
                merged = PdfMerge.merge(pdfs);
            } catch (IllegalArgumentException e) {
                throw bad("these documents can't be merged: " + e.getMessage());
            }
            String name = str(b, "name") != null ? str(b, "name") : str(b, "document_name");
            if (name == null || name.isEmpty()) name = "Merged document";
            if (b.has("upload_document") && !b.get("upload_document").getAsBoolean()) {
                return new Res(200, "application/pdf", merged);
            }
            Doc d = newDoc(r.user, name, name + ".pdf", merged, sys(r.user, DOCUMENTS));
            event(d, r.user, "document_merge");
            return obj("document_id", d.id);
        });
        on("POST", "document/{id}/email2/{kind}", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonObject b = r.obj();
            List<String> to = strings(b.get("to"));
            if (to.isEmpty()) throw bad("to is required");
            to.addAll(strings(b.get("cc")));
            String subject = str(b, "subject") != null ? str(b, "subject") : r.user.email + " sent you \"" + d.name + "\"";
            String message = str(b, "message") != null ? str(b, "message") : "";
            for (String t : to) mail(t, subject, message + "\n[attached: " + d.name + ".pdf, " + r.p("kind") + "]", d.id);
            event(d, r.user, "document_email");
            return ok();
        });
        on("POST", "link", BEARER, r -> {
            Doc d = ownDoc(r.user, r.need("document_id"));
            String token = null;
            for (Map.Entry<String, String> e : links.entrySet()) if (e.getValue().equals(d.id)) token = e.getKey();
            if (token == null) {
                token = newId();
                links.put(token, d.id);
            }
            // Both without a query: the app appends its own ("?form=true", then "&guest_signing=true").
            return obj("url", baseUrl() + "link/" + token, "url_no_signup", baseUrl() + "link/" + token + "/no_signup");
        });
        H openLink = r -> {
            Doc d = docs.get(links.get(r.p("token")));
            if (d == null) throw notFound("link");
            return obj("document_id", d.id, "document_name", d.name, "no_signup", r.path.endsWith("/no_signup"),
                    "form", "true".equals(r.q("form")), "guest_signing", "true".equals(r.q("guest_signing")));
        };
        on("GET", "link/{token}", NONE, openLink);
        on("GET", "link/{token}/no_signup", NONE, openLink);
        on("PUT", "document/{id}/template/routing/detail", BEARER, r -> {
            Doc d = ownDoc(r.user, r.p("id"));
            d.routing = r.json().deepCopy();
            d.updated = now();
            return ok();
        });
        on("POST", "document/{id}/setting", BEARER, r -> {
            Doc d = ownDoc(r.user, r.p("id"));
            d.settings.add("setting", parsed(r.s("setting")));
            d.settings.add("setting_file_attachments", parsed(r.s("setting_file_attachments")));
            d.updated = now();
            return ok();
        });
        on("POST", "document/{id}/attachment", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            Attachment a = new Attachment();
            a.id = newId();
            for (Part p : Http.multipart(r)) {
                if (p.filename != null) {
                    a.filename = p.filename;
                    a.contentType = p.contentType == null ? "application/octet-stream" : p.contentType;
                    a.data = p.data;
                } else if (p.name != null) {
                    a.meta.addProperty(p.name, p.text());
                }
            }
            if (a.data == null) throw bad("file is required");
            d.attachments.put(a.id, a);
            d.updated = now();
            event(d, r.user, "attachment_upload");
            return attachmentJson(a);
        });
        on("GET", "document/{id}/attachment/{attachmentId}/download", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            Attachment a = d.attachments.get(r.p("attachmentId"));
            if (a == null) throw notFound("attachment " + r.p("attachmentId"));
            return new Res(200, a.contentType, a.data.clone());
        });
        on("POST", "document/{id}/payment", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonObject request = null;
            for (JsonObject i : d.invites) {
                JsonElement pr = i.get("payment_request");
                if (pr != null && pr.isJsonObject() && r.user.email.equalsIgnoreCase(str(i, "email"))) request = pr.getAsJsonObject();
            }
            if (request == null) throw bad("the document has no payment request for you");
            if ("fulfilled".equals(str(request, "status"))) throw bad("the payment request is already paid");
            request.addProperty("status", "fulfilled");
            JsonObject p = obj("id", newId(), "user_id", r.user.id, "email", r.user.email, "created", now(), "data", r.json().deepCopy());
            d.payments.add(p);
            event(d, r.user, "payment_made");
            return obj("status", "success", "id", str(p, "id"));
        });
    }

    private static JsonElement parsed(String s) {
        if (s == null) return com.google.gson.JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return new com.google.gson.JsonPrimitive(s);
        }
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) out.add(x.getAsString());
                else if (x.isJsonObject() && str(x.getAsJsonObject(), "email") != null) out.add(str(x.getAsJsonObject(), "email"));
            }
        }
        return out;
    }

    /** The owner edits the document; a signer with a pending invite signs it. */
    private Object updateDocument(Req r) {
        Doc d = doc(r.user, r.p("id"));
        JsonObject b = r.obj();
        boolean owner = d.ownerId.equals(r.user.id) || inTeam(r.user, folders.get(d.folderId) == null ? null : folders.get(d.folderId).teamId);
        JsonObject myInvite = null, myRequest = null;
        for (JsonObject i : d.invites) {
            if ("pending".equals(str(i, "status")) && r.user.email.equalsIgnoreCase(str(i, "email"))) myInvite = i;
        }
        for (JsonObject q : d.requests) {
            if ("pending".equals(str(q, "status")) && r.user.email.equalsIgnoreCase(str(q, "signer_email"))) myRequest = q;
        }
        JsonObject[] groupAction = myInvite == null && myRequest == null ? groupAction(r.user, d, true) : null;
        if (!owner && myInvite == null && myRequest == null && groupAction == null) {
            throw forbidden("you have no pending invite for this document");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!RESERVED.contains(e.getKey())) d.content.add(e.getKey(), e.getValue().deepCopy());
        }
        if (b.has("document_name") && owner) d.name = str(b, "document_name");
        indexFields(d);
        d.updated = now();
        if (myInvite != null && !owner || myInvite != null && b.has("signatures")) {
            myInvite.addProperty("status", "fulfilled");
            myInvite.addProperty("updated", now());
            event(d, r.user, "document_signed");
            advanceInvites(d, r.user);
        } else if (myRequest != null) {
            myRequest.addProperty("status", "fulfilled");
            myRequest.addProperty("signature_id", newId());
            myRequest.addProperty("updated", now());
            event(d, r.user, "document_signed");
            User o = users.get(d.ownerId);
            if (o != null) mail(o.email, r.user.email + " signed \"" + d.name + "\"", "", d.id);
        } else if (groupAction != null && (!owner || b.has("signatures"))) {
            groupAction[2].addProperty("status", "fulfilled");
            event(d, r.user, "document_signed");
            advanceGroup(groups.get(d.groupId), groupAction[0], groupAction[1]);
        } else {
            event(d, r.user, "document_update");
        }
        return obj("id", d.id);
    }

    // -------- invites
    private void registerInviteRoutes() {
        on("POST", "document/{id}/invite", BEARER, this::invite);
        on("POST", "field_invite", BEARER, r -> {
            Doc d = ownDoc(r.user, r.need("document_id"));
            JsonObject inv = newFieldInvite(d, r.obj(), 1, !"disable".equals(r.q("email")));
            d.invites.add(inv);
            advanceInvites(d, r.user);
            event(d, r.user, "invite_sent");
            return obj("id", str(inv, "id"));
        });
        on("DELETE", "field_invite/{id}", BEARER, r -> {
            Object[] found = ownInvite(r.user, r.p("id"));
            Doc d = (Doc) found[0];
            d.invites.remove((JsonObject) found[1]);
            event(d, r.user, "invite_delete");
            advanceInvites(d, r.user);
            return ok();
        });
        on("PUT", "fieldinvite/{id}/resend", BEARER, r -> {
            Object[] found = ownInvite(r.user, r.p("id"));
            Doc d = (Doc) found[0];
            JsonObject i = (JsonObject) found[1];
            if (!"pending".equals(str(i, "status"))) throw bad("only a pending invite can be resent");
            mail(str(i, "email"), "Reminder: " + r.user.email + " invited you to sign \"" + d.name + "\"", "", d.id);
            event(d, r.user, "invite_resend");
            return ok();
        });
        on("PUT", "document/{id}/fieldinvitecancel", BEARER, r -> {
            Doc d = ownDoc(r.user, r.p("id"));
            if (d.invites.isEmpty()) throw bad("the document has no invites");
            for (JsonObject i : d.invites) {
                if ("pending".equals(str(i, "status"))) mail(str(i, "email"), "Invite to sign \"" + d.name + "\" was canceled", "", d.id);
            }
            d.invites.clear();
            d.consents.clear();
            d.updated = now();
            event(d, r.user, "invite_cancel");
            return ok();
        });
        on("POST", "document/{id}/trigger_fieldinvite", BEARER, r -> {
            Doc d = ownDoc(r.user, r.p("id"));
            int sent = 0;
            for (JsonObject i : d.invites) {
                if ("pending".equals(str(i, "status"))) {
                    i.addProperty("send_email", true);
                    mail(str(i, "email"), r.user.email + " invited you to sign \"" + d.name + "\"", "", d.id);
                    sent++;
                }
            }
            if (sent == 0) throw bad("the document has no pending invites");
            return ok();
        });
        on("PUT", "invite/{id}/cancel", BEARER, r -> {
            for (Doc d : docs.values()) {
                for (JsonObject q : d.requests) {
                    if (!r.p("id").equals(str(q, "id"))) continue;
                    ownDoc(r.user, d.id);
                    if (!"pending".equals(str(q, "status"))) throw bad("only a pending invite can be canceled");
                    q.addProperty("status", "canceled");
                    q.addProperty("canceled", true);
                    mail(str(q, "signer_email"), "Invite to sign \"" + d.name + "\" was canceled", "", d.id);
                    event(d, r.user, "invite_cancel");
                    return ok();
                }
            }
            throw notFound("invite " + r.p("id"));
        });
        on("POST", "document/{id}/invite/decline/{inviteId}", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonObject i = findInvite(d, r.p("inviteId"));
            if (!r.user.email.equalsIgnoreCase(str(i, "email"))) throw forbidden("this invite is not yours");
            if (!"pending".equals(str(i, "status"))) throw bad("only a pending invite can be declined");
            i.addProperty("status", "declined");
            i.addProperty("decline_reason", r.s("reason") != null ? r.s("reason") : r.s("decline_reason"));
            i.addProperty("updated", now());
            User o = users.get(d.ownerId);
            if (o != null) mail(o.email, r.user.email + " declined to sign \"" + d.name + "\"", str(i, "decline_reason"), d.id);
            event(d, r.user, "invite_decline");
            return ok();
        });
        on("PUT", "document/{id}/invite/reassign/{inviteId}", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonObject i = findInvite(d, r.p("inviteId"));
            boolean mine = r.user.email.equalsIgnoreCase(str(i, "email"));
            if (!mine && !d.ownerId.equals(r.user.id)) throw forbidden("this invite is not yours");
            if (!"pending".equals(str(i, "status")) && !"created".equals(str(i, "status"))) throw bad("the invite is closed");
            String to = r.s("email") != null ? r.s("email") : r.s("new_email");
            if (to == null || !to.contains("@")) throw bad("email is required");
            i.addProperty("reassigned_from", str(i, "email"));
            i.addProperty("email", to.trim());
            i.addProperty("updated", now());
            if ("pending".equals(str(i, "status"))) mail(to.trim(), r.user.email + " forwarded you \"" + d.name + "\" to sign", "", d.id);
            event(d, r.user, "invite_reassign");
            return ok();
        });
        on("POST", "document/{id}/invite/requestpin", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonObject i = findInvite(d, r.need("fieldinvite_id"));
            String pin = String.format("%06d", random.nextInt(1_000_000));
            i.addProperty("password", pin);
            i.addProperty("authentication_type", r.s("authentication_type") != null ? r.s("authentication_type") : "password");
            mail(str(i, "email"), "Your access code for \"" + d.name + "\"", "code=" + pin, d.id);
            return ok();
        });
        on("POST", "document/{id}/invite/unlock", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonObject i = findInvite(d, r.need("fieldinvite_id"));
            String password = str(i, "password");
            if (password != null && !password.equals(r.s("password"))) {
                throw new ApiError(403, 65578, "User is not allowed to access this invite, authentication failed");
            }
            i.addProperty("unlocked", true);
            return ok();
        });
        on("POST", "document/{id}/field_invite/{inviteId}/electronic_consent", BEARER, r -> {
            Doc d = doc(r.user, r.p("id"));
            JsonObject i = findInvite(d, r.p("inviteId"));
            String consentId = str(i, "electronic_consent_id");
            if (consentId == null) {
                consentId = newId();
                d.consents.put(consentId, obj("consent_id", consentId, "document_id", d.id, "field_invite_id", str(i, "id"),
                        "consent_status", false, "client_timestamp", null, "created", now(), "updated", now(),
                        "consent_text", "I agree to use electronic records and signatures."));
                i.addProperty("electronic_consent_id", consentId);
                i.addProperty("electronic_consent_required", true);
            }
            return d.consents.get(consentId).deepCopy();
        });
        on("GET", "document/{id}/field_invite/{inviteId}/electronic_consent/{consentId}", BEARER, r -> consent(r).deepCopy());
        on("PUT", "document/{id}/field_invite/{inviteId}/electronic_consent/{consentId}", BEARER, r -> {
            JsonObject c = consent(r);
            Doc d = docs.get(r.p("id"));
            if (!r.user.email.equalsIgnoreCase(str(findInvite(d, r.p("inviteId")), "email"))) throw forbidden("this invite is not yours");
            JsonObject b = r.obj();
            c.add("consent_status", b.has("consent_status") ? b.get("consent_status") : new com.google.gson.JsonPrimitive(false));
            c.add("client_timestamp", b.has("client_timestamp") ? b.get("client_timestamp") : com.google.gson.JsonNull.INSTANCE);
            c.addProperty("updated", now());
            event(d, r.user, c.get("consent_status").getAsBoolean() ? "consent_accept" : "consent_decline");
            return c.deepCopy();
        });
    }

    private JsonObject consent(Req r) {
        Doc d = doc(r.user, r.p("id"));
        findInvite(d, r.p("inviteId"));
        JsonObject c = d.consents.get(r.p("consentId"));
        if (c == null || !r.p("inviteId").equals(str(c, "field_invite_id"))) throw notFound("consent " + r.p("consentId"));
        return c;
    }

    private JsonObject newFieldInvite(Doc d, JsonObject t, int defaultOrder, boolean sendEmail) {
        String email = str(t, "email");
        if (email == null || !email.contains("@")) throw bad("every signer needs an email");
        String role = str(t, "role");
        String roleId = str(t, "role_id");
        if (roleId != null && !roleId.isEmpty()) {
            role = null;
            for (Map.Entry<String, String> e : d.roleIds.entrySet()) if (e.getValue().equals(roleId)) role = e.getKey();
            if (role == null) throw bad("role " + roleId + " not found in the document");
        }
        if (role == null || role.isEmpty()) role = "Signer " + (d.invites.size() + 1);
        JsonObject roleJson = roleFor(d, role);
        int order = t.has("signing_order") ? t.get("signing_order").getAsInt() : t.has("order") ? t.get("order").getAsInt() : defaultOrder;
        int days = t.has("expiration_days") ? t.get("expiration_days").getAsInt() : 30;
        JsonObject inv = obj("id", newId(), "document_id", d.id, "email", email.trim(), "role", str(roleJson, "role"),
                "role_id", str(roleJson, "role_id"), "order", order, "status", "created", "created", now(),
                "updated", now(), "expiration_time", now() + days * 24L * 3600, "send_email", sendEmail);
        if (str(t, "password") != null) inv.addProperty("password", str(t, "password"));
        if (str(t, "authentication_type") != null) inv.addProperty("authentication_type", str(t, "authentication_type"));
        for (String k : Arrays.asList("reminder", "subject", "message", "reassign", "decline_by_signature")) if (t.has(k)) inv.add(k, t.get(k).deepCopy());
        if (t.has("payment_request") && t.get("payment_request").isJsonObject()) {
            JsonObject pr = t.getAsJsonObject("payment_request").deepCopy();
            pr.addProperty("status", "pending");
            if (!pr.has("id")) pr.addProperty("id", newId());
            inv.add("payment_request", pr);
        }
        return inv;
    }

    private Object invite(Req r) {
        Doc d = ownDoc(r.user, r.p("id"));
        JsonObject b = r.obj();
        boolean sendEmail = !"disable".equals(r.q("email"));
        JsonElement to = b.get("to");
        if (to == null || to.isJsonNull()) throw bad("to is required");
        List<String> cc = strings(b.get("cc"));
        String subject = str(b, "subject") != null ? str(b, "subject") : r.user.email + " invited you to sign \"" + d.name + "\"";
        String message = str(b, "message") != null ? str(b, "message") : "";
        if (to.isJsonArray()) {
            if (d.template) throw bad("a template can't be sent for signing");
            for (JsonObject i : d.invites) {
                String s = str(i, "status");
                if ("pending".equals(s) || "created".equals(s)) throw bad("the document already has open invites");
            }
            d.invites.clear();
            int n = 1;
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : to.getAsJsonArray()) made.add(newFieldInvite(d, e.getAsJsonObject(), n++, sendEmail));
            if (made.isEmpty()) throw bad("to is empty");
            d.invites.addAll(made);
            int lowest = Integer.MAX_VALUE;
            for (JsonObject i : made) lowest = Math.min(lowest, i.get("order").getAsInt());
            for (JsonObject i : made) {
                if (i.get("order").getAsInt() != lowest) continue;
                i.addProperty("status", "pending");
                if (sendEmail) mail(str(i, "email"), subject, message, d.id);
                if (sendEmail) push(str(i, "email"), "document.invite.sent", obj("document_id", d.id, "document_name", d.name), "New invite to sign", subject);
            }
            if (sendEmail) for (String c : cc) mail(c, "Copy: " + subject, message, d.id);
            event(d, r.user, "true".equals(r.q("in_person_signing")) ? "invite_in_person" : "invite_sent");
            return ok();
        }
        String email = to.getAsString().trim();
        if (!email.contains("@")) throw bad("to must be an email");
        if (email.equalsIgnoreCase(r.user.email)) throw bad("you can't invite yourself");
        JsonObject q = obj("id", newId(), "signer_email", email, "originator_email", r.user.email, "created", now(),
                "updated", now(), "status", "pending", "canceled", null, "signature_id", null);
        q.addProperty("unique_id", str(q, "id")); // the key the app's free form invites are canceled by
        d.requests.add(q);
        if (sendEmail) {
            mail(email, subject, message, d.id);
            push(email, "document.invite.sent", obj("document_id", d.id, "document_name", d.name), "New invite to sign", subject);
            for (String c : cc) mail(c, "Copy: " + subject, message, d.id);
        }
        event(d, r.user, "invite_sent");
        return obj("result", "success", "id", str(q, "id"));
    }

    // -------- document groups
    private void registerGroupRoutes() {
        on("POST", "documentgroup", BEARER, r -> {
            JsonObject b = r.obj();
            List<String> ids = strings(b.get("document_ids"));
            if (ids.isEmpty()) throw bad("document_ids is required");
            List<Doc> list = new ArrayList<>();
            for (String id : ids) {
                Doc d = ownDoc(r.user, id);
                if (d.template) throw bad("a template can't be put in a group");
                if (d.groupId != null && groups.containsKey(d.groupId)) throw bad("document " + id + " is already in a group");
                list.add(d);
            }
            Group g = new Group();
            g.id = newId();
            g.ownerId = r.user.id;
            g.name = str(b, "group_name") != null ? str(b, "group_name") : "Document group";
            g.created = g.updated = now();
            for (Doc d : list) {
                g.docIds.add(d.id);
                d.groupId = g.id;
            }
            groups.put(g.id, g);
            return obj("id", g.id);
        });
        on("GET", "user/documentgroups", BEARER, r -> {
            int limit = parseInt(r.q("limit"), 50), offset = parseInt(r.q("offset"), 0);
            List<Group> mine = new ArrayList<>();
            for (Group g : groups.values()) if (g.ownerId.equals(r.user.id)) mine.add(g);
            mine.sort(Comparator.comparingLong((Group g) -> g.updated).reversed());
            JsonArray a = new JsonArray();
            for (int i = Math.max(0, offset); i < mine.size() && a.size() < limit; i++) a.add(groupJson(mine.get(i), r.user));
            return obj("groups", a, "total_count", mine.size());
        });
        on("GET", "documentgroup/{groupId}", BEARER, r -> groupJson(group(r.user, r.p("groupId")), r.user));
        on("DELETE", "documentgroup/{groupId}", BEARER, r -> {
            Group g = group(r.user, r.p("groupId"));
            if (r.q("id") != null && !g.id.equals(r.q("id"))) throw bad("id doesn't match the group");
            for (String id : g.docIds) if (docs.containsKey(id)) docs.get(id).groupId = null;
            groups.remove(g.id);
            return ok();
        });
        on("POST", "documentgroup/{groupId}/groupinvite", BEARER, r -> {
            Group g = group(r.user, r.p("groupId"));
            for (JsonObject old : g.invites.values()) {
                if ("pending".equals(str(old, "status"))) throw bad("the group already has a pending invite");
            }
            JsonObject b = r.obj();
            JsonElement stepsIn = b.get("invite_steps");
            if (stepsIn == null || !stepsIn.isJsonArray() || stepsIn.getAsJsonArray().size() == 0) throw bad("invite_steps is required");
            JsonArray steps = new JsonArray();
            int lowest = Integer.MAX_VALUE;
            for (JsonElement e : stepsIn.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("id", newId());
                if (!s.has("order")) s.addProperty("order", steps.size() + 1);
                lowest = Math.min(lowest, s.get("order").getAsInt());
                JsonElement actions = s.get("invite_actions");
                s.add("actions", actions == null ? new JsonArray() : actions); // same array, shown under both names
                if (actions != null && actions.isJsonArray()) {
                    for (JsonElement a : actions.getAsJsonArray()) {
                        String docId = str(a.getAsJsonObject(), "document_id");
                        if (docId != null && !g.docIds.contains(docId)) throw bad("document " + docId + " is not in the group");
                        a.getAsJsonObject().addProperty("status", "created");
                    }
                }
                s.addProperty("status", "created");
                steps.add(s);
            }
            JsonObject inv = obj("id", newId(), "status", "pending", "created", now(), "updated", now(), "steps", steps,
                    "cc", b.has("cc") ? b.get("cc").deepCopy() : new JsonArray());
            for (JsonElement e : steps) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("order").getAsInt() != lowest) continue;
                s.addProperty("status", "pending");
                for (String email : stepEmails(s)) mail(email, r.user.email + " invited you to sign \"" + g.name + "\"", "", null);
            }
            g.invites.put(str(inv, "id"), inv);
            g.updated = now();
            return obj("id", str(inv, "id"), "pending_invite_link", null);
        });
        on("GET", "documentgroup/{groupId}/groupinvite/{inviteId}", BEARER, r -> {
            Group g = group(r.user, r.p("groupId"));
            return obj("invite", groupInvite(g, r.p("inviteId")).deepCopy());
        });
        on("POST", "documentgroup/{groupId}/groupinvite/{inviteId}/cancelinvite", BEARER, r -> {
            Group g = group(r.user, r.p("groupId"));
            JsonObject inv = groupInvite(g, r.p("inviteId"));
            if (!"pending".equals(str(inv, "status"))) throw bad("only a pending invite can be canceled");
            inv.addProperty("status", "canceled");
            inv.addProperty("updated", now());
            for (JsonElement e : inv.getAsJsonArray("steps")) {
                if ("pending".equals(str(e.getAsJsonObject(), "status"))) {
                    for (String email : stepEmails(e.getAsJsonObject())) mail(email, "Invite to sign \"" + g.name + "\" was canceled", "", null);
                }
            }
            return ok();
        });
        on("POST", "documentgroup/{groupId}/groupinvite/{inviteId}/resendinvites", BEARER, r -> {
            Group g = group(r.user, r.p("groupId"));
            JsonObject inv = groupInvite(g, r.p("inviteId"));
            if (!"pending".equals(str(inv, "status"))) throw bad("the invite is not pending");
            String only = r.s("email");
            int sent = 0;
            for (JsonElement e : inv.getAsJsonArray("steps")) {
                if (!"pending".equals(str(e.getAsJsonObject(), "status"))) continue;
                for (String email : stepEmails(e.getAsJsonObject())) {
                    if (only != null && !only.equalsIgnoreCase(email)) continue;
                    mail(email, "Reminder: " + r.user.email + " invited you to sign \"" + g.name + "\"", "", null);
                    sent++;
                }
            }
            if (sent == 0) throw bad("no pending signer to remind");
            return ok();
        });
        on("POST", "documentgroup/{groupId}/groupinvite/{inviteId}/invitestep/{stepId}/update", BEARER, r -> {
            Group g = group(r.user, r.p("groupId"));
            JsonObject inv = groupInvite(g, r.p("inviteId"));
            JsonObject step = null;
            for (JsonElement e : inv.getAsJsonArray("steps")) if (r.p("stepId").equals(str(e.getAsJsonObject(), "id"))) step = e.getAsJsonObject();
            if (step == null) throw notFound("invite step " + r.p("stepId"));
            String from = r.need("user_to_update"), to = r.need("replace_with_this_user");
            int changed = 0;
            for (String key : new String[]{"invite_emails", "invite_actions"}) {
                JsonElement list = step.get(key);
                if (list == null || !list.isJsonArray()) continue;
                for (JsonElement x : list.getAsJsonArray()) {
                    JsonObject o = x.getAsJsonObject();
                    if (from.equalsIgnoreCase(str(o, "email"))) {
                        o.addProperty("email", to);
                        changed++;
                    }
                }
            }
            if (changed == 0) throw notFound("signer " + from);
            if ("pending".equals(str(step, "status"))) mail(to, r.user.email + " invited you to sign \"" + g.name + "\"", "", null);
            inv.addProperty("updated", now());
            return ok();
        });
    }

    private Group group(User u, String id) {
        Group g = groups.get(id);
        if (g == null) throw notFound("document group " + id);
        if (!g.ownerId.equals(u.id)) throw forbidden("not allowed to access this document group");
        return g;
    }

    private JsonObject groupInvite(Group g, String id) {
        JsonObject inv = g.invites.get(id);
        if (inv == null) throw notFound("group invite " + id);
        return inv;
    }

    private static List<String> stepEmails(JsonObject step) {
        Set<String> out = new LinkedHashSet<>(strings(step.get("invite_emails")));
        out.addAll(strings(step.get("invite_actions")));
        return new ArrayList<>(out);
    }

    private JsonObject groupJson(Group g, User viewer) {
        JsonArray list = new JsonArray();
        for (String id : g.docIds) {
            Doc d = docs.get(id);
            if (d == null) continue;
            JsonObject o = docJson(d, viewer, true);
            JsonArray roles = new JsonArray();
            for (String role : d.roleIds.keySet()) roles.add(role);
            o.add("roles", roles);
            list.add(o);
        }
        String inviteId = null, state = null;
        for (JsonObject inv : g.invites.values()) {
            inviteId = str(inv, "id");
            state = str(inv, "status");
        }
        User owner = users.get(g.ownerId);
        return obj("id", g.id, "group_id", g.id, "group_name", g.name, "name", g.name,
                "owner_email", owner == null ? null : owner.email, "created", g.created, "last_updated", g.updated,
                "invite_id", inviteId, "invite_status", state, "documents", list);
    }

    // -------- teams
    private void registerTeamRoutes() {
        on("POST", "team", BEARER, r -> {
            String name = r.s("team_name") != null ? r.s("team_name") : r.s("name");
            if (name == null || name.trim().isEmpty()) throw bad("team_name is required");
            Team t = new Team();
            t.id = newId();
            t.name = name.trim();
            t.ownerId = r.user.id;
            t.created = now();
            t.members.put(r.user.id, "admin");
            teams.put(t.id, t);
            return obj("id", t.id);
        });
        on("GET", "team/{id}", BEARER, r -> teamJson(team(r.user, r.p("id"), false)));
        on("DELETE", "team/{id}", BEARER, r -> {
            Team t = team(r.user, r.p("id"), true);
            if (!t.ownerId.equals(r.user.id)) throw forbidden("only the team owner can delete the team");
            for (Folder f : folders.values()) if (t.id.equals(f.teamId)) f.teamId = null;
            teamRequests.values().removeIf(q -> q.teamId.equals(t.id));
            teams.remove(t.id);
            return ok();
        });
        on("POST", "team/{id}/request", BEARER, r -> {
            Team t = team(r.user, r.p("id"), true);
            JsonObject b = r.obj();
            List<String> invited = strings(b.get("emails"));
            invited.addAll(strings(b.get("email")));
            if (invited.isEmpty()) throw bad("email is required");
            for (String email : invited) {
                User existing = userByEmail(email);
                if (existing != null && t.members.containsKey(existing.id)) throw bad(email + " is already in the team");
                TeamRequest q = new TeamRequest();
                q.id = newId();
                q.teamId = t.id;
                q.email = email.trim();
                q.inviterId = r.user.id;
                q.created = now();
                teamRequests.put(q.id, q);
                mail(q.email, r.user.email + " invited you to join the team \"" + t.name + "\"", "request_id=" + q.id, null);
                push(q.email, "team.member.invite", obj("team_id", t.id, "team_name", t.name, "request_id", q.id),
                        "Team invite", r.user.email + " invited you to join the team \"" + t.name + "\"");
            }
            return ok();
        });
        on("PUT", "team/{requestId}/request", BEARER, r -> {
            TeamRequest q = teamRequests.get(r.p("requestId"));
            if (q == null) throw notFound("team request " + r.p("requestId"));
            if (!q.email.equalsIgnoreCase(r.user.email)) throw forbidden("this request is not yours");
            JsonObject b = r.obj();
            Boolean accept = null;
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) accept = e.getValue().getAsBoolean();
            }
            if (accept == null) throw bad("a true or false answer is required");
            teamRequests.remove(q.id);
            Team t = teams.get(q.teamId);
            if (t == null) throw notFound("team " + q.teamId);
            if (accept) t.members.put(r.user.id, "member");
            User inviter = users.get(q.inviterId);
            if (inviter != null) mail(inviter.email, r.user.email + (accept ? " joined " : " declined to join ") + "\"" + t.name + "\"", "", null);
            return ok();
        });
        on("DELETE", "team/{id}/user/{userId}", BEARER, r -> {
            TeamRequest pending = teamRequests.get(r.p("userId"));
            if (pending != null && pending.teamId.equals(r.p("id"))) {
                // a pending member is listed under its invitation's id (teamJson): removing it withdraws the invitation
                team(r.user, r.p("id"), true);
                teamRequests.remove(pending.id);
                return ok();
            }
            Team t = team(r.user, r.p("id"), !r.user.id.equals(r.p("userId")));
            if (!t.members.containsKey(r.p("userId"))) throw notFound("team member " + r.p("userId"));
            if (t.ownerId.equals(r.p("userId"))) throw bad("the team owner can't be removed");
            t.members.remove(r.p("userId"));
            return ok();
        });
        on("POST", "team/{id}/shared/document/folder", BEARER, r -> {
            Team t = team(r.user, r.p("id"), true);
            User owner = users.get(t.ownerId);
            if (t.docsFolderId == null || !folders.containsKey(t.docsFolderId)) {
                Folder f = newFolder(owner, "Documents: " + t.name, ROOT_FOLDER_ID, false);
                f.teamId = t.id;
                t.docsFolderId = f.id;
            }
            if (t.templatesFolderId == null || !folders.containsKey(t.templatesFolderId)) {
                Folder f = newFolder(owner, "Templates: " + t.name, ROOT_FOLDER_ID, false);
                f.teamId = t.id;
                t.templatesFolderId = f.id;
            }
            return obj("status", "success", "documents_folder_id", t.docsFolderId, "templates_folder_id", t.templatesFolderId);
        });
    }

    private Team team(User u, String id, boolean admin) {
        Team t = teams.get(id);
        if (t == null) throw notFound("team " + id);
        String role = t.members.get(u.id);
        if (role == null) throw forbidden("not a member of this team");
        if (admin && !"admin".equals(role)) throw forbidden("only a team admin can do this");
        return t;
    }

    private JsonObject teamJson(Team t) {
        JsonArray members = new JsonArray();
        for (Map.Entry<String, String> m : t.members.entrySet()) {
            User u = users.get(m.getKey());
            if (u == null) continue;
            members.add(obj("id", u.id, "email", u.email, "first_name", u.firstName, "last_name", u.lastName,
                    "role", m.getValue(), "active", true));
        }
        for (TeamRequest q : teamRequests.values()) {
            // an invited e-mail shows as a member with role "pending" until it answers
            if (q.teamId.equals(t.id)) members.add(obj("id", q.id, "email", q.email, "first_name", null, "last_name", null,
                    "role", "pending", "active", false));
        }
        return obj("id", t.id, "name", t.name, "owner_id", t.ownerId, "created", t.created,
                "members", members, "documents_folder_id", t.docsFolderId,
                "templates_folder_id", t.templatesFolderId);
    }
}
