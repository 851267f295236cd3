// Stand-in for the shop's backend: carts, checkout, orders, payment (wallet balance pays; Alipay, WeChat and
// the bank only get order data and stay unpaid), cancel, refunds, ratings, addresses and coupons.
package cookhouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cookhouse.backend.ShopServer.ApiError;
import cookhouse.backend.ShopServer.Op;
import cookhouse.backend.ShopServer.Req;
import cookhouse.backend.Store.Address;
import cookhouse.backend.Store.Calc;
import cookhouse.backend.Store.CartLine;
import cookhouse.backend.Store.Coupon;
import cookhouse.backend.Store.Item;
import cookhouse.backend.Store.Order;
import cookhouse.backend.Store.OrderItem;
import cookhouse.backend.Store.Payment;
import cookhouse.backend.Store.Promotion;
import cookhouse.backend.Store.SeckillItem;
import cookhouse.backend.Store.Shop;
import cookhouse.backend.Store.Sku;
import cookhouse.backend.Store.User;
import cookhouse.backend.Store.UserCoupon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cookhouse.backend.Store.money;
import static cookhouse.backend.Store.now;
import static cookhouse.backend.Store.row;

/**
 * Maps operation names to handlers in one shared table. Each handler takes the caller from the
 * request, reads and changes the shared Store and that user's objects in place, and returns a row
 * map, a list or null. Failures come back as an ApiError carrying a numeric code and a message.
 * Checkout runs in order: cart.orderconfirm hands out md5_cart_info, and trade.create only
 * proceeds while that still equals the basket's current digest. trade.create then takes stock and
 * seckill quota, uses the coupon, clears the bought lines and opens a payment for payment.pay.do
 * to settle.
 */
class TradeOps {
    private final Store s;

    TradeOps(Store s) {
        this.s = s;
    }

    void register(Map<String, Op> ops) {
        ops.put("cart.get", this::cartGet);
        ops.put("cart.add", this::cartAdd);
        ops.put("cart.update", this::cartUpdate);
        ops.put("cart.del", r -> {
            User u = r.user();
            for (String id : r.need("cart_id").split(",")) removeLine(u, parseId(id));
            return null;
        });
        ops.put("cart.count", r -> {
            int n = 0;
            for (CartLine l : r.user().cart) n += l.quantity;
            return row("number", n);
        });
        ops.put("cart.remove.favorite", r -> {
            User u = r.user();
            for (String id : r.need("cart_ids").split(",")) {
                CartLine l = s.line(u, parseId(id));
                if (l == null) continue;
                u.favorites.add(s.skus.get(l.sku_id).item.item_id);
                removeLine(u, l.cart_id);
            }
            return null;
        });
        ops.put("cart.promotion.cut", r -> {
            User u = r.user();
            CartLine l = s.line(u, r.num("cart_id", 0));
            if (l == null) throw new ApiError(40004, "购物车商品不存在");
            String pid = r.need("promotion_id");
            boolean ok = false;
            for (Promotion p : s.promotionsOf(s.skus.get(l.sku_id).item.item_id)) ok |= p.promotion_id.equals(pid);
            if (!ok) throw new ApiError(30004, "该商品不参加此活动");
            l.selected_promotion = pid;
            return null;
        });
        ops.put("cart.orderconfirm", this::confirm);
        ops.put("cart.total", this::total);
        ops.put("cart.get.item.make", r -> {
            List<String> times = pickupTimes(r.user());
            return row("delivery_time", times, "delivery_time_default", times.isEmpty() ? "" : times.get(0));
        });
        ops.put("cart.getDeliveryTime", this::deliveryTime);
        ops.put("cart.checkstore", r -> {
            User u = r.user();
            int shop = r.num("new_shop_id", u.shop_id);
            int enable = 0, missing = 0;
            for (CartLine l : u.basket(u.last_mode)) {
                if (!l.checked) continue;
                if (s.lineValid(l, shop)) enable++;
                else missing++;
            }
            return row("enableNum", enable, "isValidNum", missing);
        });
        ops.put("cart.pdSeckill", r -> {
            User u = r.user();
            Sku k = sku(r.need("sku_id"));
            checkQuantity(u, k, r.num("quantity", 1));
            return null;
        });
        ops.put("trade.create", this::create);
        ops.put("payment.pay.create", r -> {
            User u = r.user();
            Order o = order(u, r.need("tid"));
            if (!"WAIT_BUYER_PAY".equals(o.status)) throw new ApiError(30040, "订单当前不能支付");
            Payment p = s.newPayment(u, "trade", o.tid, o.payment);
            o.payment_id = p.payment_id;
            return row("tid", o.tid, "payment_id", p.payment_id, "all_balance", money(u.balance), "wxpayment", "1");
        });
        ops.put("payment.pay.do", this::pay);
        ops.put("order.abcOrder.query", r -> {
            User u = r.user();
            Payment p = s.payments.get(r.need("payment_id"));
            if (p == null || p.user_id != u.user_id) throw new ApiError(40004, "支付单不存在");
            return row("stt", "succ".equals(p.status) ? "0000" : "0002");
        });
        ops.put("trade.list", this::list);
        ops.put("trade.get", this::detail);
        ops.put("trade.cancel.create", this::cancel);
        ops.put("mt.mtlogs", r -> {
            Order o = order(r.user(), r.need("tid"));
            List<Object> l = new ArrayList<>();
            for (String[] e : o.logs) l.add(row("status_text", e[0], "timestamp", e[1]));
            return row("list", l);
        });
        ops.put("member.ratelevel.tag", r -> {
            Object tags = s.seed.rate_tags.get(r.need("type"));
            if (tags == null) throw new ApiError(10001, "评价等级不正确");
            return tags;
        });
        ops.put("member.rate.add", this::rate);
        ops.put("refund.getDesc", r -> s.seed.refund_desc);
        ops.put("refund.getReason", r -> {
            List<String> l = s.seed.refund_reasons.get(r.str("item_status"));
            return l != null ? l : s.seed.refund_reasons.get("0");
        });
        ops.put("refund.getPrice", r -> {
            OrderItem oi = null;
            for (Order o : s.orders.values()) for (OrderItem x : o.items) if (x.oid.equals(r.str("oid"))) oi = x;
            if (oi == null) throw new ApiError(40004, "订单商品不存在");
            int n = Math.min(Math.max(1, r.num("item_num", oi.num)), oi.num);
            return row("total_price", refundable(oi, n) / 100.0);
        });
        ops.put("refund.create", this::refund);
        ops.put("member.address.list", r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Address a : u.addresses) {
                if (a.kind != 2) continue;
                Map<String, Object> row = row("addr_id", a.addr_id, "name", a.name, "mobile", a.mobile, "address", a.address,
                        "address_detail", a.address_detail, "house_number", a.house_number, "lng", a.lng, "lat", a.lat,
                        "type", a.type, "def_addr", a.def_addr);
                if (a.def_addr == 1) l.add(0, row);
                else l.add(row);
            }
            return row("list", l);
        });
        ops.put("member.address.create", r -> saveAddress(r, null));
        ops.put("member.address.update", r -> saveAddress(r, address(r.user(), r.num("addr_id", 0))));
        ops.put("member.address.delete", r -> {
            User u = r.user();
            Address a = address(u, r.num("addr_id", 0));
            u.addresses.remove(a);
            return "v2".equals(r.str("v")) ? row("status", true) : row("addr_id", String.valueOf(a.addr_id));
        });
        ops.put("promotion.coupon.list.get", this::couponCenter);
        ops.put("promotion.coupon.code.get", r -> {
            User u = r.user();
            Coupon c = s.coupons.get(r.need("coupon_id"));
            if (c == null || c.new_user) throw new ApiError(40004, "优惠券不存在");
            if (held(u, c) > 0) throw new ApiError(60001, "您已领取过该优惠券");
            if (c.claimed >= c.total) throw new ApiError(60002, "优惠券已领完");
            s.giveCoupon(u, c);
            return null;
        });
        ops.put("member.coupon.take", r -> {
            User u = r.user();
            if (!s.isFresh(u)) throw new ApiError(60004, "新人礼包仅限新用户领取");
            for (String id : s.settings.new_user_coupons) s.giveCoupon(u, s.coupons.get(id));
            u.new_pack_taken = true;
            return null;
        });
        ops.put("member.coupon.list", this::myCoupons);
        ops.put("cart.get.coupon", this::cartCoupons);
        ops.put("promotion.coupon.use", r -> {
            User u = r.user();
            String mode = mode(r);
            UserCoupon uc = s.userCoupon(u, r.need("coupon_code"));
            if (uc == null) throw new ApiError(40004, "优惠券不存在");
            if (s.couponDiscount(uc, s.calc(u, mode, u.shop_id, "ziti").valid, u) < 0) {
                throw new ApiError(60005, "该优惠券不满足使用条件");
            }
            u.applied_coupon.put(mode, uc.code);
            return null;
        });
        ops.put("promotion.coupon.cancel", r -> {
            r.user().applied_coupon.clear();
            return null;
        });
        ops.put("member.getItemCoupon", r -> {
            User u = r.user();
            String itemId = r.need("item_id");
            List<Object> l = new ArrayList<>();
            for (Coupon c : s.coupons.values()) {
                if (!c.in_center || "offline".equals(c.coupon_type_mix) || !c.fits(itemId)) continue;
                int n = held(u, c);
                Map<String, Object> row = couponFields(c, null);
                row.put("is_draw", n == 0 && c.claimed < c.total ? "true" : "false");
                row.put("userCount", n);
                l.add(row);
            }
            return l;
        });
    }

    // ---- helpers ----

    static int parseId(String id) {
        try {
            return (int) Double.parseDouble(id.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "编号不正确: " + id);
        }
    }

    static String mode(Req r) {
        return "fastbuy".equals(r.str("mode")) ? "fastbuy" : "cart";
    }

    private Sku sku(String id) {
        Sku k = s.skus.get(id);
        if (k == null) throw new ApiError(40004, "商品规格不存在");
        return k;
    }

    private Order order(User u, String tid) {
        Order o = s.order(u, tid);
        if (o == null) throw new ApiError(40004, "订单不存在");
        return o;
    }

    private Address address(User u, int id) {
        for (Address a : u.addresses) if (a.addr_id == id) return a;
        throw new ApiError(40004, "地址不存在");
    }

    private void removeLine(User u, int cartId) {
        for (Iterator<CartLine> it = u.cart.iterator(); it.hasNext(); ) if (it.next().cart_id == cartId) it.remove();
        if (u.fastbuy != null && u.fastbuy.cart_id == cartId) u.fastbuy = null;
    }

    private static JsonArray array(Req r, String name) {
        String v = r.str(name);
        if (v.isEmpty()) return new JsonArray();
        try {
            JsonElement e = new JsonParser().parse(v);
            if (e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        } catch (RuntimeException e) {
            throw new ApiError(10001, "参数" + name + "格式不正确");
        }
    }

    private static String field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Stock, sale state and flash-sale limits for a quantity of a sku. */
    private void checkQuantity(User u, Sku k, int qty) {
        if (qty <= 0) throw new ApiError(10001, "数量不正确");
        if (!k.item.onsale()) throw new ApiError(30002, k.item.title + "已下架");
        if (qty > k.store) throw new ApiError(30001, k.item.title + "库存不足");
        SeckillItem si = s.seckillFor(k.sku_id);
        if (si != null) {
            Integer bought = u.seckill_bought.get(Store.roundKey(si));
            if ((bought == null ? 0 : bought) + qty > si.user_limit) throw new ApiError(30003, "秒杀商品每人限购" + si.user_limit + "件");
            if (qty > si.store) throw new ApiError(30001, "秒杀商品库存不足");
        }
    }

    private Map<String, Object> couponFields(Coupon c, UserCoupon uc) {
        long start = uc != null ? uc.start : now(), end = uc != null ? uc.end : now() + 86400L * c.valid_days;
        return row("coupon_id", c.coupon_id, "coupon_name", c.coupon_name, "coupon_desc", c.coupon_desc, "deduct_money", c.deduct_money,
                "limit_money", c.limit_money, "canuse_start_time", start, "canuse_end_time", end);
    }

    private int held(User u, Coupon c) {
        int n = 0;
        if (u != null) for (UserCoupon uc : u.coupons) if (uc.coupon_id.equals(c.coupon_id)) n++;
        return n;
    }

    // ---- cart ----

    private Map<String, Object> promoRow(Promotion p) {
        return row("promotion_id", p.promotion_id, "promotion_name", p.promotion_name);
    }

    private Object cartGet(Req r) {
        User u = r.user();
        String mode = mode(r);
        List<CartLine> lines = u.basket(mode);
        Calc c = s.calc(u, mode, u.shop_id, "ziti");
        Map<String, Object> total = row("totalAfterDiscount", money(c.itemFee - c.fullDiscount), "totalRealDiscount", money(c.fullDiscount));
        if (lines.isEmpty()) return row("cartlist", null, "totalCart", total);
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        Map<String, Promotion> heads = new LinkedHashMap<>();
        int count = 0;
        for (CartLine l : lines) {
            Sku k = s.skus.get(l.sku_id);
            Item it = k.item;
            Promotion p = s.linePromotion(l);
            String key = p == null ? "" : p.promotion_id;
            heads.put(key, p);
            List<Object> tags = new ArrayList<>();
            for (Promotion x : s.promotionsOf(it.item_id)) tags.add(promoRow(x));
            SeckillItem si = s.seckillFor(k.sku_id);
            Map<String, Object> row = row("cart_id", String.valueOf(l.cart_id), "item_id", it.item_id, "sku_id", k.sku_id,
                    "title", it.title, "unit", it.unit, "goods_spec", k.spec_info != null ? k.spec_info : it.goods_spec == null ? "" : it.goods_spec,
                    "image_default_id", it.images.get(0), "weight", k.weight == null ? "0" : k.weight,
                    "price", row("price", si != null ? si.seckill_price : k.price, "mkt_price", k.mkt_price),
                    "quantity", l.quantity, "store", k.store,
                    "status", it.onsale() && it.soldAt(u.shop_id) ? "onsale" : "instock", "is_checked", l.checked ? 1 : 0,
                    "is_normal", si != null ? 1 : it.is_normal, "selected_promotion", key,
                    "promotiontag", p == null ? null : Collections.singletonList(promoRow(p)), "promotiontags", tags,
                    "make_time", l.make_time);
            groups.computeIfAbsent(key, x -> new ArrayList<>()).add(row);
            count += l.quantity;
        }
        List<Object> groupRows = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            Promotion p = heads.get(e.getKey());
            groupRows.add(row("promotion", p == null ? null : promoRow(p), "cartitemlist", e.getValue()));
        }
        return row("cartlist", Collections.singletonList(row("promotion_cartitems", groupRows,
                "cartCount", row("total_count", count, "itemnum_checked", c.validCount))), "totalCart", total);
    }

    private Object cartAdd(Req r) {
        User u = r.user();
        if ("package".equals(r.str("obj_type"))) throw new ApiError(30005, "暂不支持套餐购买");
        String mode = mode(r);
        Sku k = sku(r.need("sku_id"));
        int qty = r.num("quantity", 1);
        String make = r.str("make_time");
        if ("1".equals(k.item.is_make)) {
            if (!"1".equals(s.makeStatus(k.item))) throw new ApiError(30006, "该商品当前不在预约时间内");
            List<String> times = s.makeTimes(k.item);
            if (make.isEmpty() && !times.isEmpty()) make = times.get(0);
            if (!times.isEmpty() && !times.contains(make)) throw new ApiError(10001, "自提时间不正确");
        }
        CartLine line = null;
        if ("cart".equals(mode)) {
            for (CartLine l : u.cart) if (l.sku_id.equals(k.sku_id) && l.make_time.equals(make)) line = l;
        }
        checkQuantity(u, k, (line == null ? 0 : line.quantity) + qty);
        if (line == null) {
            line = new CartLine();
            line.cart_id = s.nextId();
            line.sku_id = k.sku_id;
            line.make_time = make;
            List<Promotion> ps = s.promotionsOf(k.item.item_id);
            line.selected_promotion = ps.isEmpty() ? "" : ps.get(0).promotion_id;
            if ("cart".equals(mode)) u.cart.add(0, line);
            else u.fastbuy = line;
        }
        line.quantity += qty;
        line.checked = true;
        u.last_mode = mode;
        return null;
    }

    private Object cartUpdate(Req r) {
        User u = r.user();
        JsonArray params = array(r, "cart_params");
        for (JsonElement e : params) {
            JsonObject o = e.getAsJsonObject();
            CartLine l = s.line(u, parseId(field(o, "cart_id")));
            if (l == null) throw new ApiError(40004, "购物车商品不存在");
            String qty = field(o, "totalQuantity");
            if (!qty.isEmpty() && parseId(qty) != l.quantity) {
                int n = parseId(qty);
                Sku k = s.skus.get(l.sku_id);
                if (n > l.quantity) checkQuantity(u, k, n);
                else if (n <= 0) throw new ApiError(10001, "数量不正确");
                l.quantity = n;
            }
            String checked = field(o, "is_checked");
            if (!checked.isEmpty()) l.checked = parseId(checked) == 1;
            String promo = field(o, "selected_promotion");
            if (!promo.isEmpty() && s.promotion(promo) != null) l.selected_promotion = promo;
        }
        return null;
    }

    private int shopParam(Req r, String name, User u) {
        int id = r.num(name, 0);
        return s.shops.containsKey(id) ? id : u.shop_id;
    }

    private Object confirm(Req r) {
        User u = r.user();
        String mode = mode(r);
        int shopId = shopParam(r, "shop_id", u);
        u.shop_id = shopId;
        int pick = r.num("new_shop_id", 0);
        if (!s.shops.containsKey(pick)) pick = shopId;
        String shipping = "delivery".equals(r.str("shippingType")) ? "delivery" : "ziti";
        Calc c = s.calc(u, mode, pick, shipping);
        if (c.lines.isEmpty()) throw new ApiError(30010, "请选择要结算的商品");
        u.last_mode = mode;
        Shop shop = s.shop(pick);
        List<Object> items = new ArrayList<>();
        String make = "";
        for (CartLine l : c.lines) {
            Sku k = s.skus.get(l.sku_id);
            boolean valid = c.valid.contains(l);
            SeckillItem si = s.seckillFor(k.sku_id);
            items.add(row("title", k.item.title, "image_default_id", k.item.images.get(0), "quantity", l.quantity,
                    "spec_info", k.spec_info != null ? k.spec_info : k.item.goods_spec == null ? "" : k.item.goods_spec,
                    "price", row("price", si != null ? si.seckill_price : k.price, "mkt_price", k.mkt_price),
                    "is_normal", si != null ? 1 : k.item.is_normal, "is_make", k.item.is_make, "is_checked", "1",
                    "valid", valid, "isValid", valid));
            if (!l.make_time.isEmpty()) make = l.make_time;
        }
        if (make.isEmpty()) {
            List<String> times = pickupTimes(u);
            make = times.isEmpty() ? "" : times.get(0);
        }
        List<Object> coupons = new ArrayList<>();
        for (UserCoupon uc : u.coupons) {
            if (s.couponDiscount(uc, c.valid, u) < 0) continue;
            Map<String, Object> row = couponFields(s.coupons.get(uc.coupon_id), uc);
            row.put("coupon_code", uc.code);
            row.put("is_checked", c.coupon == uc);
            coupons.add(row);
        }
        Address def = null;
        for (Address a : u.addresses) if (a.kind == 1 && (def == null || a.def_addr == 1 && def.def_addr != 1)) def = a;
        Map<String, Object> total = row("total_mkt_fee", money(c.mktFee), "allPaymentDiscount", money(c.mktFee - c.itemFee),
                "allPriceFax", money(c.fax), "allPriceFreight", money(c.freight), "allPayment", money(c.payment()),
                "fullDiscount", money(c.fullDiscount), "couponDiscount", money(c.couponDiscount));
        return row("cartInfo", row("resultCartData", Collections.singletonList(row("shop_id", shop.shop_id,
                        "shop_name", shop.shop_name, "shop_addr", shop.shop_addr, "totalItemCount", c.count,
                        "totalValidCount", c.validCount, "couponlist", coupons, "items", items))),
                "total", total, "make_time", make, "md5_cart_info", s.digest(u, mode), "has_coupon", String.valueOf(!coupons.isEmpty()),
                "default_address", def == null ? null : row("name", def.name, "mobile", def.mobile, "addr_id", String.valueOf(def.addr_id)),
                "phone", u.phone);
    }

    private Object total(Req r) {
        User u = r.user();
        String type = "ziti";
        int shopId = shopParam(r, "shop_id", u);
        for (JsonElement e : array(r, "shipping")) {
            if (!e.isJsonObject()) continue;
            if ("delivery".equals(field(e.getAsJsonObject(), "type"))) type = "delivery";
        }
        int pick = r.num("new_shop_id", 0);
        Calc c = s.calc(u, mode(r), s.shops.containsKey(pick) ? pick : shopId, type);
        return row("total", row("allPayment", money(c.payment()), "allPostfee", money(c.fax + c.freight),
                "disCountfee", money(c.fullDiscount + c.couponDiscount), "catItemPrice", money(c.itemFee)));
    }

    /** Pickup times: the presale dates of a reservation basket, else today's remaining and tomorrow's slots. */
    private List<String> pickupTimes(User u) {
        for (CartLine l : u.basket(u.last_mode)) {
            Item it = s.skus.get(l.sku_id).item;
            if ("1".equals(it.is_make)) {
                List<String> times = new ArrayList<>(s.makeTimes(it));
                if (times.remove(l.make_time)) times.add(0, l.make_time);
                return times;
            }
        }
        List<String> l = new ArrayList<>();
        long t = now();
        for (String slot : s.settings.pickup_slots) if (Store.clock(slot.split("-")[0], 0) > t + 1800) l.add("今天 " + slot);
        for (String slot : s.settings.pickup_slots) l.add("明天 " + slot);
        return l;
    }

    private Object deliveryTime(Req r) {
        r.user();
        long t = now();
        List<Object> today = new ArrayList<>(), tomorrow = new ArrayList<>(), left = new ArrayList<>();
        List<String> slots = s.settings.delivery_slots;
        for (int i = 0; i < slots.size(); i++) {
            if (Store.clock(slots.get(i).split("-")[0], 0) > t + 1800) today.add(row("id", i + 1, "text", slots.get(i)));
            tomorrow.add(row("id", i + 1, "text", slots.get(i)));
        }
        if (!today.isEmpty()) left.add(row("key", "today", "text", Store.date(t, "MM-dd"), "type", 1));
        left.add(row("key", "tomorrow", "text", Store.date(t + 86400, "MM-dd"), "type", 2));
        return row("leftList", left, "rightList", row("today", today, "tomorrow", tomorrow));
    }

    // ---- orders ----

    private Object create(Req r) {
        User u = r.user();
        String mode = mode(r);
        if (!r.need("md5_cart_info").equals(s.digest(u, mode))) throw new ApiError(30020, "购物车已变化，请重新确认订单");
        String type = "ziti";
        int shopId = u.shop_id;
        for (JsonElement e : array(r, "shipping_type")) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            if ("delivery".equals(field(o, "type"))) type = "delivery";
            if (!field(o, "shop_id").isEmpty() && s.shops.containsKey(parseId(field(o, "shop_id")))) shopId = parseId(field(o, "shop_id"));
        }
        int pick = r.num("new_shop_id", 0);
        Shop shop = s.shop(s.shops.containsKey(pick) ? pick : shopId);
        Calc c = s.calc(u, mode, shop.shop_id, type);
        if (c.valid.isEmpty()) throw new ApiError(30010, "没有可购买的商品");
        for (CartLine l : c.valid) checkQuantity(u, s.skus.get(l.sku_id), l.quantity);
        String addrId = r.str("addr_id");
        Address a = null;
        if (!addrId.isEmpty()) for (Address x : u.addresses) if (x.addr_id == parseId(addrId)) a = x;
        Order o = new Order();
        if ("delivery".equals(type)) {
            if (shop.is_ps != 1) throw new ApiError(30030, "该门店不支持配送");
            if (a == null || a.kind != 2) throw new ApiError(10001, "请选择收货地址");
            double lat = CatalogOps.parse(a.lat), lng = CatalogOps.parse(a.lng);
            if ((lat != 0 || lng != 0) && Store.distanceKm(lat, lng, shop.lat, shop.lng) > shop.delivery_km) {
                throw new ApiError(30031, "收货地址超出门店配送范围");
            }
            o.receiver_address = a.address + " " + a.house_number;
            for (JsonElement e : array(r, "delivery_time")) {
                if (!e.isJsonObject()) continue;
                int day = parseId(field(e.getAsJsonObject(), "type").isEmpty() ? "1" : field(e.getAsJsonObject(), "type"));
                int slot = parseId(field(e.getAsJsonObject(), "id").isEmpty() ? "1" : field(e.getAsJsonObject(), "id"));
                List<String> slots = s.settings.delivery_slots;
                o.delivery_text = (day == 2 ? "明天 " : "今天 ") + slots.get(Math.min(Math.max(1, slot), slots.size()) - 1);
            }
            o.make_time = o.delivery_text;
        } else {
            if (a == null) throw new ApiError(10001, "请填写提货人信息");
            o.make_time = r.str("make_time");
        }
        o.receiver_name = a.name;
        o.receiver_mobile = a.mobile;
        o.tid = Store.date(now(), "yyMMddHHmmss") + s.nextId();
        o.user_id = u.user_id;
        o.shop_id = shop.shop_id;
        o.shipping_type = type;
        o.mode = mode;
        o.trade_memo = r.str("mark");
        o.created = now();
        o.end_time = o.created + 60L * s.settings.pay_minutes;
        o.total_fee = c.mktFee;
        o.item_fee = c.itemFee;
        o.full_discount = c.fullDiscount;
        o.coupon_discount = c.couponDiscount;
        o.price_fax = c.fax;
        o.price_freight = c.freight;
        o.payment = c.payment();
        long discount = c.fullDiscount + c.couponDiscount, shared = 0;
        for (int i = 0; i < c.valid.size(); i++) {
            CartLine l = c.valid.get(i);
            Sku k = s.skus.get(l.sku_id);
            OrderItem oi = new OrderItem();
            oi.oid = o.tid + (i + 1);
            oi.item_id = k.item.item_id;
            oi.sku_id = k.sku_id;
            oi.title = k.item.title;
            oi.spec = k.spec_info != null ? k.spec_info : k.item.goods_spec == null ? "" : k.item.goods_spec;
            oi.pic = k.item.images.get(0);
            oi.num = l.quantity;
            oi.price = s.unitPrice(k, u);
            long line = oi.price * oi.num;
            long share = i == c.valid.size() - 1 ? discount - shared : c.itemFee == 0 ? 0 : discount * line / c.itemFee;
            shared += share;
            oi.real_price = line - share;
            o.items.add(oi);
            SeckillItem si = s.seckillFor(k.sku_id);
            if (si != null) {
                oi.seckill_key = Store.roundKey(si);
                si.store -= l.quantity;
                si.sold += l.quantity;
                Integer b = u.seckill_bought.get(Store.roundKey(si));
                u.seckill_bought.put(Store.roundKey(si), (b == null ? 0 : b) + l.quantity);
            }
            k.store -= l.quantity;
            k.item.sales += l.quantity;
        }
        if (c.coupon != null) {
            c.coupon.status = "0";
            c.coupon.used_tid = o.tid;
            o.coupon_code = c.coupon.code;
        }
        for (CartLine l : c.valid) removeLine(u, l.cart_id);
        u.applied_coupon.remove(mode);
        s.orders.put(o.tid, o);
        s.orderLog(o, "订单已提交");
        Payment p = s.newPayment(u, "trade", o.tid, o.payment);
        o.payment_id = p.payment_id;
        return row("tid", o.tid, "payment_id", p.payment_id, "all_balance", money(u.balance), "wxpayment", "1");
    }

    private Object pay(Req r) {
        User u = r.user();
        Payment p = s.payments.get(r.need("payment_id"));
        if (p == null || p.user_id != u.user_id) throw new ApiError(40004, "支付单不存在");
        if ("succ".equals(p.status)) throw new ApiError(30041, "该笔订单已支付");
        String app = r.str("pay_app_id");
        if ("deposit".equals(app) || "balance".equals(app)) {
            if (!"trade".equals(p.kind)) throw new ApiError(30042, "充值不能使用余额支付");
            Order o = s.orders.get(p.tid);
            if (!"WAIT_BUYER_PAY".equals(o.status)) throw new ApiError(30040, "订单当前不能支付");
            if (!p.payment_id.equals(o.payment_id)) throw new ApiError(30043, "支付单已失效，请重新发起支付");
            if (u.balance < p.money) throw new ApiError(30002, "余额不足");
            s.payByBalance(u, p, o);
            return row("payment_id", p.payment_id, "pay_app_id", "deposit", "type", 0, "status", "succ", "money", money(p.money),
                    "balance", money(u.balance));
        }
        if ("trade".equals(p.kind) && !"WAIT_BUYER_PAY".equals(s.orders.get(p.tid).status)) {
            throw new ApiError(30040, "订单当前不能支付");
        }
        return channelReply(r, s, p, app);
    }

    /** Order data for the Alipay, WeChat or bank SDK. The stand-in has no gateway, so the payment stays unpaid. */
    static Object channelReply(Req r, Store s, Payment p, String app) {
        if (app.isEmpty()) throw new ApiError(10001, "缺少参数pay_app_id");
        p.pay_app_id = app;
        String amount = money(p.money), ts = String.valueOf(now());
        if (app.startsWith("wx")) {
            Map<String, Object> wx = row("appid", "wxstandin0000000", "partnerid", "1900000001", "prepayid", "wx" + s.randomHex(14),
                    "noncestr", s.randomHex(16), "timestamp", ts, "package", "Sign=WXPay");
            // WeChat Pay's MD5 app-pay sign is taken over the parameters sorted by name, written
            // as key=value pairs joined by &, with the merchant key appended. This stub instead
            // hashes the map's toString() with no key, so WeChat would not accept this sign.
            wx.put("sign", Store.md5(wx.toString()).toUpperCase());
            r.top.putAll(wx);
            Map<String, Object> data = new LinkedHashMap<>(wx);
            data.put("payment_id", p.payment_id);
            data.put("money", amount);
            return data;
        }
        if (app.startsWith("ali")) {
            String biz = "{\"out_trade_no\":\"" + p.payment_id + "\",\"total_amount\":\"" + amount + "\",\"subject\":\""
                    + ("recharge".equals(p.kind) ? "余额充值" : "订单" + p.tid) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String info;
            try {
                info = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(Store.date(now(),
                        "yyyy-MM-dd HH:mm:ss"), "UTF-8") + "&version=1.0";
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            // With sign_type=RSA2, Alipay expects an RSA signature over SHA-256 of the sorted
            // parameters, Base64- and URL-encoded. This stub appends a bare MD5 hex digest of the
            // query string, which Alipay would reject.
            info += "&sign=" + Store.md5(info);
            return row("type", 1, "orderInfo", info, "payment_id", p.payment_id, "money", amount, "status", "ready");
        }
        String bank = "{\"TokenID\":\"" + s.randomHex(10) + "\",\"OrderNo\":\"" + p.payment_id + "\",\"OrderAmount\":\"" + amount + "\"}";
        return row("payment_id", p.payment_id, "money", amount, "status", "ready", "abcJsonData", bank);
    }

    /** Which order list tab an order belongs to. */
    static boolean inFilter(Order o, String filter) {
        switch (filter) {
            case "":
                return true;
            case "WAIT_SELLER_SEND_GOODS":
                return Store.paidState(o.status) && ("NO_APPLY_CANCEL".equals(o.cancel_status) || "FAILS".equals(o.cancel_status));
            case "WAIT_RATE":
                return "TRADE_FINISHED".equals(o.status) && !o.rated;
            case "TRADE_REFUND":
                if (o.status.startsWith("TRADE_CLOSED") || "TRADE_REFUND".equals(o.status)) return true;
                if (o.cancel_status.startsWith("WAIT_PROCESS") || o.cancel_status.startsWith("REFUND")) return true;
                for (OrderItem oi : o.items) if (oi.refund_status == 2 || oi.refund_status == 3) return true;
                return false;
            default:
                return o.status.equals(filter);
        }
    }

    static String statusDesc(Order o) {
        if ("WAIT_PROCESS".equals(o.cancel_status) || "REFUND_PROCESS".equals(o.cancel_status)) return "退款审核中";
        if ("REFUND_SUCCESS".equals(o.cancel_status)) return "退款成功";
        switch (o.status) {
            case "WAIT_BUYER_PAY":
                return "待付款";
            case "WAIT_SELLER_SEND_GOODS":
                return "待自提";
            case "WAIT_DELIVERY":
                return "待配送";
            case "DELIVERY_PROCESS":
                return "配送中";
            case "TRADE_FINISHED":
                return o.rated ? "已完成" : "待评价";
            default:
                return "已取消";
        }
    }

    private static boolean canCancel(Order o) {
        if ("WAIT_BUYER_PAY".equals(o.status)) return true;
        if (!Store.paidState(o.status) || !"NO_APPLY_CANCEL".equals(o.cancel_status) && !"FAILS".equals(o.cancel_status)) return false;
        for (OrderItem oi : o.items) if (oi.refund_status != 1 && oi.refund_status != 4 && oi.refund_status != 7 && oi.refund_status != 10) return false;
        return true;
    }

    private Object list(Req r) {
        User u = r.user();
        String filter = r.str("status");
        List<Order> mine = new ArrayList<>();
        for (Order o : s.orders.values()) if (o.user_id == u.user_id && inFilter(o, filter)) mine.add(0, o);
        List<Object> rows = new ArrayList<>();
        for (Order o : MemberOps.page(mine, r)) {
            List<Object> goods = new ArrayList<>();
            int count = 0;
            boolean refund = false;
            for (OrderItem oi : o.items) {
                goods.add(row("title", oi.title, "pic_path", oi.pic, "num", oi.num));
                count += oi.num;
                refund |= oi.refund_status == 2 || oi.refund_status == 3;
            }
            rows.add(row("tid", o.tid, "status", o.status, "status_desc", statusDesc(o), "cancel_status", o.cancel_status,
                    "refund_status", refund ? "1" : "0", "can_cancel", canCancel(o), "is_buyer_rate", "TRADE_FINISHED".equals(o.status) && !o.rated,
                    "payment", money(o.payment), "totalItem", count, "created_time", (int) o.created, "qrcode_url", o.vcode,
                    "vcode", o.vcode, "shipping_type", o.shipping_type, "order", goods));
        }
        return row("list", rows);
    }

    private Object detail(Req r) {
        User u = r.user();
        Order o = order(u, r.need("tid"));
        Shop shop = s.shop(o.shop_id);
        boolean rate = "TRADE_FINISHED".equals(o.status) && !o.rated;
        List<Object> items = new ArrayList<>();
        for (OrderItem oi : o.items) {
            items.add(row("oid", oi.oid, "item_id", oi.item_id, "title", oi.title, "goods_spec", oi.spec, "pic_path", oi.pic,
                    "price", money(oi.price), "real_price", money(oi.real_price), "num", String.valueOf(oi.num),
                    "refund_status", oi.refund_status, "refunds_type", oi.refunds_type, "apply_fee", money(oi.apply_fee),
                    "return_price", money(oi.return_price), "has_fax", oi.has_fax, "refund_return", "", "is_buyer_rate", rate && !oi.rated));
        }
        return row("tid", o.tid, "status", o.status, "status_desc", statusDesc(o), "cancel_status", o.cancel_status,
                "can_cancel", canCancel(o), "expire24", o.paid_at > 0 && now() - o.paid_at > 86400, "is_buyer_rate", rate,
                "trade_type", "1".equals(s.items.get(o.items.get(0).item_id).is_make) ? "make" : "normal",
                "shop_id", String.valueOf(shop.shop_id), "shopname", shop.shop_name, "shopaddr", shop.shop_addr, "shopmobile", shop.mobile,
                "shopLat", String.valueOf(shop.lat), "shopLng", String.valueOf(shop.lng),
                "receiver_name", o.receiver_name, "receiver_mobile", o.receiver_mobile, "receiver_address", o.receiver_address,
                "shipping_type_name", "delivery".equals(o.shipping_type) ? "配送" : "自提", "make_time", o.make_time,
                "create_date", Store.date(o.created, "yyyy-MM-dd HH:mm:ss"), "pay_date", Store.date(o.paid_at, "yyyy-MM-dd HH:mm:ss"),
                "paid_type", o.paid_type, "consign_date", Store.date(o.consign_at, "yyyy-MM-dd HH:mm:ss"), "trade_memo", o.trade_memo,
                "payment", money(o.payment), "total_fee", money(o.total_fee),
                "discount_fee", money(o.total_fee - o.item_fee + o.full_discount + o.coupon_discount),
                "price_fax", money(o.price_fax), "price_freight", money(o.price_freight), "full_discount_fee", money(o.full_discount),
                "coupon_discount_fee", money(o.coupon_discount), "member_discount_fee", money(o.total_fee - o.item_fee),
                "end_time", o.end_time, "vcode", o.vcode, "qrcode_url", o.vcode, "shop_reject_reason", o.reject_reason, "orders", items);
    }

    private Object cancel(Req r) {
        User u = r.user();
        Order o = order(u, r.need("tid"));
        String reason = r.str("cancel_reason");
        if ("WAIT_BUYER_PAY".equals(o.status)) {
            s.releaseOrder(o);
            o.status = "TRADE_CLOSED";
            o.cancel_status = "SUCCESS";
            o.cancel_reason = reason;
            s.orderLog(o, "已取消");
        } else if (canCancel(o)) {
            o.cancel_status = "WAIT_PROCESS";
            o.cancel_reason = reason;
            s.orderLog(o, "已申请取消，退款审核中");
        } else {
            throw new ApiError(30050, "当前订单状态不能取消");
        }
        return null;
    }

    private Object rate(Req r) {
        User u = r.user();
        Order o = order(u, r.need("tid"));
        if (!"TRADE_FINISHED".equals(o.status) || o.rated) throw new ApiError(30060, "该订单当前不能评价");
        JsonArray data = array(r, "rate_data");
        if (data.size() == 0) throw new ApiError(10001, "请填写评价");
        for (JsonElement e : data) {
            JsonObject x = e.getAsJsonObject();
            OrderItem oi = null;
            for (OrderItem y : o.items) if (y.oid.equals(field(x, "oid"))) oi = y;
            if (oi == null) throw new ApiError(40004, "订单商品不存在");
            if (oi.rated) throw new ApiError(30060, "该商品已评价");
            String result = field(x, "result");
            if (!s.seed.rate_tags.containsKey(result)) throw new ApiError(10001, "评价等级不正确");
            oi.rated = true;
            o.rates.add(row("oid", oi.oid, "result", result, "content", field(x, "content"), "rate_tag", field(x, "rate_tag"),
                    "rate_pic", field(x, "rate_pic"), "anony", r.str("anony")));
        }
        boolean all = true;
        for (OrderItem y : o.items) all &= y.rated;
        o.rated = all;
        return null;
    }

    private long refundable(OrderItem oi, int n) {
        return oi.real_price * n / oi.num;
    }

    private Object refund(Req r) {
        User u = r.user();
        Order o = order(u, r.need("tid"));
        OrderItem oi = null;
        for (OrderItem x : o.items) if (x.oid.equals(r.str("oid"))) oi = x;
        if (oi == null) throw new ApiError(40004, "订单商品不存在");
        if (!Store.paidState(o.status) && !"TRADE_FINISHED".equals(o.status) || "WAIT_PROCESS".equals(o.cancel_status)) {
            throw new ApiError(30070, "当前订单不能申请退款");
        }
        if (oi.refund_status != 1 && oi.refund_status != 4 && oi.refund_status != 7 && oi.refund_status != 10) {
            throw new ApiError(30071, "该商品已申请过退款");
        }
        int n = r.num("item_num", oi.num);
        if (n <= 0 || n > oi.num) throw new ApiError(10001, "退款数量不正确");
        long fee = Math.round(CatalogOps.parse(r.str("refund_fee")) * 100), max = refundable(oi, n);
        if (fee <= 0 || fee > max) throw new ApiError(30072, "退款金额须在0.01至" + money(max) + "元之间");
        oi.refund_reason = r.need("refunds_reason");
        oi.refunds_type = "1".equals(r.str("refunds_type")) ? "1" : "0";
        oi.refund_desc = r.str("refunds_desc");
        oi.refund_imgs = new ArrayList<>();
        for (String url : r.str("img").split(",")) if (!url.isEmpty()) oi.refund_imgs.add(url);
        oi.refund_num = n;
        oi.apply_fee = fee;
        oi.refund_status = 2;
        o.cancel_status = "REFUND_PROCESS";
        s.orderLog(o, "已申请退款");
        return null;
    }

    // ---- addresses ----

    private Object saveAddress(Req r, Address a) {
        User u = r.user();
        boolean v2 = "v2".equals(r.str("v"));
        String name = r.need("name"), mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(10001, "请输入正确的手机号");
        if (a == null) {
            a = new Address();
            a.addr_id = s.nextId();
            a.kind = v2 ? 2 : 1;
            u.addresses.add(a);
        }
        a.name = name;
        a.mobile = mobile;
        if (v2) {
            a.address = r.need("address");
            a.address_detail = r.str("address_detail");
            a.house_number = r.str("house_number");
            a.lng = r.str("lng");
            a.lat = r.str("lat");
            a.type = r.str("type").isEmpty() ? null : CatalogOps.parse(r.str("type"));
        }
        a.def_addr = r.num("def_addr", 0) == 1 ? 1 : 0;
        if (a.def_addr == 1) for (Address x : u.addresses) if (x != a && x.kind == a.kind) x.def_addr = 0;
        return v2 ? row("status", true) : row("addr_id", String.valueOf(a.addr_id));
    }

    // ---- coupons ----

    private Object couponCenter(Req r) {
        User u = r.optUser();
        if (u == null && r.num("user_id", -1) > 0) u = s.users.get(r.num("user_id", -1));
        List<Object> l = new ArrayList<>();
        for (Coupon c : s.coupons.values()) {
            if (!c.in_center) continue;
            int n = held(u, c);
            Map<String, Object> row = couponFields(c, null);
            // A claimed coupon's row carries the user's coupon, as the user's own coupon list does.
            UserCoupon held = u == null ? null : s.usableCoupon(u, c.coupon_id);
            row.put("id", held == null ? c.coupon_id : held.id);
            row.put("content", c.content);
            row.put("coupon_logo", c.coupon_logo);
            row.put("percent", String.valueOf(c.total == 0 ? 100 : Math.min(100, c.claimed * 100 / c.total)));
            row.put("is_draw", n == 0 && c.claimed < c.total ? "1" : "0");
            row.put("userCount", n);
            row.put("coupon_type_mix", c.coupon_type_mix);
            l.add(row);
        }
        return row("list", MemberOps.page(l, r));
    }

    private Object myCoupons(Req r) {
        User u = r.user();
        int[] counts = new int[3];
        List<Object> l = new ArrayList<>();
        String want = r.str("is_valid");
        for (int i = u.coupons.size() - 1; i >= 0; i--) {
            UserCoupon uc = u.coupons.get(i);
            String state = Store.couponState(uc);
            counts[Integer.parseInt(state)]++;
            if (!want.isEmpty() && !want.equals(state)) continue;
            Coupon c = s.coupons.get(uc.coupon_id);
            Map<String, Object> row = couponFields(c, uc);
            row.put("id", uc.id);
            row.put("coupon_code", uc.code);
            row.put("is_valid", state);
            row.put("coupon_type_mix", c.coupon_type_mix);
            l.add(row);
        }
        return row("count_0", counts[0], "count_1", counts[1], "count_2", counts[2], "list", MemberOps.page(l, r));
    }

    private Object cartCoupons(Req r) {
        User u = r.user();
        String mode = mode(r);
        int pick = r.num("new_shop_id", 0);
        Calc c = s.calc(u, mode, s.shops.containsKey(pick) ? pick : u.shop_id, "ziti");
        String want = r.str("is_valid");
        String applied = u.applied_coupon.get(mode);
        List<Object> l = new ArrayList<>();
        for (UserCoupon uc : u.coupons) {
            Coupon cp = s.coupons.get(uc.coupon_id);
            if (!"1".equals(Store.couponState(uc)) || "offline".equals(cp.coupon_type_mix)) continue;
            int valid = s.couponDiscount(uc, c.valid, u) >= 0 ? 1 : 2;
            if (!want.isEmpty() && !want.equals(String.valueOf(valid))) continue;
            Map<String, Object> row = couponFields(cp, uc);
            row.put("coupon_code", uc.code);
            row.put("is_valid", valid);
            row.put("is_checked", uc.code.equals(applied));
            l.add(row);
        }
        return l;
    }
}
