// Stand-in for the shop's backend: home page, shops and distances, categories, items, search,
// favourites, arrival notices, flash sales and the item lists of coupons and promotions.
package cookhouse.backend;

import cookhouse.backend.ShopServer.ApiError;
import cookhouse.backend.ShopServer.Op;
import cookhouse.backend.ShopServer.Req;
import cookhouse.backend.Store.Category;
import cookhouse.backend.Store.Coupon;
import cookhouse.backend.Store.Item;
import cookhouse.backend.Store.Promotion;
import cookhouse.backend.Store.SeckillItem;
import cookhouse.backend.Store.SeckillRound;
import cookhouse.backend.Store.Shop;
import cookhouse.backend.Store.Sku;
import cookhouse.backend.Store.Spec;
import cookhouse.backend.Store.SpecValue;
import cookhouse.backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static cookhouse.backend.Store.cents;
import static cookhouse.backend.Store.now;
import static cookhouse.backend.Store.row;

class CatalogOps {
    private final Store s;

    CatalogOps(Store s) {
        this.s = s;
    }

    void register(Map<String, Op> ops) {
        ops.put("theme.news.modules", this::home);
        ops.put("theme.hot.item", r -> {
            List<Item> l = new ArrayList<>();
            for (Item it : s.items.values()) if (it.onsale() && !"1".equals(it.is_make)) l.add(it);
            Collections.sort(l, (a, b) -> b.sales - a.sales);
            return rows(l.subList(0, Math.min(6, l.size())), r.optUser());
        });
        ops.put("shop.distance", this::distance);
        ops.put("shop.list", this::shopList);
        ops.put("shop.listnew", this::shopListNew);
        ops.put("shop.shopBDDecrypt", this::bdDecrypt);
        ops.put("shop.choose", r -> {
            Item it = item(r.need("item_id"));
            int shop = r.num("shop_id", s.settings.default_shop_id);
            return row("number", it.onsale() && it.soldAt(shop) ? it.store() : 0);
        });
        ops.put("shop.get.city.list", r -> row("text", s.settings.city_text, "cityList", s.settings.delivery_cities,
                "city_list", s.settings.delivery_cities));
        ops.put("category.itemCategory", r -> {
            List<Object> l = new ArrayList<>();
            for (Category c : s.seed.categories) {
                List<Object> lv3 = new ArrayList<>();
                for (Category x : c.lv3) lv3.add(row("cat_id", x.cat_id, "cat_name", x.cat_name));
                l.add(row("cat_id", c.cat_id, "cat_name", c.cat_name, "lv3", lv3));
            }
            return l;
        });
        ops.put("item.search", this::search);
        ops.put("item.search.hot", r -> row("def_key", s.settings.hot_words));
        ops.put("item.detail", this::detail);
        ops.put("item.search.make", r -> {
            List<Item> l = new ArrayList<>();
            for (Item it : s.items.values()) if ("1".equals(it.is_make)) l.add(it);
            return listReply(MemberOps.page(l, r), r.optUser(), null);
        });
        ops.put("item.subscribe", r -> {
            User u = r.user();
            Item it = item(r.need("item_id"));
            String sku = r.str("sku_id");
            if (!sku.isEmpty() && (s.skus.get(sku) == null || s.skus.get(sku).item != it)) throw new ApiError(40004, "规格不存在");
            u.subscriptions.add(sku.isEmpty() ? it.item_id : it.item_id + ":" + sku);
            return null;
        });
        ops.put("member.favorite.item.add", r -> {
            r.user().favorites.add(item(r.need("item_id")).item_id);
            return null;
        });
        ops.put("member.favorite.item.remove", r -> {
            r.user().favorites.remove(r.need("item_id"));
            return null;
        });
        ops.put("member.favorite.item.whether", r -> r.user().favorites.contains(r.need("item_id")) ? 1 : 0);
        ops.put("member.favorite.item.list", r -> {
            User u = r.user();
            List<Item> l = new ArrayList<>();
            for (String id : u.favorites) l.add(s.items.get(id));
            Collections.reverse(l);
            return listReply(MemberOps.page(l, r), u, null);
        });
        ops.put("promotion.seckill.list", r -> {
            List<Object> l = new ArrayList<>();
            for (SeckillRound sr : s.seed.seckills) l.add(row("seckill_id", sr.seckill_id, "start_time", sr.start, "status", Store.roundStatus(sr)));
            return l;
        });
        ops.put("promotion.seckill.items", this::seckillItems);
        ops.put("promotion.shop.coupon.detail", r -> {
            Coupon c = s.coupons.get(r.need("coupon_id"));
            if (c == null) throw new ApiError(40004, "优惠券不存在");
            List<Item> l = new ArrayList<>();
            for (Item it : s.items.values()) if (c.fits(it.item_id)) l.add(it);
            sort(l, r.str("orderBy"));
            return listReply(MemberOps.page(l, r), r.optUser(), row("coupon_desc", c.coupon_desc, "promotion_name", c.coupon_name));
        });
        ops.put("promotion.shop.cartpromotion.detail", r -> {
            Promotion p = s.promotion(r.need("promotion_id"));
            if (p == null) throw new ApiError(40004, "活动不存在");
            List<Item> l = new ArrayList<>();
            for (String id : p.item_ids) l.add(s.items.get(id));
            sort(l, r.str("orderBy"));
            @SuppressWarnings("unchecked")
            Map<String, Object> reply = (Map<String, Object>) listReply(MemberOps.page(l, r), r.optUser(),
                    row("coupon_desc", "", "promotion_name", p.promotion_name));
            for (Object o : (List<?>) reply.get("list")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                m.put("promotion_tag", p.promotion_tag);
            }
            return reply;
        });
    }

    private Item item(String id) {
        Item it = s.items.get(id);
        if (it == null) throw new ApiError(40004, "商品不存在");
        return it;
    }

    /** The sku shown for an item in lists: the cheapest in stock, else the first. */
    static Sku shownSku(Item it) {
        Sku best = null;
        for (Sku k : it.skus) {
            if (k.store <= 0) continue;
            if (best == null || cents(k.price) < cents(best.price)) best = k;
        }
        return best != null ? best : it.skus.get(0);
    }

    boolean subscribed(User u, Item it) {
        if (u == null) return false;
        if (u.subscriptions.contains(it.item_id)) return true;
        for (Sku k : it.skus) if (u.subscriptions.contains(it.item_id + ":" + k.sku_id)) return true;
        return false;
    }

    /** The shared goods row of lists (search, hot goods, favourites, coupon and promotion goods). */
    Map<String, Object> shopItem(Item it, User u) {
        Sku k = shownSku(it);
        List<Object> promos = new ArrayList<>();
        for (Promotion p : s.promotionsOf(it.item_id)) promos.add(row("condition_value", p.promotion_name));
        return row("item_id", it.item_id, "sku_id", it.skus.size() == 1 ? k.sku_id : "", "title", it.title, "sub_title", it.sub_title,
                "price", k.price, "mkt_price", k.mkt_price, "unit", it.unit, "image_default_id", it.images.get(0),
                "store", String.valueOf(it.store()), "is_make", it.is_make, "is_normal", it.is_normal,
                "discount", it.discount == null ? "0" : it.discount, "approve_status", it.approve_status,
                "is_subscribe", subscribed(u, it), "nospec", it.skus.get(0).sku_id, "promotion", promos,
                "goods_name", it.title, "goods_price", k.price);
    }

    List<Object> rows(List<Item> l, User u) {
        List<Object> out = new ArrayList<>();
        for (Item it : l) out.add(shopItem(it, u));
        return out;
    }

    Object listReply(List<Item> l, User u, Map<String, Object> info) {
        return row("list", rows(l, u), "info", info == null ? row("coupon_desc", "", "promotion_name", "") : info,
                "cat_url", "", "linktype", "", "cat_logo", "", "cat_name", "");
    }

    static void sort(List<Item> l, String orderBy) {
        if ("amountnum".equals(orderBy)) {
            Collections.sort(l, (a, b) -> b.sales - a.sales);
        } else if (orderBy.startsWith("price")) {
            Comparator<Item> c = Comparator.comparingLong(it -> cents(shownSku(it).price));
            Collections.sort(l, orderBy.endsWith("desc") ? c.reversed() : c);
        }
    }

    // ---- home ----

    private Object home(Req r) {
        User u = r.optUser();
        List<Object> modules = new ArrayList<>();
        for (Store.Module m : s.seed.modules) {
            List<Object> params = new ArrayList<>();
            for (Map<String, String> p : m.params) {
                Map<String, Object> row = new LinkedHashMap<>(p);
                Item it = p.get("item_id") == null ? null : s.items.get(p.get("item_id"));
                if (it != null) {
                    Map<String, Object> g = shopItem(it, u);
                    boolean promo = !s.promotionsOf(it.item_id).isEmpty();
                    SeckillItem si = "panic_buying".equals(m.widget) ? s.seckillItem(it.item_id) : null;
                    int pct = it.sales + it.store() == 0 ? 0 : it.sales * 100 / (it.sales + it.store());
                    row.put("title", it.title);
                    row.put("price", si != null ? si.seckill_price : g.get("price"));
                    row.put("mkt_price", g.get("mkt_price"));
                    for (String key : new String[]{"sku_id", "unit", "image_default_id", "store", "is_make", "is_normal", "discount"}) {
                        row.put(key, g.get(key));
                    }
                    row.put("promotion", promo);
                    row.put("isPromotion", promo);
                    row.put("nums", String.valueOf(pct));
                    row.put("order_count", String.valueOf(it.sales));
                    row.put("linktype", "item");
                    row.put("webparam", it.item_id);
                    row.put("texttag", it.title);
                }
                params.add(row);
            }
            Map<String, Object> mod = row("widget", m.widget, "params", params, "linktype", m.linktype, "image", m.image,
                    "webparam", m.webparam, "texttag", m.texttag, "styletag", m.styletag == null ? "" : m.styletag);
            if ("panic_buying".equals(m.widget)) {
                for (SeckillRound sr : s.seed.seckills) if ("on".equals(Store.roundStatus(sr))) mod.put("start_time", sr.start);
            }
            modules.add(mod);
        }
        return row("is_cards", s.settings.is_cards, "modules", modules);
    }

    // ---- shops ----

    static double parse(String v) {
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String km(double d) {
        return d < 1 ? Math.round(d * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", d);
    }

    private List<Object[]> byDistance(double lat, double lng) {
        List<Object[]> l = new ArrayList<>();
        for (Shop sh : s.shops.values()) l.add(new Object[]{sh, Store.distanceKm(lat, lng, sh.lat, sh.lng)});
        Collections.sort(l, Comparator.comparingDouble(o -> (Double) o[1]));
        return l;
    }

    private Object distance(Req r) {
        double lat = parse(r.str("lat")), lng = parse(r.str("lng"));
        if (lat == 0 && lng == 0) {
            return row("default_shop_id", String.valueOf(s.settings.default_shop_id), "distance", "0");
        }
        Object[] near = byDistance(lat, lng).get(0);
        return row("default_shop_id", String.valueOf(((Shop) near[0]).shop_id), "distance", String.valueOf(Math.round((Double) near[1])));
    }

    private Map<String, Object> shopRow(Shop sh, double d, boolean located) {
        return row("shop_id", sh.shop_id, "shop_name", sh.shop_name, "shop_addr", sh.shop_addr, "mobile", sh.mobile,
                "worktime", sh.worktime, "distance", located ? km(d) : "", "lat", String.valueOf(sh.lat), "lng", String.valueOf(sh.lng),
                "is_ps", sh.is_ps);
    }

    private Object shopList(Req r) {
        double lat = parse(r.str("lat")), lng = parse(r.str("lng"));
        boolean located = lat != 0 || lng != 0;
        List<Object[]> sorted = byDistance(lat, lng);
        String city = r.str("city"), area = r.str("area");
        boolean known = false;
        for (Store.City c : s.seed.cities) known |= c.city.equals(city);
        if (!known) {
            city = located ? ((Shop) sorted.get(0)[0]).city : s.shop(s.settings.default_shop_id).city;
            area = "";
        }
        Item it = r.str("item_id").isEmpty() ? null : s.items.get(r.str("item_id"));
        Store.Activity act = null;
        for (Store.Activity a : s.seed.activities) if (String.valueOf(a.id).equals(r.str("activity_id"))) act = a;
        Map<String, Object> areas = new TreeMap<>();
        for (Store.City c : s.seed.cities) areas.put(c.city, c.areas);
        List<Object> list = new ArrayList<>();
        for (Object[] o : sorted) {
            Shop sh = (Shop) o[0];
            if (!sh.city.equals(city) || !area.isEmpty() && !sh.area.equals(area)) continue;
            Map<String, Object> row = shopRow(sh, (Double) o[1], located);
            boolean sold = it != null && it.onsale() && it.soldAt(sh.shop_id);
            row.put("item_status", it == null ? "" : sold ? "onsale" : "instock");
            row.put("has_stock", it == null || sold && it.store() > 0);
            row.put("has_activity", act != null && (act.is_all == 1 || act.shop_ids.contains(sh.shop_id)));
            list.add(row);
        }
        return row("distribution_km", s.settings.distribution_km, "params", row("city", city, "area", area), "area", areas, "shoplist", list);
    }

    private Object shopListNew(Req r) {
        double lat = parse(r.str("lat")), lng = parse(r.str("lng"));
        String city = r.str("city"), area = r.str("area");
        List<Object> list = new ArrayList<>();
        for (Object[] o : byDistance(lat, lng)) {
            Shop sh = (Shop) o[0];
            double d = (Double) o[1];
            if (d > s.settings.near_km || !city.isEmpty() && !sh.city.equals(city) || !area.isEmpty() && !sh.area.equals(area)) continue;
            Map<String, Object> row = shopRow(sh, d, true);
            row.put("is_ps", sh.is_ps == 1 && d <= sh.delivery_km ? 1 : 0);
            list.add(row);
        }
        return row("shoplist", list);
    }

    /** Baidu BD-09 to GCJ-02 (used by both the Tencent and the Amap map apps). */
    private Object bdDecrypt(Req r) {
        double lat = parse(r.need("lat")), lng = parse(r.need("lng"));
        double x = lng - 0.0065, y = lat - 0.006, pi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        return row("lat", String.format(Locale.ROOT, "%.6f", z * Math.sin(theta)), "lng", String.format(Locale.ROOT, "%.6f", z * Math.cos(theta)));
    }

    // ---- items ----

    private Object search(Req r) {
        User u = r.optUser();
        int shop = r.num("shop_id", u != null ? u.shop_id : s.settings.default_shop_id);
        if (u != null && s.shops.containsKey(shop)) u.shop_id = shop;
        String cat = r.str("lv2_cat_id"), key = r.str("search_keywords");
        int catId = cat.isEmpty() ? 0 : r.num("lv2_cat_id", 0);
        List<Item> l = new ArrayList<>();
        for (Item it : s.items.values()) {
            if (!it.soldAt(shop)) continue;
            if (catId != 0 && it.cat_id != catId && (s.parentOf(it.cat_id) == null || s.parentOf(it.cat_id).cat_id != catId)) continue;
            if (!key.isEmpty() && !it.title.contains(key) && !it.sub_title.contains(key)) continue;
            l.add(it);
        }
        sort(l, r.str("orderBy"));
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) listReply(MemberOps.page(l, r), u, null);
        Category top = catId == 0 ? null : s.parentOf(catId);
        if (top != null) {
            reply.put("cat_logo", top.cat_logo);
            reply.put("linktype", top.linktype);
            reply.put("cat_name", top.cat_name);
            reply.put("cat_url", top.cat_url);
        }
        return reply;
    }

    private Object detail(Req r) {
        Item it = item(r.need("item_id"));
        User u = r.optUser();
        Shop shop = s.shop(u != null ? u.shop_id : s.settings.default_shop_id);
        Sku shown = shownSku(it);
        Map<String, Object> deliverys;
        if ("1".equals(it.is_make)) {
            deliverys = row("deliverys_status", s.makeStatus(it), "times", s.makeTimes(it),
                    "start_time", String.valueOf(Store.clock("00:00", it.make_start_day)),
                    "end_time", String.valueOf(Store.clock("24:00", it.make_end_day)), "time", String.valueOf(now()));
        } else {
            deliverys = row("deliverys_status", "1", "times", new ArrayList<>(), "start_time", "", "end_time", "", "time", String.valueOf(now()));
        }
        Map<String, Object> spec = null;
        if (it.specs != null && !it.specs.isEmpty()) {
            List<Object> specs = new ArrayList<>();
            for (Spec sp : it.specs) {
                List<Object> values = new ArrayList<>();
                for (SpecValue v : sp.spec_values) values.add(row("spec_value", v.spec_value, "spec_value_id", v.spec_value_id));
                specs.add(row("spec_name", sp.spec_name, "spec_values", values));
            }
            Map<String, Object> skuMap = new LinkedHashMap<>();
            for (Sku k : it.skus) {
                skuMap.put(k.spec_key, row("sku_id", k.sku_id, "price", k.price, "mkt_price", k.mkt_price, "store", k.store,
                        "is_subscribe", u != null && u.subscriptions.contains(it.item_id + ":" + k.sku_id)));
            }
            spec = row("specs", specs, "specSku", skuMap, "spec_sku", skuMap);
        }
        List<Object> stock = new ArrayList<>(), commend = new ArrayList<>();
        if (it.stock_items != null) for (String id : it.stock_items) {
            Item x = s.items.get(id);
            Sku k = shownSku(x);
            stock.add(row("item_id", x.item_id, "sku_id", x.skus.size() == 1 ? k.sku_id : "", "title", x.title, "price", k.price,
                    "mkt_price", k.mkt_price, "unit", x.unit, "image_default_id", x.images.get(0), "store", x.store(),
                    "is_make", x.is_make, "is_normal", x.is_normal));
        }
        if (it.commend_items != null) for (String id : it.commend_items) {
            Item x = s.items.get(id);
            List<Object> skuIds = new ArrayList<>();
            for (Sku k : x.skus) skuIds.add(row("sku_id", k.sku_id));
            commend.add(row("item_id", x.item_id, "title", x.title, "price", shownSku(x).price, "unit", x.unit,
                    "image_default_id", x.images.get(0), "store", x.store(), "is_make", x.is_make, "sku", skuIds));
        }
        Map<String, Object> item = row("item_id", it.item_id, "images", it.images, "title", it.title, "sub_title", it.sub_title,
                "unit", it.unit, "price", shown.price, "mkt_price", shown.mkt_price, "is_normal", it.is_normal,
                "goods_type", it.goods_type == null ? "0" : it.goods_type, "convert_type", it.convert_type == null ? "0" : it.convert_type,
                "convert", it.convert == null ? "" : it.convert, "convert_vip", it.convert_vip == null ? "" : it.convert_vip,
                "realStore", String.valueOf(it.store()), "sales", it.sales, "goods_spec", it.goods_spec == null ? "" : it.goods_spec,
                "default_sku_id", it.skus.size() == 1 ? it.skus.get(0).sku_id : "", "image_default_id", it.images.get(0), "is_make", it.is_make,
                "approve_status", it.approve_status, "deliverys", deliverys,
                "parameter", it.parameter == null ? new ArrayList<>() : it.parameter, "spec", spec,
                "stock_item", stock, "commend_item", commend);
        SeckillItem si = s.seckillItem(it.item_id);
        Map<String, Object> seckill = null;
        if (si != null) {
            SeckillRound round = null;
            for (SeckillRound sr : s.seed.seckills) if ("on".equals(Store.roundStatus(sr)) && sr.items.contains(si)) round = sr;
            Integer bought = u == null ? null : u.seckill_bought.get(Store.roundKey(si));
            boolean can = si.store > 0 && (bought == null || bought < si.user_limit);
            seckill = row("remind_sec", String.valueOf(Math.max(0, Store.window(round)[1] - now())), "price", si.seckill_price,
                    "can_buy", can ? "1" : "0", "ulimit", String.valueOf(si.user_limit), "user_limit", String.valueOf(si.user_limit),
                    "start_date", round.start, "num", String.valueOf(si.store));
        }
        List<Object> fullminus = new ArrayList<>();
        for (Promotion p : s.promotionsOf(it.item_id)) {
            fullminus.add(row("promotion_tag", p.promotion_tag, "promotion_name", p.promotion_name, "promotion_id", p.promotion_id));
        }
        List<Object> couponTag = new ArrayList<>();
        for (Coupon c : s.coupons.values()) {
            if (c.in_center && !"offline".equals(c.coupon_type_mix) && c.fits(it.item_id)) {
                couponTag.add(row("limit_money", c.limit_money, "deduct_money", c.deduct_money));
            }
        }
        return row("item", item, "shop", row("shop_name", shop.shop_name), "has_seckill", String.valueOf(si != null),
                "seckill_info", seckill, "share", row("image", it.images.get(0), "h5href", "page/item?id=" + it.item_id),
                "webview", "page/item?id=" + it.item_id, "promotionTag", fullminus.isEmpty() ? null : row("fullminus", fullminus),
                "couponTag", couponTag, "discount", it.discount == null ? "0" : it.discount, "is_subscribe", subscribed(u, it),
                "worktime", shop.worktime);
    }

    private Object seckillItems(Req r) {
        SeckillRound sr = s.round(r.need("seckill_id"));
        if (sr == null) throw new ApiError(40004, "秒杀场次不存在");
        User u = r.optUser();
        if (u != null && s.shops.containsKey(r.num("shop_id", 0))) u.shop_id = r.num("shop_id", 0);
        long[] w = Store.window(sr);
        long t = now();
        String status = Store.roundStatus(sr);
        List<Object> list = new ArrayList<>();
        if (!"0".equals(r.str("need_items"))) {
            for (SeckillItem si : sr.items) {
                Item it = s.items.get(si.item_id);
                Sku k = s.skus.get(si.sku_id);
                int total = si.sold + si.store;
                list.add(row("item_id", it.item_id, "title", it.title, "sub_title", it.sub_title, "image_default_id", it.images.get(0),
                        "price", k.mkt_price, "seckill_price", si.seckill_price, "percent", total == 0 ? 0 : si.sold * 100 / total,
                        "sales", si.sold, "store", si.store, "realStore", k.store, "seckill_status", "on".equals(status) && si.store > 0 && k.store > 0));
            }
        }
        Map<String, Object> info = row("status", status, "start_timex", sr.start, "remind_sec_start", Math.max(0, w[0] - t),
                "remind_sec", Math.max(0, w[1] - t), "start_time", (int) w[0], "end_time", (int) w[1], "time", (int) t);
        return row("info", info, "itemList", list);
    }
}
