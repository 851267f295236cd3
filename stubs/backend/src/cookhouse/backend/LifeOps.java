// Stand-in for the shop's backend: the life tab (try-eat sign-up, try-eat reports, participation posts)
// and the short-video upload credentials that point the app's video client at /vod/upload.
package cookhouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cookhouse.backend.ShopServer.ApiError;
import cookhouse.backend.ShopServer.Op;
import cookhouse.backend.ShopServer.Req;
import cookhouse.backend.Store.Activity;
import cookhouse.backend.Store.Board;
import cookhouse.backend.Store.Item;
import cookhouse.backend.Store.Post;
import cookhouse.backend.Store.Project;
import cookhouse.backend.Store.Signup;
import cookhouse.backend.Store.User;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static cookhouse.backend.Store.now;
import static cookhouse.backend.Store.row;

/**
 * Serves the life-tab operations from in-memory seed data and the Store's lists. It registers
 * handlers by operation name into the shared map, looks up activities and boards by id, and
 * records sign-ups and posts in the Store. Each handler hands back rows built with row. Publishing
 * sets a post's status to "0", while listings show only posts with status "1", so new or edited
 * content stays out of the lists until something else changes its status.
 */
class LifeOps {
    private final Store s;

    LifeOps(Store s) {
        this.s = s;
    }

    void register(Map<String, Op> ops) {
        ops.put("promotion.activity.list", r -> {
            List<Object> acts = new ArrayList<>(), reports = new ArrayList<>(), partakes = new ArrayList<>();
            for (Activity a : s.seed.activities) acts.add(row("id", a.id, "name", a.activity_name, "logo", a.logo, "image", a.image, "type", "activityList"));
            for (Board b : s.seed.reports) reports.add(row("id", b.id, "name", b.name, "logo", b.logo, "image", b.images, "type", "reportList"));
            for (Board b : s.seed.partakes) partakes.add(row("id", b.id, "name", b.name, "logo", b.logo, "image", b.images, "type", "partakeList"));
            List<Object> groups = new ArrayList<>();
            groups.add(row("type", "activityList", "title", "免费试吃", "list", acts));
            groups.add(row("type", "reportList", "title", "试吃报告", "list", reports));
            groups.add(row("type", "partakeList", "title", "有奖参与", "list", partakes));
            return groups;
        });
        ops.put("promotion.activityList.detail", this::activityDetail);
        ops.put("promotion.activityList.add", this::signUp);
        ops.put("promotion.activityList.UserList", r -> {
            Activity a = activity(r.need("activity_id"));
            List<Object> l = new ArrayList<>();
            for (Signup su : s.signups) {
                if (su.activity_id != a.id || !"1".equals(su.status)) continue;
                User u = s.users.get(su.user_id);
                l.add(row("user_id", su.user_id, "name", su.name, "headimgurl", u.headimgurl, "created_time", su.created,
                        "ack_time", Store.date(su.ack_time, "yyyy-MM-dd HH:mm")));
            }
            return row("activity_name", a.activity_name, "activity_images", a.image, "logo", a.logo, "name", a.activity_name,
                    "images", a.image, "list", l);
        });
        ops.put("promotion.partakeList.send", r -> {
            Board b = board(s.seed.partakes, r.need("partake_id"));
            List<Object> l = new ArrayList<>();
            if (b.winners != null) for (int uid : b.winners) {
                User u = s.users.get(uid);
                l.add(row("user_id", uid, "name", u.name, "headimgurl", u.headimgurl, "created_time", now(), "ack_time", ""));
            }
            return row("activity_name", b.name, "activity_images", b.images, "logo", b.logo, "name", b.name, "images", b.images, "list", l);
        });
        ops.put("promotion.partakeList.detail", r -> {
            Board b = board(s.seed.partakes, r.need("id"));
            return row("images", b.images, "name", b.name, "desc", b.desc, "product", product(b.item_id));
        });
        ops.put("promotion.partakeList.list", r -> posts("partake", board(s.seed.partakes, r.need("partake_id")), r));
        ops.put("promotion.partakeList.my", r -> {
            Post p = mine(r.user(), "partake", board(s.seed.partakes, r.need("partake_id")));
            if (p == null) throw new ApiError(70010, "尚未发布");
            return row("id", String.valueOf(p.id), "content", p.content, "status", p.status);
        });
        ops.put("promotion.partakeList.public", r -> publish(r, "partake", board(s.seed.partakes, r.need("partake_id"))));
        ops.put("promotion.reportList.detail", r -> {
            Board b = board(s.seed.reports, r.need("report_id"));
            User u = r.optUser();
            return row("has_public", u != null && mine(u, "report", b) != null, "images", b.images, "name", b.name, "desc", b.desc,
                    "product", product(b.item_id), "projects", projects(b, null));
        });
        ops.put("promotion.reportList.list", r -> posts("report", board(s.seed.reports, r.need("report_id")), r));
        ops.put("promotion.reportList.my", r -> {
            Board b = board(s.seed.reports, r.need("report_id"));
            Post p = mine(r.user(), "report", b);
            if (p == null) throw new ApiError(70010, "尚未发布");
            return row("id", String.valueOf(p.id), "status", p.status, "content", p.content, "projects", projects(b, p));
        });
        ops.put("promotion.reportList.public", r -> publish(r, "report", board(s.seed.reports, r.need("report_id"))));
        // Alibaba Cloud STS issues working temporary keys, but this handler returns random hex
        // strings that no Alibaba Cloud service accepts. Only the shape of the response is kept: a
        // random key id, secret and token, an expiry one hour ahead in UTC, and a role ARN built
        // from the user id.
        ops.put("image.aliyun.vod.sts", r -> {
            User u = r.user();
            return row("Credentials", row("AccessKeyId", "STS.standin" + s.randomHex(6), "AccessKeySecret", s.randomHex(16),
                            "Expiration", utc(now() + 3600), "SecurityToken", s.randomHex(24)),
                    "AssumedRoleUser", row("Arn", "acs:ram::standin:role/vod-upload/" + u.user_id, "AssumedRoleId", "standin:" + u.user_id),
                    "RequestId", s.randomHex(12));
        });
        // Alibaba Cloud VOD returns an UploadAddress that Base64-encodes an OSS endpoint, bucket
        // and file name, and an UploadAuth that carries a key id, key secret, security token and
        // expiry. Here the address points at this server's vod/upload path with the given file
        // name and no bucket. The auth holds only a fixed key id and the new video id, so the
        // client uploads to this server instead of OSS.
        ops.put("image.aliyun.vod.auth", r -> {
            r.user();
            String id = s.randomHex(16);
            String address = "{\"Endpoint\":\"" + r.base + "vod/upload\",\"FileName\":\"" + r.str("filename") + "\"}";
            return row("UploadAddress", Base64.getEncoder().encodeToString(address.getBytes(StandardCharsets.UTF_8)), "VideoId", id,
                    "RequestId", s.randomHex(12), "UploadAuth", Base64.getEncoder().encodeToString(("{\"AccessKeyId\":\"standin\",\"VideoId\":\""
                            + id + "\"}").getBytes(StandardCharsets.UTF_8)));
        });
    }

    private static String utc(long epochSec) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epochSec * 1000));
    }

    private Activity activity(String id) {
        for (Activity a : s.seed.activities) if (String.valueOf(a.id).equals(id)) return a;
        throw new ApiError(40004, "活动不存在");
    }

    private static Board board(List<Board> l, String id) {
        for (Board b : l) if (String.valueOf(b.id).equals(id)) return b;
        throw new ApiError(40004, "活动不存在");
    }

    private Object product(String itemId) {
        Item it = s.items.get(itemId);
        return row("item_id", it.item_id, "title", it.title, "sub_title", it.sub_title, "price", CatalogOps.shownSku(it).price,
                "image_default_id", it.images.get(0));
    }

    private Object activityDetail(Req r) {
        Activity a = activity(r.need("id"));
        int has = 0;
        boolean selected = false;
        for (Signup su : s.signups) {
            if (su.activity_id != a.id) continue;
            has++;
            selected |= "1".equals(su.status);
        }
        List<Object> shops = new ArrayList<>();
        for (Store.Shop sh : s.shops.values()) {
            if (a.is_all == 1 || a.shop_ids.contains(sh.shop_id)) {
                shops.add(row("shop_name", sh.shop_name, "shop_addr", sh.shop_addr, "mobile", sh.mobile, "worktime", sh.worktime));
            }
        }
        long start = Store.clock("00:00", a.start_day), end = Store.clock("24:00", a.end_day);
        return row("activity_id", a.id, "activity_name", a.activity_name, "image", a.image, "logo", a.logo, "activity_images", a.image,
                "date", a.date, "cost", a.cost, "activity_desc", a.activity_desc, "quoat", String.valueOf(a.quoat),
                "quoat_has", String.valueOf(has), "shop_num", String.valueOf(shops.size()), "is_all", a.is_all, "has_list", selected,
                "is_open", now() >= start && now() <= end ? "1" : "0", "number", has, "time", (int) now(), "created_time", (int) start,
                "start_time", (int) start, "end_time", (int) end, "shopList", shops);
    }

    private Object signUp(Req r) {
        User u = r.user();
        Activity a = activity(r.need("activity_id"));
        long t = now();
        if (t < Store.clock("00:00", a.start_day) || t > Store.clock("24:00", a.end_day)) throw new ApiError(70001, "不在报名时间内");
        int has = 0;
        for (Signup su : s.signups) {
            if (su.activity_id != a.id) continue;
            if (su.user_id == u.user_id) throw new ApiError(70002, "您已报名该活动");
            has++;
        }
        if (has >= a.quoat) throw new ApiError(70003, "报名名额已满");
        int shop = r.num("shop_id", 0);
        if (a.is_all != 1 && !a.shop_ids.contains(shop)) throw new ApiError(70004, "请选择参与活动的门店");
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(10001, "请输入正确的手机号");
        Signup su = new Signup();
        su.activity_id = a.id;
        su.user_id = u.user_id;
        su.shop_id = shop;
        su.name = r.need("name");
        su.age = r.str("age");
        su.sex = r.num("sex", 0);
        su.mobile = mobile;
        su.wechat = r.str("wechat");
        su.vocation = r.str("vocation");
        su.reason = r.str("reason");
        su.created = t;
        s.signups.add(su);
        return row("status", "success");
    }

    private Post mine(User u, String kind, Board b) {
        for (Post p : s.posts) if (p.kind.equals(kind) && p.ref_id == b.id && p.user_id == u.user_id) return p;
        return null;
    }

    private List<Object> projects(Board b, Post p) {
        List<Object> l = new ArrayList<>();
        for (Project pr : b.projects) {
            String num = p != null && p.projects != null && p.projects.get(pr.project_id) != null ? p.projects.get(pr.project_id) : "5";
            l.add(row("project_id", pr.project_id, "project_name", pr.project_name, "report_id", String.valueOf(b.id), "num", num));
        }
        return l;
    }

    private Object posts(String kind, Board b, Req r) {
        List<Post> approved = new ArrayList<>();
        for (Post p : s.postsOf(kind, b.id)) if ("1".equals(p.status)) approved.add(p);
        List<Object> rows = new ArrayList<>();
        for (Post p : MemberOps.page(approved, r)) {
            User u = s.users.get(p.user_id);
            List<Object> res = new ArrayList<>();
            for (Map<String, String> m : p.resource) {
                String vid = m.get("VideoId") != null ? m.get("VideoId") : m.get("videoId") != null ? m.get("videoId") : "";
                String file = s.videos.get(vid);
                res.add(row("imgurl", m.get("imgurl"), "VideoId", vid, "videoId", vid, "mp4", file == null ? "" : "files/" + file, "duration", 0));
            }
            rows.add(row("userinfo", row("headimgurl", u.headimgurl, "name", u.name.isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.name),
                    "created_date", Store.date(p.created, "yyyy-MM-dd HH:mm"), "content", p.content, "is_top", p.is_top,
                    "is_essence", p.is_essence, "resource", res));
        }
        return rows;
    }

    private Object publish(Req r, String kind, Board b) {
        User u = r.user();
        String content = r.need("content");
        Post p = mine(u, kind, b);
        if (p != null && "1".equals(p.status)) throw new ApiError(70011, "已审核通过的内容不能修改");
        if (p != null && "partake".equals(kind)) throw new ApiError(70012, "您已发布过");
        List<Map<String, String>> resource = new ArrayList<>();
        String raw = r.str("resource");
        if (!raw.isEmpty()) {
            try {
                JsonElement e = new JsonParser().parse(raw);
                JsonArray arr = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
                for (JsonElement x : arr) {
                    Map<String, String> m = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> f : x.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
                    resource.add(m);
                }
            } catch (RuntimeException e) {
                throw new ApiError(10001, "参数resource格式不正确");
            }
        }
        Map<String, String> nums = new LinkedHashMap<>();
        if ("report".equals(kind)) {
            for (Project pr : b.projects) nums.put(pr.project_id, "5");
            String raw2 = r.str("projects");
            if (!raw2.isEmpty()) {
                try {
                    for (JsonElement x : new JsonParser().parse(raw2).getAsJsonArray()) {
                        JsonObject o = x.getAsJsonObject();
                        String id = o.get("project_id").getAsString(), num = o.get("num").getAsString();
                        if (!nums.containsKey(id) || !num.matches("[1-5]")) throw new ApiError(10001, "评分不正确");
                        nums.put(id, num);
                    }
                } catch (ApiError e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new ApiError(10001, "参数projects格式不正确");
                }
            }
        }
        if (p == null) {
            p = new Post();
            p.id = s.nextId();
            p.kind = kind;
            p.ref_id = b.id;
            p.user_id = u.user_id;
            s.posts.add(p);
        }
        p.content = content;
        p.resource = resource;
        p.projects = nums;
        p.status = "0";
        p.created = now();
        return null;
    }
}
