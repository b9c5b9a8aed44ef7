// Test code only: the billing side's confirmation of a payment. The replacement server keeps every
// order unpaid; a test that needs a paid order marks it here.
package stubs.server;

import java.time.LocalDateTime;

public final class Billing {
    private Billing() {}

    /** Marks the order paid, which makes its goods owned (or VIP). */
    public static void markPaid(ApiServer server, String orderId) {
        Store s = server.store;
        synchronized (s) {
            Store.Order o = s.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            if (o.orderStatus == 1) return;
            o.orderStatus = 1;
            Store.User u = s.users.get(o.userId);
            if (u == null) return;
            if (!o.couponId.isEmpty()) { Store.UserCoupon c = s.userCoupon(u, o.couponId); if (c != null) c.status = 2; }
            if (o.goodsType == 1) s.owned(s.ownedCourses, u).add(o.goodsId);
            else if (o.goodsType == 2) s.owned(s.ownedCombos, u).add(o.goodsId);
            else if (o.goodsType == 3) {
                Store.Vip v = s.vip(o.goodsId);
                LocalDateTime from = s.isVip(u) ? LocalDateTime.parse(u.vipExpire, Store.TIME) : LocalDateTime.now();
                u.vipExpire = from.plusDays(v == null ? 365 : v.days).format(Store.TIME);
            }
        }
    }
}
