// Stand-in for the remote study API: the endpoints of the app's network/*.kt services
// (LoginService, MainService, OrderService, GrowService, UserService, PostService, FileService),
// each answering from the in-memory Store.
package stubs.server;

import com.google.gson.Gson;
import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Req;
import stubs.server.Store.*;

import java.util.*;

import static stubs.server.Store.m;
import static stubs.server.Store.now;
import static stubs.server.Store.page;

final class Routes {
    private Routes() {}

    static void register(ApiServer server) {
        Store s = server.store;
        Map<String, ApiServer.Handler> r = server.routes;

        // ---- LoginService ----
        r.put("global/sms/login", q -> {
            String phone = phone(q);
            s.sendSms(phone);
            return "验证码已发送";
        });
        r.put("user/loginByPhone", q -> {
            String phone = phone(q);
            if (!s.takeSms(phone, q.str("captcha").trim())) throw new ApiError(400, "验证码错误");
            User u = s.byPhone(phone);
            if (u == null) u = s.createUser(phone);
            return userToken(s, u, 1);
        });
        r.put("user/app/loginByPass", q -> {
            User u = s.byPhone(phone(q));
            if (u == null) throw new ApiError(400, "该手机号未注册");
            if (u.password == null || u.password.isEmpty()) throw new ApiError(400, "该账号未设置密码，请使用验证码登录");
            if (!u.password.equalsIgnoreCase(q.str("password").trim())) throw new ApiError(400, "密码错误");
            return userToken(s, u, 2);
        });
        r.put("global/sms/reset", q -> {
            String phone = phone(q);
            if (s.byPhone(phone) == null) throw new ApiError(400, "该手机号未注册");
            s.sendSms(phone);
            return "验证码已发送";
        });
        r.put("user/find", q -> {
            String phone = phone(q);
            User u = s.byPhone(phone);
            if (u == null) throw new ApiError(400, "该手机号未注册");
            String pass = q.need("password", "请输入新密码");
            if (!s.takeSms(phone, q.str("captcha").trim())) throw new ApiError(400, "验证码错误");
            u.password = pass.toLowerCase(Locale.ROOT);
            return "密码已修改";
        });

        // ---- MainService ----
        r.put("course/home/rec", q -> {
            List<Object> out = new ArrayList<>();
            for (Rec rec : s.seed.recs) out.add(m("recCode", rec.recCode, "recName", rec.recName, "rows", s.courses(coursesOf(s, rec.courses))));
            return out;
        });
        r.put("course/home/banner", q -> {
            List<Object> out = new ArrayList<>();
            for (Banner b : s.seed.banners) out.add(m("advUrl", b.advUrl, "mCover", s.url(b.mCover)));
            return out;
        });
        r.put("course/catalog", q -> {
            List<Object> out = new ArrayList<>();
            for (Catalog c : s.seed.catalogs) {
                List<Object> kids = new ArrayList<>();
                for (Catalog k : c.children) kids.add(m("catalogCode", k.catalogCode, "catalogName", k.catalogName, "parentCode", c.catalogCode));
                out.add(m("catalogCode", c.catalogCode, "catalogName", c.catalogName, "children", kids));
            }
            return out;
        });
        r.put("course/list", q -> {
            String cat = q.str("catalogCode");
            int charge = q.num("isCharge", -1), level = q.num("level", 0), pageIndex = q.num("pageIndex", 1), size = q.num("pageSize", 10);
            List<Course> all = new ArrayList<>();
            for (Course c : s.courses.values()) {
                if (!cat.isEmpty() && !cat.equals(c.catalogCode) && !cat.equals(s.catalogParent.get(c.catalogCode))) continue;
                if (charge >= 0 && c.isCharge != charge) continue;
                if (level > 0 && c.level != level) continue;
                all.add(c);
            }
            boolean byUpdate = "updated_at".equals(q.str("sort"));
            all.sort((a, b) -> byUpdate ? b.updatedAt.compareTo(a.updatedAt) : b.createdAt.compareTo(a.createdAt));
            return m("pageIndex", pageIndex, "pageSize", size, "total", all.size(), "rows", s.courses(page(all, pageIndex, size)));
        });
        r.put("course/detail", q -> {
            Course c = course(s, q.str("courseCode"));
            c.viewCount++;
            return m("course", s.course(c), "img", s.urls(c.img), "lecturer", s.lecturer(c.lecturerCode));
        });
        r.put("course/chapter", q -> {
            List<Object> out = new ArrayList<>();
            for (Chapter ch : course(s, q.str("courseCode")).chapters)
                out.add(m("chapterName", ch.chapterName, "chapterCode", ch.chapterCode, "children", s.sectionsOf(ch)));
            return out;
        });
        r.put("global/vod/getPlayAuth", q -> {
            String vid = q.need("videoId", "缺少视频编号");
            Course c = videoCourse(s, vid);
            User u = q.userOrNull();
            if (!s.canWatch(u, c)) {
                if (u == null) throw new ApiError(401, "请先登录");
                throw new ApiError(403, "请先购买课程");
            }
            Long seek = u == null ? null : s.seeks.get(u.userId + "|" + vid);
            return m("playAuth", playAuth(s, vid), "seek", seek == null ? 0f : seek / 1000f);
        });
        r.put("global/vod/getPreAuth", q -> {
            String vid = q.need("videoId", "缺少视频编号");
            Course c = videoCourse(s, vid);
            if (c.isCharge != 0 && s.sections.get(vid).previewState != 1) throw new ApiError(403, "该视频不支持试看");
            return m("playAuth", playAuth(s, vid), "seek", 0f);
        });
        r.put("user/learn/report", q -> {
            User u = q.user();
            String vid = q.need("mediaId", "缺少视频编号");
            s.seeks.put(u.userId + "|" + vid, q.lng("seek"));
            return "ok";
        });
        r.put("user/feedback", q -> {
            String content = q.need("content", "请填写反馈内容");
            s.feedback.add(m("type", q.str("type"), "content", content, "contract", q.str("contract"), "createdAt", now()));
            return "感谢您的反馈";
        });
        r.put("user/app/checkToken", q -> {
            // The only reader (TokenCollector) treats code 0 as an expired token.
            if (s.userOfToken(q.str("token")) == null) throw new ApiError(0, "登录已过期");
            return "valid";
        });
        r.put("user/app/refreshToken", q -> {
            String old = q.str("token").trim();
            User u = s.userOfToken(old);
            if (u == null) throw new ApiError(401, "登录已过期，请重新登录");
            // The old token stays valid: other screens may still be sending it.
            return s.issueToken(u);
        });
        r.put("combo/list", q -> {
            int p = q.num("page", 1), size = q.num("size", 10);
            return comboList(s, new ArrayList<>(s.combos.values()), p, size);
        });
        r.put("combo/detail", q -> {
            Combo c = combo(s, q.str("id"));
            c.viewCount++;
            return m("combo", s.combo(c), "imgList", s.urls(c.imgList));
        });
        r.put("combo/course/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Course c : coursesOf(s, combo(s, q.str("id")).courses)) {
                List<Object> chapters = new ArrayList<>();
                for (Chapter ch : c.chapters) chapters.add(m("chapterName", ch.chapterName, "sections", s.sectionsOf(ch)));
                out.add(m("courseCode", c.courseCode, "courseName", c.courseName, "introduce", c.courseInfo, "chapters", chapters));
            }
            return out;
        });

        // ---- OrderService ----
        r.put("order/price", q -> {
            User u = q.user();
            Goods g = goods(s, q.str("goodsId"), q.num("goodsType", 0));
            return price(s, u, g, q.str("couponId"));
        });
        r.put("order/vip/price", q -> price(s, q.user(), goods(s, q.str("productId"), 3), q.str("couponId")));
        r.put("order/create", q -> {
            User u = q.user();
            Goods g = goods(s, q.str("goodsId"), q.num("goodsType", 0));
            if (g.price() <= 0) throw new ApiError(400, "免费课程无需购买");
            if (g.type() == 1 ? s.ownsCourse(u, g.id()) : s.ownsCombo(u, g.id())) throw new ApiError(400, "您已购买该商品");
            return s.order(createOrder(s, u, g, q.str("couponId")));
        });
        r.put("order/vip/create", q -> s.order(createOrder(s, q.user(), goods(s, q.str("productId"), 3), q.str("couponId"))));
        r.put("order/detail", q -> s.order(order(s, q.user(), q.str("orderId"))));
        r.put("order/query", q -> m("status", order(s, q.user(), q.str("orderId")).orderStatus, "redirectUrl", ""));
        r.put("order/pay", q -> {
            Order o = order(s, q.user(), q.str("orderId"));
            if (o.orderStatus == 1) throw new ApiError(400, "订单已支付");
            if (o.orderStatus != 0) throw new ApiError(400, "订单已过期");
            int type = q.num("type", 0);
            String info;
            if (type == 14) {
                // WeChat: the app parses redirectUrl as WxPayInfo JSON (Confirm.kt doWxPay).
                info = new Gson().toJson(m("appid", "wx-stub", "partnerid", "stub-partner", "prepayid", "prepay-" + o.orderId,
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", "stub-sign"));
            } else if (type == 23) {
                // Alipay: the app hands redirectUrl to PayTask.payV2 as the order string.
                info = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.orderId
                        + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.payPrice / 100f) + "&sign=stub-sign";
            } else throw new ApiError(400, "不支持的支付方式");
            o.payType = type;
            return m("status", o.orderStatus, "redirectUrl", info);
        });
        r.put("order/vip/product", q -> {
            q.user();
            Vip v = s.vip(q.str("productId"));
            if (v == null) throw new ApiError(404, "商品不存在");
            return m("productId", v.productId, "productName", v.productName, "productCover", s.url(v.productCover),
                    "productPrice", v.productPrice, "payPrice", v.payPrice);
        });

        // ---- GrowService ----
        r.put("grow/gift/course", q -> {
            User u = q.user();
            List<Object> rows = new ArrayList<>();
            for (Gift g : s.gifts) {
                if (!g.userId.equals(u.userId) || !s.courses.containsKey(g.courseCode)) continue;
                rows.add(m("createdAt", g.createdAt, "phone", u.phone, "courseCode", g.courseCode,
                        "courseName", s.courses.get(g.courseCode).courseName, "expireDays", g.expireDays));
            }
            int p = q.num("page", 1), size = q.num("size", 10);
            return m("page", p, "size", size, "total", rows.size(), "rows", page(rows, p, size));
        });
        r.put("grow/coupon/bind", q -> {
            String err = s.bindCoupon(q.user(), q.need("couponCode", "请输入兑换码"));
            if (err != null) throw new ApiError(400, err);
            return s.userCoupons.get(s.userCoupons.size() - 1).id; // the client re-prices with it
        });
        r.put("grow/coupon/usable", q -> {
            User u = q.user();
            Goods g = goods(s, q.str("goodsId"), q.num("goodsType", 0));
            List<Object> usable = new ArrayList<>(), disable = new ArrayList<>();
            for (int i = s.userCoupons.size() - 1; i >= 0; i--) { // newest bound first: the client selects usable[0]
                UserCoupon c = s.userCoupons.get(i);
                if (!c.userId.equals(u.userId) || s.couponStatus(c) != 1) continue;
                (s.usable(c, g) ? usable : disable).add(s.coupon(c, g));
            }
            return m("usable", usable, "disable", disable);
        });
        r.put("grow/coupon/list", q -> {
            User u = q.user();
            int status = q.num("status", 200), p = q.num("page", 1), size = q.num("size", 10);
            List<Object> rows = new ArrayList<>();
            for (int i = s.userCoupons.size() - 1; i >= 0; i--) {
                UserCoupon c = s.userCoupons.get(i);
                if (c.userId.equals(u.userId) && (status == 200 || s.couponStatus(c) == status)) rows.add(s.coupon(c, null));
            }
            return m("page", p, "size", size, "total", rows.size(), "rows", page(rows, p, size));
        });

        // ---- UserService ----
        r.put("user/mine/vip", q -> {
            User u = q.user();
            return s.isVip(u) ? m("vipType", 1, "vipExpire", u.vipExpire) : null;
        });
        r.put("global/sms/logout", q -> {
            s.sendSms(q.user().phone);
            return "验证码已发送";
        });
        r.put("user/logout", q -> {
            User u = q.user();
            if (!s.takeSms(u.phone, q.str("captcha").trim())) throw new ApiError(400, "验证码错误");
            s.deleteUser(u);
            return "账号已注销";
        });
        r.put("user/mine/coin", q -> {
            User u = q.user();
            int income = 0, expense = 0;
            for (CoinLog l : s.coinLogs) if (l.userId.equals(u.userId)) { if (l.coin > 0) income += l.coin; else expense -= l.coin; }
            return m("coin", u.coins, "income", income, "expense", expense);
        });
        r.put("user/mine/coin/list", q -> {
            User u = q.user();
            List<Object> rows = new ArrayList<>();
            for (int i = s.coinLogs.size() - 1; i >= 0; i--) {
                CoinLog l = s.coinLogs.get(i);
                if (l.userId.equals(u.userId)) rows.add(m("logId", l.logId, "coin", l.coin, "remark", l.remark, "createdAt", l.createdAt));
            }
            int p = q.num("page", 1), size = q.num("size", 20);
            return m("page", p, "size", size, "total", rows.size(), "rows", page(rows, p, size));
        });
        r.put("user/mine/stat", q -> {
            User u = q.user();
            int courses = 0;
            for (Course c : s.ownedCourseList(u)) if (c.isCharge == 1) courses++;
            return m("courseNum", courses, "comboNum", s.owned(s.ownedCombos, u).size());
        });
        r.put("user/update", q -> {
            User u = q.user();
            if (!q.str("nickname").isBlank()) u.nickname = q.str("nickname").trim();
            if (!q.str("avatar").isBlank()) u.avatar = q.str("avatar").trim();
            return "修改成功";
        });
        r.put("user/course/list", q -> {
            User u = q.user();
            int charge = q.num("isCharge", -1), p = q.num("pageIndex", 1), size = q.num("pageSize", 10);
            List<Course> all = new ArrayList<>();
            for (Course c : s.ownedCourseList(u)) if (charge < 0 || c.isCharge == charge) all.add(c);
            return m("pageIndex", p, "pageSize", size, "total", all.size(), "rows", s.courses(page(all, p, size)));
        });
        r.put("user/combo/list", q -> {
            User u = q.user();
            List<Combo> all = new ArrayList<>();
            for (String id : s.owned(s.ownedCombos, u)) if (s.combos.containsKey(id)) all.add(s.combos.get(id));
            return comboList(s, all, q.num("page", 1), q.num("size", 10));
        });
        r.put("order/list", q -> {
            User u = q.user();
            int status = q.num("orderStatus", 200), p = q.num("pageIndex", 1), size = q.num("pageSize", 10);
            List<Order> mine = new ArrayList<>();
            for (Order o : s.orders.values()) if (o.userId.equals(u.userId) && (status == 200 || o.orderStatus == status)) mine.add(0, o);
            List<Object> rows = new ArrayList<>();
            for (Order o : page(mine, p, size)) rows.add(s.order(o));
            return m("pageIndex", p, "pageSize", size, "total", mine.size(), "rows", rows);
        });
        r.put("user/course/auth", q -> {
            User u = q.user();
            if (!s.canWatch(u, course(s, q.str("courseCode")))) throw new ApiError(403, "未购买该课程");
            return "owned";
        });
        r.put("user/combo/auth", q -> {
            User u = q.user();
            Combo c = combo(s, q.str("id"));
            if (!s.ownsCombo(u, c.comboId) && c.currentPrice > 0) throw new ApiError(403, "未购买该套餐");
            return "owned";
        });

        // ---- PostService (failures answer code 0, see ApiServer.serve) ----
        r.put("chat/explore/channel/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Channel c : s.channels.values()) out.add(m("channelId", c.channelId, "channelName", c.channelName));
            return out;
        });
        r.put("chat/explore/coin", q -> m("qCoin", s.seed.postCoin.qCoin, "lookCostCoin", s.seed.postCoin.lookCostCoin));
        r.put("chat/explore/post/list", q -> {
            User u = q.userOrNull();
            String channel = q.str("channelId"), title = q.str("postTitle").trim();
            boolean rec = q.num("recommend", 0) == 1;
            List<Post> all = new ArrayList<>();
            for (Post p : s.posts.values()) {
                // "all" is the app's every-channel tab (Discover, post search).
                if (p.status != 1 || (!channel.isEmpty() && !channel.equals("all") && !channel.equals(p.channelId))) continue;
                if (!title.isEmpty() && !p.postTitle.contains(title)) continue;
                if (rec && p.recommend != 1) continue;
                all.add(0, p);
            }
            return postPage(s, all, u, q.num("page", 1), q.num("size", 10));
        });
        r.put("chat/mine/post/list", q -> {
            User u = q.user();
            List<Post> all = new ArrayList<>();
            for (Post p : s.posts.values()) if (p.status == 1 && p.ownerId.equals(u.userId)) all.add(0, p);
            return postPage(s, all, u, q.num("page", 1), q.num("size", 10));
        });
        r.put("chat/explore/post/detail", q -> {
            Post p = post(s, q.lng("postId"));
            p.browseNum++;
            return s.post(p, q.userOrNull());
        });
        r.put("chat/explore/post/look", q -> {
            User u = q.user();
            Post p = post(s, q.lng("postId"));
            if (!s.canView(p, u)) {
                if (u.coins < p.watchCoin) throw new ApiError(0, "积分不足");
                s.addCoins(u, -p.watchCoin, "围观问题：" + p.postTitle);
                p.lookers.add(u.userId);
            }
            return u.coins;
        });
        r.put("chat/explore/post/like", q -> {
            Post p = post(s, q.lng("postId"));
            return mark(p.likes, q.user(), q.num("operaType", 1));
        });
        r.put("chat/explore/post/collect", q -> {
            Post p = post(s, q.lng("postId"));
            return mark(p.collects, q.user(), q.num("operaType", 1));
        });
        r.put("chat/explore/post/add", q -> {
            User u = q.user();
            Post p = new Post();
            fillPost(s, q, p);
            p.postType = q.num("postType", 0) == 1 ? 1 : 0;
            if (p.postType == 1) {
                int cost = s.seed.postCoin.qCoin;
                if (u.coins < cost) throw new ApiError(0, "积分不足");
                s.addCoins(u, -cost, "发布问题：" + p.postTitle);
                p.costCoin = cost;
                p.watchCoin = s.seed.postCoin.lookCostCoin;
            }
            p.postId = s.posts.isEmpty() ? 1 : ((TreeMap<Long, Post>) s.posts).lastKey() + 1;
            p.ownerId = u.userId;
            p.createdAt = p.updatedAt = now();
            s.posts.put(p.postId, p);
            return (int) p.postId;
        });
        r.put("chat/explore/post/edit", q -> {
            Post p = ownPost(s, q.user(), q.lng("postId"));
            fillPost(s, q, p);
            p.updatedAt = now();
            return (int) p.postId;
        });
        r.put("chat/explore/post/del", q -> {
            Post p = ownPost(s, q.user(), q.lng("postId"));
            p.status = 0;
            return (int) p.postId;
        });
        ApiServer.Handler opera = q -> {
            User u = q.userOrNull();
            Post p = post(s, q.lng("postId"));
            boolean owner = u != null && p.ownerId.equals(u.userId);
            return m("canOpera", owner ? 1 : 0, "canReply", u != null && p.adoptedReply == 0 ? 1 : 0);
        };
        r.put("chat/explore/post/check/opera", opera);
        r.put("chat/explore/post/check", opera);
        r.put("chat/explore/reply/check", q -> {
            Post p = post(s, q.lng("postId"));
            return m("total", s.replyCount(p), "canView", s.canView(p, q.userOrNull()) ? 1 : 0);
        });
        r.put("chat/explore/reply/list", q -> {
            User u = q.userOrNull();
            Post p = post(s, q.lng("postId"));
            List<Reply> all = new ArrayList<>();
            if (s.canView(p, u)) for (Reply x : s.replies.values()) if (x.postId == p.postId) { if (x.adopt == 1) all.add(0, x); else all.add(x); }
            int pg = q.num("page", 1), size = q.num("size", 10);
            List<Object> rows = new ArrayList<>();
            for (Reply x : page(all, pg, size)) rows.add(s.reply(x, u));
            return m("page", pg, "size", size, "total", all.size(), "rows", rows);
        });
        r.put("chat/explore/reply/add", q -> {
            User u = q.user();
            Post p = post(s, q.lng("postId"));
            Reply x = new Reply();
            x.replyContent = q.need("replyContent", "请输入回复内容");
            x.replyId = s.replies.isEmpty() ? 1 : ((TreeMap<Long, Reply>) s.replies).lastKey() + 1;
            x.postId = p.postId;
            x.parentId = q.str("parentId").isEmpty() ? 0 : q.lng("parentId");
            x.ownerId = u.userId;
            x.imgList = q.list("imgList");
            x.createdAt = x.updatedAt = now();
            s.replies.put(x.replyId, x);
            return (int) x.replyId;
        });
        r.put("chat/explore/reply/edit", q -> {
            Reply x = ownReply(s, q.user(), q.lng("replyId"));
            x.replyContent = q.need("replyContent", "请输入回复内容");
            x.imgList = q.list("imgList");
            x.updatedAt = now();
            return (int) x.replyId;
        });
        r.put("chat/explore/reply/del", q -> {
            Reply x = ownReply(s, q.user(), q.lng("replyId"));
            if (x.adopt == 1) throw new ApiError(0, "已采纳的回答不能删除");
            s.replies.remove(x.replyId);
            return (int) x.replyId;
        });
        r.put("chat/explore/reply/like", q -> {
            Reply x = s.replies.get(q.lng("replyId"));
            if (x == null) throw new ApiError(0, "回复不存在");
            return mark(x.likes, q.user(), q.num("operaType", 1));
        });
        r.put("chat/explore/reply/adopt", q -> {
            User u = q.user();
            Post p = ownPost(s, u, q.lng("postId"));
            Reply x = s.replies.get(q.lng("replyId"));
            if (x == null || x.postId != p.postId) throw new ApiError(0, "回复不存在");
            if (p.adoptedReply != 0) throw new ApiError(0, "该问题已采纳过回答");
            if (x.ownerId.equals(u.userId)) throw new ApiError(0, "不能采纳自己的回答");
            x.adopt = 1;
            x.replyCoin = p.costCoin;
            p.adoptedReply = x.replyId;
            User replier = s.users.get(x.ownerId);
            if (replier != null) s.addCoins(replier, p.costCoin, "回答被采纳：" + p.postTitle);
            return (int) x.replyId;
        });

        // ---- FileService ----
        r.put("chat/cloud/upload/img", q -> {
            q.user();
            byte[] file = q.parts.get("file");
            if (file == null || file.length == 0) throw new ApiError(400, "请选择图片");
            if (file.length > 5 * 1024 * 1024) throw new ApiError(400, "图片过大");
            String prefix = q.parts.containsKey("prefix") ? new String(q.parts.get("prefix"), java.nio.charset.StandardCharsets.UTF_8).trim() : "post/img";
            String original = q.partNames.getOrDefault("file", "image.png");
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".png";
            String name = (prefix.isEmpty() ? "img" : prefix) + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
            Upload up = new Upload();
            up.bytes = file;
            String type = q.partTypes.getOrDefault("file", "image/png");
            up.contentType = type.contains("*") || !type.startsWith("image/") ? "image/" + (ext.equals(".jpg") ? "jpeg" : ext.substring(1)) : type;
            s.uploads.put(name, up);
            return m("fileName", name, "url", s.base + "files/" + name);
        });
    }

    // ---- helpers ----
    static String phone(Req q) {
        String phone = q.str("phone").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号");
        return phone;
    }

    static Map<String, Object> userToken(Store s, User u, int authType) {
        return m("phone", u.phone, "nickname", u.nickname, "avatar", s.url(u.avatar), "token", s.issueToken(u), "authType", authType);
    }

    static List<Course> coursesOf(Store s, List<String> codes) {
        List<Course> out = new ArrayList<>();
        for (String c : codes) if (s.courses.containsKey(c)) out.add(s.courses.get(c));
        return out;
    }

    static Course course(Store s, String code) {
        Course c = s.courses.get(code);
        if (c == null) throw new ApiError(404, "课程不存在");
        return c;
    }

    static Combo combo(Store s, String id) {
        Combo c = s.combos.get(id);
        if (c == null) throw new ApiError(404, "套餐不存在");
        return c;
    }

    static Course videoCourse(Store s, String vid) {
        String code = s.videoCourse.get(vid);
        if (code == null) throw new ApiError(404, "视频不存在");
        return s.courses.get(code);
    }

    static String playAuth(Store s, String vid) {
        String auth = "pa-" + UUID.randomUUID().toString().replace("-", "");
        s.playAuths.put(auth, vid);
        return auth;
    }

    static Map<String, Object> comboList(Store s, List<Combo> all, int p, int size) {
        List<Object> rows = new ArrayList<>();
        for (Combo c : page(all, p, size)) rows.add(s.combo(c));
        return m("page", p, "size", size, "total", all.size(), "rows", rows);
    }

    static Goods goods(Store s, String id, int type) {
        if (type < 1 || type > 3) throw new ApiError(400, "商品类型错误");
        Goods g = s.goods(id, type);
        if (g == null) throw new ApiError(404, "商品不存在");
        return g;
    }

    static UserCoupon couponFor(Store s, User u, Goods g, String couponId) {
        if (couponId == null || couponId.isBlank()) return null;
        UserCoupon c = s.userCoupon(u, couponId.trim());
        if (c == null || !s.usable(c, g)) throw new ApiError(400, "优惠券不可用");
        return c;
    }

    static Map<String, Object> price(Store s, User u, Goods g, String couponId) {
        UserCoupon c = couponFor(s, u, g, couponId);
        float d = c == null ? 0 : s.discount(c.tpl, g.price());
        return m("originPrice", g.price(), "discount", d, "payPrice", g.price() - d);
    }

    static Order createOrder(Store s, User u, Goods g, String couponId) {
        UserCoupon c = couponFor(s, u, g, couponId);
        Order o = new Order();
        o.orderId = String.valueOf(System.currentTimeMillis() / 1000) + (++s.nextId);
        o.userId = u.userId; o.goodsId = g.id(); o.goodsType = g.type(); o.goodsName = g.name(); o.goodsCover = g.cover();
        o.goodsPrice = g.price(); o.originPrice = g.origin();
        o.payPrice = g.price() - (c == null ? 0 : s.discount(c.tpl, g.price()));
        o.couponId = c == null ? "" : c.id;
        o.createdAt = now();
        s.orders.put(o.orderId, o);
        return o;
    }

    static Order order(Store s, User u, String id) {
        Order o = s.orders.get(id);
        if (o == null || !o.userId.equals(u.userId)) throw new ApiError(404, "订单不存在");
        return o;
    }

    static Post post(Store s, long id) {
        Post p = s.posts.get(id);
        if (p == null || p.status != 1) throw new ApiError(0, "帖子不存在");
        return p;
    }

    static Post ownPost(Store s, User u, long id) {
        Post p = post(s, id);
        if (!p.ownerId.equals(u.userId)) throw new ApiError(0, "无权操作");
        return p;
    }

    static Reply ownReply(Store s, User u, long id) {
        Reply x = s.replies.get(id);
        if (x == null) throw new ApiError(0, "回复不存在");
        if (!x.ownerId.equals(u.userId)) throw new ApiError(0, "无权操作");
        return x;
    }

    static void fillPost(Store s, Req q, Post p) {
        p.postTitle = q.need("postTitle", "请输入标题");
        p.postContent = q.need("postContent", "请输入内容");
        p.channelId = q.str("channelId");
        if (!s.channels.containsKey(p.channelId)) throw new ApiError(0, "请选择频道");
        p.imgList = q.list("imgList");
    }

    /** Like or collect: operaType 1 adds the user, 0 removes; answers the new count. */
    static int mark(Set<String> set, User u, int operaType) {
        if (operaType == 1) set.add(u.userId); else set.remove(u.userId);
        return set.size();
    }

    static Map<String, Object> postPage(Store s, List<Post> all, User u, int p, int size) {
        List<Object> rows = new ArrayList<>();
        for (Post x : page(all, p, size)) rows.add(s.post(x, u));
        return m("page", p, "size", size, "total", all.size(), "rows", rows);
    }
}
