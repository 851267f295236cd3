// Stand-in for the shop's backend: the in-memory state of the shop server, seeded from seed.json.
// Handlers and tests read it; every change goes through the methods here while holding the Store lock.
package cookhouse.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds the shop's whole state in memory: load has Gson fill the seed shapes from seed.json, and
 * the constructor indexes shops, items, skus and coupons into maps, links each sku back to its
 * item, stamps each seckill item with its round id, creates the seed users with copies of the seed
 * messages, and turns the seed posts and selected activity applicants into runtime posts and
 * signups. Money is kept as long cents, converted by cents and money, and times as epoch seconds
 * from now and clock, so seckill rounds and presale windows are measured against today's clock.
 * calc prices the checked lines of the cart or fast-buy basket through unitPrice,
 * promotionDiscount and couponDiscount, and digest hashes the same checked lines. Orders change
 * status through payByBalance, sweep and releaseOrder and the shop-side methods finishOrder,
 * startDelivery, approveRefund and rejectRefund, while cardPay charges a member's balance; these
 * adjust stock, balance, points and the wallet and point logs.
 */
public class Store {

    // ---- seed shapes (keys as in seed.json) ----

    public static class Settings {
        public int default_shop_id, is_cards, member_activity, pay_minutes;
        public String distribution_km, member_message, card_image, delivery_fee, packing_fee, city_text;
        public double near_km, card_fee, over_balance;
        public List<String> pickup_slots, delivery_slots, new_user_coupons, delivery_cities, renew_types, hot_words;
    }

    public static class Shop {
        public int shop_id, is_ps;
        public String shop_name, shop_addr, mobile, worktime, city, area;
        public double lat, lng, delivery_km;
    }

    public static class City {
        public String city;
        public List<String> areas;
    }

    public static class Category {
        public int cat_id;
        public String cat_name, cat_logo, linktype, cat_url;
        public List<Category> lv3;
    }

    public static class SpecValue {
        public String spec_value, spec_value_id;
    }

    public static class Spec {
        public String spec_name;
        public List<SpecValue> spec_values;
    }

    public static class Sku {
        public String sku_id, spec_key, spec_info, price, mkt_price, weight;
        public int store;
        public transient Item item;
    }

    public static class Item {
        public String item_id, title, sub_title, unit, goods_type, convert_type, convert, convert_vip, approve_status,
                is_make, goods_spec, discount;
        public int cat_id, is_normal, sales, make_start_day, make_end_day, make_quota;
        public List<String> images, stock_items, commend_items;
        public List<Map<String, String>> parameter;
        public List<Integer> shops, make_pickup_days;
        public List<Spec> specs;
        public List<Sku> skus;

        public boolean soldAt(int shopId) {
            return shops == null || shops.isEmpty() || shops.contains(shopId);
        }

        public int store() {
            int n = 0;
            for (Sku k : skus) n += k.store;
            return n;
        }

        public boolean onsale() {
            return "onsale".equals(approve_status);
        }
    }

    public static class Promotion {
        public String promotion_id, promotion_name, promotion_tag, limit_money, deduct_money;
        public List<String> item_ids;
    }

    public static class Coupon {
        public String coupon_id, coupon_name, coupon_desc, content, coupon_logo, deduct_money, limit_money, coupon_type_mix;
        public List<String> item_ids;
        public int valid_days, total, claimed;
        public boolean new_user, in_center;

        public boolean fits(String itemId) {
            return item_ids == null || item_ids.isEmpty() || item_ids.contains(itemId);
        }
    }

    public static class SeckillItem {
        public String item_id, sku_id, seckill_price;
        public int store, user_limit, sold;
        public transient String seckill_id;
    }

    public static class SeckillRound {
        public String seckill_id, start, end;
        public List<SeckillItem> items;
    }

    public static class Module {
        public String widget, styletag, image, linktype, webparam, texttag;
        public List<Map<String, String>> params;
    }

    public static class Redeem {
        public String code, money;
        public int used_by;
    }

    public static class Activity {
        public int id, cost, quoat, start_day, end_day, is_all;
        public String activity_name, image, logo, date, activity_desc;
        public List<Integer> shop_ids, selected;
    }

    public static class Project {
        public String project_id, project_name;
    }

    public static class Board {
        public int id;
        public String name, logo, images, desc, item_id;
        public List<Project> projects;
        public List<Integer> winners;
    }

    public static class Post {
        public int id, ref_id, user_id;
        public String kind, content, status = "1";
        public List<String> images;
        public List<Map<String, String>> resource;
        public boolean is_top, is_essence;
        public Map<String, String> projects;
        public long created;
    }

    public static class SeedUser {
        public int user_id, points;
        public String phone, name, balance, card_no;
    }

    public static class Seed {
        public Settings settings;
        public Map<String, Object> version, ad;
        public List<City> cities;
        public List<Shop> shops;
        public List<Category> categories;
        public List<Item> items;
        public List<Promotion> promotions;
        public List<Coupon> coupons;
        public List<SeckillRound> seckills;
        public List<Module> modules;
        public List<Redeem> redeem_codes;
        public List<Map<String, String>> announcements, messages, member_text, member_benefits, recharge_config, renews, refund_desc;
        public Map<String, List<Map<String, Object>>> rate_tags;
        public Map<String, List<String>> refund_reasons;
        public List<Activity> activities;
        public List<Board> reports, partakes;
        public List<Post> posts;
        public List<SeedUser> users;
    }

    // ---- runtime state ----

    public static class CartLine {
        public int cart_id;
        public String sku_id, selected_promotion = "", make_time = "";
        public int quantity;
        public boolean checked = true;
    }

    public static class Address {
        public int addr_id, kind, def_addr; // kind 1 = pickup contact (v1), 2 = delivery address (v2)
        public String name, mobile, address = "", address_detail = "", house_number = "", lng = "", lat = "";
        public Double type;
    }

    public static class UserCoupon {
        public String id, code, coupon_id, status = "1", used_tid; // status 1 unused, 0 used
        public long start, end;
    }

    public static class Log {
        public int changeType;
        public String event, eventIntro, value;
        public long time;
    }

    public static class Message {
        public String title, msg, linktype, value;
        public long time;
        public boolean read;
    }

    public static class User {
        public int user_id, points, shop_id;
        public String phone, name = "", headimgurl = "", sex = "2", birthday = "", card_no, last_mode = "cart";
        public long balance;
        public boolean new_pack_taken;
        public final List<CartLine> cart = new ArrayList<>();
        public CartLine fastbuy;
        public final Map<String, String> applied_coupon = new HashMap<>();
        public final Set<String> favorites = new LinkedHashSet<>();
        public final Set<String> subscriptions = new LinkedHashSet<>();
        public final List<Address> addresses = new ArrayList<>();
        public final List<UserCoupon> coupons = new ArrayList<>();
        public final List<Log> wallet = new ArrayList<>(), point_log = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Map<String, Object>> suggestions = new ArrayList<>();
        public final Set<String> praised = new LinkedHashSet<>();
        public final Map<String, Integer> seckill_bought = new HashMap<>();
        public String pay_code, pay_code_coupon;
        public long pay_code_at;
        public final List<Map<String, Object>> card_results = new ArrayList<>();

        public boolean isMember() {
            return card_no != null;
        }

        public List<CartLine> basket(String mode) {
            List<CartLine> l = new ArrayList<>();
            if ("fastbuy".equals(mode)) {
                if (fastbuy != null) l.add(fastbuy);
            } else {
                l.addAll(cart);
            }
            return l;
        }
    }

    public static class OrderItem {
        public String oid, item_id, sku_id, title, spec, pic, refunds_type = "", refund_reason = "", seckill_key;
        public int num, refund_num, refund_status = 1;
        public long price, real_price, apply_fee, return_price;
        public boolean rated, has_fax;
        public String refund_desc = "";
        public List<String> refund_imgs = new ArrayList<>(); // the refund's photos, as uploaded
    }

    public static class Order {
        public String tid, shipping_type, status = "WAIT_BUYER_PAY", cancel_status = "NO_APPLY_CANCEL", mode,
                make_time = "", delivery_text = "", trade_memo = "", receiver_name = "", receiver_mobile = "",
                receiver_address = "", coupon_code, vcode = "", paid_type = "", reject_reason = "", payment_id,
                cancel_reason = "";
        public int user_id, shop_id;
        public long created, paid_at, consign_at, end_time;
        public long total_fee, item_fee, full_discount, coupon_discount, price_fax, price_freight, payment;
        public boolean rated;
        public final List<OrderItem> items = new ArrayList<>();
        public final List<String[]> logs = new ArrayList<>();
        public final List<Map<String, Object>> rates = new ArrayList<>();
    }

    public static class Payment {
        public String payment_id, tid, pay_app_id = "", status = "ready", kind; // kind trade / recharge
        public int user_id;
        public long money, created;
    }

    public static class Signup {
        public int activity_id, user_id, shop_id;
        public String name, age, mobile, wechat, vocation, reason, status = "0"; // 1 = selected
        public int sex;
        public long created, ack_time;
    }

    /** The result of pricing a basket. */
    public static class Calc {
        public final List<CartLine> lines = new ArrayList<>(), valid = new ArrayList<>();
        public long itemFee, mktFee, fullDiscount, couponDiscount, fax, freight;
        public int count, validCount;
        public UserCoupon coupon;

        public long payment() {
            return Math.max(0, itemFee - fullDiscount - couponDiscount + fax + freight);
        }
    }

    public final Seed seed;
    public final Settings settings;
    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Item> items = new LinkedHashMap<>();
    public final Map<String, Sku> skus = new LinkedHashMap<>();
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, String[]> sms = new HashMap<>(); // phone -> {code, sent at ms}
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Signup> signups = new ArrayList<>();
    public final Map<String, Object[]> files = new HashMap<>(); // name -> {content type, bytes}
    public final Map<String, String> videos = new HashMap<>(); // video id -> file name
    public final Map<String, Integer> renewPoints = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    public Store(Seed seed) {
        this.seed = seed;
        this.settings = seed.settings;
        for (Shop s : seed.shops) shops.put(s.shop_id, s);
        for (Item it : seed.items) {
            items.put(it.item_id, it);
            for (Sku k : it.skus) {
                k.item = it;
                skus.put(k.sku_id, k);
            }
        }
        for (Coupon c : seed.coupons) coupons.put(c.coupon_id, c);
        for (SeckillRound r : seed.seckills) for (SeckillItem si : r.items) si.seckill_id = r.seckill_id;
        for (Map<String, String> r : seed.renews) renewPoints.put(r.get("id"), Integer.parseInt(r.get("praise_points")));
        for (SeedUser su : seed.users) {
            User u = addUser(su.user_id, su.phone);
            u.name = su.name;
            u.balance = cents(su.balance);
            u.points = su.points;
            u.card_no = su.card_no;
            nextId = Math.max(nextId, su.user_id + 1);
        }
        Object url = seed.version.get("version_url");
        if (url instanceof String && ((String) url).startsWith("files/")) {
            files.put(((String) url).substring(6), new Object[]{"application/vnd.android.package-archive",
                    ("cookhouse " + seed.version.get("version_number")).getBytes(StandardCharsets.UTF_8)});
        }
        long now = now();
        for (Post p : seed.posts) {
            p.id = ++nextId;
            p.created = now - 86400L * (posts.size() + 1);
            p.resource = new ArrayList<>();
            for (String img : p.images) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("imgurl", img);
                p.resource.add(m);
            }
            posts.add(p);
        }
        for (Activity a : seed.activities) {
            if (a.selected == null) continue;
            for (int uid : a.selected) {
                Signup su = new Signup();
                su.activity_id = a.id;
                su.user_id = uid;
                su.name = users.get(uid).name;
                su.status = "1";
                su.created = now + 86400L * a.start_day;
                su.ack_time = su.created + 3600;
                signups.add(su);
            }
        }
    }

    public static Store load() {
        try (Reader r = new InputStreamReader(Store.class.getClassLoader().getResourceAsStream("cookhouse/backend/seed.json"),
                StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(r, Seed.class));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read cookhouse/backend/seed.json", e);
        }
    }

    // ---- small helpers ----

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static long cents(String money) {
        if (money == null || money.trim().isEmpty()) return 0;
        return Math.round(Double.parseDouble(money.trim()) * 100);
    }

    public static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    public static String date(long epochSec, String pattern) {
        return epochSec <= 0 ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(epochSec * 1000));
    }

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    public String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Epoch seconds of today's clock time "HH:mm" ("24:00" = midnight tonight), shifted by days. */
    public static long clock(String hhmm, int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        String[] p = hhmm.split(":");
        return c.getTimeInMillis() / 1000 + Integer.parseInt(p[0]) * 3600L + Integer.parseInt(p[1]) * 60L;
    }

    // ---- users and login ----

    /** The last SMS login code sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User addUser(int id, String phone) {
        User u = new User();
        u.user_id = id;
        u.phone = phone;
        u.shop_id = settings.default_shop_id;
        long t = now();
        for (Map<String, String> m : seed.messages) {
            Message msg = new Message();
            msg.title = m.get("title");
            msg.msg = m.get("msg");
            msg.linktype = m.get("linktype");
            msg.value = m.get("value");
            msg.time = t;
            u.messages.add(msg);
        }
        users.put(id, u);
        return u;
    }

    User createUser(String phone) {
        User u = addUser(nextId(), phone);
        u.name = "";
        return u;
    }

    /** New-user offers apply until the user has ordered or taken the pack. */
    public boolean isFresh(User u) {
        if (u.new_pack_taken) return false;
        for (Order o : orders.values()) if (o.user_id == u.user_id) return false;
        return true;
    }

    public void addMessage(User u, String title, String text, String linktype, String value) {
        Message m = new Message();
        m.title = title;
        m.msg = text;
        m.linktype = linktype;
        m.value = value;
        m.time = now();
        u.messages.add(0, m);
    }

    public void walletLog(User u, int type, long amount, String event, String intro) {
        Log l = new Log();
        l.changeType = type;
        l.value = money(amount);
        l.event = event;
        l.eventIntro = intro;
        l.time = now();
        u.wallet.add(0, l);
    }

    public void pointLog(User u, int type, int points, String event, String intro) {
        Log l = new Log();
        l.changeType = type;
        l.value = String.valueOf(points);
        l.event = event;
        l.eventIntro = intro;
        l.time = now();
        u.point_log.add(0, l);
        u.points += type * points;
    }

    public UserCoupon giveCoupon(User u, Coupon c) {
        UserCoupon uc = new UserCoupon();
        uc.id = String.valueOf(nextId());
        uc.code = "C" + c.coupon_id + randomDigits(8);
        uc.coupon_id = c.coupon_id;
        uc.start = now();
        uc.end = uc.start + 86400L * Math.max(1, c.valid_days);
        u.coupons.add(uc);
        c.claimed++;
        return uc;
    }

    /** "1" unused and valid, "0" used, "2" expired. */
    public static String couponState(UserCoupon uc) {
        if (!"1".equals(uc.status)) return "0";
        return now() > uc.end ? "2" : "1";
    }

    // ---- catalogue ----

    public Shop shop(int id) {
        Shop s = shops.get(id);
        return s != null ? s : shops.get(settings.default_shop_id);
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    public List<Promotion> promotionsOf(String itemId) {
        List<Promotion> l = new ArrayList<>();
        for (Promotion p : seed.promotions) if (p.item_ids.contains(itemId)) l.add(p);
        return l;
    }

    public Promotion promotion(String id) {
        for (Promotion p : seed.promotions) if (p.promotion_id.equals(id)) return p;
        return null;
    }

    public Category parentOf(int lv3) {
        for (Category c : seed.categories) {
            if (c.cat_id == lv3) return c;
            for (Category l : c.lv3) if (l.cat_id == lv3) return c;
        }
        return null;
    }

    /** Start and end (epoch s) of a seckill round today. */
    public static long[] window(SeckillRound r) {
        return new long[]{clock(r.start, 0), clock(r.end, 0)};
    }

    public static String roundStatus(SeckillRound r) {
        long[] w = window(r);
        long t = now();
        return t < w[0] ? "wait" : t < w[1] ? "on" : "end";
    }

    public SeckillRound round(String id) {
        for (SeckillRound r : seed.seckills) if (r.seckill_id.equals(id)) return r;
        return null;
    }

    /** The seckill offer for a sku in the round running now, or null. */
    public SeckillItem seckillFor(String skuId) {
        for (SeckillRound r : seed.seckills) {
            if (!"on".equals(roundStatus(r))) continue;
            for (SeckillItem si : r.items) if (si.sku_id.equals(skuId)) return si;
        }
        return null;
    }

    public SeckillItem seckillItem(String itemId) {
        for (SeckillRound r : seed.seckills) {
            if (!"on".equals(roundStatus(r))) continue;
            for (SeckillItem si : r.items) if (si.item_id.equals(itemId)) return si;
        }
        return null;
    }

    public static String roundKey(SeckillItem si) {
        return si.seckill_id + ":" + si.sku_id;
    }

    /** The price this user pays for one unit of the sku. */
    public long unitPrice(Sku k, User u) {
        SeckillItem si = seckillFor(k.sku_id);
        if (si != null) return cents(si.seckill_price);
        long p = cents(k.price), m = cents(k.mkt_price);
        if (k.item.is_normal == 1) return p;
        return u != null && u.isMember() && p > 0 && p < m ? p : m;
    }

    /** Presale (is_make) sale window and pickup dates. */
    public String makeStatus(Item it) {
        long t = now();
        if (t < clock("00:00", it.make_start_day)) return "0";
        if (t >= clock("24:00", it.make_end_day)) return "2";
        return "1";
    }

    public List<String> makeTimes(Item it) {
        List<String> l = new ArrayList<>();
        if (it.make_pickup_days != null) {
            for (int d : it.make_pickup_days) l.add(date(clock("12:00", d), "yyyy-MM-dd"));
        }
        return l;
    }

    // ---- cart ----

    public CartLine line(User u, int cartId) {
        for (CartLine l : u.cart) if (l.cart_id == cartId) return l;
        if (u.fastbuy != null && u.fastbuy.cart_id == cartId) return u.fastbuy;
        return null;
    }

    public boolean lineValid(CartLine l, int shopId) {
        Sku k = skus.get(l.sku_id);
        return k != null && k.item.onsale() && k.store > 0 && k.store >= l.quantity && k.item.soldAt(shopId);
    }

    /** The promotion a line is grouped under: the chosen one if it still applies, else the first. */
    public Promotion linePromotion(CartLine l) {
        Sku k = skus.get(l.sku_id);
        List<Promotion> ps = promotionsOf(k.item.item_id);
        for (Promotion p : ps) if (p.promotion_id.equals(l.selected_promotion)) return p;
        return ps.isEmpty() ? null : ps.get(0);
    }

    public long promotionDiscount(List<CartLine> valid, User u) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (CartLine l : valid) {
            Promotion p = linePromotion(l);
            if (p == null) continue;
            Long s = sums.get(p.promotion_id);
            sums.put(p.promotion_id, (s == null ? 0 : s) + unitPrice(skus.get(l.sku_id), u) * l.quantity);
        }
        long d = 0;
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            Promotion p = promotion(e.getKey());
            if (e.getValue() >= cents(p.limit_money)) d += Math.min(cents(p.deduct_money), e.getValue());
        }
        return d;
    }

    /** The amount a coupon could take off these lines, or -1 when it does not apply. */
    public long couponDiscount(UserCoupon uc, List<CartLine> valid, User u) {
        if (uc == null || !"1".equals(couponState(uc))) return -1;
        Coupon c = coupons.get(uc.coupon_id);
        if (c == null || "offline".equals(c.coupon_type_mix)) return -1;
        long sum = 0;
        for (CartLine l : valid) {
            Sku k = skus.get(l.sku_id);
            if (c.fits(k.item.item_id)) sum += unitPrice(k, u) * l.quantity;
        }
        if (sum == 0 || sum < cents(c.limit_money)) return -1;
        return Math.min(cents(c.deduct_money), sum);
    }

    public UserCoupon userCoupon(User u, String codeOrId) {
        for (UserCoupon uc : u.coupons) if (uc.code.equals(codeOrId) || uc.id.equals(codeOrId)) return uc;
        return null;
    }

    /** The user's last usable coupon of this catalogue coupon, or null. */
    public UserCoupon usableCoupon(User u, String couponId) {
        UserCoupon found = null;
        for (UserCoupon uc : u.coupons) if (uc.coupon_id.equals(couponId) && "1".equals(couponState(uc))) found = uc;
        return found;
    }

    /** Price the checked lines of a basket for a shop and shipping type ("ziti"/"delivery"). */
    public Calc calc(User u, String mode, int shopId, String shipping) {
        Calc c = new Calc();
        for (CartLine l : u.basket(mode)) {
            if (!l.checked) continue;
            c.lines.add(l);
            c.count += l.quantity;
            if (!lineValid(l, shopId)) continue;
            c.valid.add(l);
            c.validCount += l.quantity;
            Sku k = skus.get(l.sku_id);
            c.itemFee += unitPrice(k, u) * l.quantity;
            c.mktFee += Math.max(cents(k.mkt_price), unitPrice(k, u)) * l.quantity;
        }
        c.fullDiscount = promotionDiscount(c.valid, u);
        String code = u.applied_coupon.get(mode);
        UserCoupon uc = code == null ? null : userCoupon(u, code);
        long cd = couponDiscount(uc, c.valid, u);
        if (cd >= 0) {
            c.coupon = uc;
            c.couponDiscount = Math.min(cd, Math.max(0, c.itemFee - c.fullDiscount));
        }
        if ("delivery".equals(shipping) && !c.valid.isEmpty()) {
            c.fax = cents(settings.delivery_fee);
            c.freight = cents(settings.packing_fee);
        }
        return c;
    }

    /** A digest of the basket, checked at trade.create against the one confirmed. */
    public String digest(User u, String mode) {
        StringBuilder b = new StringBuilder(mode);
        for (CartLine l : u.basket(mode)) {
            if (l.checked) b.append('|').append(l.cart_id).append(':').append(l.sku_id).append(':').append(l.quantity);
        }
        return md5(b.toString());
    }

    // ---- orders ----

    public Order order(User u, String tid) {
        Order o = tid == null ? null : orders.get(tid);
        return o != null && o.user_id == u.user_id ? o : null;
    }

    public void orderLog(Order o, String text) {
        o.logs.add(0, new String[]{text, date(now(), "yyyy-MM-dd HH:mm:ss")});
    }

    /** Close unpaid orders whose payment time ran out. */
    public void sweep() {
        long t = now();
        for (Order o : orders.values()) {
            if ("WAIT_BUYER_PAY".equals(o.status) && t > o.end_time) {
                releaseOrder(o);
                o.status = "TRADE_CLOSED_BY_SYSTEM";
                o.cancel_status = "SUCCESS";
                o.cancel_reason = "超时未支付";
                orderLog(o, "已取消");
            }
        }
    }

    /** Put back the stock, seckill quota and coupon of an unpaid order. */
    public void releaseOrder(Order o) {
        User u = users.get(o.user_id);
        for (OrderItem oi : o.items) {
            Sku k = skus.get(oi.sku_id);
            if (k != null) k.store += oi.num;
            if (oi.seckill_key == null) continue;
            for (SeckillRound r : seed.seckills) for (SeckillItem si : r.items) {
                if (!roundKey(si).equals(oi.seckill_key)) continue;
                si.store += oi.num;
                si.sold -= oi.num;
            }
            Integer b = u.seckill_bought.get(oi.seckill_key);
            if (b != null) u.seckill_bought.put(oi.seckill_key, Math.max(0, b - oi.num));
        }
        if (o.coupon_code != null) {
            UserCoupon uc = userCoupon(u, o.coupon_code);
            if (uc != null && o.tid.equals(uc.used_tid)) {
                uc.status = "1";
                uc.used_tid = null;
            }
        }
    }

    public static boolean paidState(String status) {
        return "WAIT_SELLER_SEND_GOODS".equals(status) || "WAIT_DELIVERY".equals(status) || "DELIVERY_PROCESS".equals(status);
    }

    public Payment newPayment(User u, String kind, String tid, long money) {
        Payment p = new Payment();
        p.payment_id = date(now(), "yyyyMMddHHmmss") + nextId();
        p.kind = kind;
        p.tid = tid;
        p.user_id = u.user_id;
        p.money = money;
        p.created = now();
        payments.put(p.payment_id, p);
        return p;
    }

    /** Pay an order from the wallet balance. */
    public void payByBalance(User u, Payment p, Order o) {
        u.balance -= p.money;
        walletLog(u, -1, p.money, "消费", "订单支付 " + o.tid);
        p.status = "succ";
        p.pay_app_id = "deposit";
        o.payment_id = p.payment_id;
        o.status = "delivery".equals(o.shipping_type) ? "WAIT_DELIVERY" : "WAIT_SELLER_SEND_GOODS";
        o.paid_at = now();
        o.paid_type = "余额支付";
        o.vcode = randomDigits(8);
        orderLog(o, "订单已支付");
        int points = (int) (o.payment / 100);
        if (points > 0) pointLog(u, 1, points, "购物", "订单 " + o.tid + " 获得积分");
        addMessage(u, "支付成功", "订单 " + o.tid + " 已支付 ¥" + money(o.payment), "orderdetail", o.tid);
    }

    // ---- shop-side actions, for tests and the console ----

    /** The shop hands over (pickup) or delivers the order. */
    public synchronized boolean finishOrder(String tid) {
        Order o = orders.get(tid);
        if (o == null || !paidState(o.status) || !"NO_APPLY_CANCEL".equals(o.cancel_status) && !"FAILS".equals(o.cancel_status)) {
            return false;
        }
        o.status = "TRADE_FINISHED";
        o.consign_at = now();
        orderLog(o, "已完成");
        return true;
    }

    /** The delivery rider picks the order up. */
    public synchronized boolean startDelivery(String tid) {
        Order o = orders.get(tid);
        if (o == null || !"WAIT_DELIVERY".equals(o.status)) return false;
        o.status = "DELIVERY_PROCESS";
        o.consign_at = now();
        orderLog(o, "配送中");
        return true;
    }

    /** The shop approves the pending cancellation or refund requests of an order; money goes back to the wallet. */
    public synchronized boolean approveRefund(String tid) {
        Order o = orders.get(tid);
        if (o == null) return false;
        User u = users.get(o.user_id);
        long back = 0;
        boolean whole = "WAIT_PROCESS".equals(o.cancel_status);
        for (OrderItem oi : o.items) {
            if (whole && oi.refund_status != 3) {
                oi.return_price = oi.real_price;
                oi.refund_num = oi.num;
                oi.refund_status = 3;
                back += oi.real_price;
            } else if (oi.refund_status == 2) {
                oi.return_price = oi.apply_fee;
                oi.refund_status = 3;
                back += oi.apply_fee;
            }
        }
        if (whole) back += o.price_fax + o.price_freight;
        if (back == 0 && !whole) return false;
        boolean all = true;
        for (OrderItem oi : o.items) all &= oi.refund_status == 3;
        if (all) {
            o.status = "TRADE_CLOSED";
            if (whole) for (OrderItem oi : o.items) {
                Sku k = skus.get(oi.sku_id);
                if (k != null) k.store += oi.num;
            }
        }
        o.cancel_status = "REFUND_SUCCESS";
        u.balance += back;
        walletLog(u, 1, back, "退款", "订单 " + tid + " 退款");
        orderLog(o, "退款成功");
        addMessage(u, "退款成功", "订单 " + tid + " 已退款 ¥" + money(back) + " 至余额", "orderdetail", tid);
        return true;
    }

    /** The shop refuses the pending requests of an order. */
    public synchronized boolean rejectRefund(String tid, String reason) {
        Order o = orders.get(tid);
        if (o == null) return false;
        for (OrderItem oi : o.items) if (oi.refund_status == 2) oi.refund_status = 4;
        o.cancel_status = "FAILS";
        o.reject_reason = reason;
        orderLog(o, "退款被拒绝");
        return true;
    }

    /** The shop approves every post waiting for review. */
    public synchronized int approvePosts() {
        int n = 0;
        for (Post p : posts) {
            if ("0".equals(p.status)) {
                p.status = "1";
                n++;
            }
        }
        return n;
    }

    /** The shop picks every applicant of a try-eat activity. */
    public synchronized int selectTesters(int activityId) {
        int n = 0;
        for (Signup s : signups) {
            if (s.activity_id == activityId && "0".equals(s.status)) {
                s.status = "1";
                s.ack_time = now();
                n++;
            }
        }
        return n;
    }

    /** The shop's till scans the member-card code shown by the app and takes the amount from the balance. */
    public synchronized String cardPay(String code, double amount) {
        for (User u : users.values()) {
            if (code.equals(u.pay_code) && now() - u.pay_code_at <= 120) {
                long m = Math.round(amount * 100);
                UserCoupon uc = u.pay_code_coupon == null ? null : userCoupon(u, u.pay_code_coupon);
                if (uc != null && "1".equals(couponState(uc)) && m >= cents(coupons.get(uc.coupon_id).limit_money)) {
                    m -= cents(coupons.get(uc.coupon_id).deduct_money);
                    uc.status = "0";
                }
                if (m > u.balance) return "余额不足";
                u.balance -= m;
                walletLog(u, -1, m, "门店消费", "会员卡支付");
                int points = (int) (m / 100);
                if (points > 0) pointLog(u, 1, points, "门店消费", "会员卡支付获得积分");
                u.pay_code = null;
                u.card_results.add(row("money", money(m), "points", String.valueOf(points), "status", "1",
                        "msg", "支付成功", "typeId", "1"));
                return null;
            }
        }
        return "付款码无效";
    }

    public List<Post> postsOf(String kind, int refId) {
        List<Post> l = new ArrayList<>();
        for (Post p : posts) if (p.kind.equals(kind) && p.ref_id == refId) l.add(p);
        Collections.sort(l, (a, b) -> a.is_top != b.is_top ? (a.is_top ? -1 : 1) : Long.compare(b.created, a.created));
        return l;
    }
}
