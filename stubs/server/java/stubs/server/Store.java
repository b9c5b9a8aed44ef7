// Stand-in for the remote study API: the in-memory state of the small working replacement
// (users, tokens, SMS codes, courses, combos, posts, coupons, orders ...), seeded from
// stubs/server/seed.json, and the JSON shapes the app's model classes read.
package stubs.server;

import com.google.gson.Gson;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Store {

    // ---- seed shapes (field names as in seed.json) ----
    static class Catalog { String catalogCode, catalogName; List<Catalog> children = new ArrayList<>(); }
    static class Lecturer { String lecturerCode, nickname, avatar, lecturerInfo; }
    static class Section { String sectionName, sectionCode, videoId; double duration; int previewState; }
    static class Chapter { String chapterName, chapterCode; List<Section> sections = new ArrayList<>(); }
    static class Course {
        String courseCode, courseName, catalogCode, courseInfo, courseNotice, cover, mCover, lecturerCode, createdAt, updatedAt;
        int level, score, isCharge, viewCount, status;
        float currentPrice, originPrice;
        List<String> img = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
    }
    static class Combo {
        String comboId, comboName, cover, introduce;
        float currentPrice, originPrice;
        int viewCount, status;
        List<String> imgList = new ArrayList<>(), courses = new ArrayList<>();
    }
    static class Banner { String advUrl, mCover; }
    static class Rec { String recCode, recName; List<String> courses = new ArrayList<>(); }
    static class Vip { String productId, productName, productCover; float productPrice, payPrice; int days; }
    static class User { String userId, phone, password, nickname, avatar, vipExpire = ""; int coins; }
    static class Channel { String channelId, channelName; }
    static class Post {
        long postId; String postTitle, channelId, postContent, ownerId, createdAt, updatedAt;
        int postType, costCoin, watchCoin, recommend, status = 1, browseNum;
        List<String> imgList = new ArrayList<>();
        Set<String> likes = new HashSet<>(), collects = new HashSet<>(), lookers = new HashSet<>();
        long adoptedReply;
    }
    static class Reply {
        long replyId, postId, parentId; String replyContent, ownerId, createdAt, updatedAt;
        int adopt, replyCoin;
        List<String> imgList = new ArrayList<>();
        Set<String> likes = new HashSet<>();
    }
    static class CouponTpl {
        String couponId, couponCode, couponName, goodsId = "", goodsName = "";
        int couponType, categoryType, periodDays, effectCondition, goodsType;
        float conditionPrice, couponPrice, couponDiscount;
    }
    static class UserCouponSeed { String userId, couponCode; }
    static class Gift { String userId, courseCode, createdAt; int expireDays; }
    static class PostCoin { int qCoin, lookCostCoin; }
    static class Seed {
        List<Catalog> catalogs = new ArrayList<>(); List<Lecturer> lecturers = new ArrayList<>();
        List<Course> courses = new ArrayList<>(); List<Combo> combos = new ArrayList<>();
        List<Banner> banners = new ArrayList<>(); List<Rec> recs = new ArrayList<>();
        List<Vip> vipProducts = new ArrayList<>(); List<User> users = new ArrayList<>();
        List<Channel> channels = new ArrayList<>(); List<Post> posts = new ArrayList<>();
        List<Reply> replies = new ArrayList<>(); List<CouponTpl> coupons = new ArrayList<>();
        List<UserCouponSeed> userCoupons = new ArrayList<>(); List<Gift> gifts = new ArrayList<>();
        PostCoin postCoin = new PostCoin(); int newUserCoins;
    }

    // ---- runtime records ----
    static class UserCoupon { String id, userId; CouponTpl tpl; LocalDateTime bound; int status = 1; }
    static class Order {
        String orderId, userId, goodsId, goodsName, goodsCover, couponId = "", createdAt;
        int goodsType, orderStatus, payType; float goodsPrice, originPrice, payPrice;
    }
    static class CoinLog { long logId; String userId, remark, createdAt; int coin; }
    static class Upload { String contentType; byte[] bytes; }
    /** A goods' name, cover and prices in cents. */
    record Goods(String id, int type, String name, String cover, float price, float origin) {}

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int SEGMENTS = 3, PACKETS_PER_SEGMENT = 22, SEGMENT_BYTES = 188 * PACKETS_PER_SEGMENT;

    final Seed seed;
    String base = "http://127.0.0.1/";
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> userId
    final Map<String, String> sms = new HashMap<>();             // phone -> last code
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Section> sections = new HashMap<>();       // videoId -> section
    final Map<String, String> videoCourse = new HashMap<>();     // videoId -> courseCode
    final Map<String, Combo> combos = new LinkedHashMap<>();
    final Map<String, Lecturer> lecturers = new HashMap<>();
    final Map<String, String> catalogParent = new HashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final Map<Long, Post> posts = new TreeMap<>();
    final Map<Long, Reply> replies = new TreeMap<>();
    final List<UserCoupon> userCoupons = new ArrayList<>();
    final Map<String, Set<String>> ownedCourses = new HashMap<>(), ownedCombos = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<CoinLog> coinLogs = new ArrayList<>();
    final Map<String, Long> seeks = new HashMap<>();             // userId|mediaId -> ms
    final Map<String, String> playAuths = new HashMap<>();       // auth -> videoId
    final Map<String, Upload> uploads = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final Random random = new Random();
    long nextId = 100000;

    Store(Path seedFile) throws Exception {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        for (Catalog c : seed.catalogs) for (Catalog k : c.children) catalogParent.put(k.catalogCode, c.catalogCode);
        for (Lecturer l : seed.lecturers) lecturers.put(l.lecturerCode, l);
        for (Course c : seed.courses) {
            courses.put(c.courseCode, c);
            for (Chapter ch : c.chapters) for (Section s : ch.sections) { sections.put(s.videoId, s); videoCourse.put(s.videoId, c.courseCode); }
        }
        for (Combo c : seed.combos) combos.put(c.comboId, c);
        for (Channel c : seed.channels) channels.put(c.channelId, c);
        for (User u : seed.users) {
            users.put(u.userId, u);
            int start = u.coins; u.coins = 0;
            addCoins(u, start, "初始积分");
        }
        for (Post p : seed.posts) { if (p.updatedAt == null) p.updatedAt = p.createdAt; posts.put(p.postId, p); }
        for (Reply r : seed.replies) { if (r.updatedAt == null) r.updatedAt = r.createdAt; replies.put(r.replyId, r); }
        for (UserCouponSeed s : seed.userCoupons) bindCoupon(users.get(s.userId), s.couponCode);
        for (Gift g : seed.gifts) { if (g.createdAt == null) g.createdAt = now(); gifts.add(g); }
    }

    static String now() { return LocalDateTime.now().format(TIME); }
    String newId(String prefix) { return prefix + (++nextId); }

    /** Seed and stored image paths are relative; answers point them back at this server. */
    String url(String s) {
        if (s == null || s.isEmpty() || s.startsWith("http://") || s.startsWith("https://")) return s == null ? "" : s;
        return base + (s.startsWith("/") ? s.substring(1) : s);
    }
    List<String> urls(List<String> l) { List<String> out = new ArrayList<>(); for (String s : l) out.add(url(s)); return out; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- users, tokens, SMS, coins ----
    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }
    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.userId);
        return t;
    }
    User userOfToken(String header) {
        if (header == null) return null;
        String t = header.trim();
        if (t.regionMatches(true, 0, "Bearer", 0, 6)) t = t.substring(6).trim();
        String id = tokens.get(t);
        return id == null ? null : users.get(id);
    }
    String sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        sms.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        System.out.flush();
        return code;
    }
    /** Checks and uses up the phone's last code. */
    boolean takeSms(String phone, String code) {
        String c = sms.get(phone);
        if (c == null || !c.equals(code)) return false;
        sms.remove(phone);
        return true;
    }
    User createUser(String phone) {
        User u = new User();
        u.userId = String.valueOf(++nextId);
        u.phone = phone; u.password = ""; u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.avatar = "img/avatar-" + u.userId + ".png";
        users.put(u.userId, u);
        addCoins(u, seed.newUserCoins, "新用户赠送");
        return u;
    }
    void deleteUser(User u) {
        users.remove(u.userId);
        tokens.values().removeIf(id -> id.equals(u.userId));
    }
    void addCoins(User u, int coin, String remark) {
        if (coin == 0) return;
        u.coins += coin;
        CoinLog l = new CoinLog();
        l.logId = ++nextId; l.userId = u.userId; l.coin = coin; l.remark = remark; l.createdAt = now();
        coinLogs.add(l);
    }
    boolean isVip(User u) {
        return u.vipExpire != null && !u.vipExpire.isEmpty() && LocalDateTime.parse(u.vipExpire, TIME).isAfter(LocalDateTime.now());
    }

    // ---- ownership ----
    Set<String> owned(Map<String, Set<String>> map, User u) { return map.computeIfAbsent(u.userId, k -> new LinkedHashSet<>()); }
    boolean ownsCombo(User u, String comboId) { return u != null && owned(ownedCombos, u).contains(comboId); }
    boolean ownsCourse(User u, String code) {
        if (u == null) return false;
        if (owned(ownedCourses, u).contains(code)) return true;
        for (Gift g : gifts)   // a gifted course is open for expireDays from the gift
            if (g.userId.equals(u.userId) && g.courseCode.equals(code)
                    && LocalDateTime.parse(g.createdAt, TIME).plusDays(g.expireDays).isAfter(LocalDateTime.now())) return true;
        for (String id : owned(ownedCombos, u)) { Combo c = combos.get(id); if (c != null && c.courses.contains(code)) return true; }
        return false;
    }
    boolean canWatch(User u, Course c) { return c.isCharge == 0 || ownsCourse(u, c.courseCode); }
    List<Course> ownedCourseList(User u) {
        List<Course> out = new ArrayList<>();
        for (Course c : courses.values()) if (ownsCourse(u, c.courseCode)) out.add(c);
        return out;
    }

    // ---- goods, coupons, prices ----
    Goods goods(String id, int type) {
        if (type == 1) { Course c = courses.get(id); return c == null ? null : new Goods(id, 1, c.courseName, c.mCover, c.currentPrice, c.originPrice); }
        if (type == 2) { Combo c = combos.get(id); return c == null ? null : new Goods(id, 2, c.comboName, c.cover, c.currentPrice, c.originPrice); }
        if (type == 3) { Vip v = vip(id); return v == null ? null : new Goods(id, 3, v.productName, v.productCover, v.payPrice, v.productPrice); }
        return null;
    }
    Vip vip(String id) { for (Vip v : seed.vipProducts) if (v.productId.equals(id)) return v; return null; }

    String bindCoupon(User u, String code) {
        CouponTpl tpl = null;
        for (CouponTpl t : seed.coupons) if (t.couponCode.equalsIgnoreCase(code == null ? "" : code.trim())) tpl = t;
        if (tpl == null) return "优惠券不存在";
        for (UserCoupon c : userCoupons) if (c.userId.equals(u.userId) && c.tpl == tpl) return "您已领取过该优惠券";
        UserCoupon c = new UserCoupon();
        c.id = tpl.couponId + "-" + (++nextId); c.userId = u.userId; c.tpl = tpl; c.bound = LocalDateTime.now();
        userCoupons.add(c);
        return null;
    }
    LocalDateTime couponEnd(UserCoupon c) { return c.bound.plusDays(c.tpl.periodDays); }
    /** 1 unused, 2 used, -2 expired. */
    int couponStatus(UserCoupon c) { return c.status == 2 ? 2 : couponEnd(c).isBefore(LocalDateTime.now()) ? -2 : 1; }
    UserCoupon userCoupon(User u, String id) {
        for (UserCoupon c : userCoupons) if (c.userId.equals(u.userId) && c.id.equals(id)) return c;
        return null;
    }
    /** The discount in cents this coupon gives on a price in cents (0 when its condition is not met). */
    float discount(CouponTpl t, float price) {
        float d = switch (t.couponType) {
            case 1 -> price >= t.conditionPrice * 100 ? t.couponPrice * 100 : 0;
            case 2 -> price >= t.conditionPrice * 100 ? price * (1 - t.couponDiscount) : 0;
            case 3 -> t.couponPrice * 100;
            case 4 -> price * (1 - t.couponDiscount);
            default -> 0;
        };
        return Math.max(0, Math.min(price, Math.round(d)));
    }
    boolean usable(UserCoupon c, Goods g) {
        CouponTpl t = c.tpl;
        if (couponStatus(c) != 1 || g.price() <= 0) return false;
        if (t.goodsId != null && !t.goodsId.isEmpty() && !(t.goodsId.equals(g.id()) && t.goodsType == g.type())) return false;
        return discount(t, g.price()) > 0;
    }

    // ---- JSON shapes, named as the app's model classes read them ----
    float courseDuration(Course c) {
        double d = 0;
        for (Chapter ch : c.chapters) for (Section s : ch.sections) d += s.duration;
        return (float) d;
    }
    Map<String, Object> course(Course c) {
        return m("courseCode", c.courseCode, "courseName", c.courseName, "courseInfo", c.courseInfo, "courseNotice", c.courseNotice,
                "cover", url(c.cover), "mCover", url(c.mCover), "lecturerCode", c.lecturerCode, "duration", courseDuration(c),
                "level", c.level, "score", c.score, "isCharge", c.isCharge, "viewCount", c.viewCount,
                "currentPrice", c.currentPrice, "originPrice", c.originPrice, "status", c.status);
    }
    List<Object> courses(List<Course> l) { List<Object> out = new ArrayList<>(); for (Course c : l) out.add(course(c)); return out; }
    Map<String, Object> lecturer(String code) {
        Lecturer l = lecturers.getOrDefault(code, new Lecturer());
        return m("avatar", url(l.avatar), "nickname", l.nickname == null ? "" : l.nickname, "lecturerInfo", l.lecturerInfo == null ? "" : l.lecturerInfo);
    }
    Map<String, Object> section(Section s) {
        return m("sectionName", s.sectionName, "sectionCode", s.sectionCode, "videoId", s.videoId, "duration", s.duration,
                "size", (long) SEGMENTS * SEGMENT_BYTES, "previewState", s.previewState);
    }
    List<Object> sectionsOf(Chapter ch) { List<Object> out = new ArrayList<>(); for (Section s : ch.sections) out.add(section(s)); return out; }
    Map<String, Object> combo(Combo c) {
        float d = 0;
        for (String code : c.courses) if (courses.containsKey(code)) d += courseDuration(courses.get(code));
        return m("comboId", c.comboId, "comboName", c.comboName, "cover", url(c.cover), "currentPrice", c.currentPrice,
                "originPrice", c.originPrice, "duration", d, "introduce", c.introduce, "viewCount", c.viewCount, "status", c.status);
    }
    Map<String, Object> coupon(UserCoupon c, Goods g) {
        CouponTpl t = c.tpl;
        float match = g == null ? (t.couponType == 1 || t.couponType == 3 ? t.couponPrice : 0) : discount(t, g.price()) / 100f;
        float percent = t.couponType == 2 || t.couponType == 4 ? Math.round((1 - t.couponDiscount) * 100) : 0;
        String start = c.bound.format(TIME), end = couponEnd(c).format(TIME);
        return m("couponName", t.couponName, "couponId", c.id, "couponType", t.couponType, "categoryType", t.categoryType,
                "conditionPrice", t.conditionPrice, "couponPrice", t.couponPrice, "couponDiscount", t.couponDiscount,
                "periodDays", t.periodDays, "startTime", start, "endTime", end, "status", couponStatus(c),
                "goodsName", t.goodsName, "goodsId", t.goodsId, "goodsType", t.goodsType, "createTime", start,
                "effectCondition", t.effectCondition, "effectValue", t.effectCondition == 1 ? String.valueOf(t.periodDays) : end,
                "matchPrice", match, "percent", percent);
    }
    Map<String, Object> order(Order o) {
        return m("goodsId", o.goodsId, "goodsName", o.goodsName, "goodsCover", url(o.goodsCover), "orderId", o.orderId,
                "orderStatus", o.orderStatus, "goodsPrice", o.goodsPrice, "originPrice", o.originPrice, "payPrice", o.payPrice,
                "createdAt", o.createdAt, "goodsType", o.goodsType);
    }
    String nickname(String userId) { User u = users.get(userId); return u == null ? "已注销用户" : u.nickname; }
    String avatar(String userId) { User u = users.get(userId); return url(u == null ? "img/avatar-none.png" : u.avatar); }
    int replyCount(Post p) { int n = 0; for (Reply r : replies.values()) if (r.postId == p.postId) n++; return n; }
    boolean canView(Post p, User u) {
        if (p.postType == 0) return true;
        if (u == null) return false;
        if (p.ownerId.equals(u.userId) || p.lookers.contains(u.userId)) return true;
        for (Reply r : replies.values()) if (r.postId == p.postId && r.ownerId.equals(u.userId)) return true;
        return false;
    }
    Map<String, Object> post(Post p, User u) {
        String uid = u == null ? "" : u.userId;
        return m("postId", p.postId, "postTitle", p.postTitle, "channelId", p.channelId, "postContent", p.postContent,
                "ownerId", p.ownerId, "nickname", nickname(p.ownerId), "avatar", avatar(p.ownerId), "postType", p.postType,
                "costCoin", p.costCoin, "watchCoin", p.watchCoin, "createdAt", p.createdAt, "updatedAt", p.updatedAt,
                "status", p.status, "adopt", p.adoptedReply != 0 ? 1 : 0, "likeNum", p.likes.size(), "browseNum", p.browseNum,
                "collectNum", p.collects.size(), "lookNum", p.lookers.size(), "replyNum", replyCount(p),
                "canReply", u != null ? 1 : 0, "isLike", p.likes.contains(uid) ? 1 : 0,
                "isCollect", p.collects.contains(uid) ? 1 : 0, "isLook", p.lookers.contains(uid) ? 1 : 0, "imgList", urls(p.imgList));
    }
    Map<String, Object> reply(Reply r, User u) {
        String uid = u == null ? "" : u.userId;
        return m("replyId", r.replyId, "postId", r.postId, "replyContent", r.replyContent, "parentId", r.parentId, "replyType", 0,
                "ownerId", r.ownerId, "nickname", nickname(r.ownerId), "avatar", avatar(r.ownerId), "replyCoin", r.replyCoin,
                "createdAt", r.createdAt, "updatedAt", r.updatedAt, "adopt", r.adopt, "status", 1, "likeNum", r.likes.size(),
                "isLike", r.likes.contains(uid) ? 1 : 0, "canDel", r.ownerId.equals(uid) && r.adopt == 0 ? 1 : 0, "imgList", urls(r.imgList));
    }
}
