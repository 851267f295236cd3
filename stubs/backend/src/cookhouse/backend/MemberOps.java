// Stand-in for the shop's backend: login by SMS code, profile, uploads, wallet, member card, points,
// messages, feedback, the app version and the splash advert.
package cookhouse.backend;

import cookhouse.backend.ShopServer.ApiError;
import cookhouse.backend.ShopServer.Op;
import cookhouse.backend.ShopServer.Part;
import cookhouse.backend.ShopServer.Req;
import cookhouse.backend.Store.Coupon;
import cookhouse.backend.Store.Log;
import cookhouse.backend.Store.Message;
import cookhouse.backend.Store.Order;
import cookhouse.backend.Store.Payment;
import cookhouse.backend.Store.User;
import cookhouse.backend.Store.UserCoupon;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cookhouse.backend.Store.money;
import static cookhouse.backend.Store.now;
import static cookhouse.backend.Store.row;

class MemberOps {
    private final Store s;

    MemberOps(Store s) {
        this.s = s;
    }

    void register(Map<String, Op> ops) {
        ops.put("user.loginSms", this::loginSms);
        ops.put("user.loginPhone", this::loginPhone);
        ops.put("user.logout", r -> {
            r.user();
            s.tokens.remove(r.str("accessToken"));
            return null;
        });
        ops.put("user.membervip", r -> {
            User u = s.userByPhone(r.str("phone"));
            return row("isTiantianding", u != null && u.isMember());
        });
        ops.put("member.index", this::index);
        ops.put("member.basics.get", r -> {
            User u = r.user();
            return row("headimgurl", u.headimgurl, "sex", u.sex, "birthday", u.birthday, "name", u.name, "mobile", u.phone);
        });
        ops.put("member.basics.update", this::updateProfile);
        ops.put("member.headimgurl", this::uploadIcon);
        ops.put("image.uploads", this::uploadImages);
        ops.put("member.finance", this::finance);
        ops.put("member.recharge", this::recharge);
        ops.put("member.recharge.redeem", this::redeem);
        ops.put("user.memberExpense", r -> row("activity", s.settings.member_activity, "balance", s.settings.card_fee,
                "overBalance", s.settings.over_balance, "message", s.settings.member_message));
        ops.put("user.membertext", r -> s.seed.member_text);
        ops.put("user.ismember", r -> s.seed.member_benefits);
        ops.put("member.card.list", this::cardList);
        ops.put("member.card.qrcode", this::cardCode);
        ops.put("member.card.query", r -> {
            User u = r.user();
            if (u.card_results.isEmpty()) throw new ApiError(40004, "暂无支付结果");
            return u.card_results.remove(0);
        });
        ops.put("member.point.pointGet", this::points);
        ops.put("member.point", this::points);
        ops.put("member.message.count", r -> {
            int n = 0;
            for (Message m : r.user().messages) if (!m.read) n++;
            return n;
        });
        ops.put("member.message.list", this::messages);
        ops.put("user.content", r -> s.seed.announcements);
        ops.put("member.renew.list", this::renewList);
        ops.put("member.renew.praise", this::renewPraise);
        ops.put("member.suggestion", this::suggest);
        ops.put("member.suggestion.list", r -> {
            User u = r.user();
            return row("count", u.suggestions.size(), "list", page(u.suggestions, r));
        });
        ops.put("theme.app.version", this::version);
        ops.put("theme.app.startup", r -> s.seed.ad);
    }

    static <T> List<T> page(List<T> all, Req r) {
        int from = (r.page() - 1) * r.size();
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.size())));
    }

    private Object loginSms(Req r) {
        String phone = r.need("account");
        if (!phone.matches("1\\d{10}")) throw new ApiError(10001, "请输入正确的手机号");
        String code = s.randomDigits(6);
        s.sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[sms] " + phone + " login code " + code);
        return null;
    }

    private Object loginPhone(Req r) {
        String phone = r.need("account");
        String[] sent = s.sms.get(phone);
        if (sent == null || !sent[0].equals(r.str("code"))) throw new ApiError(10002, "验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000L) {
            s.sms.remove(phone);
            throw new ApiError(10003, "验证码已过期，请重新获取");
        }
        s.sms.remove(phone);
        User u = s.userByPhone(phone);
        if (u == null) u = s.createUser(phone);
        String token = s.randomHex(16);
        s.tokens.put(token, u.user_id);
        return row("accessToken", token, "user_id", u.user_id, "is_fresh", s.isFresh(u) ? "1" : "0");
    }

    private Object index(Req r) {
        User u = r.user();
        int pay = 0, send = 0, rate = 0, refund = 0, finished = 0, canceled = 0, coupons = 0;
        for (Order o : s.orders.values()) {
            if (o.user_id != u.user_id) continue;
            if (TradeOps.inFilter(o, "WAIT_BUYER_PAY")) pay++;
            if (TradeOps.inFilter(o, "WAIT_SELLER_SEND_GOODS")) send++;
            if (TradeOps.inFilter(o, "WAIT_RATE")) rate++;
            if (TradeOps.inFilter(o, "TRADE_REFUND")) refund++;
            if ("TRADE_FINISHED".equals(o.status)) finished++;
            if (o.status.startsWith("TRADE_CLOSED")) canceled++;
        }
        for (UserCoupon uc : u.coupons) if ("1".equals(Store.couponState(uc))) coupons++;
        return row("headimgurl", u.headimgurl, "username", u.name.isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.name,
                "point", u.points, "balance", money(u.balance), "coupon_num", coupons, "voucher_num", 0,
                "wait_pay_num", pay, "wait_send_goods_num", send, "wait_confirm_goods_num", 0, "trade_finished_num", finished,
                "canceled_num", canceled, "notrate_num", rate, "refund_num", refund, "is_cards", u.isMember() ? 1 : 0);
    }

    private Object updateProfile(Req r) {
        User u = r.user();
        String name = r.str("name"), sex = r.str("sex");
        if (name.length() > 12) throw new ApiError(10001, "昵称最多12个字");
        if (!sex.isEmpty() && !sex.matches("[012]")) throw new ApiError(10001, "性别不正确");
        if (r.params.containsKey("name")) u.name = name;
        if (!sex.isEmpty()) u.sex = sex;
        if (r.params.containsKey("birthday")) u.birthday = r.str("birthday");
        if (!r.str("headimgurl").isEmpty()) u.headimgurl = r.str("headimgurl");
        return null;
    }

    private Object uploadIcon(Req r) {
        r.user();
        String image = r.need("image");
        String type = "image/png";
        if (image.startsWith("data:")) {
            int comma = image.indexOf(',');
            type = image.substring(5, image.indexOf(';') > 0 && image.indexOf(';') < comma ? image.indexOf(';') : comma);
            image = image.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new ApiError(10001, "图片数据不正确");
        }
        String name = ShopServer.saveFile(s, type.endsWith("jpeg") ? "icon.jpg" : "icon.png", type, bytes);
        return row("headimgurl", r.base + "files/" + name);
    }

    private Object uploadImages(Req r) {
        r.user();
        List<Object> urls = new ArrayList<>();
        for (Part p : r.parts) {
            if (p.bytes.length == 0) continue;
            urls.add(r.base + "files/" + ShopServer.saveFile(s, p.filename, p.contentType, p.bytes));
        }
        if (urls.isEmpty()) throw new ApiError(10001, "请选择图片");
        return urls;
    }

    private Object finance(Req r) {
        User u = r.user();
        String type = r.str("changeType");
        List<Object> rows = new ArrayList<>();
        for (Log l : u.wallet) {
            if (!type.isEmpty() && !type.equals(String.valueOf(l.changeType))) continue;
            rows.add(row("changeType", l.changeType, "eventIntro", l.eventIntro, "addDatetime", Store.date(l.time, "yyyy-MM-dd HH:mm"),
                    "event", l.event, "changeValue", l.value));
        }
        return row("balance", money(u.balance), "wxpayment", "1", "config", s.seed.recharge_config, "list", page(rows, r));
    }

    private Object recharge(Req r) {
        User u = r.user();
        double m;
        try {
            m = Double.parseDouble(r.need("money"));
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "充值金额不正确");
        }
        long cents = Math.round(m * 100);
        if (cents <= 0) throw new ApiError(10001, "请输入充值金额");
        if (!u.isMember() && s.settings.member_activity != 1 && cents < Math.round(s.settings.card_fee * 100)) {
            throw new ApiError(10001, "充值金额不得低于" + money(Math.round(s.settings.card_fee * 100)) + "元");
        }
        Payment p = s.newPayment(u, "recharge", null, cents);
        return TradeOps.channelReply(r, s, p, r.str("pay_app_id"));
    }

    private Object redeem(Req r) {
        User u = r.user();
        String code = r.need("code").toUpperCase();
        Store.Redeem rc = null;
        for (Store.Redeem x : s.seed.redeem_codes) if (x.code.equals(code)) rc = x;
        if (rc == null) throw new ApiError(50001, "兑换码无效");
        if (rc.used_by != 0) throw new ApiError(50002, "兑换码已被使用");
        rc.used_by = u.user_id;
        long m = Store.cents(rc.money);
        u.balance += m;
        s.walletLog(u, 1, m, "充值", "兑换码充值 " + code);
        return row("money", money(m), "balance", money(u.balance));
    }

    private Object cardList(Req r) {
        User u = r.user();
        List<Object> cards = new ArrayList<>(), coupons = new ArrayList<>();
        if (u.isMember()) {
            cards.add(row("cardNo", u.card_no, "isRecharge", 1, "typeId", 1, "balance", money(u.balance),
                    "cardImage", s.settings.card_image, "exDatetime", "长期有效"));
        }
        for (UserCoupon uc : u.coupons) {
            Coupon c = s.coupons.get(uc.coupon_id);
            if (!"offline".equals(c.coupon_type_mix) || !"1".equals(Store.couponState(uc))) continue;
            coupons.add(row("coupon_id", uc.id, "deduct_money", c.deduct_money, "limit_money", c.limit_money,
                    "date", Store.date(uc.start, "yyyy.MM.dd") + "-" + Store.date(uc.end, "yyyy.MM.dd")));
        }
        return row("cardlist", cards, "couponList", coupons);
    }

    private Object cardCode(Req r) {
        User u = r.user();
        if (!u.isMember() || !u.card_no.equals(r.str("cardNo"))) throw new ApiError(40004, "会员卡不存在");
        String coupon = r.str("coupon_id");
        if (!coupon.isEmpty()) {
            UserCoupon uc = s.userCoupon(u, coupon);
            // The coupon centre's 去使用 right after a claim sends the centre row's coupon id: the one the user holds.
            if (uc == null) uc = s.usableCoupon(u, coupon);
            if (uc == null || !"1".equals(Store.couponState(uc))) throw new ApiError(40004, "优惠券不可用");
            coupon = uc.id;
        }
        u.pay_code = u.card_no + s.randomDigits(8);
        u.pay_code_at = now();
        u.pay_code_coupon = coupon.isEmpty() ? null : coupon;
        return row("cardNoX", u.pay_code, "timestamp", String.valueOf(u.pay_code_at), "time", (int) u.pay_code_at);
    }

    private Object points(Req r) {
        User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Log l : u.point_log) {
            rows.add(row("changeType", l.changeType, "eventIntro", l.eventIntro, "addDatetime", Store.date(l.time, "yyyy-MM-dd HH:mm"),
                    "event", l.event, "changePoint", l.value));
        }
        return row("point", u.points, "list", page(rows, r));
    }

    private Object messages(Req r) {
        User u = r.user();
        List<Message> shown = page(u.messages, r);
        List<Object> rows = new ArrayList<>();
        for (Message m : shown) {
            m.read = true;
            Map<String, Object> row = row("title", m.title, "date", Store.date(m.time, "yyyy-MM-dd HH:mm"), "msg", m.msg, "msgX", m.msg,
                    "linktype", m.linktype, "value", m.value);
            Store.Item it = "item".equals(m.linktype) ? s.items.get(m.value) : null;
            if (it != null) {
                Store.Sku k = it.skus.get(0);
                row.put("item", row("title", it.title, "price", money(s.unitPrice(k, u)), "unit", it.unit, "image_default_id", it.images.get(0)));
            }
            rows.add(row);
        }
        return row("list", rows);
    }

    private Object renewList(Req r) {
        User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> x : s.seed.renews) {
            String id = x.get("id");
            rows.add(row("id", id, "content", x.get("content"), "praise_points", s.renewPoints.get(id), "is_praise", u.praised.contains(id)));
        }
        return row("type", s.settings.renew_types, "list", rows);
    }

    private Object renewPraise(Req r) {
        User u = r.user();
        String id = r.need("renew_id");
        if (!s.renewPoints.containsKey(id)) throw new ApiError(40004, "建议不存在");
        boolean like = !"2".equals(r.str("type"));
        if (like && u.praised.add(id)) s.renewPoints.put(id, s.renewPoints.get(id) + 1);
        if (!like && u.praised.remove(id)) s.renewPoints.put(id, s.renewPoints.get(id) - 1);
        return renewList(r);
    }

    private Object suggest(Req r) {
        User u = r.user();
        String content = r.need("content");
        if (content.length() > 300) throw new ApiError(10001, "内容不能超过300字");
        String type = r.str("type");
        if (!type.isEmpty() && !s.settings.renew_types.contains(type)) throw new ApiError(10001, "反馈类型不正确");
        String t = Store.date(now(), "yyyy-MM-dd HH:mm:ss");
        Map<String, Object> row = new LinkedHashMap<>(row("type", type, "content", content, "create_time", t,
                "shop_name", s.shop(u.shop_id).shop_name, "status", "1", "description", "", "feedback_user", "", "modified_time", t));
        u.suggestions.add(0, row);
        return null;
    }

    private Object version(Req r) {
        User u = r.optUser();
        Map<String, Object> v = new LinkedHashMap<>(s.seed.version);
        for (Map.Entry<String, Object> e : v.entrySet()) {
            if (e.getValue() instanceof Double) e.setValue(((Double) e.getValue()).intValue());
        }
        List<Object> list = new ArrayList<>();
        long total = 0;
        for (String id : s.settings.new_user_coupons) {
            Coupon c = s.coupons.get(id);
            total += Store.cents(c.deduct_money);
            list.add(row("coupon_name", c.coupon_name, "deduct_money", c.deduct_money, "limit_money", c.limit_money,
                    "active_day", "领取后" + c.valid_days + "天内有效", "coupon_id", c.coupon_id, "coupon_desc", c.coupon_desc));
        }
        v.put("is_cards", s.settings.is_cards);
        v.put("is_fresh", u == null || s.isFresh(u) ? 1 : 0);
        v.put("coupon_price", money(total));
        v.put("list", list);
        return v;
    }
}
